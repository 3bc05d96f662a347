/*
 * Keeps folder rows of the bbzone table, marked with isFolder true, in step with the server. The
 * find and count methods select folders waiting to be sent. Rows whose latestFromServer is 0 are
 * to be posted and others are to be patched. Either set can be narrowed by the start time of the
 * latest automatic or manual sync, read from shared preferences. The find methods page in
 * createdAt, id order with a text cursor, and insertOrUpdate writes incoming server folders in one
 * transaction.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBZone;
import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.utils.SharedPreferencesExtKt;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZoneFolderRepositoryImpl extends BaseRepositoryImpl<BBZone, String>
    implements ZoneFolderRepository {

  private static final String TAG = "ZoneRepository";

  public ZoneFolderRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, BBZone.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  /**
   * Matches on parent alone, with no isFolder filter, so zone rows with that parent come back too;
   * findByProject below behaves the same way.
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

  @Override
  public List<BBZone> findEntitiesToPost(String syncCursor, boolean isAutoSync, boolean isManualSync)
      throws SQLException {
    // Ordering by createdAt then id gives the stable sequence the cursor comparison below relies
    // on to resume after the previous page.
    QueryBuilder queryBuilder = mDao.queryBuilder()
                                    .limit((long) getLimitPatchEntities())
        .orderBy("createdAt", true)
        .orderBy("id", true);

    // latestFromServer 0 selects folders the server has not yet stamped.
    Where query = queryBuilder.where()
                              .eq("latestFromServer", 0)
                              .and()
                              .eq("isFolder", true);
    // When both flags are set, auto sync wins. It keeps folders created before that sync started,
    // while manual sync keeps those last updated before its start, so rows touched during a
    // running sync wait for the next one.
    if (isAutoSync) {
      long lastSync = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());
      query.and().lt("createdAt", lastSync);
    } else if (isManualSync) {
      long lastSync = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());
      query.and().lt("updatedAt", lastSync);
    }

    // A null or empty cursor returns the first page.
    if (syncCursor == null || syncCursor.isEmpty()) { return query.query(); }

    // SQLite joins createdAt and id as text and compares them character by character: createdAt
    // 1000 with id "b" gives "1000b", which sorts after cursor "1000a". This follows numeric order
    // only while createdAt values have the same number of digits.
    return query.and().raw("createdAt || id > ?", new SelectArg(SqlType.STRING, syncCursor)).query();
  }

  @Override
  public List<BBZone> findEntitiesToPatch(String syncCursor, boolean isAutoSync, boolean isManualSync)
      throws SQLException {

    QueryBuilder queryBuilder = mDao.queryBuilder()
                                    .limit((long) getLimitPatchEntities())
        .orderBy("createdAt", true)
        .orderBy("id", true);

    // Patch candidates need a non-zero latestFromServer, and here the auto-sync bound applies to
    // updatedAt, as in manual mode.
    Where query = queryBuilder.where()
                              .ne("latestFromServer", 0)
                              .and()
                              .eq("isFolder", true)
                              .and()
                              .gt("updatedAt", "`latestFromServer`");

    if (isAutoSync) {
      long lastSync = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());
      query.and().lt("updatedAt", lastSync);
    } else if (isManualSync) {
      long lastSync = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());
      query.and().lt("updatedAt", lastSync);
    }

    if (syncCursor == null || syncCursor.isEmpty()) { return query.query(); }

    return query.and().raw("createdAt || id > ?", new SelectArg(SqlType.STRING, syncCursor)).query();
  }

  /**
   * Same filters as findEntitiesToPost but with getLimitPostEntities as the limit and no cursor;
   * the long count is narrowed to int.
   */
  @Override public int countEntitiesToPost(boolean isAutoSync, boolean isManualSync) throws SQLException {
    Where query = mDao.queryBuilder()
                      .limit((long) getLimitPostEntities())
                      .where()
                      .eq("latestFromServer", 0)
                      .and()
                      .eq("isFolder", true);
    if (isAutoSync) {
      long lastSync = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());
      query.and().lt("createdAt", lastSync);
    } else if (isManualSync) {
      long lastSync = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());
      query.and().lt("updatedAt", lastSync);
    }

    return (int) query.countOf();
  }

  @Override
  public int countEntitiesToPatch(boolean isAutoSync, boolean isManualSync) throws SQLException {

    // Same conditions as findEntitiesToPatch, counted without a cursor.
    Where query = mDao.queryBuilder()
                      .limit((long) getLimitPatchEntities())
                      .where()
                      .ne("latestFromServer", 0)
                      .and()
                      .eq("isFolder", true)
                      .and()
                      .gt("updatedAt", "`latestFromServer`");

    if (isAutoSync) {
      long lastSync = SharedPreferencesExtKt.getLatestAutoSyncStart(Bulldozair.getSharedPreferences());
      query.and().lt("updatedAt", lastSync);
    } else if (isManualSync) {
      long lastSync = SharedPreferencesExtKt.getLatestManualSyncStart(Bulldozair.getSharedPreferences());
      query.and().lt("updatedAt", lastSync);
    }

    return (int) query.countOf();
  }

  /**
   * Null or empty input is a no-op. All digests share one transaction, and an unchecked exception
   * from any item rolls back the batch.
   */
  @Override public void insertOrUpdate(JSONArray jsonDigests, boolean hasToCheckUpdatedAt) {
    if (jsonDigests == null) return;

    int len = jsonDigests.length();
    if (len == 0) return;

    SQLiteDatabase sqLiteDatabase = Bulldozair.getDatabaseHelper().getWritableDatabase();
    new ArrayList<>();
    sqLiteDatabase.beginTransaction();

    try {
      for (int i = 0; i < len; i++) {
        try {
          JSONObject jsonDigest = (JSONObject) jsonDigests.get(i);
          // Wrapped digests are unwrapped so bare and wrapped forms map the same way.
          if (!jsonDigest.isNull("entity")) jsonDigest = (JSONObject) jsonDigest.get("entity");

          ContentValues contentValues = getBBEntityContentValue(jsonDigest);

          // zone
          insertString(contentValues, jsonDigest, "title", "title");
          insertString(contentValues, jsonDigest, "parent", "parent_id");
          insertString(contentValues, jsonDigest, "file", "bztiles_file_id");
          insertString(contentValues, jsonDigest, "project", "project_id");
          insertBoolean(contentValues, jsonDigest, "isRead", "is_read");
          insertBoolean(contentValues, jsonDigest, "isArchived", "is_archived");
          insertBoolean(contentValues, jsonDigest, "isFavorite", "is_favorite");
          // Forced to true whatever the digest holds, which keeps these rows inside the folder
          // queries above and apart from ZoneRepositoryImpl's rows, written with false.
          contentValues.put("isFolder", true);

          BBZone bbZone = null;
          if (hasToCheckUpdatedAt) {
            try {
              bbZone = Bulldozair.getDatabaseHelper().getZoneDao().queryForId(contentValues.getAsString("id"));
            } catch (SQLException e) {
              ErrorManager.crash(TAG, e);
            }
          }

          // Replaced unless the update check finds local edits newer than the last server state.
          // No files array is read here, so only the folder row is imported.
          if (!hasToCheckUpdatedAt || bbZone == null || bbZone.getLatestFromServer() >= bbZone.getUpdatedAt()) {
            sqLiteDatabase.insertWithOnConflict("bbzone", null, contentValues,
                                                SQLiteDatabase.CONFLICT_REPLACE);
          }
        } catch (JSONException e) {
          ErrorManager.crash(TAG, e);
        }
      }
      sqLiteDatabase.setTransactionSuccessful();
    } finally {
      sqLiteDatabase.endTransaction();
    }
  }
}
