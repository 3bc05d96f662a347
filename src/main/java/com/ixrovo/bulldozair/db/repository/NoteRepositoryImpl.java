/*
 * Reads notes by status, by project and by highest number, and writes batches of JSON note
 * entities into the bbnote table inside one SQLite transaction. For each element, insertOrUpdate
 * fills the common entity columns plus the note's own fields. When the data comes from the server,
 * it reads the stored note through the DAO and writes only if no newer local edit exists. Attached
 * files are passed to insertOrUpdateFiles on the same database and transaction, and only when the
 * note row itself was written.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBNote;
import com.ixrovo.bulldozair.data.BBProjectNoteStatus;
import com.ixrovo.bulldozair.db.repository.i.NoteRepository;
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

public class NoteRepositoryImpl extends BaseRepositoryImpl<BBNote, String> implements NoteRepository {

    private static final String TAG = "NoteRepository";

    public NoteRepositoryImpl(ConnectionSource connectionSource) {
        super();
        try {
            // If DAO creation fails, ErrorManager.crash gets the exception and mDao is left
            // unassigned by this constructor.
            mDao = DaoManager.createDao(connectionSource, BBNote.class);
        } catch (SQLException e) {
            ErrorManager.crash(TAG, e);
        }
    }



    @Override
    public List<BBNote> findByProjectNoteStatus(BBProjectNoteStatus projectNoteStatus) throws SQLException {
        // Matches on the status's guid, so projectNoteStatus must be non-null.
        return mDao.queryBuilder().where().eq("projectNoteStatus", projectNoteStatus.getGuid()).query();
    }

    @Override
    public List<BBNote> findByProject(String projectId) throws SQLException {
        Map<String, Object> valuesMap = new HashMap<>();
        valuesMap.put("project", projectId);

        // Matches the project column exactly; a project with no notes gives an empty list.
        return mDao.queryForFieldValues(valuesMap);
    }

    @Override
    public int getLastNoteNumber(String projectId) throws SQLException {
        // Sorts descending by number and takes the first match; for example, notes numbered 3, 7
        // and 5 give 7, and a project with no notes gives 0.
        BBNote noteDb = mDao.queryBuilder().orderBy("number", false).where().eq("project", projectId).queryForFirst();

        if (noteDb == null) {
            return 0;
        }

        return noteDb.getNumber();
    }

    @Override
    public void insertOrUpdate(JSONArray data, boolean insertedFromServer) {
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

                    // A non-null entity key holds the note's fields; otherwise the element itself
                    // is the note.
                    if(!entityO.isNull("entity")) {
                        entityO = (JSONObject) entityO.get("entity");
                    }

                    ContentValues cv = getBBEntityContentValue(entityO);

                    insertInt(cv, entityO, "number", "number");
                    insertInt(cv, entityO, "status", "status");
                    insertString(cv, entityO, "title", "title");
                    insertString(cv, entityO, "project", "project_id");
                    insertString(cv, entityO, "thumbnailFile", "file_id");
                    insertBoolean(cv, entityO, "isRead", "is_read");
                    insertBoolean(cv, entityO, "isPublic", "is_public");
                    insertBoolean(cv, entityO, "isArchived", "is_archived");
                    insertBoolean(cv, entityO, "isFavorite", "is_favorite");
                    insertString(cv, entityO, "statusChangedBy", "status_changed_by");
                    insertLong(cv, entityO, "statusChangedAt", "status_changed_at");
                    insertString(cv, entityO, "projectNoteStatus", "project_note_status_id");
                    insertString(cv, entityO, "note_folder_parent_id", "note_folder_parent_id");

                    BBNote noteObjectDB = null;

                    if (insertedFromServer) {
                        try {
                            noteObjectDB = Bulldozair.getDatabaseHelper().getNoteDao().queryForId(cv.getAsString("id"));
                        } catch (SQLException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    JSONArray filesJson = null;

                    // When the stored note's updatedAt is greater than its latestFromServer, say
                    // 500 against 450, the server data is skipped, and its files are skipped with
                    // it.
                    if (!insertedFromServer || noteObjectDB == null || noteObjectDB.getLatestFromServer() >= noteObjectDB.getUpdatedAt()) {
                        database.insertWithOnConflict("bbnote", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                        try{
                            // The files key is optional; when it is missing, filesJson stays null
                            // and no file work is done.
                            if(entityO.has("files")){
                                filesJson = entityO.getJSONArray("files");
                            }
                        } catch (JSONException e) {
                            ErrorManager.crash(TAG, e);
                        }
                    }

                    if (filesJson != null){
                        // Files are written through the same database handle, so they commit or
                        // roll back together with the notes.
                        insertOrUpdateFiles(database, filesJson);
                    }

                } catch (JSONException e) {
                    ErrorManager.crash(TAG, e);
                }

            }

            // Commits notes and files of the whole batch together; an unchecked exception earlier
            // rolls every row back.
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }
}
