/*
 * Cleans the local database before a sync by finding file records that still need uploading but
 * whose files are missing on disk. For each such file it detaches or deletes the rows that point
 * to it, then deletes the file record. After that it deletes plan blocks that are flagged deleted
 * and have no file left. The init block registers one Task that runs these two steps in order and
 * reports progress before each step. When the first parent task is non-blocking, every query only
 * touches rows updated before the latest manual sync start.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import android.util.Log

import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.timeline.fragment.form.field.FileField
import com.ixrovo.bulldozair.timeline.fragment.form.field.GeolocationField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PlanDrawingField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PositionField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SignatureField
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.latestManualSyncStart
import com.j256.ormlite.stmt.DeleteBuilder

import java.sql.SQLException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException

/**
 * The two callbacks report progress and may be null, in which case no progress is reported.
 * Failures are recorded on firstParent through addError or sent to ErrorManager.crash rather than
 * thrown.
 */
class SyncTaskClean(
    context: Context,
    syncAllTask: AbstractTask?,
    fileRepository: FileRepository,
    formBlockRepository: FormBlockRepository,
    pictureBlockRepository: PictureBlockRepository,
    planBlockRepository: PlanBlockRepository,
    addToMaxNumberOfSteps: ((Int) -> Unit)?,
    increaseStepCount: (() -> Unit)?
) :
    TaskGroup(context, "SYNC_CLEAN", onStart = {
        Log.d(TAG, "***********");
        Log.d(TAG, "** CLEAN **");
        Log.d(TAG, "***********");
    }, onEnd = {
        Log.d(TAG, "*****************");
        Log.d(TAG, "** CLEAN ENDED **");
        Log.d(TAG, "*****************");
    }) {

    // Finds a form block whose JSON content contains the file guid, blanks every field that refers
    // to the file, and saves the rewritten content. Returns true only when a block was found and
    // saved. It returns false when no block matched, when the lookup failed (the error is
    // recorded), or when the update threw.
    private fun cleanUpFormBlock(
        formBlockRepository: FormBlockRepository,
        file: BBFile
    ): Boolean {
        // LIKE with the guid wrapped in % is a substring match on the raw JSON, and only
        // firstResult is used. If several form blocks mention the same file, only one of them is
        // cleaned per call.
        val formBlockWithThisFile = try{formBlockRepository.get().queryRaw(
            "SELECT * FROM bbformblock" +
                " WHERE content like ?" +
                if(firstParent.isNonBlocking) " AND updatedAt < ${context.sharedPreferences.latestManualSyncStart}" else ""
            , formBlockRepository.get().rawRowMapper, "%" + file.guid + "%"
        ).firstResult}
        catch (e: Exception){
            firstParent.addError(SyncException(e, "Failed to get form block"))
            null
        }

        // Null covers both "no matching block" and "query failed".
        if (formBlockWithThisFile == null) return false

        var jsonArray = JSONArray()

        // Every field is serialized back, not only the changed ones, so the rebuilt array keeps
        // all fields in their original order. A field whose toJson throws goes to
        // ErrorManager.crash instead of being put in the array.
        for (field in Utils.jsonStringToListOfFields(formBlockWithThisFile.content)) {
            if (field is PictureField) {
                // A cleared reference is stored as an empty string, not null. The same convention
                // holds for every field type below.
                if (field.originalFileId == file.guid) field.originalFileId = ""
                if (field.drawnFileId == file.guid) field.drawnFileId = ""
                if (field.thumbnailFileId == file.guid) field.thumbnailFileId = ""
            }
            if (field is SignatureField) {
                if (field.signatureFileId == file.guid) field.signatureFileId = ""
            }
            if (field is FileField) {
                if (field.fileId == file.guid) field.fileId = ""
            }
            if (field is GeolocationField) {
                if (field.thumbnailFileId == file.guid) field.thumbnailFileId = ""
            }
            if (field is PlanDrawingField){
                if(field.originalFileId == file.guid) field.originalFileId = ""
                if(field.drawnFileId == file.guid) field.drawnFileId = ""
                if(field.thumbnailFileId == file.guid) field.thumbnailFileId = ""

            }
            if (field is PositionField) {
                if (field.thumbnailFileId == file.guid) field.thumbnailFileId = ""
            }
            try {
                jsonArray.put(field.toJson())
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
            }
        }
        try {
            // Content is replaced only after every field has been processed, so a partly rebuilt
            // array is never saved. The update goes through unsafeUpdate, and a SQLException makes
            // the method return false.
            formBlockWithThisFile.content = jsonArray.toString()
            formBlockRepository.unsafeUpdate(formBlockWithThisFile)
            return true
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            return false
        }
    }

    // Two steps are added because the task below calls increaseStepCount exactly twice, once
    // before each cleaning step.
    init {
        addToMaxNumberOfSteps?.invoke(2)

        // The progress callbacks are switched to the main dispatcher, while the cleaning runs on
        // the task's own coroutine. The task always ends with success, because both steps record
        // their failures on firstParent instead of throwing.
        addTask(Task(context, "TASK_CLEAN_DB", onStart = {
            withContext(Dispatchers.Main){increaseStepCount?.invoke()}

            fixEntitiesWithNonExistentFiles(fileRepository, formBlockRepository, pictureBlockRepository, planBlockRepository)

            withContext(Dispatchers.Main){increaseStepCount?.invoke()}

            deletePlanBlocksWithNullBBFiles(planBlockRepository)

            it.end(true, "")
        }))
    }

    // Returns how many BBFile rows were actually deleted, which means delete returned true. Any
    // exception stops the loop, is recorded on firstParent, and the count reached so far is
    // returned.
    suspend fun fixEntitiesWithNonExistentFiles(
        fileRepository: FileRepository,
        formBlockRepository: FormBlockRepository,
        pictureBlockRepository: PictureBlockRepository,
        planBlockRepository: PlanBlockRepository): Int{
        var numberOfFilesRemoved = 0
        try {
            val fileDao = fileRepository.get()

            // Selects files never received from the server or changed since, with a null sas
            // column.
            val where = "(latestFromServer = 0 OR updatedAt > latestFromServer) AND sas IS NULL"

            val filesToPost = fileDao.queryRaw(
                "SELECT * FROM bbfile" +
                    " WHERE " + where +
                    if(firstParent.isNonBlocking) " AND updatedAt < ${context.sharedPreferences.latestManualSyncStart}" else ""
                , fileRepository.get().rawRowMapper
            ).results

            addTrace("Files to post : " + filesToPost.size)

            for (file in filesToPost) {

                // Outside tests, a missing file costs up to about 1.5 s of retries before it is
                // treated as gone.
                if(!checkIfFileExists(file)){

                    addTrace("File to post : " + file.guid + " not found on disk " + file)
                    // The pair holds an origin tag and an id that is bound as the parameter of the
                    // query chosen below. A null pair sends the file to the form-block fallback.
                    val fileOriginPair = fileRepository.getFileAndOrigin(file)

                    if (fileOriginPair != null) {

                        val fileOrigin = fileOriginPair.first
                        val id = fileOriginPair.second
                        addTrace("File " + file.guid + " origin : " + fileOrigin)

                        var rawSqlQuery: String? = null
                        // Rows that cannot exist without the file (docs, file blocks, signature
                        // blocks) are deleted. Optional references such as user or project
                        // pictures and thumbnails are set to null.
                        when (fileOrigin) {
                            "doc_file" -> rawSqlQuery = "DELETE FROM bbdoc WHERE file = ?"
                            "project_file" -> rawSqlQuery = "UPDATE bbproject set pictureFile = null WHERE pictureFile = ?"
                            "fileblock_file" -> rawSqlQuery = "DELETE FROM bbfileblock WHERE file = ?"
                            "user_file" -> rawSqlQuery = "UPDATE bbuser set pictureFile = null WHERE pictureFile = ?"
                            "user_companyFile" -> rawSqlQuery = "UPDATE bbuser set companyFile = null WHERE companyFile = ?"
                            "signature_file" -> rawSqlQuery = "DELETE FROM bbsignatureblock WHERE signatureFile = ?"
                            "user_signature" -> rawSqlQuery = "UPDATE bbuser set defaultSignatureFile = null WHERE defaultSignatureFile = ?"
                            "pictureblock_original" -> {
                                // If the picture block's drawn file exists, it is promoted to
                                // originalFile so the block survives. Otherwise the block is
                                // deleted.
                                val pictureBlock = pictureBlockRepository.findByOriginalFileId(id)

                                rawSqlQuery = if (pictureBlock == null) {
                                    "DELETE FROM bbpictureblock WHERE originalFile = ?"
                                } else {
                                    val drawnFile = pictureBlock.drawnFile
                                    if (drawnFile == null || !drawnFile.fileExists()) {
                                        if (drawnFile == null) addTrace("Picture block drawnFile is null") else if (!drawnFile.fileExists()) addTrace("Picture block drawnFile does not exist")
                                        "DELETE FROM bbpictureblock WHERE originalFile = ?"
                                    } else {
                                        // The drawn file takes the place of the missing original
                                        addTrace("Picture block " + pictureBlock.guid + " originalFile " + id + " was replaced by  " + drawnFile.guid)
                                        "UPDATE bbpictureblock set originalFile = drawnFile WHERE originalFile = ?"
                                    }
                                }
                            }
                            "pictureblock_drawn" -> rawSqlQuery = "UPDATE bbpictureblock set drawnFile = null WHERE drawnFile = ?"
                            "pictureblock_thumbnail" -> rawSqlQuery = "UPDATE bbpictureblock set thumbnailFile = null WHERE thumbnailFile = ?"
                            "planblock_original" -> {
                                // Unlike picture blocks, a plan block whose drawn file is missing
                                // gets a null query. The block row is kept and only the BBFile
                                // record is deleted.
                                val planBlock = planBlockRepository.findByOriginalFileId(id)

                                rawSqlQuery = if (planBlock == null) {
                                    "DELETE FROM bbplanblock WHERE originalFile = ?"
                                } else {
                                    val drawnFile = planBlock.drawnFile
                                    if (drawnFile == null || !drawnFile.fileExists()) {
                                        if (drawnFile == null) addTrace("Plan block drawnFile is null") else if (!drawnFile.fileExists()) addTrace("Plan block drawnFile does not exist")
                                        null
                                    } else {
                                        // The drawn file takes the place of the missing original
                                        addTrace("Plan block " + planBlock.guid + " originalFile " + id + " was replaced by  " + drawnFile.guid)
                                        "UPDATE bbplanblock set originalFile = drawnFile WHERE originalFile = ?"
                                    }
                                }
                            }
                            "planblock_drawn" -> rawSqlQuery = "UPDATE bbplanblock set drawnFile = null WHERE drawnFile = ?"
                            "planblock_thumbnail" -> rawSqlQuery = "UPDATE bbplanblock set thumbnailFile = null WHERE thumbnailFile = ?"
                            "note_thumbnail" -> rawSqlQuery = "UPDATE bbnote set thumbnailFile = null WHERE thumbnailFile = ?"
                            "position_thumbnail" -> rawSqlQuery = "UPDATE bbpositionblock set thumbnail = null WHERE thumbnail = ?"
                        }

                        // An origin tag not listed above also leaves the query null, so no
                        // referencing row is changed.
                        if (rawSqlQuery != null) {
                            fileRepository.get().executeRaw(rawSqlQuery, id)
                        }
                        // The file record is deleted whether or not a reference update ran, so a
                        // file missing on disk is never left to be posted.
                        if (fileRepository.delete(file)) {
                            numberOfFilesRemoved++
                        }
                        // This trace is written even when delete returned false.
                        addTrace("BBFile " + file.guid + " deleted")
                    }else{
                        // With no known table origin, the only remaining place to look is form
                        // block JSON. The file is deleted either way.
                        if(cleanUpFormBlock(formBlockRepository, file)){
                            addTrace("File " + file.guid + " origin form block")
                        }else{
                            addTrace("File " + file.guid + " origin not found")
                        }

                        if (fileRepository.delete(file)) {
                            numberOfFilesRemoved++
                        }
                        addTrace("File " + file.guid + " deleted")
                    }
                }
            }
        } catch (e: Exception) {
            firstParent.addError(SyncException(e, "Failed to fix entities with non existent files"))
        }

        return numberOfFilesRemoved
    }

    // Outside tests, the file is checked at retries 0, 1 and 2, with a 500 ms delay after each
    // failed check. At retries 3 it returns false without checking again: three checks and 1.5 s
    // in total. In the test environment there is a single check with no delay.
    private suspend fun checkIfFileExists(bbfile: BBFile, retries: Int = 0): Boolean {
        if (Bulldozair.inTestingEnvironment) return bbfile.fileExists()
        if(retries >= 3) return false
        if (bbfile.fileExists()) return true

        delay(500)
        return checkIfFileExists(bbfile, retries + 1)
    }

    // Deletes plan blocks whose originalFile, drawnFile and thumbnailFile are all null and whose
    // bbDeleted flag is true. Only blocks never received from the server or changed since are
    // included, limited by the manual sync start when the parent is non-blocking.
    fun deletePlanBlocksWithNullBBFiles(planBlockRepository: PlanBlockRepository) {
        val deleteBuilder: DeleteBuilder<BBPlanBlock, String>
        try {
            deleteBuilder = planBlockRepository.get().deleteBuilder()
            val where = deleteBuilder.where()
            where.isNull("originalFile").and().isNull("drawnFile").and().isNull("thumbnailFile").and().eq("bbDeleted", true)
                .and().raw("(latestFromServer = 0 OR updatedAt > latestFromServer)")
            if(firstParent.isNonBlocking)
                where.and().raw("updatedAt < ${context.sharedPreferences.latestManualSyncStart}")
            // delete() returns the number of deleted rows, which is written to the trace.
            addTrace(deleteBuilder.delete().toString() + " plan blocks with null bbfiles deleted")
        } catch (e: SQLException) {
            // A SQLException is both sent to ErrorManager.crash and recorded on firstParent.
            ErrorManager.crash(TAG, e)
            firstParent.addError(SyncException(e, "Failed to delete plan blocks with null bbfiles"))
        }

    }

    companion object {
        /**
         * The TAG is also used by the onStart and onEnd log lambdas passed to TaskGroup.
         */
        private val TAG by lazy {"SyncTaskClean"}
    }
}
