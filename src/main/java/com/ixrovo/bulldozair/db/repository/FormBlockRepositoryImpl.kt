/*
 * Reads and writes form blocks in the bbformblock table through an ORMLite DAO that is built when
 * the repository is constructed. getDrafts and getNonDrafts return a note's non-deleted blocks,
 * split by their draft flag. getFileIdsToDownload pages through the JSON content of live blocks
 * whose note and project are neither archived nor deleted. It parses each field and gathers the
 * file ids held by file-bearing field types. insertOrUpdate writes server JSON rows inside one
 * SQLite transaction, then stores any attached files with the inherited insertOrUpdateFiles; with
 * autoSync it keeps rows whose local edits are newer than the last server copy.
 */
package com.ixrovo.bulldozair.db.repository

import android.database.sqlite.SQLiteDatabase
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.FileField
import com.ixrovo.bulldozair.timeline.fragment.form.field.GeolocationField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PlanDrawingField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PositionField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SignatureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.StaticImageField
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.support.ConnectionSource
import java.sql.SQLException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The connection source may be null, and it is handed to DaoManager as it is.
 */
class FormBlockRepositoryImpl(connectionSource: ConnectionSource?) : BaseRepositoryImpl<BBFormBlock, String>(), FormBlockRepository {

    companion object {
        private const val TAG = "FormBlockRepository"

        /**
         * Page size used by jsonFields; getFileIdsToDownload stops paging once a page holds fewer
         * rows than this.
         */
        const val LIMIT_FORM_BLOCK_CONTENT = 20

        /**
         * Returns one page of raw content strings, and offset is a row count, not a page number.
         * ORDER BY bbformblock.id keeps pages stable between calls, so no row is skipped or
         * repeated. The NOT IN clause is added only for a non-empty list and gets one "?" per id,
         * so the spread arguments match the placeholders; for ["p1","p2"] it reads "NOT IN (?,
         * ?)".
         */
        private fun jsonFields(repository: FormBlockRepositoryImpl, exceptProjectsId: List<String>?, offset: Int): List<String> {
            // Excluded project ids are bound as query arguments
            val listJsonFields = repository.mDao.queryRaw(
                """
                    SELECT content FROM bbformblock 
                        INNER JOIN bbnote ON bbnote.id = bbformblock.note 
                        INNER JOIN bbproject ON bbproject.id = bbnote.project 
                        WHERE bbformblock.bbDeleted = 0 
                        AND bbnote.isArchived = 0 
                        AND bbnote.bbDeleted = 0 
                        AND bbproject.isArchived = 0 
                        AND bbproject.bbDeleted = 0
                        ${if(!exceptProjectsId.isNullOrEmpty()) " AND bbproject.id NOT IN (${exceptProjectsId.joinToString { "?" }})" else ""}
                        ORDER BY bbformblock.id
                        LIMIT $LIMIT_FORM_BLOCK_CONTENT
                        OFFSET $offset
                """.trimIndent(),
                { columns, resultColumns -> resultColumns[0] },
                *exceptProjectsId.orEmpty().toTypedArray()
            ).results

        // An empty list on null results lets the caller compare the size without a null check.
        return listJsonFields ?: ArrayList()
        }
    }

    /**
     * Builds the DAO used by every query in this class; a SQLException is passed to
     * ErrorManager.crash under this class's tag.
     */
    init {
        try {
            mDao = DaoManager.createDao(
                connectionSource,
                BBFormBlock::class.java
            )
        } catch (exception: SQLException) {
            ErrorManager.crash(TAG, exception)
        }
    }


    /**
     ** GET EXISTING initialised attributes ********************************************************
     * */

    override fun getLimitPostEntities(): Int = 50
    override fun getLimitPatchEntities(): Int = 50


    /********************************* GET CUSTOMISED attributes ********************************************************
     * */

    override fun getDrafts(noteId: String): List<BBFormBlock> {
        // queryForFieldValues matches rows where every key/value pair is equal, so this returns
        // the note's drafts and leaves out soft-deleted ones.
        val hashMap = HashMap<String, Any>()

        hashMap["draft"] = true
        hashMap["note"] = noteId
        hashMap["bbDeleted"] = false

        return mDao.queryForFieldValues(hashMap)
    }

    /**
     * The same filter as getDrafts, but it keeps only rows whose draft flag is false.
     */
    override fun getNonDrafts(noteId: String): List<BBFormBlock> {
        val hashMap = HashMap<String, Any>()

        hashMap["draft"] = false
        hashMap["note"] = noteId
        hashMap["bbDeleted"] = false

        return mDao.queryForFieldValues(hashMap)
    }

    override fun getFileIdsToDownload(
        exceptProjectsId: List<String>?
    ): List<String> {
        val listFileId = ArrayList<String>()

        var offset = 0
        var listJsonFields: List<String>

        // The page index times 20 gives the row offset: pass 0 reads rows 0–19 and pass 1 reads
        // rows 20–39. With exactly 40 rows, a third pass returns 0 rows and ends the loop.
        do {
            listJsonFields = jsonFields(this, exceptProjectsId, offset * LIMIT_FORM_BLOCK_CONTENT)

            listJsonFields.forEach {
                try {
                    // Each content string must be a JSON array of field objects. A malformed block
                    // is reported, and its remaining fields are skipped, but later blocks are
                    // still read.
                    val jsonArrayFields = JSONArray(it)
                    for (index in 0.until(jsonArrayFields.length())) {
                        val jsonObjectField = jsonArrayFields.getJSONObject(index)
                        val type = jsonObjectField.getString("type")

                        // Types not listed here add nothing. Picture and plan drawing fields add
                        // three ids each, and the other listed types add one.
                        when (type) {
                            AbstractField.FormField.TYPE_PICTURE.value -> {
                                val field = PictureField()
                                field.fromJson(jsonObjectField)
                                listFileId.add(field.originalFileId)
                                listFileId.add(field.drawnFileId)
                                listFileId.add(field.thumbnailFileId)
                            }
                            AbstractField.FormField.TYPE_SIGNATURE.value -> {
                                val field = SignatureField()
                                field.fromJson(jsonObjectField)
                                listFileId.add(field.signatureFileId)
                            }
                            AbstractField.FormField.TYPE_FILE.value -> {
                                val field = FileField()
                                field.fromJson(jsonObjectField)
                                listFileId.add(field.fileId)
                            }
                            AbstractField.FormField.TYPE_GEOLOCATION.value -> {
                                val field = GeolocationField()
                                field.fromJson(jsonObjectField)
                                listFileId.add(field.thumbnailFileId)
                            }
                            AbstractField.FormField.TYPE_PLAN_DRAWING.value -> {
                                val field = PlanDrawingField()
                                field.fromJson(jsonObjectField)
                                listFileId.add(field.originalFileId)
                                listFileId.add(field.drawnFileId)
                                listFileId.add(field.thumbnailFileId)
                            }
                            AbstractField.FormField.TYPE_POSITION.value -> {
                                val field = PositionField()
                                field.fromJson(jsonObjectField)
                                listFileId.add(field.thumbnailFileId)
                            }
                            AbstractField.FormField.TYPE_STATIC_IMAGE.value -> {
                                val field = StaticImageField()
                                field.fromJson(jsonObjectField)
                                listFileId.add(field.fileId)
                            }
                        }
                    }
                } catch (exception: JSONException) {
                    ErrorManager.crash(TAG, exception)
                }
            }

            offset++
        } while (listJsonFields.size == LIMIT_FORM_BLOCK_CONTENT)

        // Duplicates are removed first and blank ids dropped after, so ["a", "", "a"] becomes
        // ["a"].
        return listFileId.distinct().filter { !it.isBlank() }
    }

    /** Insert or update ******************************************************************
     * Insert or update a list of entities
     */
    override fun insertOrUpdate(jsonArray: JSONArray?, autoSync: Boolean) {
        // Null or empty input returns before any transaction is opened.
        if (jsonArray == null || jsonArray.length() == 0)
            return

        val jsonArraySize = jsonArray.length()
        val database = Bulldozair.databaseHelper.writableDatabase
        // All rows are written in one transaction. An exception other than JSONException escapes
        // the loop, skips setTransactionSuccessful, and endTransaction then rolls back every row.
        database.beginTransaction()

        try {
            for (index in 0 until jsonArraySize) {
                var jsonArrayFiles : JSONArray? = null
                try {
                    val jsonObject = jsonArray.get(index) as JSONObject
                    // An entry may wrap its entity under "entity" or be the entity itself.
                    val jsonObjectEntity: JSONObject = if (!jsonObject.isNull("entity")) {
                        jsonObject.get("entity") as JSONObject
                    } else {
                        jsonObject
                    }

                    // The inherited base values are filled in first. JSON keys are then mapped to
                    // their columns, such as "note" to note_id and "draft" to is_draft.
                    val values = getBBEntityContentValue(jsonObjectEntity)

                    insertString(values, jsonObjectEntity, "title", "title")
                    // The raw fields JSON is stored as text in content, which getFileIdsToDownload
                    // later parses.
                    values.put("content", jsonObjectEntity.get("fields").toString())
                    insertString(values, jsonObjectEntity, "note", "note_id")
                    insertBoolean(values, jsonObjectEntity, "draft", "is_draft")
                    insertString(values, jsonObjectEntity, "form_template_id", "form_template_id")

                    // The local row is looked up only with autoSync. If that lookup fails, it is
                    // reported and treated as missing, so the server copy is written.
                    val formBlockLocal: BBFormBlock? =
                        if(autoSync)
                            try {
                                Bulldozair.databaseHelper.formBlockDao.queryForId(
                                    values.getAsString("id")
                                )
                            } catch (exception: SQLException) {
                                ErrorManager.crash(TAG, exception)
                                null
                            }
                        else
                            null

                    // The server row is written when autoSync is off, when no local row exists, or
                    // when the local row has no edits since the last server copy. For example,
                    // latestFromServer 100 with updatedAt 120 skips the row, keeping local edits
                    // and skipping its files.
                    if(!autoSync || formBlockLocal == null || formBlockLocal.latestFromServer >= formBlockLocal.updatedAt) {
                        // CONFLICT_REPLACE replaces any existing row that has the same key.
                        database.insertWithOnConflict("bbformblock", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                        jsonArrayFiles = if(jsonObjectEntity.has("files"))
                            jsonObjectEntity.getJSONArray("files")
                        else
                            null
                    }
                } catch (exception: JSONException) {
                    ErrorManager.crash(TAG, exception)
                }

                // Files are written only for rows that were written above, and they share the
                // outer transaction.
                if (jsonArrayFiles != null)
                    insertOrUpdateFiles(database, jsonArrayFiles)
            }

            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
