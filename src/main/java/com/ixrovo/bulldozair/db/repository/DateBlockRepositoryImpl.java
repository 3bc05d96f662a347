/*
 * Keeps the bbdateblock rows, which carry observation, to-do, start and done dates for a note.
 * Lookups by note, optionally narrowed to a range on a caller-chosen date column, run through the
 * ORMLite DAO from the constructor. insertOrUpdate copies server JSON into the table in a single
 * SQLite transaction and can keep rows that hold unsent local edits.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBDateBlock;
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DateBlockRepositoryImpl extends BaseRepositoryImpl<BBDateBlock, String> implements DateBlockRepository {

    private static final String TAG = "DateBlockRepository";

    /**
     * Creates the BBDateBlock DAO; a SQLException is reported through ErrorManager.crash instead
     * of being thrown.
     */
    public DateBlockRepositoryImpl(ConnectionSource cs) {
        try {
            this.mDao = DaoManager.createDao(cs, BBDateBlock.class);
        } catch (SQLException ex) {
            ErrorManager.crash(TAG, ex);
        }
    }

    /**
     * field names the column the range applies to, and start and end bound it inclusively as SQL
     * BETWEEN does; e.g. start 100 and end 200 match 100, 150 and 200, while a start above end
     * matches nothing.
     */
    @Override
    public List<BBDateBlock> getDateBlocksByNoteAndDate(String noteId, String field, long start, long end) throws SQLException {

        final QueryBuilder<BBDateBlock, String> qb = mDao.queryBuilder();
        final Where<BBDateBlock, String> where = qb.where();

        return where.eq("note", noteId).and().between(field, start, end).query();
    }

    /**
     * Returns every date block of the note; rows are not filtered on bbDeleted.
     */
    @Override
    public List<BBDateBlock> getDateBlocksByNote(String noteId) throws SQLException {
        final QueryBuilder<BBDateBlock, String> qb = mDao.queryBuilder();
        final Where<BBDateBlock, String> where = qb.where();

        return where.eq("note", noteId).query();
    }

    @Override
    public void insertOrUpdate(JSONArray entities, boolean checkForLeastFromServer) {
        if (entities == null || entities.length() == 0) return;

        int length = entities.length();

        boolean shouldInsert = true;

        SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();
        db.beginTransaction();

        try {
            String tableName = "bbdateblock";
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject entity = (JSONObject) entities.get(i);
                    // Wrapped items carry the data under an entity key, which is unwrapped when
                    // present.
                    if (!entity.isNull("entity")) entity = (JSONObject) entity.get("entity");

                    ContentValues values = getBBEntityContentValue(entity);
                    // The four date values are stored as longs, and the note link as a string, on
                    // top of the common entity columns.
                    insertLong(values, entity, "dateObservation", "observation");
                    insertLong(values, entity, "dateToDo", "todo");
                    insertLong(values, entity, "dateStart", "start");
                    insertLong(values, entity, "dateDone", "done");

                    insertString(values, entity, "note", "note_id");

                    if (checkForLeastFromServer) {
                        BBDateBlock existing = null;

                        try {
                            existing = Bulldozair.getDatabaseHelper().getDateBlockDao().queryForId(values.getAsString("id"));
                        } catch (SQLException ex) {
                            ErrorManager.crash(TAG, ex);
                        }

                        // A stored row is replaced only if it has no edits newer than its last
                        // server copy; e.g. latestFromServer 70 and updatedAt 90 keep the local
                        // dates.
                        shouldInsert = existing == null || existing.getLatestFromServer() >= existing.getUpdatedAt();
                    }

                    if (shouldInsert) {
                        // Replace on conflict turns the insert into an update when the key already
                        // exists.
                        db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                } catch (JSONException ex) {
                    // The bad entity is skipped after reporting, and the loop continues if
                    // ErrorManager.crash returns.
                    ErrorManager.crash(TAG, ex);
                }
            }

            // Marked successful only after the loop; an escaping exception leaves the transaction
            // to be rolled back by endTransaction.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
