/*
 * Stores and reads assignment_note_folder_group rows, each linking a group to a note folder. Two
 * lookups query by one side of the link through the ORMLite DAO built in the constructor, keeping
 * only rows whose bbDeleted is false. insertOrUpdate merges a JSON batch from the server into the
 * table in one SQLite transaction and can skip rows that hold local edits not yet sent.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.AssignmentNoteFolderGroup;
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentNoteFolderGroupRepositoryImpl extends
        BaseRepositoryImpl<AssignmentNoteFolderGroup, String> implements
        AssignmentNoteFolderGroupRepository {

    private static final String TAG = "AssignmentNoteFolderGroupRepository";

    /**
     * Creates the DAO for AssignmentNoteFolderGroup; a SQLException goes to ErrorManager.crash
     * rather than to the caller.
     */
    public AssignmentNoteFolderGroupRepositoryImpl(ConnectionSource cs) {
        try {
            this.mDao = DaoManager.createDao(cs, AssignmentNoteFolderGroup.class);
        } catch (SQLException ex) {
            ErrorManager.crash(TAG, ex);
        }
    }

    @Override
    public List<AssignmentNoteFolderGroup> getAssignmentNoteFolderGroupByNoteFolder(String id) throws SQLException {
        QueryBuilder<AssignmentNoteFolderGroup, String> qb = mDao.queryBuilder();
        Where<AssignmentNoteFolderGroup, String> where = qb.where();
        // Equality on note_folder_id combined with bbDeleted false; an id with no rows gives an
        // empty list.
        return where.eq("note_folder_id", id).and().eq("bbDeleted", false).query();
    }

    @Override
    public List<AssignmentNoteFolderGroup> getAssignmentNoteFolderGroupByGroup(String id) throws SQLException {
        QueryBuilder<AssignmentNoteFolderGroup, String> qb = mDao.queryBuilder();
        Where<AssignmentNoteFolderGroup, String> where = qb.where();
        // Same shape as the note folder lookup, keyed on group_id instead.
        return where.eq("group_id", id).and().eq("bbDeleted", false).query();
    }

    @Override
    public void insertOrUpdate(JSONArray entities, boolean checkForLeastFromServer) {
        if (entities == null || entities.length() == 0) return;

        int length = entities.length();

        boolean shouldInsert = true;

        SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();
        db.beginTransaction();

        try {
            String tableName = "assignment_note_folder_group";
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject entity = (JSONObject) entities.get(i);
                    // Accepts either a wrapper holding an entity object or the bare entity itself.
                    if (!entity.isNull("entity")) entity = (JSONObject) entity.get("entity");

                    ContentValues values = getBBEntityContentValue(entity);
                    // group_id and note_folder_id are added on top of the common entity columns
                    // from getBBEntityContentValue.
                    insertString(values, entity, "group_id", "group_id");
                    insertString(values, entity, "note_folder_id", "note_folder_id");

                    if (checkForLeastFromServer) {
                        AssignmentNoteFolderGroup existing = null;

                        try {
                            existing = Bulldozair.getDatabaseHelper().getAssignmentNoteFolderGroupDao().queryForId(values.getAsString("id"));
                        } catch (SQLException ex) {
                            ErrorManager.crash(TAG, ex);
                        }

                        // A stored row whose updatedAt is past latestFromServer has local changes
                        // not yet sent and is left alone; e.g. latestFromServer 10 and updatedAt
                        // 12 skip the write, and a missing row is always written.
                        shouldInsert = existing == null || existing.getLatestFromServer() >= existing.getUpdatedAt();
                    }

                    if (shouldInsert) {
                        // Replacing on conflict lets one statement serve as both insert and
                        // update.
                        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                } catch (JSONException ex) {
                    // One bad entity is reported without leaving the loop, provided
                    // ErrorManager.crash returns.
                    ErrorManager.crash(TAG, ex);
                }
            }

            // Reached only if no exception escaped the loop; otherwise endTransaction discards
            // every write of the batch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
