/*
 * Stores the links between users and projects in the bbprojectuser table. One method looks up the
 * live link for a given user and project. The other merges a JSON array of links in one
 * transaction: it maps project, user, role and the sharing flag onto columns next to the common
 * fields from getBBEntityContentValue. It skips a server record whose local row was edited after
 * its last sync.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.link.BBProjectUser;
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectUserRepositoryImpl extends BaseRepositoryImpl<BBProjectUser, String>
    implements ProjectUserRepository {
  private static final String TAG = "ProjectUserRepository";

  public ProjectUserRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, BBProjectUser.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  @Override
  public BBProjectUser findByUserAndProject(String user, String project) throws SQLException {
    return mDao.queryBuilder()
        .where()
        .eq("user", user)
        .and()
        .eq("project", project)
        .and()
        .eq("bbDeleted", false)
        .queryForFirst();
  }

  @Override
  public void insertOrUpdate(JSONArray jsonArray, boolean fromServer) {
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

          // Unwraps an optional "entity" wrapper; without it the element itself holds the fields.
          if (!jsonObject.isNull("entity")) {
            jsonObject = (JSONObject) jsonObject.get("entity");
          }

          ContentValues values = getBBEntityContentValue(jsonObject);

          insertString(values, jsonObject, "project",
              "project_id");
          insertString(values, jsonObject, "user", "user_id");
          insertInt(values, jsonObject, "role", "role");
          insertBoolean(values, jsonObject, "taskSharingByDefault",
              "task_sharing_by_default");

          BBProjectUser projectUser = null;
          if (fromServer) {
            try {
              // The lookup key is the id column that getBBEntityContentValue has already put into
              // values.
              projectUser = Bulldozair.getDatabaseHelper()
                  .getProjectUserDao()
                  .queryForId(values.getAsString("id"));
            } catch (SQLException e) {
              ErrorManager.crash(TAG, e);
            }
          }

          // A local version newer than the last server version is kept until synced
          if (!fromServer || projectUser == null
              || projectUser.getLatestFromServer() >= projectUser.getUpdatedAt()) {
            // REPLACE deletes any row with the same key before inserting, so this link's columns
            // come entirely from values.
            db.insertWithOnConflict("bbprojectuser", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
          }
        } catch (JSONException e) {
          ErrorManager.crash(TAG, e);
        }
      }

      // Marks the batch for commit only after every element has been handled; endTransaction in
      // the finally block commits, or rolls back if an unchecked exception left the loop early.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
