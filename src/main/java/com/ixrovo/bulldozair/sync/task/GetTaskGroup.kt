/*
 * Downloads one entity type from a sync API endpoint page by page and stores each page through a
 * repository, inside a task group. Each round adds an API task that fetches a page after the last
 * seen id, then a DB task that writes that page. A non-empty page makes the DB task add another
 * pair, so paging stops at the first empty page. The two tasks pass data through the apiResult,
 * lastEntityId and forceSyncEntity fields, so each DB task must run after its own API task.
 * Failures are recorded on the first parent and can also end the whole sync task.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.db.repository.i.BaseRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncGetException
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.utils.entitiesToForceSync
import com.ixrovo.bulldozair.utils.removeEntitiesFromForceSync
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class GetTaskGroup(
    context: Context,
    val syncAllTask: AbstractTask?,
    taskName: String,
    apiUrl: String,
    additionalGetParameters: HashMap<String, Any>?,
    repo: BaseRepository<out BBEntity, String>,
    bulldozairAPI: BulldozairAPI,
    addToMaxNumberOfSteps: ((newStepNumber: Int) -> Unit)?,
    increaseStepCount: (() -> Unit)?,
    val increaseMinorStep: (() -> Unit)?) :
    TaskGroup(
        context,
        taskName,
        null,
        {
            /**
             * The group's step callback runs increaseStepCount on the main dispatcher and does
             * nothing when it is null.
             */
            withContext(Dispatchers.Main) { increaseStepCount?.invoke() }
        },
        null)
{
    // Holds the page from the latest API task. A null value makes the next DB task end with count
    // 0 without writing anything.
    private var apiResult: JSONArray? = null
    // Paging cursor: the id of the last entity in the previous page. It is null for the first
    // request and carries over to each added round.
    private var lastEntityId: String? = null
    // Set by each API task and read by the following DB task to decide whether to clear the
    // force-sync flag.
    private var forceSyncEntity = false

    init {
        // Adds one step for the whole group, not one per fetched page.
        addToMaxNumberOfSteps?.invoke(1)
        getAndSave(context, syncAllTask, bulldozairAPI, apiUrl, additionalGetParameters, repo)
    }

    private fun getAndSave(context: Context, syncAllTask: AbstractTask?, bulldozairAPI: BulldozairAPI, apiUrl: String, additionalGetParameters: HashMap<String, Any>?, baseRepository: BaseRepository<out BBEntity, String>) {
        addTask(
            Task(
                context,
                "SYNC_TASK_API",
                apiUrl,
                { task ->
                    if (firstParent.syncMode == SyncManager.SyncMode.AUTO_PUSH_ONLY) {
                        // In push-only mode the API task ends successfully without sending a
                        // request.
                        task.end(true, firstParent.syncMode.value)
                        return@Task
                    }

                    // Entities flagged for force sync (or all, when no list is stored) are fetched with a full sync.
                    val entitiesThatNeedForceSync = context.sharedPreferences.entitiesToForceSync
                    // A null stored list counts as needing a force sync. For example, a stored
                    // list ["X"] with a daoClass simple name of "X" gives true.
                    forceSyncEntity = entitiesThatNeedForceSync?.contains(baseRepository.daoClass.simpleName) ?: true

                    val syncType =
                        if (forceSyncEntity) {
                            SyncManager.SyncType.FULL
                        } else {
                            firstParent.syncType
                        }.value

                    // When a parameter map is given, that same map is used, so "take" is written
                    // into the caller's map on every page.
                    val getParams = additionalGetParameters ?: hashMapOf()
                    getParams["take"] = baseRepository.getLimitGetEntities().toString()


                    try {
                        val response = bulldozairAPI.syncGet(
                            apiUrl,
                            getParams,
                            syncType,
                            lastEntityId,
                            firstParent.syncId!!)

                        val responseBody = response.body()

                        if (response.isSuccessful && responseBody != null) {
                            if (responseBody.size() > 0) {
                                // Each element must be an object with an "id" field, or this
                                // throws and is handled by the generic branch.
                                lastEntityId = responseBody.last().asJsonObject["id"].asString
                            }

                            try {
                                // The Gson array is turned into an org.json array by serializing
                                // it to text and parsing it again.
                                apiResult = JSONArray(responseBody.toString())
                            } catch (e: JSONException) {
                                ErrorManager.crash(TAG, e)
                            }
                            // Reports the item count and the byte size of the converted array, or
                            // 0 bytes when it is absent.
                            task.end(true,  this.toStringApi(responseBody.size(), apiResult?.toString()?.toByteArray()?.size ?: 0))
                        }
                        else {
                            handleError(this, baseRepository, task, HttpException(response), syncAllTask)
                        }

                    }
                    catch (e: IOException) {
                        ErrorManager.crash(TAG, e)
                        // An IOException ends the whole sync task. This task itself is not ended
                        // here.
                        syncAllTask?.end(false, "Network error while getting " + baseRepository.entityName + " of type IOException: " + e.message)
                    }
                    catch (e: HttpException) {
                        ErrorManager.crash(TAG, e)
                        handleError(this, baseRepository, task, e, syncAllTask)
                    }
                    catch (e: Exception) {
                        ErrorManager.crash(TAG, e)

                        // A timeout also ends the whole sync task, with the exception attached.
                        if (e is TimeoutException) {
                            // Explicit indicate that it is a TimeoutException
                            syncAllTask?.end(false, "Network error while getting " + baseRepository.entityName + " of type TimeoutException: " + e.message, e)
                        }
                        else {
                            handleError(this, baseRepository, task, e, syncAllTask)
                        }
                    }
                },
                null
            )
        )

        addTask(
            Task(
                context,
                "SYNC_TASK_DB ",
                null,
                { task ->
                    val dataArray = apiResult
                    if (dataArray == null) {
                        task.end(true, 0.toString())
                        return@Task
                    }

                    // The second argument tells the repository whether the sync is running in an
                    // auto mode.
                    baseRepository.insertOrUpdate(dataArray, firstParent.syncMode.inAutoSyncMode)
                    // Pages of 50, 50 and then 0 items create three API/DB pairs. Only the last,
                    // empty page can clear the force-sync flag.
                    if (dataArray.length() > 0) {
                        // More data to sync!
                        getAndSave(context, syncAllTask, bulldozairAPI, apiUrl, additionalGetParameters, baseRepository)
                    }
                    else if (forceSyncEntity) {
                        // Maybe successfully synced all entities. Let's
                        // remove entity name from list that needs to Force sync
                        Bulldozair.sharedPreferences.removeEntitiesFromForceSync(baseRepository.daoClass)
                    }

                    task.end(true,  this.toStringDB(dataArray.length()))
                },
                { withContext(Dispatchers.Main) { increaseMinorStep?.invoke() } }
            )
        )
    }

    private suspend fun handleError(group: GetTaskGroup, baseRepository: BaseRepository<out BBEntity, String>, task: AbstractTask, e: Exception, syncAllTask: AbstractTask?) {
        // Clears the page so the following DB task stores nothing.
        group.apiResult = null

        if (e is HttpException) {
            val errorMessage = e.response()?.errorBody()?.string() ?: ""

            // A 401 ends the whole sync with the raw error body and returns without ending this
            // task.
            if (e.code() == 401) {
                // Unauthorized error
                group.firstParent.addError(SyncGetException(errorMessage))
                syncAllTask?.end(false, errorMessage)
                return
            }
            // Other HTTP errors are recorded with the entity name, the error body and the status
            // code, for example "Get X error: body 500".
            group.firstParent.addError(SyncGetException("Get " + baseRepository.entityName + " error: " + errorMessage + " " + e.code()))
        } else {
            group.firstParent.addError(SyncGetException(e))
        }
        // Every error except a 401 marks only this task as failed.
        task.end(false, "Get " + baseRepository.entityName + " error")
    }

    companion object {
        private val TAG: String by lazy { GetTaskGroup::class.java.simpleName }
    }
}
