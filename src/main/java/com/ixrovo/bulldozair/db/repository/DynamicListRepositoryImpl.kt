/*
 * Imports a JSON array of server dynamic lists into the local dynamiclist table within one SQLite
 * transaction. Base-class helpers turn each element into content values, and the row is written
 * with replace-on-conflict. Its nested "files" array, if any, goes to the inherited file import on
 * the same database handle. In auto-sync mode the ORMLite DAO built at construction is used to
 * read the current local row first, and that row is kept when it is newer than the server's last
 * copy.
 */
package com.ixrovo.bulldozair.db.repository

import android.database.sqlite.SQLiteDatabase
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.DynamicList
import com.ixrovo.bulldozair.db.repository.i.DynamicListRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DynamicListRepositoryImpl(connectionSource: ConnectionSource) : BaseRepositoryImpl<DynamicList?, String?>(), DynamicListRepository {
    // ===========================================================
    // Fields
    // ===========================================================
    companion object {
        private val TAG by lazy { "DynamicListRepositoryImpl" }
    }

    // ===========================================================
    // Constructors
    // ===========================================================
    init {
        try {
            mDao = DaoManager.createDao(connectionSource, DynamicList::class.java)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================
    override fun insertOrUpdate(jsonArray: JSONArray?, autoSync: Boolean) {
        // Null or empty input returns before any transaction is opened, so nothing is written.
        if (jsonArray == null || jsonArray.length() == 0) return
        val serverDynamicListsSize = jsonArray.length()
        val db = Bulldozair.databaseHelper.getWritableDatabase()
        // Every list and its files share this transaction, and endTransaction in the finally block
        // rolls all of it back unless setTransactionSuccessful was reached.
        db.beginTransaction()
        try {
            for (i in 0 until serverDynamicListsSize) {
                // Declared outside the inner try so that a JSONException on one element leaves it
                // null; that element's files are skipped and the loop goes on to the next element.
                var files: JSONArray? = null
                try {
                    val serverDynamicList = jsonArray[i] as JSONObject
                    val contentValues = getBBEntityContentValue(serverDynamicList)
                    // Put values that represent the name on the server but get bound to different names in the local DB
                    insertString(contentValues, serverDynamicList, "title", "title")
                    insertString(contentValues, serverDynamicList, "jsonFile", "json_file_id")
                    var dynamicList: DynamicList? = null
                    dynamicList = if (autoSync) {
                        try {
                            // Looks up by the id that the base helper has already placed in the
                            // content values.
                            mDao.queryForId(contentValues.getAsString("id"))
                        } catch (e: SQLException) {
                            ErrorManager.crash(TAG, e)
                            null
                        }
                    } else {
                        null
                    }
                    // For example, in auto-sync a local row with updatedAt 100 and
                    // latestFromServer 90 is skipped, which keeps the local edit; with
                    // latestFromServer 100 it is replaced.
                    if (!autoSync || dynamicList == null || dynamicList.latestFromServer >= dynamicList.updatedAt) {
                        db.insertWithOnConflict("dynamiclist", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
                        if (serverDynamicList.has("files")) {
                            files = serverDynamicList.getJSONArray("files")
                        }
                    }
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)
                }
                if (files != null) {
                    // Runs after the list row is written and on the same db, so the files are
                    // committed or rolled back together with it.
                    insertOrUpdateFiles(db, files)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
