/*
 * Loads plan-block records from a JSON array into the bbplanblock table, and finds a plan block by
 * its original file. insertOrUpdate wraps the whole array in one transaction. Each element becomes
 * a row of base entity columns plus file, note and description columns. The row is written only if
 * the clean-update check allows it, and after a write the element's files array goes to
 * insertOrUpdateFiles. findByOriginalFileId queries mDao, which the constructor sets up.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBPlanBlock;
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanBlockRepositoryImpl extends BaseRepositoryImpl<BBPlanBlock, String>
        implements PlanBlockRepository {

    private static final String TAG = "PlanBlockRepository";

    /**
     * Builds the DAO used by findByOriginalFileId; a SQLException goes to ErrorManager.crash
     * instead of being thrown to the caller.
     */
    public PlanBlockRepositoryImpl(ConnectionSource connectionSource) {
        try {
            mDao = DaoManager.createDao(connectionSource, BBPlanBlock.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public void insertOrUpdate(JSONArray array, boolean cleanUpdate) {
        // Nothing to store, so no transaction is started.
        if (array == null || array.length() == 0) return;

        int length = array.length();

        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        database.beginTransaction();

        JSONArray files;

        try {
            for (int i = 0; i < length; i++) {
                // Cleared for each element; it is set only after that element's own row is
                // written, so files never carry over from a previous element.
                files = null;

                try {
                    JSONObject entityJson = (JSONObject) array.get(i);
                    // A missing or JSON-null entity key means the element is itself the entity
                    // object.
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

                    BBPlanBlock planBlock = null;
                    // The lookup by id happens only for a clean update; without one, rows are
                    // always replaced.
                    if (cleanUpdate) {
                        try {
                            planBlock = Bulldozair.getDatabaseHelper().getPlanBlockDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // The write is skipped when the stored row's updatedAt is later than its
                    // latestFromServer. For example, 50 against 80 skips the element and its
                    // files, while 80 against 80 overwrites the row.
                    if (!cleanUpdate || planBlock == null ||
                            planBlock.getLatestFromServer() >= planBlock.getUpdatedAt()) {
                        // Replace semantics remove the old row before inserting, so columns absent
                        // from values do not keep their previous contents.
                        database.insertWithOnConflict("bbplanblock",
                                null, values, SQLiteDatabase.CONFLICT_REPLACE);

                        if (entityJson.has("files")) {
                            files = entityJson.getJSONArray("files");
                        }
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

                // Runs outside the JSON try block but inside the transaction, so file rows commit
                // or roll back together with the plan blocks.
                if (files != null) {
                    insertOrUpdateFiles(database, files);
                }
            }

            // Marks the batch for commit only after every element has been handled; an unchecked
            // exception skips this call, and the finally block then rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Gives the first match on the originalFile field, or null if the query returns no rows.
     */
    @Override
    public BBPlanBlock findByOriginalFileId(String originalFileId) throws SQLException {
        List<BBPlanBlock> results = mDao.queryForEq("originalFile", originalFileId);

        if (results.size() > 0) {
            return results.get(0);
        }

        return null;
    }
}
