/*
 * Stores form templates in the BBFormTemplate table using the same write pattern as form blocks.
 * insertOrUpdate writes server rows in one transaction and, with autoSync, skips templates whose
 * local edits are newer than the last server copy, then stores their attached files.
 * getFileIdsToDownload reads the fields JSON of every non-deleted template in one query and
 * returns the distinct, non-blank file ids of its static image fields.
 */
package com.ixrovo.bulldozair.db.repository

import android.database.sqlite.SQLiteDatabase
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.BBFormTemplate
import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.StaticImageField
import com.ixrovo.bulldozair.utils.Utils
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.dao.RawRowMapper
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class FormTemplateRepositoryImpl(connectionSource: ConnectionSource) : BaseRepositoryImpl<BBFormTemplate, String>(), FormTemplateRepository {

    companion object {
        private val TAG: String by lazy { "FormTemplateRepositoryImpl" }
    }

    /**
     * Builds the DAO used by getFileIdsToDownload; a SQLException is reported through
     * ErrorManager.crash.
     */
    init {
        try {
            mDao = DaoManager.createDao(
                connectionSource,
                BBFormTemplate::class.java
            )
        } catch (exception: SQLException) {
            ErrorManager.crash(TAG, exception)
        }
    }

    /********************************* INIT existing attribute ********************************
     * */
    override fun getLimitPostEntities(): Int = 50
    override fun getLimitPatchEntities(): Int = 50

    /********************************* INSERT CUSTOMISED attributes ********************************************************
     * */
    override fun insertOrUpdate(jsonArray: JSONArray?, autoSync: Boolean) {
        // Null or empty input returns before a transaction is opened.
        if (jsonArray == null || jsonArray.length() == 0)
            return

        val jsonArraySize = jsonArray.length()
        val database = Bulldozair.databaseHelper.writableDatabase
        // One transaction covers every row; an exception other than JSONException skips
        // setTransactionSuccessful, so all rows are rolled back.
        database.beginTransaction()

        try {
            for (index in 0 until jsonArraySize) {
                var jsonArrayFiles : JSONArray? = null
                try {
                    // Each entry is taken as the entity itself, without the "entity" wrapper that
                    // form blocks accept.
                    val jsonObjectEntity: JSONObject = jsonArray.get(index) as JSONObject

                    val values = getBBEntityContentValue(jsonObjectEntity)

                    insertString(values, jsonObjectEntity, "title", "title")

                    // The cast needs "fields" to be a JSON array. Any other value throws
                    // ClassCastException, which the JSONException handler does not catch, so it
                    // leaves the loop and rolls back the transaction.
                    values.put("fields", (jsonObjectEntity.get("fields") as JSONArray).toString())

                    // With autoSync the local copy is loaded for the timestamp check. A failed
                    // lookup is reported and counts as no local row.
                    val formTemplateLocal: BBFormTemplate? =
                        if(autoSync)
                            try {
                                Bulldozair.databaseHelper.getFormTemplateDao().queryForId(
                                    values.getAsString("id")
                                )
                            } catch (exception: SQLException) {
                                ErrorManager.crash(TAG, exception)
                                null
                            }
                        else
                            null

                    // The server row replaces the local one unless autoSync is set and the local
                    // updatedAt is later than latestFromServer. Files are stored only for rows
                    // that are written.
                    if(!autoSync || formTemplateLocal == null || formTemplateLocal.latestFromServer >= formTemplateLocal.updatedAt) {
                        database.insertWithOnConflict("BBFormTemplate", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                        jsonArrayFiles = if(jsonObjectEntity.has("files"))
                            jsonObjectEntity.getJSONArray("files")
                        else
                            null
                    }
                } catch (exception: JSONException) {
                    ErrorManager.crash(TAG, exception)
                }

                if (jsonArrayFiles != null)
                    insertOrUpdateFiles(database, jsonArrayFiles)
            }

            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /********************************* GET CUSTOMISED attributes
     * */
    override fun getFileIdsToDownload(): List<String> {
        // All non-deleted templates are read in one query with no paging, and only the fields
        // column is kept.
        val fields = mDao.queryRaw(
            """
                SELECT fields FROM bbformtemplate WHERE bbDeleted = 0
            """.trimIndent(),
            RawRowMapper { columns, resultColumns -> resultColumns[0] }).results

        val filesToDownload = ArrayList<String>()

        fields.forEach {
            try {
                // A template whose fields fail to parse is reported and skipped, and the other
                // templates are still read.
                val listFields = Utils.jsonStringToListOfFields(it)

                listFields.forEach { field ->
                    if (field.type == AbstractField.FormField.TYPE_STATIC_IMAGE.value) {
                        filesToDownload.add((field as StaticImageField).fileId)
                    }
                }

            } catch (exception: JSONException) {
                ErrorManager.crash(TAG, exception)
            }
        }

        // Duplicates are removed and blank ids dropped, so two templates sharing one image yield
        // it once.
        return filesToDownload.distinct().filter { !it.isBlank() }
    }
}
