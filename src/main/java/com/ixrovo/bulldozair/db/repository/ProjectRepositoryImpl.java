/*
 * Creates the ORMLite DAO for projects and merges a JSON array of projects into the bbproject
 * table inside one SQLite transaction. Each element is unwrapped from an optional "entity" wrapper
 * and copied field by field into ContentValues through helpers inherited from BaseRepositoryImpl.
 * The row is then written with REPLACE unless it is server data that would overwrite a local edit
 * not yet synced. When a project row is written, its "files" array goes to insertOrUpdateFiles on
 * the same database handle, so project and file rows commit or roll back together.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBProject;
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectRepositoryImpl extends BaseRepositoryImpl<BBProject, String> implements ProjectRepository {

  private static final String TAG = "ProjectRepository";

  /**
   * A failed DAO creation is passed to ErrorManager.crash, and this constructor then leaves mDao
   * unassigned.
   */
  public ProjectRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, BBProject.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  @Override public void insertOrUpdate(JSONArray jsonArray, boolean fromServer) {
    // Null or empty input returns before any transaction is opened.
    if (jsonArray == null || jsonArray.length() == 0) {
      return;
    }

    int length = jsonArray.length();

    SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();
    db.beginTransaction();

    try {
      for (int i = 0; i < length; i++) {
        // Declared outside the JSON try so the files can be stored after parsing; it stays null
        // when the row is skipped or parsing fails.
        JSONArray files = null;

        try {
          JSONObject jsonObject = (JSONObject) jsonArray.get(i);

          // An element may arrive as {"entity": {...}}; when "entity" is absent or null, the
          // element itself holds the fields.
          if (!jsonObject.isNull("entity")) {
            jsonObject = (JSONObject) jsonObject.get("entity");
          }

          ContentValues values = getBBEntityContentValue(jsonObject);

          insertString(values, jsonObject, "title", "title");
          insertString(values, jsonObject, "description",
              "description");
          insertString(values, jsonObject, "pictureFile",
              "file_id");
          insertBoolean(values, jsonObject, "isArchived",
              "is_archived");
          insertString(values, jsonObject, "customProperties",
              "custom_properties");
          insertString(values, jsonObject, "phase", "phase");
          insertDouble(values, jsonObject, "longitude", "longitude");
          insertDouble(values, jsonObject, "latitude", "latitude");
          insertLong(values, jsonObject, "startDate", "start_date");
          insertLong(values, jsonObject, "endDate", "end_date");
          insertString(values, jsonObject, "address", "address");
          insertString(values, jsonObject, "defaultTaskSharingType",
              "default_task_sharing_type");
          insertInt(values, jsonObject, "gracePeriodTaskEdition",
              "grace_period_task_edition");

          // The existing row is read only for server data, so local saves always overwrite it.
          BBProject project = null;
          if (fromServer) {
            try {
              project = Bulldozair.getDatabaseHelper()
                  .getProjectDao()
                  .queryForId(values.getAsString("id"));
            } catch (SQLException e) {
              ErrorManager.crash(TAG, e);
            }
          }

          // A local version newer than the last server version is kept until synced
          if (!fromServer || project == null
              || project.getLatestFromServer() >= project.getUpdatedAt()) {
            // With CONFLICT_REPLACE, SQLite deletes the row that has the same key and inserts this
            // one, so columns missing from values get their defaults instead of keeping the old
            // data.
            db.insertWithOnConflict("bbproject", null,
                values, SQLiteDatabase.CONFLICT_REPLACE);

            // Files are taken only when the project row was written, so a skipped server update
            // also leaves its files untouched.
            if (jsonObject.has("files")) {
              files = jsonObject.getJSONArray("files");
            }
          }
        } catch (JSONException e) {
          ErrorManager.crash(TAG, e);
        }

        // Runs after the project insert, outside the JSON try, and passes the same db so the file
        // rows join this transaction.
        if (files != null) insertOrUpdateFiles(db, files);
      }

      // Reached only when the loop ends without an unchecked exception; otherwise endTransaction
      // rolls back every row written by this call.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
