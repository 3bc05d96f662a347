/*
 * Reads and writes project groups. findByProject returns the groups whose project column equals
 * the given id. insertOrUpdate writes server JSON into bbgroup inside one SQLite transaction,
 * mapping the name, the picture file, the project and the default task-sharing flag. While
 * syncing, an entry is skipped when its local group has edits newer than its last server copy, and
 * that entry's nested files are skipped too.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBGroup;
import com.ixrovo.bulldozair.db.repository.i.GroupRepository;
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

public class GroupRepositoryImpl extends BaseRepositoryImpl<BBGroup, String> implements GroupRepository {
    private static final String TAG = "NoteRepository";

    public GroupRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, BBGroup.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public List<BBGroup> findByProject(String projectId) throws SQLException {
        Map<String, Object> values = new HashMap<>();
        values.put("project", projectId);
        // Exact match on the project column; the list is empty when nothing matches.
        return mDao.queryForFieldValues(values);
    }

    @Override
    public void insertOrUpdate(JSONArray data, boolean syncing) {
        // Nothing to write, so no transaction is opened.
        if (data == null || data.length() == 0) {
            return;
        }

        int num = data.length();
        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        database.beginTransaction();

        try {
            for (int count = 0; count < num; count++) {
                JSONArray files = null;
                try {
                    JSONObject object = (JSONObject) data.get(count);

                    // A non-null entity key is unwrapped; a bare item is used directly.
                    if (!object.isNull("entity")){
                        object = (JSONObject) object.get("entity");
                    }

                    ContentValues values = getBBEntityContentValue(object);

                    insertString(values, object, "name", "name");
                    // The pictureFile value is paired with file_id, the same name the other
                    // writers here use for a file link.
                    insertString(values, object, "pictureFile", "file_id");
                    insertString(values, object, "project", "project_id");
                    insertBoolean(values, object, "taskSharingByDefault", "task_sharing_by_default");

                    BBGroup group = null;
                    if (syncing) {
                        try {
                            // Loads the local group by the id entry of values for the timestamp
                            // check below.
                            group = Bulldozair.getDatabaseHelper().getGroupDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // e.g. latestFromServer 80 with updatedAt 90 is a pending local edit, so the
                    // group is kept as is; 90 and 90 lets the server copy replace it.
                    if (!syncing || group == null || group.getLatestFromServer() >= group.getUpdatedAt()) {
                        database.insertWithOnConflict("bbgroup", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        if (object.has("files")) {
                            files = object.getJSONArray("files");
                        }
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

                // Nested files are written in the same transaction, only for a group that was
                // written.
                if (files != null) {
                    insertOrUpdateFiles(database, files);
                }
            }
            // Commit happens only after every entry; an exception skips this line and
            // endTransaction rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
