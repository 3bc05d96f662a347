/*
 * Closes a sync run with three tasks, added in this order: one builds a JSON health report of
 * connectivity, shared preferences, free storage and memory and appends it to the sync log file;
 * one sends a PATCH for the current sync ID with the log file URL, the error count and that
 * report; and one appends the recorded errors to the same log file. The second task reads the
 * healthReport field that the first task fills. Sync type, mode, ID and errors all come from
 * getFirstParent().
 */
package com.ixrovo.bulldozair.sync.task

import android.app.ActivityManager
import android.content.Context
import android.os.StatFs
import android.util.Log
import com.ixrovo.bulldozair.MainApplication
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.log.LogFileHelper
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.getAllSharedPrefs
import com.ixrovo.bulldozair.validator.Validator
import java.io.File
import java.io.IOException
import java.util.HashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException

class SyncTaskEnd(context: Context, syncAllTask: TaskGroup?, bulldozairAPI: BulldozairAPI): TaskGroup(context,"SYNC_END",
    onStart = {
        Log.d(TAG,"***********")
        Log.d(TAG,"**  END  **")
        Log.d(TAG,"***********")
    },
    onEnd = null) {

    // This is lateinit, so reading it before the health-report task has assigned it throws
    // UninitializedPropertyAccessException.
    private lateinit var healthReport: JSONObject

    companion object {
        private val TAG by lazy { "SyncTaskEnd" }
    }

    init{
        addTask(Task(context,
            "TASK_HEALTH_REPORT",
            onStart = { task ->
                try {
                    // A fresh object on each run means keys from an earlier run are not carried
                    // over.
                    healthReport = JSONObject()
                    healthReport.put("type", getFirstParent().syncType.value)
                    healthReport.put("mode", getFirstParent().syncMode.value)
                    // userId is added only when a user GUID is present in the session.
                    Session.currentUserGuid?.let { userGuid ->
                        healthReport.put("userId", userGuid)
                    }
                    // LOG CONNECTIVITY
                    val connectivity = JSONObject()
                    connectivity.put("isConnected",Connectivity.isConnected(context))
                    connectivity.put("isConnectedMobile",Connectivity.isConnectedMobile(context))
                    connectivity.put("isConnectedWifi",Connectivity.isConnectedWifi(context))

                    if(Connectivity.isConnected(context)){
                        // estimatedSpeed is recorded only while connected, from the type and
                        // subtype of the current network info.
                        connectivity.put("estimatedSpeed",Connectivity.isConnectionFast(Connectivity.getNetworkInfo(context).type,Connectivity.getNetworkInfo(context).subtype))
                    }

                    healthReport.put("connectivity",connectivity)

                    // LOG SHARED PREFERENCES

                    healthReport.put("sharedPrefs", context.sharedPreferences.getAllSharedPrefs())

                    // LOG AVAILABLE SPACE

                    val stat = StatFs(context.filesDir.absolutePath)
                    // Free bytes are available blocks times block size, both Long; for example,
                    // 1,000 free blocks of 4,096 bytes give 4,096,000 bytes.
                    val availableSpaceInBytes: Long = stat.availableBlocksLong * stat.blockSizeLong
                    healthReport.put("availableSpace",availableSpaceInBytes)

                    // LOG MEMORY
                    healthReport.put("maxMemory",Runtime.getRuntime().maxMemory())
                    val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // memoryClass is the per-app heap limit in megabytes that the system reports,
                    // while maxMemory above is in bytes.
                    healthReport.put("memoryClass",am.memoryClass)

                    // GENERATE FILE
                    LogFileHelper.appendHealthReport(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME,
                        TAG,healthReport.toString(4))
                }catch (e: Exception){
                    // Any failure is logged and recorded as a general error on the top parent, but
                    // the task below still ends as successful.
                    ErrorManager.crash(TAG,e)
                    getFirstParent().addGeneralError(SyncException(e,"Failed to generate health report"))
                }
                task.end(true,"Health report generated successfully")
            },
            onEnd = null))
        // With no sync ID, this task ends as failed and sends no request. The log file URL is
        // built from the storage URL, the user GUID, the sync ID, the type and the mode.
        addTask(Task(context,
            "TASK_POST_SYNC_END",
            onStart = { task ->
                if(getFirstParent().syncId == null) return@Task task.end(false,"Sync ID missing")
                val map = HashMap<String,Any>()
                map["log_file_url"] = MainApplication.apiStorageUrl +
                        "logfiles-android-synchronization/user-" +
                        Session.currentUserGuid +
                        "/log-${getFirstParent().syncId}-${getFirstParent().syncType.value}-${getFirstParent().syncMode.value}.txt"
                map["error_count"] = getFirstParent().countErrors()
                map["health_report"] = healthReport
                Log.d("TAG",JSONObject(map).toString())


                try {
                    // syncId was checked for null at the start of this task. The body is the map
                    // serialised as UTF-8 JSON.
                    val response = bulldozairAPI.patchSync(
                        getFirstParent().syncId!!,
                        JSONObject(map).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                    )
                    val result = response.body()
                    // A non-successful status or an empty body ends the task as failed, with the
                    // error body text or an empty string as the message.
                    if (!response.isSuccessful || result == null) {
                        ErrorManager.crash(TAG,HttpException(response))
                        return@Task task.end(false, response.errorBody()?.string() ?: "")
                    } else {
                        // The body is parsed again as JSON and passed to Validator; a null result
                        // counts as accepted.
                        val resultJson = JSONObject(result.toString())
                        val validation = Validator.valid(resultJson)
                        if(validation == null){
                            task.end(true,"Sync end sent to server")
                        }else{
                            ErrorManager.crash(TAG,Exception("Error while trying to send sync end to server"))
                            task.end(false, "Failed to send sync end to server")
                        }

                    }
                } catch (e: IOException) {
                    ErrorManager.crash(TAG,e)
                    // On a network error, the sync-all group passed in is ended instead of this
                    // task; when that group is null, nothing is ended here.
                    syncAllTask?.end(
                        false,
                        "Network error while patching device of type IOException: ${e.message}"
                    )
                } catch (e: HttpException) {
                    ErrorManager.crash(TAG,e)
                    // The HTTP error body becomes the failure message, or an empty string if there
                    // is none.
                    task.end(false, e.response()?.errorBody()?.string() ?: "")
                } catch (e: Exception) {
                    ErrorManager.crash(TAG,e)
                    task.end(false, e.message.toString())
                }
            },
            onEnd = null))

        // The errors recorded on the top parent are appended as text to the same log file. The
        // count in the end message comes from the direct parent.
        addTask(Task(context,
            "DUMP_ERRORS_TO_FILE",
            onStart = { task ->
                val errorList = getFirstParent().dumpErrorsToString()
                LogFileHelper.appendErrorDump(context.filesDir.path + File.separator + LogFileHelper.SYNC_LOG_FILE_NAME,
                    TAG,
                    errorList
                )
                task.end(true,"Total errors recorded this sync : " + parent?.countErrors())
            },
            onEnd = null))
    }
}
