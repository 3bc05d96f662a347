/*
 * Stores link blocks by writing batches of JSON entities into the bblinkblock table inside one
 * SQLite transaction. getBBEntityContentValue supplies each element's common entity columns, and
 * the url and note are then added. For server data the stored row is read through the DAO first,
 * so a row with unsynced local edits is kept.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBLinkBlock;
import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkBlockRepositoryImpl extends BaseRepositoryImpl<BBLinkBlock, String> implements LinkBlockRepository {

    private static final String TAG = "LinkBlockRepositoryImpl";

    public LinkBlockRepositoryImpl(ConnectionSource connectionSource) {
        super();

        try {
            // On failure ErrorManager.crash receives the exception, and mDao is not assigned here.
            mDao = DaoManager.createDao(connectionSource, BBLinkBlock.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public void insertOrUpdate(JSONArray data, boolean fromServer) {
        // Null or empty arrays return before any transaction starts.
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

                    // A non-null entity key holds the real fields; otherwise the element itself is
                    // the entity.
                    if(!entityO.isNull("entity")) {
                        entityO = (JSONObject) entityO.get("entity");
                    }

                    ContentValues cv = getBBEntityContentValue(entityO);

                    insertString(cv, entityO, "url", "url");
                    insertString(cv, entityO, "note", "note_id");

                    BBLinkBlock linkBlock = null;

                    if (fromServer) {
                        try {
                            linkBlock = Bulldozair.getDatabaseHelper().getLinkBlockDao().queryForId(cv.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // For server data against a stored row with updatedAt 300 above
                    // latestFromServer 250, the local edit wins and nothing is written. Local data
                    // always replaces the row.
                    if (!fromServer || linkBlock == null || linkBlock.getLatestFromServer() >= linkBlock.getUpdatedAt()) {
                        database.insertWithOnConflict("bblinkblock", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

            }

            // Reached only if the loop ends without an unchecked exception; otherwise
            // endTransaction rolls back every row of the batch.
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }
}
