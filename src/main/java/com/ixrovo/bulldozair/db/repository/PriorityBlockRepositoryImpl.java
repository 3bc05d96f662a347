/*
 * Stores priority-block records from a JSON array in the bbpriorityblock table, and lists priority
 * blocks by note. insertOrUpdate writes every element inside one transaction. Each row holds the
 * base entity columns plus level and note, and it is guarded by the same clean-update timestamp
 * check as the other block repositories. This repository has no files step. getPriorityBlockByNote
 * reads through mDao, which the constructor creates.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBPriorityBlock;
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriorityBlockRepositoryImpl extends BaseRepositoryImpl<BBPriorityBlock, String>
        implements PriorityBlockRepository {

    private final static String TAG ="PriorityBlockRepository";

    /**
     * Creates the DAO used by getPriorityBlockByNote; a SQLException goes to ErrorManager.crash.
     */
    public PriorityBlockRepositoryImpl(ConnectionSource connectionSource) {

        try {
            mDao = DaoManager.createDao(connectionSource, BBPriorityBlock.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }

    /**
     * Returns all priority blocks whose note field equals noteId, in the order the DAO returns
     * them, or an empty list when none match.
     */
    @Override
    public List<BBPriorityBlock> getPriorityBlockByNote(String noteId) throws SQLException {
        List<BBPriorityBlock> blocks = mDao.queryForEq("note",noteId);
        return blocks;
    }

    @Override
    public void insertOrUpdate(JSONArray array,boolean cleanUpdate) {
        // Null or empty input returns at once, with no transaction opened.
        if (array == null || array.length() == 0) return;

        int length = array.length();

        SQLiteDatabase database = Bulldozair.getDatabaseHelper().getWritableDatabase();
        database.beginTransaction();

        try {
            for (int i = 0; i < length; i++) {

                try {
                    JSONObject temp = (JSONObject) array.get(i);
                    // A missing or JSON-null entity key means the element itself holds the fields.
                    if (!temp.isNull("entity")) {
                        temp = (JSONObject) temp.get("entity");
                    }

                    ContentValues values = getBBEntityContentValue(temp);

                    insertInt(values, temp, "level", "level");
                    insertString(values, temp, "note", "note_id");

                    BBPriorityBlock priorityBlock = null;
                    // Reads the stored row by id only for a clean update; otherwise each element
                    // overwrites unconditionally.
                    if (cleanUpdate) {
                        try {
                            priorityBlock = Bulldozair.getDatabaseHelper().getPriorityBlockDao().queryForId(values.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    // The stored row survives when its updatedAt exceeds its latestFromServer. For
                    // example, 10 against 15 keeps it, while 15 against 15 lets the element
                    // replace it.
                    if (!cleanUpdate || priorityBlock == null ||
                            priorityBlock.getLatestFromServer() >= priorityBlock.getUpdatedAt()) {
                        // Replace semantics delete the old row before inserting, so columns absent
                        // from values are not kept.
                        database.insertWithOnConflict("bbpriorityblock",
                                null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }
            }

            // Commits only if the loop ends without an unchecked exception; otherwise
            // endTransaction in the finally block rolls back the whole batch.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
