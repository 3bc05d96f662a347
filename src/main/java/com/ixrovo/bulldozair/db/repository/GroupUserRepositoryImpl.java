/*
 * Stores and looks up membership links between users and groups. findByGroup returns every link of
 * one group. insertOrUpdate writes server JSON into bbgroupuser in a single transaction, mapping
 * the user and group references on top of the common entity columns. While syncing, an existing
 * link with local edits newer than its last server copy is left untouched.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.link.BBGroupUser;
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository;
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

public class GroupUserRepositoryImpl extends BaseRepositoryImpl<BBGroupUser, String> implements GroupUserRepository {
    private static final String TAG = "NoteRepository";

    public GroupUserRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, BBGroupUser.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public List<BBGroupUser> findByGroup(String groupId) throws SQLException {
        Map<String, Object> values = new HashMap<>();
        values.put("group", groupId);
        // Exact match on the group column; a group with no members gives an empty list.
        return mDao.queryForFieldValues(values);
    }

    @Override
    public void insertOrUpdate(JSONArray data, boolean syncing) {
        if (data == null || data.length() == 0) {
            return;
        }

        int num = data.length();
        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        // All links in the array commit together or not at all.
        database.beginTransaction();

        try {
            for (int count = 0; count < num; count++) {
                try {
                    JSONObject object = (JSONObject) data.get(count);

                    // Reads the inner entity object when it is present and not null.
                    if (!object.isNull("entity")){
                        object = (JSONObject) object.get("entity");
                    }

                    ContentValues values = getBBEntityContentValue(object);

                    insertString(values, object, "user", "user_id");
                    insertString(values, object, "'group'", "group_id");

                    BBGroupUser groupUser = null;
                    if (syncing){
                        try {
                            // Loads the current local link by the id entry of values.
                            groupUser = Bulldozair.getDatabaseHelper().getGroupUserDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // e.g. updatedAt 60 with latestFromServer 50 means the link was changed
                    // locally and not yet sent, so this server entry is skipped.
                    if (!syncing || groupUser == null || groupUser.getLatestFromServer() >= groupUser.getUpdatedAt()){
                        database.insertWithOnConflict("bbgroupuser", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }
            }
            // Reached only if no exception escaped the loop; endTransaction in finally then
            // commits.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
