/*
 * Loads position-block records from a JSON array into the bbpositionblock table in a single
 * transaction. Each element is optionally unwrapped from an entity key and turned into base entity
 * columns plus coordinates, zone, note, thumbnail file, description, GIS zone ids and IFC object
 * id. Under a clean update, the stored row is kept when it has changes newer than its last server
 * value. Any files array of a written element is then stored through insertOrUpdateFiles, in the
 * same transaction.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBPositionBlock;
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PositionBlockRepositoryImpl extends BaseRepositoryImpl<BBPositionBlock, String>
        implements PositionBlockRepository {

    private static final String TAG = "PositionBlockRepository";


    /**
     * Creates mDao for BBPositionBlock; a SQLException is reported to ErrorManager.crash rather
     * than thrown.
     */
    public PositionBlockRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, BBPositionBlock.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public void insertOrUpdate(JSONArray array, boolean cleanUpdate) {
        // An empty or null array exits early without opening a transaction.
        if (array == null || array.length() == 0) return;

        int length = array.length();

        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        database.beginTransaction();

        JSONArray files;

        try {
            for (int i = 0; i < length; i++) {
                // Starts as null for each element, so only the current element's written row can
                // trigger the files step.
                files = null;

                try {
                    JSONObject entityJson = (JSONObject) array.get(i);
                    if (!entityJson.isNull("entity")) {
                        entityJson = (JSONObject) entityJson.get("entity");
                    }

                    // The base helper fills the shared entity columns, including the id that the
                    // clean-update lookup reads back from values.
                    ContentValues values = getBBEntityContentValue(entityJson);

                    insertDouble(values, entityJson, "x", "x");
                    insertDouble(values, entityJson, "y", "y");
                    insertDouble(values, entityJson, "z", "z");
                    insertString(values, entityJson, "bbZone", "zone_id");
                    insertString(values, entityJson, "note", "note_id");
                    insertString(values, entityJson, "thumbnail", "file_id");
                    insertString(values, entityJson, "description", "description");
                    insertString(values, entityJson, "gisZoneIds", "gis_zone_ids");
                    insertString(values, entityJson, "ifcObjectId", "ifc_object_id");

                    BBPositionBlock positionBlock = null;
                    // Looks up the stored row only when cleanUpdate is set; a missing row leaves
                    // positionBlock null, and the element is then inserted.
                    if (cleanUpdate) {
                        try {
                            positionBlock = Bulldozair.getDatabaseHelper().getPositionBlockDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // Overwrites only if latestFromServer >= updatedAt. Example: a stored row with
                    // latestFromServer 200 and updatedAt 250 is left unchanged, and its files are
                    // not stored.
                    if (!cleanUpdate || positionBlock == null ||
                            positionBlock.getLatestFromServer() >= positionBlock.getUpdatedAt()) {
                        // CONFLICT_REPLACE deletes the conflicting row first, so columns not
                        // present in values are not carried over from the old row.
                        database.insertWithOnConflict("bbpositionblock",
                                null, values, SQLiteDatabase.CONFLICT_REPLACE);

                        if (entityJson.has("files")) {
                            files = entityJson.getJSONArray("files");
                        }
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

                // Files are written after the row and inside the same transaction, so a later
                // rollback also undoes them.
                if (files != null) {
                    insertOrUpdateFiles(database, files);
                }
            }

            // Reached only if the loop finishes without an unchecked exception; endTransaction
            // then commits, and otherwise it rolls back every element.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
