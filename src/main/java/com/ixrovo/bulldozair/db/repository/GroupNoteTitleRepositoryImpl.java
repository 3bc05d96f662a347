/*
 * Queries and stores group note titles. findByGroup returns every title row of a group, and
 * findByGroupAndTitle narrows those rows to titles that contain a search text. insertOrUpdate
 * writes server JSON into group_note_title in one transaction. While syncing, an entry is written
 * only if there is no local row or the local row has no edits newer than its last server copy.
 * Nested files are not read here.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.GroupNoteTitle;
import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupNoteTitleRepositoryImpl extends BaseRepositoryImpl<GroupNoteTitle, String> implements GroupNoteTitleRepository {
    private static final String TAG = "GroupNoteTitleRepo";

    public GroupNoteTitleRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, GroupNoteTitle.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public List<GroupNoteTitle> findByGroup(String groupId) throws SQLException {
        Map<String, Object> values = new HashMap<>();
        values.put("group", groupId);
        // Exact match on the group column; an unknown group yields an empty list.
        return mDao.queryForFieldValues(values);
    }

    @Override
    public List<GroupNoteTitle> findByGroupAndTitle(String groupId, String query) throws SQLException {
        // The group filter is always applied; the title condition is added only for a non-blank
        // query, so null or whitespace returns every title of the group.
        Where<GroupNoteTitle, String> where = mDao.queryBuilder().where().eq("group", groupId);
        // The search is a substring match with single quotes doubled; a query such as it's becomes
        // the pattern %it''s%.
        if (query != null && !query.trim().isEmpty()){
            where.and().like("title", "%" + query.replaceAll("'", "''") + "%");
        }
        return where.query();
    }

    @Override
    public void insertOrUpdate(JSONArray data, boolean syncing) {
        if (data == null || data.length() == 0) {
            return;
        }

        int num = data.length();
        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        // One transaction for the whole array; an exception before setTransactionSuccessful rolls
        // back every row.
        database.beginTransaction();

        try {
            for (int count = 0; count < num; count++) {
                try {
                    JSONObject object = (JSONObject) data.get(count);

                    // Unwraps an entity object when present, otherwise reads the item as is.
                    if (!object.isNull("entity")){
                        object = (JSONObject) object.get("entity");
                    }

                    ContentValues values = getBBEntityContentValue(object);

                    insertString(values, object, "title");
                    insertString(values, object, "'group'", "group_id");

                    GroupNoteTitle groupNoteTitle = null;
                    if (syncing){
                        try {
                            // Existing local row looked up by the id entry of values.
                            groupNoteTitle = Bulldozair.getDatabaseHelper().getGroupNoteTitleDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // e.g. updatedAt 120 with latestFromServer 100 marks a local edit not yet
                    // sent, so this server entry is dropped; equal values allow the replace.
                    if (!syncing || groupNoteTitle == null || groupNoteTitle.getLatestFromServer() >= groupNoteTitle.getUpdatedAt()){
                        // The insert replaces any row that conflicts on a unique constraint.
                        database.insertWithOnConflict("group_note_title", null, values, SQLiteDatabase.CONFLICT_REPLACE);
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
