/*
 * Reads note folders by project and writes batches of JSON folder entities into the bbnotefolder
 * table within one SQLite transaction. getBBEntityContentValue supplies the common entity columns,
 * and folder fields such as title, project, parent folder and the archived and favorite flags are
 * added. Server data replaces a stored folder only when that folder has no local change newer than
 * its last server copy.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBNoteFolder;
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteFolderRepositoryImpl extends BaseRepositoryImpl<BBNoteFolder, String> implements NoteFolderRepository {

    private static final String TAG = "NoteFolderRepository";

    public NoteFolderRepositoryImpl(ConnectionSource connectionSource) {
        super();
        try {
            // If DAO creation fails, the exception goes to ErrorManager.crash and mDao is not
            // assigned by this constructor.
            mDao = DaoManager.createDao(connectionSource, BBNoteFolder.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public List<BBNoteFolder> findByProject(String projectId) throws SQLException {
        // queryForFieldValues matches the project column exactly; a project with no folders gives
        // an empty list.
        Map<String, Object> valuesMap = new HashMap<>();
        valuesMap.put("project", projectId);

        return mDao.queryForFieldValues(valuesMap);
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

                    // A non-null entity key wraps the real fields; otherwise the element itself is
                    // read as the folder.
                    if(!entityO.isNull("entity")) {
                        entityO = (JSONObject) entityO.get("entity");
                    }

                    ContentValues cv = getBBEntityContentValue(entityO);

                    insertString(cv, entityO, "title", "title");
                    insertString(cv, entityO, "sharing_type", "sharing_type");
                    insertString(cv, entityO, "project", "project_id");
                    // The JSON keys sharing_type and note_folder_parent_id already match their
                    // column names.
                    insertString(cv, entityO, "note_folder_parent_id", "note_folder_parent_id");
                    insertBoolean(cv, entityO, "isArchived", "is_archived");
                    insertBoolean(cv, entityO, "isFavorite", "is_favorite");

                    BBNoteFolder noteFolder = null;

                    if (insertedFromServer) {
                        try {
                            noteFolder = Bulldozair.getDatabaseHelper().getNoteFolderDao().queryForId(cv.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // The write is skipped when a stored folder has updatedAt above
                    // latestFromServer, for example 90 against 80. With no stored folder, or with
                    // non-server data, CONFLICT_REPLACE inserts the row or replaces it by key.
                    if (!insertedFromServer || noteFolder == null || noteFolder.getLatestFromServer() >= noteFolder.getUpdatedAt()) {
                        database.insertWithOnConflict("bbnotefolder", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

            }

            // Commits all rows of the batch at once; an unchecked exception before this point
            // rolls them all back.
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }



}
