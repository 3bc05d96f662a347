/*
 * Stores invitation blocks: it finds them by note and writes batches of JSON entities into the
 * bbinvitationblock table through raw SQLite inside one transaction. insertOrUpdate maps each
 * element's fields to columns by hand. For server data it first reads the current row through the
 * DAO and writes only when that row has no local edit newer than its last server copy. Rows
 * written in the loop are committed together once the loop finishes.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBInvitationBlock;
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationBlockRepositoryImpl extends BaseRepositoryImpl<BBInvitationBlock, String> implements InvitationBlockRepository {

    private static final String TAG = "InvitationBlockRepository";

    public InvitationBlockRepositoryImpl(ConnectionSource connectionSource) {
        super();
        try {
            // When DAO creation fails, the exception is handed to ErrorManager.crash and this
            // constructor assigns nothing to mDao.
            mDao = DaoManager.createDao(connectionSource, BBInvitationBlock.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public List<BBInvitationBlock> findByNote(String noteId) throws SQLException {
        // Filters on the note column equal to noteId; a note with no blocks gives an empty list.
        return get().queryBuilder().where().eq("note", noteId).query();
    }

    @Override
    public void insertOrUpdate(JSONArray data, boolean insertedFromServer) {
        // Null or empty input returns before any transaction is opened.
        if (data == null || data.length() == 0) {
            return;
        }

        int length = data.length();

        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();

        database.beginTransaction();

        try {
            for (int i = 0; i < length; i++) {

                try {
                    // An element that is not a JSONObject throws ClassCastException, which skips
                    // setTransactionSuccessful, so the finally block rolls back the whole batch.
                    JSONObject entityO = (JSONObject) data.get(i);

                    // Elements may arrive wrapped as an object under an entity key; a missing or
                    // JSON-null entity key means the element itself holds the fields.
                    if(!entityO.isNull("entity")) {
                        entityO = (JSONObject) entityO.get("entity");
                    }

                    ContentValues cv = new ContentValues();
                    insertString(cv, entityO, "id", "id");
                    insertBoolean(cv, entityO, "bbDeleted", "is_deleted");
                    insertLong(cv, entityO, "createdAt", "created_at");
                    insertLong(cv, entityO, "updatedAt", "updated_at");
                    insertLong(cv, entityO, "latestFromServer", "latest_from_server");
                    insertString(cv, entityO, "createdBy", "created_by");
                    insertString(cv, entityO, "updatedBy", "updated_by");

                    insertString(cv, entityO, "note", "note_id");

                    BBInvitationBlock invitationBlock = null;

                    if (insertedFromServer) {
                        try {
                            invitationBlock = Bulldozair.getDatabaseHelper().getInvitationBlockDao().queryForId(cv.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // Server data is written only when no row exists or the row's latestFromServer
                    // is at least its updatedAt. For example, updatedAt 200 with latestFromServer
                    // 150 marks a pending local edit, so the server copy is skipped. Local data
                    // always goes through, and CONFLICT_REPLACE replaces the whole row by key.
                    if (!insertedFromServer || invitationBlock == null || invitationBlock.getLatestFromServer() >= invitationBlock.getUpdatedAt()) {
                        database.insertWithOnConflict("bbinvitationblock", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

            }

            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }
}
