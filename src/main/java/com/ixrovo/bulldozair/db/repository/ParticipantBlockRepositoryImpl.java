/*
 * Writes participant links, each pairing a block with a user or group participant, into the
 * bbparticipantblockparticipant table, and finds one link by block and participant. insertOrUpdate
 * fills the common entity columns, picks the participant id and takes the block from
 * assignment_block_id, then replaces the row by key inside one transaction. Unlike the other block
 * writers, it does not compare against a stored row, so server data replaces local rows even when
 * they hold newer edits.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.link.BBParticipantBlockParticipant;
import com.ixrovo.bulldozair.db.repository.i.ParticipantBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantBlockRepositoryImpl extends BaseRepositoryImpl<BBParticipantBlockParticipant, String> implements ParticipantBlockRepository {

    private static final String TAG = "ParticipantBlockRepository";
    /**
     * Set only by the two-argument constructor; it is false otherwise.
     */
    private boolean user = false;

    public ParticipantBlockRepositoryImpl(ConnectionSource connectionSource) {
        super();
        try {
            mDao = DaoManager.createDao(connectionSource, BBParticipantBlockParticipant.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    public ParticipantBlockRepositoryImpl(ConnectionSource connectionSource, boolean user) {
        super();
        try {
            // The flag is stored before the DAO is created, so it is set even if DAO creation
            // fails.
            this.user = user;
            mDao = DaoManager.createDao(connectionSource, BBParticipantBlockParticipant.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public BBParticipantBlockParticipant findByBlockAndParticipant(String blockId, String participantId) throws SQLException {
        // Returns the first link for this block and participant, or null when there is none.
        return mDao.queryBuilder().where().eq("block", blockId).and().eq("participant", participantId).queryForFirst();
    }

    @Override
    public void insertOrUpdate(JSONArray data, boolean insertedFromServer) {
        if (data == null || data.length() == 0) {
            return;
        }

        int length = data.length();

        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();

        database.beginTransaction();

        try {
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject entityO = (JSONObject) data.get(i);

                    // A non-null entity key holds the link's fields; otherwise the element itself
                    // is used.
                    if(!entityO.isNull("entity")) {
                        entityO = (JSONObject) entityO.get("entity");
                    }

                    ContentValues cv = getBBEntityContentValue(entityO);

                    // The participant column takes user_id when that key holds a non-null value,
                    // and otherwise takes group_id.
                    if (entityO.isNull("user_id")) {
                        insertString(cv, entityO, "participant", "group_id");
                    } else {
                        insertString(cv, entityO, "participant", "user_id");
                    }

                    insertString(cv, entityO, "block", "assignment_block_id");

                    // insertedFromServer is not consulted here: every element is written, and
                    // CONFLICT_REPLACE overwrites any row with the same key.
                    database.insertWithOnConflict("bbparticipantblockparticipant", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

            }

            // Commits the batch only when the loop finishes without an unchecked exception;
            // otherwise endTransaction rolls it back.
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }



}
