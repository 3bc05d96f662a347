/*
 * Writes user rows received as JSON into the SQLite table bbuser and sets the inherited mDao to an
 * ORMLite DAO for BBUser. insertOrUpdate turns each server digest into ContentValues through the
 * base-class helpers. It replaces the stored row unless a local copy holds newer edits, then
 * passes any attached files array to insertOrUpdateFiles inside the same transaction.
 * insertUserFromJson stores one user without that check and reads it back through findById.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBUser;
import com.ixrovo.bulldozair.db.repository.i.UserRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRepositoryImpl extends BaseRepositoryImpl<BBUser, String> implements UserRepository {

  private static final String TAG = "UserRepository";

  /**
   * A SQLException from DAO creation goes to ErrorManager.crash instead of being thrown from the
   * constructor.
   */
  public UserRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, BBUser.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  @Override public void insertOrUpdate(JSONArray jsonDigests, boolean hasToCheckUpdatedAt) {
    // Null or empty input returns before a transaction is opened, so nothing is written.
    if (jsonDigests == null) return;

    int len = jsonDigests.length();
    if (len == 0) return;

    // setTransactionSuccessful is reached only after the loop, so an unchecked exception from any
    // item rolls back the whole batch in endTransaction. A ClassCastException from an element that
    // is not a JSONObject is one such exception.
    SQLiteDatabase sqLiteDatabase = Bulldozair.getDatabaseHelper().getWritableDatabase();
    sqLiteDatabase.beginTransaction();

    try {
      for (int i = 0; i < len; i++) {
        // Reset for each digest, and set only when this user's row is written, so files are never
        // imported for a skipped user.
        JSONArray jsonFiles = null;
        try {

          JSONObject jsonDigest = (JSONObject) jsonDigests.get(i);
          // Digests may come bare or wrapped under "entity"; unwrapping lets one field mapping
          // serve both.
          if (!jsonDigest.isNull("entity")) jsonDigest = (JSONObject) jsonDigest.get("entity");

          ContentValues contentValues = getBBEntityContentValue(jsonDigest);

          // user
          insertString(contentValues, jsonDigest, "firstName", "firstname");
          insertString(contentValues, jsonDigest, "lastName", "lastname");
          insertString(contentValues, jsonDigest, "email", "email");
          insertString(contentValues, jsonDigest, "password", "password");
          insertString(contentValues, jsonDigest, "mobile", "mobile");
          insertString(contentValues, jsonDigest, "pictureFile", "file_id");

          // licence
          insertString(contentValues, jsonDigest, "license", "license");

          // premium
          insertLong(contentValues, jsonDigest, "endPremium", "end_premium");
          insertLong(contentValues, jsonDigest, "freemiumQuota", "freemium_quota");
          insertLong(contentValues, jsonDigest, "premiumQuota", "premium_quota");

          // company
          insertString(contentValues, jsonDigest, "companyFile", "company_file_id");
          insertString(contentValues, jsonDigest, "companyTitle", "company_title");
          insertString(contentValues, jsonDigest, "language", "language");
          insertString(contentValues, jsonDigest, "job", "job");
          insertString(contentValues, jsonDigest, "defaultSignatureFile", "default_signature_file_id");
          insertBoolean(contentValues, jsonDigest, "isApiBot", "is_api_bot");

          BBUser bbUser = null;
          // The lookup uses the "id" entry in contentValues; if it fails and crash returns, bbUser
          // stays null and the digest is treated as new.
          if (hasToCheckUpdatedAt) {
            try {
              bbUser = Bulldozair.getDatabaseHelper().getUserDao().queryForId(contentValues.getAsString("id"));
            } catch (SQLException e) {
              ErrorManager.crash(TAG, e);
            }
          }

          // Example: a local row with updatedAt 200 and latestFromServer 150 has unsent edits, so
          // the server copy is skipped; with latestFromServer 200 it is replaced.
          if (!hasToCheckUpdatedAt || bbUser == null || bbUser.getLatestFromServer() >= bbUser.getUpdatedAt()) {
            sqLiteDatabase.insertWithOnConflict("bbuser", null, contentValues,
                                                SQLiteDatabase.CONFLICT_REPLACE);
            if (jsonDigest.has("files")) jsonFiles = jsonDigest.getJSONArray("files");
          }
        } catch (JSONException e) {
          ErrorManager.crash(TAG, e);
        }

        // This runs outside the JSON try, so a JSONException in this digest leaves jsonFiles null
        // and skips its files.
        if (jsonFiles != null) insertOrUpdateFiles(sqLiteDatabase, jsonFiles);
      }
      sqLiteDatabase.setTransactionSuccessful();
    } finally {
      sqLiteDatabase.endTransaction();
    }
  }

  /**
   * Unlike insertOrUpdate, this does not unwrap "entity", does no updatedAt check and skips the
   * picture, company file, signature file and API-bot fields.
   */
  @Override public BBUser insertUserFromJson(JSONObject entity) throws JSONException, SQLException {
    SQLiteDatabase sqLiteDatabase = Bulldozair.getDatabaseHelper().getWritableDatabase();
    sqLiteDatabase.beginTransaction();
    try {
      ContentValues contentValues = getBBEntityContentValue(entity);
      // user
      insertString(contentValues, entity, "firstName", "firstname");
      insertString(contentValues, entity, "lastName", "lastname");
      insertString(contentValues, entity, "email", "email");
      insertString(contentValues, entity, "password", "password");
      insertString(contentValues, entity, "mobile", "mobile");
      insertString(contentValues, entity, "license", "license");
      insertLong(contentValues, entity, "endPremium", "end_premium");
      insertLong(contentValues, entity, "freemiumQuota", "freemium_quota");
      insertLong(contentValues, entity, "premiumQuota", "premium_quota");
      insertString(contentValues, entity, "companyTitle", "company_title");
      insertString(contentValues, entity, "language", "language");
      insertString(contentValues, entity, "job", "job");

      sqLiteDatabase.insertWithOnConflict("bbuser", null, contentValues,
                                          SQLiteDatabase.CONFLICT_REPLACE);
      // An exception from the mapping steps above leaves the transaction unmarked and rolls back
      // the insert. Anything thrown on the next line comes after this mark, so the insert is still
      // committed.
      sqLiteDatabase.setTransactionSuccessful();
      return findById(entity.getString("id"));
    } finally {
      sqLiteDatabase.endTransaction();
    }
  }
}
