/*
 * Loads picture-block records from a JSON array into the bbpictureblock table, and finds a picture
 * block by its original file. insertOrUpdate works through every element inside one transaction on
 * the helper's writable database. For each element it builds a row, decides whether an existing
 * row may be overwritten, writes it, and then passes any attached files array to
 * insertOrUpdateFiles. findByOriginalFileId reads through mDao, the base-class DAO that the
 * constructor creates.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBPictureBlock;
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureBlockRepositoryImpl extends BaseRepositoryImpl<BBPictureBlock, String>
        implements PictureBlockRepository {

    private static final String TAG = "PictureBlockRepository";

    /**
     * Creates the ORMLite DAO that findByOriginalFileId queries; if creation throws SQLException,
     * the error goes to ErrorManager.crash and mDao is not assigned here.
     */
    public PictureBlockRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, BBPictureBlock.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public void insertOrUpdate(JSONArray array, boolean cleanUpdate) {
        // Null or empty input returns before any transaction is opened, so nothing is written.
        if (array == null || array.length() == 0) return;

        int length = array.length();

        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        database.beginTransaction();

        JSONArray files;

        try {
            for (int i = 0; i < length; i++) {
                // Reset for every element so that a files array from an earlier element is never
                // passed on for a later one, nor for an element whose row was skipped.
                files = null;

                try {
                    JSONObject entityJson = (JSONObject) array.get(i);
                    // isNull is true both for a missing key and for JSON null, so a bare entity
                    // object is used as it is, while a wrapped one is unwrapped.
                    if (!entityJson.isNull("entity")) {
                        entityJson = (JSONObject) entityJson.get("entity");
                    }

                    ContentValues values = getBBEntityContentValue(entityJson);

                    insertString(values, entityJson, "drawnFile", "drawn_file_id");
                    insertString(values, entityJson, "originalFile", "original_file_id");
                    insertString(values, entityJson, "thumbnailFile", "thumbnail_file_id");
                    insertString(values, entityJson, "thermalFile", "thermal_file_id");
                    insertString(values, entityJson, "note", "note_id");
                    insertString(values, entityJson, "description", "description");
                    insertDouble(values, entityJson, "latitude", "latitude");
                    insertDouble(values, entityJson, "longitude", "longitude");
                    insertDouble(values, entityJson, "altitude", "altitude");

                    BBPictureBlock pictureBlock = null;
                    // The stored row is read only for a clean update; otherwise every parsed
                    // element is written unconditionally.
                    if (cleanUpdate) {
                        try {
                            pictureBlock = Bulldozair.getDatabaseHelper().getPictureBlockDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // An existing row is overwritten only when its latestFromServer is at least
                    // its updatedAt. With latestFromServer 100 and updatedAt 120, the element and
                    // its files are skipped; with 120 and 120, the row is replaced.
                    if (!cleanUpdate || pictureBlock == null ||
                            pictureBlock.getLatestFromServer() >= pictureBlock.getUpdatedAt()) {
                        // CONFLICT_REPLACE deletes the conflicting row and inserts a new one, so
                        // any column missing from values loses its old data.
                        database.insertWithOnConflict("bbpictureblock",
                                null, values, SQLiteDatabase.CONFLICT_REPLACE);

                        if (entityJson.has("files")) {
                            files = entityJson.getJSONArray("files");
                        }
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

                if (files != null) {
                    insertOrUpdateFiles(database, files);
                }
            }

            // Reached only if no unchecked exception, such as a ClassCastException from a
            // non-object element, leaves the loop; otherwise endTransaction rolls back the whole
            // batch.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the first block whose originalFile field equals the id, or null when none matches;
     * when several match, the choice depends on the query's row order.
     */
    @Override
    public BBPictureBlock findByOriginalFileId(String originalFileId) throws SQLException {
        List<BBPictureBlock> results = mDao.queryForEq("originalFile", originalFileId);

        if (!results.isEmpty()) {
            return results.get(0);
        }

        return null;
    }
}
