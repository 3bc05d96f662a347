/*
 * Stores file blocks received as server JSON into the bbfileblock table and creates the ORMLite
 * DAO for them. insertOrUpdate runs every entry in one SQLite transaction, mapping the file and
 * note links on top of the common entity columns. While syncing, an entry whose local row carries
 * edits newer than its last server copy is left alone. Files nested in an entry are written only
 * when that entry was written.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBFileBlock;
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileBlockRepositoryImpl extends BaseRepositoryImpl<BBFileBlock, String> implements FileBlockRepository {
    private static final String TAG = "FileBlockRepository";

    public FileBlockRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, BBFileBlock.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public void insertOrUpdate(JSONArray data, boolean syncing) {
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

                    // A non-null entity key is unwrapped so both wrapped and bare items are read
                    // the same way.
                    if (!object.isNull("entity")){
                        object = (JSONObject) object.get("entity");
                    }

                    ContentValues values = getBBEntityContentValue(object);

                    insertString(values, object, "file", "file_id");
                    insertString(values, object, "note", "note_id");

                    BBFileBlock fileBlock = null;

                    if (syncing){
                        try {
                            // Loads the current local block by the id entry of values so its
                            // timestamps can be compared.
                            fileBlock = Bulldozair.getDatabaseHelper().getFileBlockDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // latestFromServer 300 with updatedAt 300 means no local edit, so the row is
                    // replaced; 300 against 350 means a pending local edit, so neither the row nor
                    // its files are written.
                    if (!syncing || fileBlock == null || fileBlock.getLatestFromServer() >= fileBlock.getUpdatedAt()) {
                        database.insertWithOnConflict("bbfileblock", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                        if (object.has("files")) {
                            files = object.getJSONArray("files");
                        }
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

                // Runs inside the same transaction, after the JSON handling for this entry.
                if (files != null) {
                    insertOrUpdateFiles(database, files);
                }
            }
            // Reached only if the loop completes; otherwise endTransaction in finally rolls back
            // the whole batch.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
