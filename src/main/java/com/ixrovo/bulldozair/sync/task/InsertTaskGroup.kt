/*
 * Posts one repository's pending entities to a sync endpoint in batches and writes the server's
 * answer back to the database. The group first runs a counting task, which queues the first
 * posting task. Each posting task reads a batch after a cursor, sends it as a JSON array, merges
 * the returned results and queues the next batch while the count says more remain. Failures are
 * recorded on firstParent, and some network errors end the overall sync task instead of the batch
 * task. Progress callbacks run on the main dispatcher: one step when the group starts and one
 * minor step as each posting task ends.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.db.repository.i.BaseRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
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
 * syncAllTask is the task ended on IOException, on TimeoutException and on 401 responses; when it
 * is null, those end calls are skipped through safe calls.
 */
class InsertTaskGroup(
    context: Context,
    syncAllTask: AbstractTask?,
    taskName: String,
    apiUrl: String,
    baseRepository: BaseRepository<out BBEntity, String>,
    bulldozairAPI: BulldozairAPI,
    addToMaxNumberOfSteps: ((nbSteps: Int) -> Unit)?,
    increaseStepCount: (() -> Unit)?,
    val increaseMinorStep: (() -> Unit)?
) : TaskGroup(context, taskName, onStart = { _ -> withContext(Dispatchers.Main) { increaseStepCount?.invoke() } }
) {

    companion object {
        /**
         * Lazily computed simple class name, used as the tag for every ErrorManager.crash call in
         * this class.
         */
        private val TAG by lazy { InsertTaskGroup::class.java.simpleName }
    }


    init {

        // Only one step is added to the maximum, however many batches follow; each batch reports
        // progress through increaseMinorStep instead.
        addToMaxNumberOfSteps?.invoke( 1)
        addTask(
            Task(context, "SYNC_TASK_COUNT_ENTITIES_TO_POST",
                onStart = { self ->
                    try {
                        // The count uses the same auto-sync and non-blocking flags as
                        // findEntitiesToPost, so the later batch arithmetic compares like with
                        // like.
                        val totalToInsert = baseRepository.countEntitiesToPost(firstParent.syncMode.inAutoSyncMode, firstParent.isNonBlocking)
                        firstParent.addTrace("Total ${baseRepository.entityName} to post: $totalToInsert in batches of ${baseRepository.limitPostEntities}")
                        // The first batch starts with a null cursor and batch number 1. The call
                        // only queues a task, so this counting task can end right after it.
                        postEntities(context, syncAllTask, bulldozairAPI, taskName, apiUrl, baseRepository, totalToInsert, 1, null)
                        self.end(true, "", null)
                    } catch (e : SQLException) {
                        ErrorManager.crash(TAG, e)
                        // A count failure ends the whole group, not just this task, so no batch is
                        // queued.
                        this@InsertTaskGroup.end(false,"Error while counting entities to post")
                    }
                },
                onEnd = null
            )
        )
    }



    // Each call adds exactly one task to this group. The next call is made only from that task's
    // success path, so batches form a chain, each cursor taken from the previous batch.
    private fun postEntities(context: Context, syncAllTask: AbstractTask?, bulldozairAPI : BulldozairAPI, taskName: String, apiUrl : String, baseRepository: BaseRepository<out BBEntity, String>, totalToInsert : Int, currentBatchCount : Int, createdAt: String?) {
        addTask(Task(context, "SYNC_TASK_API",
            onStart = { self ->

                try {
                    val toPost = baseRepository.findEntitiesToPost(createdAt, firstParent.syncMode.inAutoSyncMode, firstParent.isNonBlocking)
                    firstParent.addTrace("Total ${baseRepository.entityName} to post: $totalToInsert batch #$currentBatchCount - ${toPost?.size} entities")

                    // An empty batch ends successfully without a network call, which also ends the
                    // chain.
                    if (toPost.isEmpty()) {
                        self.end(true, "No entities to insert")
                        return@Task
                    }

                    val jsonToPost = JSONArray()

                    for (entity in toPost) {
                        jsonToPost.put(
                            entity.toJSON()
                        )
                    }

                    try {
                        val response: Response<JsonObject>
                        // syncId is forced non-null. A null throws NullPointerException, which the
                        // generic Exception catch routes to onError.
                        response = bulldozairAPI.syncPost(
                            apiUrl,
                            jsonToPost.toString()
                                .toRequestBody("application/json; charset=utf-8".toMediaType()),
                            firstParent.syncId!!
                        )

                        if (response.isSuccessful) {

                            val responseBody = response.body()

                            if (responseBody == null) {
                                self.end(true, "No entities to update after server insert")
                                return@Task
                            } else {
                                // a non-null result holds the error reported by the server
                                val errorResponse = Validator.valid(JSONObject(responseBody.toString()))
                                if (errorResponse != null) {
                                    val (code, message, entity, expectedEntity) = errorResponse
                                    // A 409 conflict is repaired locally and is recorded as a post
                                    // error only if the repair throws. In either case, processing
                                    // continues to the results and the next batch.
                                    if (code == 409) {

                                        if (entity != null) {
                                            try {
                                                // A duplicate tag note is resolved by deleting the
                                                // local row whose id the server returned. For other
                                                // repositories this message changes nothing.
                                                if (message.equals("This tag_note already exists")) {
                                                    if (baseRepository is TagNoteRepository) {
                                                        try {
                                                            val idToDelete = entity.getString("id")
                                                            baseRepository.deleteByIds(idToDelete)
                                                            firstParent.addTrace("Tag note with id: $idToDelete deleted")
                                                        } catch (e: Exception) {
                                                            ErrorManager.crash(TAG, e)
                                                            firstParent.addPostError(SyncPostException(e))
                                                        }
                                                    }
                                                } else if (entity.has("id") && entity.has("latest_from_server")) {
                                                    // Otherwise, when both fields are present, the local
                                                    // latest_from_server is overwritten with the
                                                    // server's value.
                                                    firstParent.addTraceDuration("409 conflict, updating latest_from_server for ${entity.getString("id")} to ${entity.getLong("latest_from_server")}")
                                                    baseRepository.updateLatestFromServer(entity.getString("id"), entity.getLong("latest_from_server"))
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
                                    else {
                                        // Any non-409 error is logged and recorded without failing
                                        // the batch: results and the next batch are still
                                        // processed. The message prefers expectedEntity and falls
                                        // back to entity.
                                        val error = SyncPostException(
                                            Exception(
                                                "Error $apiUrl $code/\"$message\" while posting $taskName with entity ${expectedEntity ?: entity}"
                                            )
                                        )
                                        ErrorManager.crash(TAG, error)
                                        firstParent.addPostError(error)
                                    }
                                }

                                // results is null when the key is missing or is not an array, and
                                // then nothing is written locally.
                                val results = responseBody.get("results")?.takeIf { r -> r.isJsonArray }?.asJsonArray

                                try {
                                    if (results != null && results.size() > 0) {
                                        // The Gson array is turned into an org.json array by
                                        // reparsing its string form.
                                        baseRepository.insertOrUpdate(JSONArray(results.toString()), false)
                                    }
                                    // entities remain beyond the batches posted so far: queue the next batch
                                    if (totalToInsert > baseRepository.limitPostEntities * currentBatchCount) {
                                        // With limit 100 and total 250: batch 1 checks 250 > 100
                                        // and queues batch 2, batch 2 checks 250 > 200 and queues
                                        // batch 3, and batch 3 checks 250 > 300 and stops. The
                                        // cursor is the last posted entity's createdAt string
                                        // followed by its guid, passed as createdAt to the next
                                        // findEntitiesToPost.
                                        postEntities(context, syncAllTask, bulldozairAPI, taskName, apiUrl, baseRepository, totalToInsert, currentBatchCount + 1, toPost[toPost.size - 1].createdAt.toString() + toPost[toPost.size - 1].guid)
                                    }

                                    // When results is null, the message reads "null entities
                                    // updated".
                                    self.end(true, "${results?.size().toString()} entities updated after server insert")
                                } catch (e: JSONException) {
                                    firstParent.addPostError(SyncPostException(e, "Error in SYNC_TASK_DB  $taskName"))
                                    ErrorManager.crash(TAG, e)
                                    self.end(false, "failed to update entities after server insert")
                                }
                            }

                        }
                        else {
                            // A non-2xx response is wrapped in HttpException, so onError reads its
                            // status and error body the same way as for a thrown one.
                            onError(this@InsertTaskGroup, baseRepository, self, HttpException(response), syncAllTask)
                        }
                    } catch (e: HttpException) {
                        ErrorManager.crash(TAG, e)
                        onError(this@InsertTaskGroup,baseRepository, self, e, syncAllTask)
                    } catch (e: IOException) {
                        ErrorManager.crash(TAG, e)
                        // An IOException ends the overall sync task, not this batch task.
                        syncAllTask?.end(false,"Network error while posting ${baseRepository.entityName} of type IOException: ${e.message}")
                    } catch (e: Exception) {
                        ErrorManager.crash(TAG, e)
                        // A TimeoutException is handled like an IOException, while any other
                        // exception goes through onError.
                        if(e is TimeoutException) {
                            syncAllTask?.end(false,"Network error while posting ${baseRepository.entityName} of type TimeoutException: ${e.message}", e)
                        } else {
                            onError(this@InsertTaskGroup,baseRepository, self, e, syncAllTask)
                        }
                    }
                } catch (e: SQLException) {
                    // These outer catches cover the database read and entity.toJSON, which run
                    // before anything is posted.
                    firstParent.addPostError(SyncPostException(e))
                    ErrorManager.crash(TAG, e)
                    self.end(false, "Post ${baseRepository.entityName} error")
                } catch (e: JSONException) {
                    firstParent.addPostError(SyncPostException(e))
                    ErrorManager.crash(TAG, e)
                    self.end(false, "Post ${baseRepository.entityName} error")
                }
            },
            onEnd = { withContext(Dispatchers.Main) { increaseMinorStep?.invoke() } }
        ))
    }

    // Records the failure on the group's firstParent and, except for a 401, ends the given batch
    // task with failure.
    private suspend fun onError(group : InsertTaskGroup, repository: BaseRepository<out BBEntity, String>, task : AbstractTask, e: Exception, syncAllTask: AbstractTask?) {
        if (e is HttpException) {
            val response = e.response()
            // The error body is read once, falling back to an empty string when there is no
            // response or no body.
            val responseMessage = response?.errorBody()?.string() ?: ""

            // A 401 ends syncAllTask with the raw body and returns before task.end, so the batch
            // task is not ended here.
            if (e.code() == 401) {
                group.firstParent.addError(
                    SyncPostException(responseMessage)
                )
                syncAllTask?.end(false, responseMessage)
                return
            }

            group.firstParent.addError(SyncPostException("Post ${repository.entityName} error: $responseMessage"))

        } else {
            group.firstParent.addError(SyncPostException(e))
        }
        // Every other path, HTTP or not, ends the batch task with failure.
        task.end(false,"Post ${repository.entityName} error")
    }
}
