/*
 * Posts locally stored uploaded files to the sync server in batches, where each batch is one Task
 * added to this TaskGroup. Construction reserves one progress step, counts the files waiting to be
 * posted and adds the first batch task. The group's onEnd callback later consumes that step. Each
 * batch task reads the files after a cursor and sends them as a JSON array. It then reconciles
 * error responses (a 422 clears the file's sas, a 409 stores latest_from_server), writes the
 * returned results locally and, while the count says more remain, adds the next batch task with a
 * cursor built from the last file posted. HTTP, network and other failures end the surrounding
 * sync task, either directly or through onError.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncPostException
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.validator.Validator
import com.google.gson.JsonObject
import java.io.IOException
import java.sql.SQLException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

/**
 * When syncAllTask is null, counting treats the sync as not in auto-sync mode, and the failure
 * paths that would end it only log or record the error.
 */
internal class InsertUploadedFilesTaskGroup(
    context: Context,
    syncAllTask: AbstractTask?,
    taskName: String,
    fileRepository: FileRepository,
    bulldozairAPI: BulldozairAPI,
    addToMaxNumberOfSteps: ((step: Int) -> Unit)?,
    increaseStepCount: (() -> Unit)?
) :
    TaskGroup(
        context,
        taskName,
        null,
        onEnd = {
            withContext(Dispatchers.Main) {
                // This runs on the main dispatcher when the group ends, matching the single step
                // added in init, so the group counts as one step no matter how many batches it
                // runs.
                increaseStepCount?.invoke()
            }
        }) {

    init {
        // Reserves exactly one step for the whole group before any batch exists.
        addToMaxNumberOfSteps?.invoke(1)
        val fileCount: Int
        try {
            // A null syncAllTask or a null syncMode falls back to false.
            val inAutoSync = syncAllTask?.syncMode?.inAutoSyncMode ?: false
            // The count is used only to decide whether another batch follows; it never limits what
            // each query returns.
            fileCount = fileRepository.countEntitiesToPost(
                inAutoSync, this@InsertUploadedFilesTaskGroup.firstParent.isNonBlocking
            )
            firstParent.addTrace("Total ${fileRepository.entityName} to post: $fileCount in batches of ${fileRepository.limitPostEntities}")
            // Batch numbering starts at 1, and the null cursor makes the first query read from the
            // beginning.
            postEntities(context, syncAllTask, fileRepository, fileCount, 1, null, bulldozairAPI)
        } catch (e: SQLException) {
            // A counting failure is rethrown unchecked, so the group is never constructed.
            throw RuntimeException(e)
        }

    }

    // Only adds a task to this group; the batch runs when the group executes it, and a successful
    // batch calls this again to add its successor.
    fun postEntities(context: Context, syncAllTask: AbstractTask?, fileRepository: FileRepository, totalEntitiesToPost: Int, currentBatchCount: Int, after: String?, bulldozairAPI: BulldozairAPI) {
        this@InsertUploadedFilesTaskGroup.addTask(Task(context, "SYNC_TASK_DB ", null, onStart = {
            try {
                val filesToPost =
                    fileRepository.getUploadedFilesToPostDuringSync(null, after, firstParent.isNonBlocking)
                firstParent.addTrace("Total ${fileRepository.entityName} to post: $totalEntitiesToPost batch #$currentBatchCount - ${filesToPost!!.size} entities")
                // An empty batch ends successfully and adds no further batch, which stops the
                // chain even if the earlier count expected more.
                if (filesToPost.isEmpty()) {
                    it.end(true, "No entities to insert")
                    return@Task
                }
                val jsonArray = JSONArray()
                for (file in filesToPost) {
                    jsonArray.put(file.toJSON())
                }
                firstParent.addTraceDuration("Posting file : ${jsonArray.length()}")
                val response: Response<JsonObject>
                try {
                    val requestBody = jsonArray.toString()
                        .toRequestBody("application/json; charset=utf-8".toMediaType())
                    // Requires the first parent's syncId to be set before this task runs, because
                    // the non-null assertion throws otherwise.
                    response = bulldozairAPI.syncPost("v2/client_sync/files", requestBody, firstParent.syncId!!)

                    // A null body or an unsuccessful response skips this block and reaches the
                    // onError call below.
                    response.body()?.let { responseBody ->
                        if (response.isSuccessful) {
                            // A null result means the response carried no error; otherwise the
                            // result is destructured into code, message, object and entity.
                            val errorResponse = Validator.valid(JSONObject(responseBody.toString()))
                            if (errorResponse != null) {
                                val (responseCode, errorMessage, jsonObject, entity) = errorResponse
                                // The entity is preferred in the error message, and jsonObject is
                                // used when there is none.
                                val familyEntity = entity ?: jsonObject
                                // A non-409 error is recorded but does not stop the batch, so
                                // results are still stored and the next batch is still added.
                                if (responseCode != 409) {
                                    val e = SyncPostException(Exception("failed to post file in InsertUploadedFilesTaskGroup $responseCode/$errorMessage with entity $familyEntity"))
                                    // A 422 means the file was not found remotely: clear its SAS so it gets uploaded again
                                    try {
                                        // getString throws JSONException when "id" is absent, and
                                        // that exception is caught below.
                                        val id = jsonObject?.getString("id")
                                        if (id != null && responseCode == 422) {
                                            firstParent.addTraceDuration("File $id was not found remotely, let's upload it again")
                                            fileRepository.findById(id)?.let { file ->
                                                file.sas = null
                                                // Writes the file back with the same JSON shape that
                                                // is used for posting, now without its sas.
                                                fileRepository.insertOrUpdate(file.toJSON(), false)
                                            }
                                        }
                                    } catch (e: JSONException) {
                                        ErrorManager.crash(TAG, e)
                                        firstParent.addPostError(SyncPostException(e))
                                    } catch (e: SQLException) {
                                        ErrorManager.crash(TAG, e)
                                        firstParent.addPostError(SyncPostException(e))
                                    }
                                    // The post error is recorded for every non-409 code, after the
                                    // 422 handling and whatever that handling itself recorded.
                                    ErrorManager.crash(TAG, e)
                                    firstParent.addPostError(e)
                                } else {
                                    // On a 409 conflict, keep the server's latest_from_server for the file
                                    try {
                                        // Both keys must be present; otherwise the 409 is passed
                                        // over without any trace or error.
                                        if (jsonObject?.has("id") == true && jsonObject.has("latest_from_server")) {
                                            firstParent.addTraceDuration("409 conflict, updating latest_from_server for ${jsonObject.getString("id")} to ${jsonObject.getLong("latest_from_server")}")
                                            fileRepository.updateLatestFromServer(
                                                jsonObject.getString("id"),
                                                jsonObject.getLong("latest_from_server")
                                            )
                                        }
                                    } catch (e: SQLException) {
                                        ErrorManager.crash(TAG, e)
                                        firstParent.addPostError(SyncPostException(e))
                                    } catch (e: JSONException) {
                                        ErrorManager.crash(TAG, e)
                                        firstParent.addPostError(SyncPostException(e))
                                    }
                                }
                            }
                            try {
                                // Only a JSON array is accepted; the Gson value is converted to
                                // org.json through its string form.
                                val results = responseBody.get("results")?.takeIf { r -> r.isJsonArray }?.asJsonArray
                                if (results != null && results.size() > 0) {
                                    fileRepository.insertOrUpdate(JSONArray(results.toString()), false)
                                }
                            } catch (e: JSONException) {
                                firstParent.addPostError(
                                    SyncPostException(
                                        e, "failed to insert file locally"
                                    )
                                )
                                ErrorManager.crash(TAG, e)
                            }
                            // Post the next batch while entities remain
                            if (totalEntitiesToPost > currentBatchCount * fileRepository.limitPostEntities) {
                                // For example, with limitPostEntities 50 and 120 files, batch 1
                                // continues because 50 < 120, batch 2 continues because 100 < 120,
                                // and batch 3 stops because 150 is not below 120. The cursor is
                                // the last file's createdAt toString() followed directly by its
                                // guid.
                                postEntities(
                                    context,
                                    syncAllTask,
                                    fileRepository,
                                    totalEntitiesToPost,
                                    currentBatchCount + 1,
                                    filesToPost[filesToPost.size - 1].createdAt.toString() + filesToPost[filesToPost.size - 1].guid,
                                    bulldozairAPI
                                )
                            }

                            // The successor batch, if there is one, has already been added to the
                            // group when this task ends.
                            it.end(true, toStringApi(filesToPost.size, -1))
                            return@Task
                        }
                    }
                    // Reached when the body is null or the response is unsuccessful, so Retrofit's
                    // HttpException wraps the raw response.
                    onError(this@InsertUploadedFilesTaskGroup, HttpException(response), syncAllTask)
                    return@Task
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                    // An I/O failure ends the whole sync directly, without going through onError
                    // or adding an error to firstParent.
                    syncAllTask?.end(false,"Network error while posting file of type IOException: ${e.message}")
                    return@Task
                } catch (e: HttpException) {
                    ErrorManager.crash(TAG, e)
                    onError(this@InsertUploadedFilesTaskGroup, e, syncAllTask)
                    return@Task
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                    // A TimeoutException ends the sync with the exception attached, and every
                    // other exception goes to onError.
                    if (e is TimeoutException){
                        syncAllTask?.end(false,"Network error while posting file of type TimeoutException: ${e.message}", e)
                        return@Task
                    }
                    onError(this@InsertUploadedFilesTaskGroup, e, syncAllTask)
                    return@Task
                }

            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                this@InsertUploadedFilesTaskGroup.firstParent.addPostError(
                    SyncPostException(
                        e, "failed to insert file locally"
                    )
                )
                // A failure while reading files ends only this batch task as failed, and no
                // further batch is added.
                it.end(false, "Error retrieving files to post")
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                this@InsertUploadedFilesTaskGroup.firstParent.addPostError(
                    SyncPostException(
                        e, "failed to insert file locally"
                    )
                )
                it.end(false, "Error retrieving files to post")
            }
        }))
    }

    // Records the failure on the first parent and then ends globalTask; when globalTask is null,
    // only the error is recorded.
    private suspend fun onError(
        task: InsertUploadedFilesTaskGroup,
        e: Exception,
        globalTask: AbstractTask?
    ) {
        if (e is HttpException) {
            // A missing error body becomes an empty string, so the messages below still build.
            val body: String = e.response()?.errorBody()?.string() ?: ""
            val code: Int = e.code()
            // A 401 uses the raw body both as the recorded error and as the end message, then
            // returns before the generic end below.
            if (code == 401) {
                task.firstParent.addError(SyncPostException(body))
                globalTask?.end(false, body)
                return
            }
            // Any other HTTP code records the body together with the numeric code, for example
            // "Could not post file: <body> 500".
            task.firstParent.addError(SyncPostException("Could not post file: $body $code"))
        } else task.firstParent.addError(SyncPostException(e))

        globalTask?.end(false, "Could not post file")
    }

    companion object {
        private const val TAG = "InsertUploadedFilesTaskGroup"
    }
}
