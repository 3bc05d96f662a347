/*
 * Stores and reads assignment_note_folder_user rows, each linking a user to a note folder. Lookups
 * from either side go through the ORMLite DAO made in the constructor and return only rows whose
 * bbDeleted is false. insertOrUpdate copies server JSON into the table inside one SQLite
 * transaction and, when asked, keeps rows whose local edits have not yet been sent.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.AssignmentNoteFolderUser;
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository;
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

public class AssignmentNoteFolderUserRepositoryImpl extends BaseRepositoryImpl<AssignmentNoteFolderUser, String>
        implements AssignmentNoteFolderUserRepository {

    private static final String TAG = "AssignmentNoteFolderGroupRepository";

    /**
     * Builds the AssignmentNoteFolderUser DAO; a SQLException is passed to ErrorManager.crash, not
     * thrown.
     */
    public AssignmentNoteFolderUserRepositoryImpl(ConnectionSource cs) {
        try {
            this.mDao = DaoManager.createDao(cs, AssignmentNoteFolderUser.class);
        } catch (SQLException ex) {
            ErrorManager.crash(TAG, ex);
        }
    }

    @Override
    public List<AssignmentNoteFolderUser> getAssignmentNoteFolderUserByNoteFolder(String id) throws SQLException {
        QueryBuilder<AssignmentNoteFolderUser, String> qb = mDao.queryBuilder();
        Where<AssignmentNoteFolderUser, String> where = qb.where();
        // Exact match on note_folder_id with bbDeleted false; no match yields an empty list.
        return where.eq("note_folder_id", id).and().eq("bbDeleted", false).query();
    }

    @Override
    public List<AssignmentNoteFolderUser> getAssignmentNoteFolderUserByUser(String id) throws SQLException {
        QueryBuilder<AssignmentNoteFolderUser, String> qb = mDao.queryBuilder();
        Where<AssignmentNoteFolderUser, String> where = qb.where();
        // Mirrors the note folder lookup but filters on user_id.
        return where.eq("user_id", id).and().eq("bbDeleted", false).query();
    }

    @Override
    public void insertOrUpdate(JSONArray entities, boolean checkForLeastFromServer) {
        if (entities == null || entities.length() == 0) return;

        int length = entities.length();

        boolean shouldInsert = true;

        SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();
        db.beginTransaction();

        try {
            String tableName = "assignment_note_folder_user";
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject entity = (JSONObject) entities.get(i);
                    // A non-null entity key means the item is a wrapper, so the inner object is
                    // used.
                    if (!entity.isNull("entity")) entity = (JSONObject) entity.get("entity");

                    ContentValues values = getBBEntityContentValue(entity);
                    // user_id and note_folder_id join the common entity columns built by
                    // getBBEntityContentValue.
                    insertString(values, entity, "user_id", "user_id");
                    insertString(values, entity, "note_folder_id", "note_folder_id");

                    if (checkForLeastFromServer) {
                        AssignmentNoteFolderUser existing = null;

                        try {
                            existing = Bulldozair.getDatabaseHelper().getAssignmentNoteFolderUserDao().queryForId(values.getAsString("id"));
                        } catch (SQLException ex) {
                            ErrorManager.crash(TAG, ex);
                        }

                        // Writing is allowed for a new row or one whose latestFromServer has
                        // caught up with updatedAt; e.g. 40 and 40 allow it, 40 and 55 keep the
                        // local row.
                        shouldInsert = existing == null || existing.getLatestFromServer() >= existing.getUpdatedAt();
                    }

                    if (shouldInsert) {
                        // CONFLICT_REPLACE swaps out a row with the same key, so updates need no
                        // separate statement.
                        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                } catch (JSONException ex) {
                    // The failing entity is reported and the remaining entities are still
                    // processed if ErrorManager.crash returns.
                    ErrorManager.crash(TAG, ex);
                }
            }

            // Commits the batch only after every entity was handled; an escaping exception leaves
            // this unset and endTransaction rolls back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
