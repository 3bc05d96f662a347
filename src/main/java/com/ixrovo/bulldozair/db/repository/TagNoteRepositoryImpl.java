/*
 * Reads and merges the links between tags and notes kept in bbtagnote. The query helpers match on
 * the tag and note foreign columns through the DAO from get(), and getTagIdsFromNote builds on
 * getTagNoteFromNote. insertOrUpdate writes a JSON array of links in one transaction and keeps a
 * local row when the server copy would overwrite a local edit not yet synced.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.link.BBTagNote;
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagNoteRepositoryImpl extends BaseRepositoryImpl<BBTagNote, String>
    implements TagNoteRepository {

  private static final String TAG = "TagNoteRepository";

  public TagNoteRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, BBTagNote.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  /**
   * The tag id comes first and the note id second. Unlike getTagNoteFromNote, neither this query
   * nor getTagNoteFromTag leaves out rows flagged bbDeleted.
   */
  @Override public List<BBTagNote> getTagNoteFromNoteAndTag(String tagId, String noteId)
      throws SQLException {
    return get().queryBuilder()
        .where()
        .eq("tag", tagId)
        .and()
        .eq("note", noteId)
        .query();
  }

  @Override public List<BBTagNote> getTagNoteFromTag(String tagId) throws SQLException {
    return get().queryBuilder().where().eq("tag", tagId).query();
  }

  /**
   * Returns only links not flagged bbDeleted; a note with no links gives an empty list.
   */
  @Override public List<BBTagNote> getTagNoteFromNote(String noteId) throws SQLException {
    return get().queryBuilder()
        .where()
        .eq("note", noteId)
        .and()
        .eq("bbDeleted", false)
        .query();
  }

  @Override public List<String> getTagIdsFromNote(String noteId) throws SQLException {
    List<BBTagNote> tagNotes = getTagNoteFromNote(noteId);
    List<String> tagIds = new ArrayList<>();

    // Adds one guid per link in query order, so duplicate links for the same tag produce duplicate
    // ids.
    for (BBTagNote tagNote : tagNotes) {
      tagIds.add(tagNote.getTag().getGuid());
    }

    return tagIds;
  }

  @Override public void insertOrUpdate(JSONArray jsonArray, boolean fromServer) {
    // Null or empty input returns before the transaction starts.
    if (jsonArray == null || jsonArray.length() == 0) {
      return;
    }

    int length = jsonArray.length();

    SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();
    db.beginTransaction();

    try {
      for (int i = 0; i < length; i++) {
        try {
          JSONObject jsonObject = (JSONObject) jsonArray.get(i);

          // Unwraps an optional "entity" object; otherwise the element itself is used.
          if (!jsonObject.isNull("entity")) {
            jsonObject = (JSONObject) jsonObject.get("entity");
          }

          ContentValues values = getBBEntityContentValue(jsonObject);

          insertString(values, jsonObject, "tag", "tag_id");
          insertString(values, jsonObject, "note", "note_id");

          BBTagNote tagNote = null;

          // The existing row is fetched only for server data; local writes skip the freshness
          // check.
          if (fromServer) {
            try {
              tagNote = Bulldozair.getDatabaseHelper()
                  .getTagNoteDao()
                  .queryForId(values.getAsString("id"));
            } catch (SQLException e) {
              ErrorManager.crash(TAG, e);
            }
          }

          // Server data replaces the row unless the local copy changed after its last sync: with
          // latestFromServer 100 and updatedAt 120 the local row is kept, while with 120 and 120
          // the server version overwrites it.
          if (!fromServer || tagNote == null
              || tagNote.getLatestFromServer() >= tagNote.getUpdatedAt()) {
            db.insertWithOnConflict("bbtagnote", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
          }
        } catch (JSONException e) {
          ErrorManager.crash(TAG, e);
        }
      }

      // All links in the array commit together when the loop finishes.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
