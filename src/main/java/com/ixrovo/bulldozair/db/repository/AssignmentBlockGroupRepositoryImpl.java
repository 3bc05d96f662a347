/*
 * Persists and queries links between assignment blocks and groups, stored in the table
 * bbparticipantblockparticipant, through an ORMLite DAO created in the constructor. Two finders
 * look links up by block and group. The find and count methods for patch and post select links
 * waiting to be sent: "patch" rows were edited locally after their last server version, and "post"
 * rows have never come from the server. When auto or manual sync is on, these methods leave out
 * rows whose timestamp is not before the recorded start of that sync. The find variants also page
 * through results with a text cursor and a limit. insertOrUpdate writes server JSON into the table
 * in one transaction and can skip rows that still carry unsent local edits.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockGroup;
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.utils.SharedPreferencesExtKt;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentBlockGroupRepositoryImpl
        extends BaseRepositoryImpl<BBAssignmentBlockGroup, String>
        implements AssignmentBlockGroupRepository
{

    private static final String TAG = "AssignmentBlockGroupRepository";

    public AssignmentBlockGroupRepositoryImpl(
            ConnectionSource connectionSource)
    {
        try
        {
            // If creating the DAO fails, the exception goes to ErrorManager.crash, and every later
            // query depends on mDao having been set here.
            mDao = DaoManager.createDao(connectionSource, BBAssignmentBlockGroup.class);
        }
        catch(SQLException e)
        {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public BBAssignmentBlockGroup findFirstByBlockAndParticipant(String idBlock, String idGroup) throws SQLException
    {
        // The group id is matched against the participant column. Unlike findByParticipant, this
        // query does not exclude soft-deleted rows, and it yields null when nothing matches.
        return mDao.queryBuilder().where()
                .eq("block", idBlock)
                .and()
                .eq("participant", idGroup)
                .queryForFirst();
    }

    @Override
    public List<BBAssignmentBlockGroup> findByParticipant(String idgroup)
            throws SQLException
    {
        // Only rows whose bbDeleted flag is false are returned, so soft-deleted links stay out of
        // the list.
        return mDao.queryBuilder().where()
                .eq("participant", idgroup)
                .and()
                .eq("bbDeleted", false)
                .query();
    }

    /**
     * Shared SELECT prefix. The inner joins keep only links whose group and assignment block both
     * exist locally. Each line ends with a newline so that the WHERE clause appended later does
     * not run into the join text.
     */
    String query = "SELECT bbparticipantblockparticipant.* FROM bbparticipantblockparticipant \n" +
            "INNER JOIN bbgroup ON bbgroup.id = bbparticipantblockparticipant.participant \n" +
            "INNER JOIN bbassignmentblock ON bbassignmentblock.id = bbparticipantblockparticipant.block \n";

    @Override
    public List<BBAssignmentBlockGroup> findEntitiesToPatch(String lastReceivedEntityId, boolean autoSync, boolean manualSync) throws SQLException {
        // A row is pending a patch when its local edit is newer than the last server copy, for
        // example latestFromServer 1000 and updatedAt 1500. The check that latestFromServer is not
        // 0 leaves never-synced rows to findEntitiesToPost.
        String patch = this.query +
                "WHERE " +
                "   bbparticipantblockparticipant.updatedAt > bbparticipantblockparticipant.latestFromServer AND bbparticipantblockparticipant.latestFromServer != 0 ";

        // If both flags are true, only the auto-sync cutoff applies. The stored start time is
        // concatenated into the SQL as a number, so rows edited at or after that moment wait for a
        // later run.
        if(autoSync) {
            final long latestAutoSyncStart = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());
            patch += "AND bbparticipantblockparticipant.updatedAt < " + latestAutoSyncStart + " ";
        } else if(manualSync) {
            final long latestManualSyncStart = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());
            patch += "AND bbparticipantblockparticipant.updatedAt < " + latestManualSyncStart + " ";
        }

        String[] args = new String[0];
        // Paging cursor: in SQLite, createdAt || id joins the two values as text, so createdAt
        // 1700 with id "ab" gives "1700ab". That text is compared with lastReceivedEntityId, which
        // is bound as a parameter. A null or empty id means the first page, with no argument
        // bound.
        if (lastReceivedEntityId != null && !lastReceivedEntityId.isEmpty()) {
            patch +=
                    "AND bbparticipantblockparticipant.createdAt || bbparticipantblockparticipant.id > ? ";
            args = new String[] { lastReceivedEntityId };
        }

        // The ordering follows the same createdAt-then-id sequence as the cursor. The page size
        // comes from getLimitPatchEntities.
        patch += "ORDER BY bbparticipantblockparticipant.createdAt ASC, bbparticipantblockparticipant.id ASC LIMIT " + getLimitPatchEntities();

        // The raw row mapper maps each column selected by "bbparticipantblockparticipant.*" back
        // onto a BBAssignmentBlockGroup by column name.
        GenericRawResults<BBAssignmentBlockGroup> results = mDao.queryRaw(patch, mDao.getRawRowMapper(), args);
        return results.getResults();
    }

    @Override
    public List<BBAssignmentBlockGroup> findEntitiesToPost(String lastReceivedEntityId, boolean autoSync, boolean manualSync) throws SQLException {
        // A latestFromServer of 0 marks a link the server has never confirmed, so it has to be
        // created there rather than patched.
        String post = this.query +
                "WHERE " +
                "   bbparticipantblockparticipant.latestFromServer = 0 ";

        // In post selection, the auto-sync cutoff compares createdAt while the manual cutoff
        // compares updatedAt. This differs from the patch queries, which use updatedAt for both.
        if(autoSync) {
            final long latestAutoSyncStart = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());
            post += "AND bbparticipantblockparticipant.createdAt < " + latestAutoSyncStart + " ";
        } else if(manualSync) {
            final long latestManualSyncStart = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());
            post += "AND bbparticipantblockparticipant.updatedAt < " + latestManualSyncStart + " ";
        }

        String[] args = new String[0];
        if (lastReceivedEntityId != null && !lastReceivedEntityId.isEmpty()) {
            post +=
                    "AND bbparticipantblockparticipant.createdAt || bbparticipantblockparticipant.id > ? ";
            args = new String[] { lastReceivedEntityId };
        }

        post += "ORDER BY bbparticipantblockparticipant.createdAt ASC, bbparticipantblockparticipant.id ASC LIMIT " + getLimitPostEntities();

        GenericRawResults<BBAssignmentBlockGroup> results = mDao.queryRaw(post, mDao.getRawRowMapper(), args);
        return results.getResults();
    }

    @Override
    public int countEntitiesToPatch(boolean autoSync, boolean manualSync) throws SQLException {
        // The filter matches findEntitiesToPatch but has no cursor and no LIMIT, so the count
        // covers every pending row.
        String patch = this.query +
                "WHERE " +
                "   bbparticipantblockparticipant.updatedAt > bbparticipantblockparticipant.latestFromServer AND bbparticipantblockparticipant.latestFromServer != 0 ";
        
        if(autoSync) {
            final long latestAutoSyncStart = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());
            patch += "AND bbparticipantblockparticipant.updatedAt < " + latestAutoSyncStart + " ";
        } else if(manualSync) {
            final long latestManualSyncStart = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());
            patch += "AND bbparticipantblockparticipant.updatedAt < " + latestManualSyncStart + " ";
        }

        // The count is obtained by loading every matching row and taking the list size, not with
        // SQL COUNT.
        GenericRawResults<BBAssignmentBlockGroup> results = mDao.queryRaw(patch, mDao.getRawRowMapper());
        return results.getResults().size();
    }

    @Override
    public int countEntitiesToPost(boolean autoSync, boolean manualSync) throws SQLException {
        // Same selection as findEntitiesToPost without paging, so the count covers every
        // never-synced link within the sync cutoff.
        String post = this.query +
                "WHERE " +
                "   bbparticipantblockparticipant.latestFromServer = 0 ";

        if(autoSync) {
            final long latestAutoSyncStart = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());
            post += "AND bbparticipantblockparticipant.createdAt < " + latestAutoSyncStart + " ";
        } else if(manualSync) {
            final long latestManualSyncStart = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());
            post += "AND bbparticipantblockparticipant.updatedAt < " + latestManualSyncStart + " ";
        }

        GenericRawResults<BBAssignmentBlockGroup> results = mDao.queryRaw(post, mDao.getRawRowMapper());
        return results.getResults().size();
    }

    @Override
    public void insertOrUpdate(JSONArray array, boolean checkUpdatedAt) {
        // A null or empty array returns before any transaction is opened.
        if (array == null || array.length() == 0) {
            return;
        }

        int len = array.length();

        SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();

        // All rows in the array are written in one transaction. setTransactionSuccessful is
        // reached only after the loop finishes, so any exception thrown out of the loop rolls
        // every row back in the finally block.
        db.beginTransaction();
        try {
            for(int i = 0; i < len; i++) {
                try {
                    JSONObject json = (JSONObject) array.get(i);
                    // An element may wrap its record under "entity". Otherwise the element itself
                    // is treated as the record.
                    if (!json.isNull("entity")) {
                        json = (JSONObject) json.get("entity");
                    }

                    // Common entity columns come from the base helper. The two link columns are
                    // then filled from the server keys group_id and assignment_block_id.
                    ContentValues values = getBBEntityContentValue(json);

                    insertString(values, json, "participant", "group_id");
                    insertString(values, json, "block", "assignment_block_id");

                    BBAssignmentBlockGroup existing = null;
                    // The existing row is needed only to decide whether the incoming data may
                    // overwrite it, so it is not looked up when checkUpdatedAt is false.
                    if(checkUpdatedAt) {
                        try {
                            existing = Bulldozair.getDatabaseHelper().getAssignmentBlockGroupDao().
                                    queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // With the check on, a row holding unsent local changes is kept. For example,
                    // latestFromServer 2000 and updatedAt 2500 means the row is skipped, while
                    // equal values or a missing row allow the write.
                    if(!checkUpdatedAt || existing == null || (existing.getLatestFromServer() >= existing.getUpdatedAt())) {
                        // CONFLICT_REPLACE deletes the conflicting row and inserts the new one, so
                        // any column missing from values takes its default rather than keeping its
                        // old value.
                        db.insertWithOnConflict("bbparticipantblockparticipant", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                } catch (JSONException e) {
                    // A malformed element is handed to ErrorManager.crash here, inside the loop,
                    // rather than aborting the transaction through an exception.
                    ErrorManager.crash(TAG, e);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
