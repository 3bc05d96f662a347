/*
 * Uploads one repository's locally changed entities to the server in batches and stores the
 * server's returned copies. The constructor adds a counting task, which counts the entities to
 * patch and then queues the first batch task through patchEntities. Each batch task reads entities
 * after a cursor and sends them as one JSON array via syncPatch. It saves the entities listed in
 * "results", then queues the next batch while batches sent times the batch limit is still below
 * the count. Failures are recorded on firstParent; I/O errors, timeouts and HTTP 401 end the whole
 * parent sync task, and other failures end only the current batch task.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.db.repository.i.BaseRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncPatchException
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.validator.Validator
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

/**
 * increaseMinorStep is kept as a property because the batch tasks' onEnd calls it; the other
 * callbacks are used only during construction and in onStart.
 */
class UpdateTaskGroup(
    context: Context,
    parent: AbstractTask?,
    name: String,
    baseUrl: String,
    repo: BaseRepository<out BBEntity, String>,
    bulldozairAPI: BulldozairAPI,
    addToMaxNumberOfSteps: ((Int) -> Unit)?,
    increaseStepCount: (() -> Unit)?,
    val increaseMinorStep: (() -> Unit)?
) : TaskGroup(
    context = context,
    name = name,
    onStart = { task ->
        withContext(Dispatchers.Main) {
            // Runs on the main dispatcher and counts this group as one step, which matches the
            // single step reserved in init.
            increaseStepCount?.invoke()
        }
    },
) {

    init {
        // Reserves exactly one major step for the whole group, however many batches follow.
        addToMaxNumberOfSteps?.invoke(1)

        val countTask = Task(
            context,
            "SYNC_TASK_COUNT_ENTITIES_TO_PATCH",
            onStart = { currentTask ->
                try {
                    // Passes the same auto-sync and non-blocking flags as findEntitiesToPatch, so
                    // the count and the batch queries use the same filter.
                    val totalUpdateEntityCount =
                        repo.countEntitiesToPatch(
                            this.firstParent.syncMode.inAutoSyncMode,
                            this.firstParent.isNonBlocking
                        )
                    this.firstParent.addTrace(
                        "Total ${repo.entityName} to patch: $totalUpdateEntityCount in batches of ${repo.limitPatchEntities}"
                    )

                    // Starts the batch chain at batch 1 with no after cursor.
                    this.patchEntities(
                        context,
                        parent,
                        bulldozairAPI,
                        name,
                        baseUrl,
                        repo,
                        totalUpdateEntityCount,
                        1,
                        null
                    )

                    // patchEntities only adds a task, so the count task ends successfully before
                    // any entity is sent.
                    currentTask.end(true, "", null)
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                    // If counting fails, the whole group ends unsuccessfully and no batch task is
                    // queued.
                    this@UpdateTaskGroup.end(
                        false,
                        "Error while counting entities to patch"
                    )
                }
            },
            onEnd = null
        )

        this.addTask(countTask)
    }

    // Queues one batch task. When that task runs, it may call this method again to queue the
    // following batch, so the chain keeps growing until the count is covered or a batch comes back
    // empty. syncAllTask is the parent task, which is ended on network and 401 failures.
    internal fun patchEntities(
        context: Context,
        syncAllTask: AbstractTask?,
        bulldozairAPI: BulldozairAPI,
        taskName: String,
        apiUrl: String,
        baseRepository: BaseRepository<out BBEntity, String>,
        totalEntitiesToPatch: Int,
        currentBatchCount: Int,
        after: String?
    ) {
        val patchTask = Task(
            context,
            "SYNC_TASK_API",
            onStart = { currentTask ->
                val jsonArray = JSONArray()
                try {
                    val entitiesToPatch =
                        baseRepository.findEntitiesToPatch(
                            after,
                            this.firstParent.syncMode.inAutoSyncMode,
                            this.firstParent.isNonBlocking
                        )

                    this.firstParent.addTrace("Total ${baseRepository.entityName} to patch: $totalEntitiesToPatch batch #$currentBatchCount - ${entitiesToPatch?.size} entities")

                    // An empty or null page ends the task successfully without calling the server,
                    // which also stops the chain.
                    if (entitiesToPatch == null || entitiesToPatch.count() == 0) {
                        currentTask.end(true, "No entities to update")
                        return@Task
                    }

                    entitiesToPatch.forEach { entity ->
                        jsonArray.put(entity.toJSON())
                    }

                    try {
                        val requestBody =
                            jsonArray.toString().toRequestBody(
                                "application/json; charset=utf-8".toMediaType()
                            )
                        // If syncId is null, the NullPointerException is caught by the generic
                        // Exception handler below and goes to onError.
                        val response = bulldozairAPI.syncPatch(apiUrl, requestBody, firstParent.syncId!!)
                        val responseObject = response.body()

                        // A non-success response is wrapped in an HttpException, so returned
                        // failures and thrown failures share the same handling in onError.
                        if (!response.isSuccessful) {
                            onError(this, baseRepository, currentTask, HttpException(response), syncAllTask)
                            return@Task
                        }

                        if (responseObject != null) {
                            val result =
                                Validator.valid(JSONObject(responseObject.toString()))
                            if (result != null) {
                                val (status, message, item, failedEntity) = result
                                val e = SyncPatchException(
                                    Exception(
                                        "Error $apiUrl $status/\"$message\" while patching $taskName with entity " + (failedEntity
                                            ?: item)
                                    )
                                )
                                ErrorManager.crash(TAG, e)
                                this@UpdateTaskGroup.firstParent.addPatchError(e)

                                // On a 403 for tag notes, the local tag note named by the item's
                                // id is deleted. A failed delete is only recorded, and processing
                                // goes on.
                                if (status == 403 && baseRepository is TagNoteRepository) {
                                    try {
                                        val tagNoteId = item?.getString("id")
                                        baseRepository.deleteByIds(tagNoteId)
                                        this@UpdateTaskGroup.firstParent.addTrace("Tag note with id: $tagNoteId deleted")
                                    } catch (e: Exception) {
                                        ErrorManager.crash(TAG, e)
                                        this@UpdateTaskGroup.firstParent.addPatchError(SyncPatchException(e))
                                    }
                                }
                            }

                            // The "results" step still runs after a validation failure, so
                            // entities the server did return are stored anyway.
                            try {
                                // after success insertOrUpdate
                                val updatedEntities = responseObject.get("results")?.takeIf { r -> r.isJsonArray }?.asJsonArray

                                if (updatedEntities != null && updatedEntities.size() > 0) {
                                    baseRepository.insertOrUpdate(
                                        JSONArray(updatedEntities.toString()),
                                        false
                                    )
                                }

                                // Example: with 250 entities and a limit of 100, batch 1 sees 250
                                // > 100 and batch 2 sees 250 > 200, so both queue a next batch;
                                // batch 3 sees 250 > 300, which is false, so the chain stops. The
                                // next cursor is the last entity's createdAt text followed by its
                                // guid.
                                if (totalEntitiesToPatch > currentBatchCount * baseRepository.limitPatchEntities) {
                                    // next batch, starting after the last entity of this one
                                    this.patchEntities(
                                        context,
                                        syncAllTask,
                                        bulldozairAPI,
                                        taskName,
                                        apiUrl,
                                        baseRepository,
                                        totalEntitiesToPatch,
                                        currentBatchCount = currentBatchCount + 1,
                                        entitiesToPatch[entitiesToPatch.size - 1].createdAt.toString() + entitiesToPatch[entitiesToPatch.size - 1].guid
                                    )
                                }

                                // If "results" was missing, the message reads "null entities
                                // updated".
                                currentTask.end(
                                    true,
                                    "${updatedEntities?.size()} entities updated after server insert"
                                )
                            } catch (e: JSONException) {
                                // A JSONException from storing the returned entities fails only
                                // this batch; any next batch already queued above still runs.
                                this@UpdateTaskGroup.firstParent.addPatchError(
                                    SyncPatchException(e, "Error in SYNC_TASK_DB  $taskName")
                                )
                                ErrorManager.crash(TAG, e)
                                currentTask.end(
                                    false,
                                    "failed to update entities after server insert"
                                )
                            }
                        } else {
                            currentTask.end(
                                true,
                                "No entities to update after server insert"
                            )
                        }
                    } catch (e: IOException) {
                        // A network I/O failure ends the whole parent sync task rather than this
                        // batch task.
                        ErrorManager.crash(TAG, e)
                        syncAllTask?.end(
                            false,
                            "Network error while patching ${baseRepository.entityName} of type IOException: ${e.message}"
                        )
                    } catch (e: HttpException) {
                        ErrorManager.crash(TAG, e)
                        onError(this, baseRepository, currentTask, e, syncAllTask)
                    } catch (e: Exception) {
                        ErrorManager.crash(TAG, e)
                        // A timeout is treated like an I/O failure and ends the parent sync. Every
                        // other exception goes to onError.
                        if (e is TimeoutException) {
                            syncAllTask?.end(
                                false,
                                "Network error while patching ${baseRepository.entityName} of type TimeoutException: ${e.message}",
                                e
                            )
                        } else {
                            onError(this, baseRepository, currentTask, e, syncAllTask)
                        }
                    }
                } catch (e: SQLException) {
                    // Catches database errors from reading the page and JSON errors from
                    // entity.toJSON, which happen before any request is sent.
                    this@UpdateTaskGroup.firstParent.addPatchError(SyncPatchException(e))
                    currentTask.end(false, e.toString())
                } catch (e: JSONException) {
                    this@UpdateTaskGroup.firstParent.addPatchError(SyncPatchException(e))
                    currentTask.end(false, e.toString())
                }
            },
            onEnd = { task ->
                withContext(Dispatchers.Main) {
                    // Each finished batch task advances the minor progress by one on the main
                    // dispatcher.
                    increaseMinorStep?.invoke()
                }
            }
        )

        this.addTask(patchTask)
    }

    // Records a patch failure on firstParent. A 401 ends the parent sync; any other failure ends
    // only the given batch task.
    private suspend fun onError(
        taskGroup: UpdateTaskGroup,
        baseRepository: BaseRepository<out BBEntity, String>,
        currentTask: AbstractTask,
        e: Exception,
        syncAllTask: AbstractTask?
    ) {
        if (e is HttpException) {
            val response = e.response()
            // The error body is read once, and an empty string is used when there is none, so the
            // messages below always have text.
            val errorBody = response?.errorBody()?.string() ?: ""
            val status = e.code()

            // An unauthorized response stops the whole sync with the server's body as the message,
            // and it returns before currentTask is ended.
            if (status == 401) {
                taskGroup.firstParent.addError(
                    SyncPatchException(errorBody)
                )
                syncAllTask?.end(false, errorBody)
                return
            }

            taskGroup.firstParent.addError(
                SyncPatchException(
                    "Patch ${baseRepository.entityName} error: ${
                        errorBody
                    } ${status}"
                )
            )
        } else {
            taskGroup.firstParent.addError(
                SyncPatchException(e)
            )
        }

        // Reached for every failure except 401; the parent sync is left running so other groups
        // can continue.
        currentTask.end(false, "Patch ${baseRepository.entityName} error")
    }

    companion object {
        private val TAG by lazy { "UpdateTaskGroup" }
    }
}
