/*
 * Creates the DAO for tags, lists the tags of a project, and merges a JSON array of tags into the
 * bbtag table in one transaction. Each element adds title, project and the read, archived and
 * favorite flags to the common entity columns. The row is written with REPLACE unless it is server
 * data and the local copy was edited after its last server sync.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBTag;
import com.ixrovo.bulldozair.db.repository.i.TagRepository;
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

public class TagRepositoryImpl extends BaseRepositoryImpl<BBTag, String>
    implements TagRepository {

  private static final String TAG = "TagRepository";

  public TagRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, BBTag.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  /**
   * An equality match on the project column only, so flags such as is_archived do not exclude
   * rows; an unknown guid gives an empty list.
   */
  @Override public List<BBTag> findByProject(String guid) throws SQLException {
    Map<String, Object> fieldValues = new HashMap<>();
    fieldValues.put("project", guid);
    return mDao.queryForFieldValues(fieldValues);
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

          // Takes the nested "entity" object when present and not null.
          if (!jsonObject.isNull("entity")) {
            jsonObject = (JSONObject) jsonObject.get("entity");
          }

          ContentValues values = getBBEntityContentValue(jsonObject);

          // JSON keys are copied to snake_case columns, for example isFavorite to is_favorite.
          insertString(values, jsonObject, "title", "title");
          insertString(values, jsonObject, "project", "project_id");
          insertBoolean(values, jsonObject, "isRead", "is_read");
          insertBoolean(values, jsonObject, "isArchived", "is_archived");
          insertBoolean(values, jsonObject, "isFavorite", "is_favorite");

          BBTag tag = null;
          if (fromServer) {
            try {
              tag = Bulldozair.getDatabaseHelper()
                  .getTagDao()
                  .queryForId(values.getAsString("id"));
            } catch (SQLException e) {
              ErrorManager.crash(TAG, e);
            }
          }

          // This is the inverse of the test in the other repositories with the same outcome: with
          // latestFromServer 100 and updatedAt 120 the write is skipped, and with both equal the
          // server row replaces it.
          if (fromServer && tag != null
              && tag.getLatestFromServer() < tag.getUpdatedAt()) {
            // The newer local version is kept and the server version is not inserted
          } else {
            // REPLACE deletes the conflicting row first, so columns missing from values fall back
            // to their defaults.
            db.insertWithOnConflict("bbtag", null,
                values, SQLiteDatabase.CONFLICT_REPLACE);
          }
        } catch (JSONException e) {
          ErrorManager.crash(TAG, e);
        }
      }

      // The whole array commits together once the loop completes.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
