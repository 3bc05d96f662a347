/*
 * Keeps the bbdocfolder rows, document folders with a title, a parent and project link and read,
 * archived and favorite flags. findByProject reads folders through the ORMLite DAO made in the
 * constructor. insertOrUpdate writes a JSON batch from the server in one SQLite transaction and
 * can leave rows with unsent local edits untouched.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBDocFolder;
import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFolderRepositoryImpl extends BaseRepositoryImpl<BBDocFolder, String> implements DocumentFolderRepository {

    private static final String TAG = "DocumentFolderRepository";

    /**
     * Creates the BBDocFolder DAO; a SQLException goes to ErrorManager.crash.
     */
    public DocumentFolderRepositoryImpl(ConnectionSource cs) {
        try {
            this.mDao = DaoManager.createDao(cs, BBDocFolder.class);
        } catch (SQLException ex) {
            ErrorManager.crash(TAG, ex);
        }
    }

    /**
     * queryForFieldValues matches each map entry by equality, here only project, so every folder
     * of the project is returned whatever its bbDeleted value.
     */
    @Override
    public List<BBDocFolder> findByProject(String projectId) throws SQLException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("project", projectId);
        return this.mDao.queryForFieldValues(params);
    }

    @Override
    public void insertOrUpdate(JSONArray entities, boolean checkForLeastFromServer) {
        if (entities == null || entities.length() == 0) return;

        int length = entities.length();

        boolean shouldInsert = true;

        SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();
        db.beginTransaction();

        try {
            String tableName = "bbdocfolder";
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject entity = (JSONObject) entities.get(i);
                    // An item wrapped in an entity object is unwrapped; a bare entity is used as
                    // it is.
                    if (!entity.isNull("entity")) entity = (JSONObject) entity.get("entity");

                    // Besides the common entity columns, a folder gets its title, its parent and
                    // project links and three boolean flags set through insertBoolean.
                    ContentValues values = getBBEntityContentValue(entity);
                    insertString(values, entity, "title", "title");
                    insertString(values, entity, "parent", "parent_id");
                    insertString(values, entity, "project", "project_id");
                    insertBoolean(values, entity, "isRead", "is_read");
                    insertBoolean(values, entity, "isArchived", "is_archived");
                    insertBoolean(values, entity, "isFavorite", "is_favorite");

                    if (checkForLeastFromServer) {
                        BBDocFolder existing = null;

                        try {
                            existing = Bulldozair.getDatabaseHelper().getDocFolderDao().queryForId(values.getAsString("id"));
                        } catch (SQLException ex) {
                            ErrorManager.crash(TAG, ex);
                        }

                        // The row is written when it is new or when latestFromServer is at least
                        // updatedAt; e.g. 500 and 520 mean local edits, so the folder is not
                        // overwritten.
                        shouldInsert = existing == null || existing.getLatestFromServer() >= existing.getUpdatedAt();
                    }

                    if (shouldInsert) {
                        // CONFLICT_REPLACE lets the same insert overwrite an existing folder with
                        // the same key.
                        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                } catch (JSONException ex) {
                    // A malformed entity is reported and the loop goes on, as long as
                    // ErrorManager.crash returns.
                    ErrorManager.crash(TAG, ex);
                }
            }

            // Commits only once the whole batch has been processed; if an exception escapes,
            // endTransaction rolls everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


}
