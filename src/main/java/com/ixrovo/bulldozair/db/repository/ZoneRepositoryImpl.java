/*
 * Stores non-folder zones in the bbzone table and answers lookups by parent and by project through
 * ORMLite. insertOrUpdate maps each server digest to ContentValues and chooses the file column
 * from the zone type. It forces isFolder to false and replaces the row unless local edits are
 * newer. It then passes any files array to insertOrUpdateFiles inside the same transaction.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBZone;
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository;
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

public class ZoneRepositoryImpl extends BaseRepositoryImpl<BBZone, String>
    implements ZoneRepository {

  private static final String TAG = "ZoneRepository";

  public ZoneRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, BBZone.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  /**
   * Filters on parent alone, so folder rows with that parent are returned as well; findByProject
   * likewise ignores isFolder.
   */
  @Override public List<BBZone> getChildren(String id) throws SQLException {
    Map<String, Object> hashMap = new HashMap<>();
    hashMap.put("parent", id);
    return mDao.queryForFieldValues(hashMap);
  }

  @Override public List<BBZone> findByProject(String projectId) throws SQLException {
    Map<String, Object> hashMap = new HashMap<>();
    hashMap.put("project", projectId);
    return mDao.queryForFieldValues(hashMap);
  }

  @Override public void insertOrUpdate(JSONArray jsonDigests, boolean hasToCheckUpdatedAt) {
    if (jsonDigests == null) return;

    int len = jsonDigests.length();
    if (len == 0) return;

    SQLiteDatabase sqLiteDatabase = Bulldozair.getDatabaseHelper().getWritableDatabase();
    // One transaction covers the batch, committed only once setTransactionSuccessful is reached
    // after the loop.
    sqLiteDatabase.beginTransaction();

    try {
      for (int i = 0; i < len; i++) {
        // Set only when this zone's row is written, so files of a skipped zone are not imported.
        JSONArray jsonFiles = null;
        try {

          JSONObject jsonDigest = (JSONObject) jsonDigests.get(i);
          if (!jsonDigest.isNull("entity")) jsonDigest = (JSONObject) jsonDigest.get("entity");

          ContentValues contentValues = getBBEntityContentValue(jsonDigest);

          // zone
          insertString(contentValues, jsonDigest, "title", "title");
          insertString(contentValues, jsonDigest, "parent", "parent_id");
          insertString(contentValues, jsonDigest, "type", "type");
          // The type must already be in contentValues at this point. The digest's file key goes to
          // bztiles_file_id for "2d", to zone_file_id for "gis", and to neither column for any
          // other type.
          boolean was2D = contentValues.getAsString("type").equals("2d");
          if (was2D) {
            insertString(contentValues, jsonDigest, "file", "bztiles_file_id");
          } else if (contentValues.getAsString("type").equals("gis")) {
            insertString(contentValues, jsonDigest, "file", "zone_file_id");
          }
          insertString(contentValues, jsonDigest, "project", "project_id");
          insertBoolean(contentValues, jsonDigest, "isRead", "is_read");
          insertBoolean(contentValues, jsonDigest, "isArchived", "is_archived");
          insertString(contentValues, jsonDigest, "thumbnail", "thumbnail_file_id");
          insertInt(contentValues, jsonDigest, "width", "width");
          insertInt(contentValues, jsonDigest, "height", "height");
          insertInt(contentValues, jsonDigest, "maxZoomLevel", "zoom_level");
          insertInt(contentValues, jsonDigest, "tilesVersion", "tiles_version");
          insertString(contentValues, jsonDigest, "midSizeFile", "midsize_file_id");
          insertBoolean(contentValues, jsonDigest, "isFavorite", "is_favorite");
          // False keeps these rows out of the folder queries, which select isFolder true.
          contentValues.put("isFolder", false);
          insertString(contentValues, jsonDigest, "zoneFileExtension", "zone_file_extension");
          insertString(contentValues, jsonDigest, "offlineBimFile", "offline_bim_file_id");
          insertInt(contentValues, jsonDigest, "bimDataProjectId", "bimdata_project_id");
          insertInt(contentValues, jsonDigest, "bimDataModelId", "bimdata_model_id");
          insertInt(contentValues, jsonDigest, "bimDataCloudId", "bimdata_cloud_id");

          BBZone bbZone = null;
          if (hasToCheckUpdatedAt) {
            try {
              // Looked up by the "id" entry in contentValues; if this fails and crash returns,
              // bbZone stays null and the digest counts as new.
              bbZone = Bulldozair.getDatabaseHelper().getZoneDao().queryForId(contentValues.getAsString("id"));
            } catch (SQLException e) {
              ErrorManager.crash(TAG, e);
            }
          }

          // Example: a local zone with updatedAt 300 and latestFromServer 250 has unsent edits, so
          // the server copy is skipped; once latestFromServer reaches 300 it is replaced.
          if (!hasToCheckUpdatedAt || bbZone == null || bbZone.getLatestFromServer() >= bbZone.getUpdatedAt()) {
            sqLiteDatabase.insertWithOnConflict("bbzone", null, contentValues,
                                                SQLiteDatabase.CONFLICT_REPLACE);
            if (jsonDigest.has("files")) jsonFiles = jsonDigest.getJSONArray("files");
          }
        } catch (JSONException e) {
          ErrorManager.crash(TAG, e);
        }

        // Runs outside the JSON try and only after the zone row is inserted, so a JSONException in
        // this digest skips its files.
        if (jsonFiles != null) insertOrUpdateFiles(sqLiteDatabase, jsonFiles);
      }
      sqLiteDatabase.setTransactionSuccessful();
    } finally {
      sqLiteDatabase.endTransaction();
    }
  }
}
