/*
 * Loads server JSON describing blocks and routes each record by its is_invitation flag: false goes
 * to the table bbassignmentblock and true goes to bbinvitationblock. Both targets receive the same
 * set of columns. The BBAssignmentBlock DAO created in the constructor serves findByNote.
 * insertOrUpdate instead writes through a writable SQLite database inside one transaction and
 * checks existing rows through the app's shared DAOs.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock;
import com.ixrovo.bulldozair.data.block.BBInvitationBlock;
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentBlockRepositoryImpl
        extends BaseRepositoryImpl<BBAssignmentBlock, String>
        implements AssignmentBlockRepository
{

    private static final String TAG = "AssignmentBlockRepository";

    public AssignmentBlockRepositoryImpl(
            ConnectionSource connectionSource)
    {
        try
        {
            mDao = DaoManager.createDao(connectionSource, BBAssignmentBlock.class);
        }
        catch(SQLException e)
        {
            ErrorManager.crash(TAG, e);
        }
    }

    @Override
    public List<BBAssignmentBlock> findByNote(String idNote) throws SQLException
    {
        // Returns every assignment block attached to the note, including soft-deleted ones, since
        // bbDeleted is not filtered.
        return get().queryBuilder().where()
                .eq("note", idNote)
                .query();
    }

    @Override
    public void insertOrUpdate(JSONArray array, boolean checkUpdatedAt) {
        if (array == null || array.length() == 0) {
            return;
        }

        int len = array.length();

        SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();

        db.beginTransaction();
        try {
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject json = (JSONObject) array.get(i);
                    if (!json.isNull("entity")) {
                        json = (JSONObject) json.get("entity");
                    }

                    // Columns are mapped one by one from the server's snake_case keys to local
                    // camelCase columns, for example is_deleted to bbDeleted and note_id to note.
                    ContentValues values = new ContentValues();
                    insertString(values, json, "id", "id");
                    insertBoolean(values, json, "bbDeleted", "is_deleted");

                    insertLong(values, json, "createdAt", "created_at");
                    insertLong(values, json, "updatedAt", "updated_at");
                    insertLong(values, json, "latestFromServer", "latest_from_server");

                    insertString(values, json, "createdBy", "created_by");
                    insertString(values, json, "updatedBy", "updated_by");

                    insertString(values, json, "note", "note_id");

                    // isNull is true both for a missing key and for an explicit JSON null, so such
                    // records are not stored in either table.
                    if (!json.isNull("is_invitation")){
                        if(!json.getBoolean("is_invitation")) {
                            BBAssignmentBlock existing = null;
                            if (checkUpdatedAt) {
                                try {
                                    existing = Bulldozair.getDatabaseHelper().getAssignmentBlockDao().
                                            queryForId(values.getAsString("id"));
                                } catch (SQLException e) {
                                    ErrorManager.crash(TAG, e);
                                }
                            }

                            // A local row that has pending edits, meaning updatedAt is greater
                            // than latestFromServer, is left untouched. A row with no local copy
                            // is always written.
                            if (!checkUpdatedAt || existing == null || (existing.getLatestFromServer() >= existing.getUpdatedAt())) {
                                db.insertWithOnConflict("bbassignmentblock", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                        } else {
                            // The existing row is looked up through the invitation DAO because the
                            // write below targets bbinvitationblock, so the stale check compares
                            // the matching local copy.
                            BBInvitationBlock existing = null;
                            if (checkUpdatedAt) {
                                try {
                                    existing = Bulldozair.getDatabaseHelper().getInvitationBlockDao().
                                            queryForId(values.getAsString("id"));
                                } catch (SQLException e) {
                                    ErrorManager.crash(TAG, e);
                                }
                            }

                            if (!checkUpdatedAt || existing == null || (existing.getLatestFromServer() >= existing.getUpdatedAt())) {
                                db.insertWithOnConflict("bbinvitationblock", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }
            }
            // Reached only if no exception escapes the loop; endTransaction then commits every
            // record written above in a single step.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
