/*
 * Stores FormValueIndex rows. The constructor builds an ORMLite DAO, and getByFormBlockId reads
 * the non-deleted rows of one form block through it. insertOrUpdate writes a JSON array of items
 * straight into the "formvalueindex" table inside a single SQLite transaction. Each item's JSON
 * keys are mapped to column names on top of the common entity values from getBBEntityContentValue.
 * With autoSync, an existing row is replaced only when its latestFromServer is not older than its
 * updatedAt.
 */
package com.ixrovo.bulldozair.db.repository

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.db.repository.i.FormValueIndexRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FormValueIndexRepositoryImpl(connectionSource: ConnectionSource) : BaseRepositoryImpl<FormValueIndex, String>(), FormValueIndexRepository {

    init {
        try {
            // A SQLException while creating the DAO is reported through ErrorManager.crash instead
            // of being thrown to the caller.
            mDao = DaoManager.createDao(connectionSource, FormValueIndex::class.java)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG = TAG, cause = e)
        }
    }

    @Throws(SQLException::class)
    override fun getByFormBlockId(formBlockId: String): List<FormValueIndex?> {
        // Both field values must match, so only rows of this form block whose bbDeleted flag is
        // false are returned.
        val map: MutableMap<String?, Any?> = HashMap()
        map["formBlock"] = formBlockId
        map["bbDeleted"] = false
        return mDao.queryForFieldValues(map)
    }

    override fun insertOrUpdate(jsonArray: JSONArray?, autoSync: Boolean) {
        // A null or empty array returns before any transaction is opened.
        if (jsonArray == null || jsonArray.length() == 0) return
        val length = jsonArray.length()
        val database = Bulldozair.databaseHelper.writableDatabase
        // The whole batch shares one transaction. endTransaction in the finally block commits only
        // if setTransactionSuccessful was reached, so any exception that escapes the loop rolls
        // back every row of the batch.
        database.beginTransaction()
        try {
            for (i in 0 until length) {
                try {
                    val item: JSONObject = jsonArray[i] as JSONObject
                    val contentValues = getBBEntityContentValue(item)
                    insertString(contentValues, item, "type", "type")
                    insertString(contentValues, item, "formBlock", "form_block_id")
                    insertString(contentValues, item, "formFieldId", "form_field_id")
                    insertString(contentValues, item, "originalFile", "original_file_id")
                    insertString(contentValues, item, "drawnFile", "drawn_file_id")
                    insertString(contentValues, item, "thumbnailFile", "thumbnail_file_id")
                    insertString(contentValues, item, "caption", "caption")
                    insertString(contentValues, item, "x", "x")
                    insertString(contentValues, item, "y", "y")
                    insertString(contentValues, item, "z", "z")
                    insertString(contentValues, item, "ifcObjectId", "ifc_object_id")
                    insertString(contentValues, item, "zone", "zone_id")
                    insertBoolean(contentValues, item, "editable", "editable")
                    insertString(contentValues, item, "gisZoneIds", "gis_zone_ids")
                    // Only in autoSync mode is the stored row looked up, using the id already
                    // placed in the content values. A lookup failure is reported and treated as if
                    // no row existed.
                    val formValueIndex: FormValueIndex? = if (autoSync) try {
                        Bulldozair.databaseHelper.formValueIndexDao.queryForId(contentValues.getAsString("id"))
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG = TAG, cause = e)
                        null
                    } else null
                    // For example, a stored row with latestFromServer 100 and updatedAt 150 is
                    // kept. With 150 and 150 it is replaced. CONFLICT_REPLACE makes SQLite drop
                    // the conflicting row before inserting.
                    if (!autoSync || formValueIndex == null || formValueIndex.latestFromServer >= formValueIndex.updatedAt) database.insertWithOnConflict("formvalueindex", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG = TAG, cause = e)
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        private val TAG: String by lazy { "FormValueIndexRepositoryImpl" }
    }
}
