/*
 * Creates the DAO for text blocks and merges a JSON array of them into the bbtextblock table in
 * one transaction. Each element adds its text and owning note to the common entity columns. A
 * server record is skipped when its local row holds edits made after the last sync.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBTextBlock;
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextBlockRepositoryImpl extends BaseRepositoryImpl<BBTextBlock, String>
    implements TextBlockRepository {

  private static final String TAG = "TextBlockRepository";

  public TextBlockRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, BBTextBlock.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  @Override
  public void insertOrUpdate(JSONArray jsonArray, boolean fromServer) {
    // Null or empty input returns early without opening a transaction.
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

          // Uses the inner "entity" object when the element wraps one.
          if (!jsonObject.isNull("entity")) {
            jsonObject = (JSONObject) jsonObject.get("entity");
          }

          ContentValues values = getBBEntityContentValue(jsonObject);

          insertString(values, jsonObject, "text", "text");
          // The JSON field note is stored in the note_id foreign key column.
          insertString(values, jsonObject, "note", "note_id");

          BBTextBlock textBlock = null;

          // Only server data needs the current local row to compare sync timestamps.
          if (fromServer) {
            try {
              textBlock = Bulldozair.getDatabaseHelper()
                  .getTextBlockDao()
                  .queryForId(values.getAsString("id"));
            } catch (SQLException e) {
              ErrorManager.crash(TAG, e);
            }
          }

          // Writes unless the local row is newer: with latestFromServer 100 and updatedAt 90 the
          // server row replaces it, while with updatedAt 120 the local text is kept.
          if (!fromServer || textBlock == null
              || textBlock.getLatestFromServer() >= textBlock.getUpdatedAt()) {
            db.insertWithOnConflict("bbtextblock", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
          }
        } catch (JSONException e) {
          ErrorManager.crash(TAG, e);
        }
      }

      // Commits every text block of this call at once; an unchecked exception skips this line, and
      // endTransaction then rolls back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
