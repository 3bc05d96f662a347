/*
 * Reads and writes document rows through an ORMLite DAO built from the given connection source.
 * getChildren matches documents on their parent column. insertOrUpdate takes a server JSON array
 * and writes each entry into the bbdoc table with raw SQLite, all inside one transaction. While
 * syncing, an entry is skipped when its local row has edits newer than its last server copy, so
 * unsent local changes survive, and that entry's nested files are skipped with it.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBDoc;
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository;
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

public class DocumentRepositoryImpl extends BaseRepositoryImpl<BBDoc, String> implements DocumentRepository {
    private static final String TAG = "DocumentRepository";

    public DocumentRepositoryImpl(ConnectionSource connectionSource) {
        try {
            // If DAO creation throws, the error is passed to ErrorManager.crash and this
            // assignment never happens.
            mDao = DaoManager.createDao(connectionSource, BBDoc.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public List<BBDoc> getChildren(String parentId) throws SQLException {
        // Exact match on the parent column; when no document has this parent the list is empty.
        Map<String, Object> match = new HashMap<>();
        match.put("parent", parentId);
        return mDao.queryForFieldValues(match);
    }

    @Override
    public void insertOrUpdate(JSONArray data, boolean syncing) {
        // Null or empty input returns before any transaction is begun, so there is nothing to end.
        if (data == null || data.length() == 0) {
            return;
        }

        int num = data.length();
        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        // Every entry shares this transaction: endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached, so an exception anywhere rolls back all rows
        // written so far, files included.
        database.beginTransaction();

        try {
            for (int count = 0; count < num; count++) {
                JSONArray files = null;
                try {
                    JSONObject object = (JSONObject) data.get(count);

                    // An item may arrive wrapped as an object with an entity key; a non-null
                    // entity is unwrapped, otherwise the item itself is read.
                    if (!object.isNull("entity")){
                        object = (JSONObject) object.get("entity");
                    }

                    ContentValues values = getBBEntityContentValue(object);

                    insertString(values, object, "file", "file_id");
                    insertString(values, object, "title", "title");
                    insertString(values, object, "parent", "parent_id");
                    insertString(values, object, "project", "project_id");
                    insertBoolean(values, object, "isRead", "is_read");
                    insertBoolean(values, object, "isArchived", "is_archived");
                    insertBoolean(values, object, "isFavorite", "is_favorite");

                    BBDoc document = null;

                    if (syncing){
                        try {
                            // Loads the existing local row using the id entry of values, only to
                            // compare its timestamps.
                            document = Bulldozair.getDatabaseHelper().getDocDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // Writes when not syncing, when no local row exists, or when the local row has
                    // no edits since its server copy; e.g. updatedAt 200 with latestFromServer 150
                    // is an unsent edit, so the entry and its files are skipped, while 200 and 200
                    // is written.
                    if (!syncing || document == null || document.getLatestFromServer() >= document.getUpdatedAt()) {
                        // CONFLICT_REPLACE makes this insert replace any row that clashes on a
                        // unique constraint, giving an upsert.
                        database.insertWithOnConflict("bbdoc", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        if (object.has("files")) {
                            files = object.getJSONArray("files");
                        }
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

                // Files are written after the JSON try block but still inside the transaction, and
                // only when the document itself was written.
                if (files != null) {
                    insertOrUpdateFiles(database, files);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
