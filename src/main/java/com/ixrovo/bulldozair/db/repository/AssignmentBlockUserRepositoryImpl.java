/*
 * Reads and writes the rows of the bbparticipantblockparticipant table, each linking a participant
 * to an assignment block, for local lookups and for sync with a server. Simple lookups use the
 * ORMLite DAO built in the constructor. The four sync methods build raw SQL from the shared join
 * in query and add a WHERE clause chosen by sync mode. Rows with latestFromServer 0 go to the post
 * methods and rows edited since their last server copy go to the patch methods, and the find
 * methods page through them with a createdAt-plus-id cursor. Server JSON comes back in through
 * insertOrUpdate inside one SQLite transaction.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser;
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.utils.SharedPreferencesExtKt;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentBlockUserRepositoryImpl extends BaseRepositoryImpl<BBAssignmentBlockUser, String> implements AssignmentBlockUserRepository {

    private static final String TAG = "AssignmentBlockUserRepository";

    /**
     * Shared start of every sync query; the inner joins keep only link rows whose participant
     * exists in bbuser and whose block exists in bbassignmentblock, and the trailing newline lets
     * a WHERE clause be appended directly.
     */
    String query = "SELECT bbparticipantblockparticipant.* FROM bbparticipantblockparticipant \n" +
            "INNER JOIN bbuser ON bbuser.id = bbparticipantblockparticipant.participant \n" +
            "INNER JOIN bbassignmentblock ON bbassignmentblock.id = bbparticipantblockparticipant.block \n";

    /**
     * Builds the DAO used by both the lookups and the raw queries; a SQLException is handed to
     * ErrorManager.crash instead of being thrown to the caller.
     */
    public AssignmentBlockUserRepositoryImpl(ConnectionSource cs) {
        try {
            this.mDao = DaoManager.createDao(cs, BBAssignmentBlockUser.class);
        } catch (SQLException ex) {
            ErrorManager.crash(TAG, ex);
        }
    }

    /**
     * Matches block and participant exactly and returns the first hit, or null when none matches;
     * unlike findByParticipant, rows are not filtered on bbDeleted here.
     */
    @Override
    public BBAssignmentBlockUser findFirstByBlockAndParticipant(String blockId, String participantId) throws SQLException {
        QueryBuilder<BBAssignmentBlockUser, String> qb = mDao.queryBuilder();
        Where<BBAssignmentBlockUser, String> where = qb.where();

        where.eq("block", blockId)
                .and().eq("participant", participantId);

        return qb.queryForFirst();
    }

    @Override
    public List<BBAssignmentBlockUser> findByParticipant(String participantId) throws SQLException {
        QueryBuilder<BBAssignmentBlockUser, String> qb = mDao.queryBuilder();
        Where<BBAssignmentBlockUser, String> where = qb.where();
        return where.eq("participant", participantId)
                .and()
                .eq("bbDeleted", false)
                .query();
    }


    @Override
    public List<BBAssignmentBlockUser> findEntitiesToPatch(final String lastId, final boolean autoSync, final boolean manualSync) throws SQLException {

        // A row needs a patch when it was edited after its last server copy, while
        // latestFromServer 0 marks a row the server has never returned, which the post queries
        // handle; e.g. updatedAt 200 with latestFromServer 150 is selected, latestFromServer 0 is
        // not.
        String mQuery = query +
                "WHERE bbparticipantblockparticipant.updatedAt > bbparticipantblockparticipant.latestFromServer AND bbparticipantblockparticipant.latestFromServer != 0 ";

        // Only rows updated before the current sync started are selected, so edits made while it
        // runs wait for the next one; if both flags are true the auto-sync start wins, and with
        // neither flag there is no cutoff.
        if (autoSync) {
            mQuery += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manualSync) {
            mQuery += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }

        String[] arguments = new String[0];
        // Keyset paging: the text of createdAt joined with id must sort after lastId, so the
        // caller passes the same concatenation taken from the last row of the previous page, e.g.
        // createdAt 500 and id x1 give 500x1; a null or empty lastId starts at the first row.
        if (lastId != null && !lastId.isEmpty()) {
            mQuery += "AND bbparticipantblockparticipant.createdAt || bbparticipantblockparticipant.id > ? ";
            arguments = new String[]{lastId};
        }

        // The ORDER BY uses the same two columns as the cursor so each page picks up after the
        // previous one, and the limit from the base class caps the page size.
        mQuery += "ORDER BY bbparticipantblockparticipant.createdAt ASC, bbparticipantblockparticipant.id ASC LIMIT " + getLimitPatchEntities();

        // arguments is either empty or holds just lastId, matching the single placeholder, and the
        // raw row mapper turns the selected columns back into BBAssignmentBlockUser objects.
        GenericRawResults<BBAssignmentBlockUser> results = mDao.queryRaw(mQuery, mDao.getRawRowMapper(), arguments);
        return results.getResults();
    }

    @Override
    public List<BBAssignmentBlockUser> findEntitiesToPost(final String lastId, final boolean autoSync, final boolean manualSync) throws SQLException {
        String mQuery = query +
                "WHERE bbparticipantblockparticipant.latestFromServer = 0 ";

        // Auto sync cuts off on createdAt and manual sync on updatedAt, each compared with the
        // start time of that sync kind stored in shared preferences.
        if (autoSync) {
            mQuery += "AND bbparticipantblockparticipant.createdAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manualSync) {
            mQuery += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }

        String[] arguments = new String[0];
        if (lastId != null && !lastId.isEmpty()) {
            mQuery += "AND bbparticipantblockparticipant.createdAt || bbparticipantblockparticipant.id > ? ";
            arguments = new String[]{lastId};
        }

        mQuery += "ORDER BY bbparticipantblockparticipant.createdAt ASC, bbparticipantblockparticipant.id ASC LIMIT " + getLimitPostEntities();

        GenericRawResults<BBAssignmentBlockUser> results = mDao.queryRaw(mQuery, mDao.getRawRowMapper(), arguments);
        return results.getResults();
    }

    /**
     * Same filter as findEntitiesToPost but with no cursor or limit; every matching row is loaded
     * and the list size is the count.
     */
    @Override
    public int countEntitiesToPost(final boolean autoSync, final boolean manualSync) throws SQLException {
        String mQuery = query +
                "WHERE bbparticipantblockparticipant.latestFromServer = 0 ";

        if (autoSync) {
            mQuery += "AND bbparticipantblockparticipant.createdAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manualSync) {
            mQuery += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }

        GenericRawResults<BBAssignmentBlockUser> results = mDao.queryRaw(mQuery, mDao.getRawRowMapper());
        return results.getResults().size();
    }

    /**
     * Counts with the findEntitiesToPatch filter, again without cursor or limit, by loading all
     * matching rows.
     */
    @Override
    public int countEntitiesToPatch(final boolean autoSync, final boolean manualSync) throws SQLException {
        String mQuery = query +
                "WHERE bbparticipantblockparticipant.updatedAt > bbparticipantblockparticipant.latestFromServer AND bbparticipantblockparticipant.latestFromServer != 0 ";

        if (autoSync) {
            mQuery += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences()) + " ";
        } else if (manualSync) {
            mQuery += "AND bbparticipantblockparticipant.updatedAt < " + SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences()) + " ";
        }

        GenericRawResults<BBAssignmentBlockUser> results = mDao.queryRaw(mQuery, mDao.getRawRowMapper());
        return results.getResults().size();
    }

    @Override
    public void insertOrUpdate(JSONArray entities, boolean checkForLeastFromServer) {
        if (entities == null || entities.length() == 0) return;

        int length = entities.length();

        boolean shouldInsert = true;

        SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();
        db.beginTransaction();
        
        try {
            String tableName = "bbparticipantblockparticipant";
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject entity = (JSONObject) entities.get(i);
                    // Items may arrive wrapped in an entity object or bare; a non-null entity key
                    // is unwrapped first.
                    if (!entity.isNull("entity")) entity = (JSONObject) entity.get("entity");

                    // The common entity columns are extended with participant and block, the two
                    // columns the join in query relies on.
                    ContentValues values = getBBEntityContentValue(entity);
                    insertString(values, entity, "participant", "user_id");
                    insertString(values, entity, "block", "assignment_block_id");

                    if (checkForLeastFromServer) {
                        BBAssignmentBlockUser existing = null;

                        try {
                            existing = Bulldozair.getDatabaseHelper().getAssignmentBlockUserDao().queryForId(values.getAsString("id"));
                        } catch (SQLException ex) {
                            ErrorManager.crash(TAG, ex);
                        }

                        // An existing row is overwritten only when it has no local edits newer
                        // than its last server copy; e.g. latestFromServer 300 and updatedAt 350
                        // skip the write, while 300 and 300 allow it. If the lookup fails and
                        // ErrorManager.crash returns, existing stays null and the row is written.
                        shouldInsert = existing == null || existing.getLatestFromServer() >= existing.getUpdatedAt();
                    }

                    if (shouldInsert) {
                        // CONFLICT_REPLACE deletes any row with the same key before inserting, so
                        // this one call is both the insert and the update path.
                        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                } catch (JSONException ex) {
                    // A malformed entity is reported and the loop moves on to the next one when
                    // ErrorManager.crash returns.
                    ErrorManager.crash(TAG, ex);
                }
            }

            // Reached only after the whole loop; any other exception skips it, and endTransaction
            // in the finally block then rolls back the whole batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
