/*
 * Creates the DAO for signature blocks and merges a JSON array of them into the bbsignatureblock
 * table in one transaction. Each element adds the signature file, note, description, signer name
 * and signed blocks to the common entity columns. A server record is dropped when its local row
 * holds unsynced edits. When a block row is written, its attached "files" are stored next through
 * insertOrUpdateFiles on the same database, so a block and its files commit together.
 */
package com.ixrovo.bulldozair.db.repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.block.BBSignatureBlock;
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignatureBlockRepositoryImpl extends BaseRepositoryImpl<BBSignatureBlock, String>
    implements SignatureBlockRepository {

  private static final String TAG = "SignatureBlockRepository";

  public SignatureBlockRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, BBSignatureBlock.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  @Override public void insertOrUpdate(JSONArray jsonArray, boolean fromServer) {
    // Null or empty input returns early, so no transaction is opened.
    if (jsonArray == null || jsonArray.length() == 0) {
      return;
    }

    int length = jsonArray.length();

    SQLiteDatabase db = Bulldozair.getDatabaseHelper().getWritableDatabase();
    db.beginTransaction();

    try {
      for (int i = 0; i < length; i++) {
        // Stays null unless this block's row is written and has a "files" array.
        JSONArray files = null;

        try {
          JSONObject jsonObject = (JSONObject) jsonArray.get(i);

          // Uses the nested "entity" object when it is present and not null.
          if (!jsonObject.isNull("entity")) {
            jsonObject = (JSONObject) jsonObject.get("entity");
          }

          ContentValues values = getBBEntityContentValue(jsonObject);

          // JSON names differ from the column names here: signatureFile goes to signature_file_id
          // and note goes to note_id.
          insertString(values, jsonObject, "signatureFile",
              "signature_file_id");
          insertString(values, jsonObject, "note",
              "note_id");
          insertString(values, jsonObject, "description",
              "description");
          insertString(values, jsonObject, "signerName",
              "signer_name");
          insertString(values, jsonObject, "signedBlocks",
              "signed_blocks");

          BBSignatureBlock signatureBlock = null;
          // For server data, the current local row is loaded by the id in values so its sync
          // timestamps can be compared.
          if (fromServer) {
            try {
              signatureBlock = Bulldozair.getDatabaseHelper()
                  .getSignatureBlockDao()
                  .queryForId(values.getAsString("id"));
            } catch (SQLException e) {
              ErrorManager.crash(TAG, e);
            }
          }

          // A local version newer than the last server version is kept until synced
          if (!fromServer || signatureBlock == null
              || signatureBlock.getLatestFromServer() >= signatureBlock.getUpdatedAt()) {
            db.insertWithOnConflict("bbsignatureblock", null,
                values, SQLiteDatabase.CONFLICT_REPLACE);

            // Files are collected only after the block row is written, so a block kept for its
            // local edits does not get the server's files.
            if (jsonObject.has("files")) {
              files = jsonObject.getJSONArray("files");
            }
          }
        } catch (JSONException e) {
          ErrorManager.crash(TAG, e);
        }

        // The files are written outside the JSON try but inside the transaction, using the same db
        // handle.
        if (files != null) insertOrUpdateFiles(db, files);
      }

      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
