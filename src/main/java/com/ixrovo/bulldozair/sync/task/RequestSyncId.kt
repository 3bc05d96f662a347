/*
 * Gets a sync id for the sync start step, either by reusing one kept in shared preferences or by
 * posting device details to the server. A server reply with an id and a false mobile verification
 * flag records the start time for the current mode and ends this task successfully. Failures
 * record an error on the first parent and end the sync-all task, or this task when the server
 * reply fails validation or has no usable id.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.utils.clearSyncId
import com.ixrovo.bulldozair.utils.syncId
import com.ixrovo.bulldozair.utils.latestAutoSyncStart
import com.ixrovo.bulldozair.utils.latestManualSyncStart
import com.ixrovo.bulldozair.validator.Validator

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import retrofit2.HttpException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AbstractTask.requestSyncId(
    sharedPreferences: SharedPreferences,
    start: SyncTaskStart,
    context: Context,
    bulldozairAPI: BulldozairAPI,
    syncAllTask: AbstractTask?,
    increaseStepCount: (() -> Unit)?
) {
    // The step callback runs on the main dispatcher before any other work, so the count advances
    // even when the request later fails.
    withContext(Dispatchers.Main) { increaseStepCount?.invoke() }

    // In this file an id is stored only when the server demands mobile verification, so the next
    // run reuses it instead of requesting a new one.
    var syncId = sharedPreferences.syncId

    if (syncId == null) {
        // No sync id left from a previous sync: request a new one
        val body = hashMapOf<String, Any?>()
        body["device_os_version"] = "Android ${Build.VERSION.RELEASE}"

        body["device_id"] = start.deviceId

        // set sync mode
        val mode = start.firstParent.syncMode.value
        body["mode"] = mode

        try {
            val packageName: String = context.packageName
            // If the package lookup fails, app_version is left out of the body and the error is
            // reported, but the request is still sent.
            val pInfo = context.packageManager.getPackageInfo(packageName, 0)
            body["app_version"] = "v${pInfo.versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            ErrorManager.crash(SyncTaskStart.TAG, e)
        }

        try {
            val response = bulldozairAPI.postSync(JSONObject(body).toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType()))
            val sync = response.body()
            if (response.isSuccessful && sync != null) {

                // A non-null validator result is treated as a server-side error, so the task ends
                // unsuccessfully even though the HTTP call succeeded.
                val result = Validator.valid(JSONObject(sync.toString()))

                if (result != null) {
                    start.firstParent.addError(
                        SyncException(
                            Exception("${start.error}"), "Error while trying to get a syncId "))
                    ErrorManager.crash(
                        SyncTaskStart.TAG,
                        Exception("Error while trying to get a syncId ${start.error}"))

                    end(false, "Could not get a sync id")

                    return
                }

                if (sync.has("id")) {
                    // The id is read as a string, so a numeric id from the server is converted
                    // rather than rejected.
                    val idAsString = sync.getAsJsonPrimitive("id").asString
                    start.parent?.syncId = idAsString
                    start.addTrace("Sync id sent by server : $idAsString")
                    if (sync.has("mobile_verification_required")) {
                        val mobileVerificationRequired = sync.getAsJsonPrimitive("mobile_verification_required")
                        // When verification is required, the id is persisted for reuse and the
                        // sync-all task is ended with an error-type payload; this task itself is
                        // not ended here.
                        if (mobileVerificationRequired.asBoolean) {
                            sharedPreferences.syncId = idAsString
                            syncAllTask?.end(false, "{ " +
                                    "meta: { error_type: 'MOBILE_VERIFICATION_REQUIRED' } " +
                                    "}")
                            return
                        } else {
                            // The start time goes to the key for the current mode, auto or manual.
                            if (start.firstParent.syncMode.inAutoSyncMode)
                                sharedPreferences.latestAutoSyncStart = System.currentTimeMillis()
                            else
                                sharedPreferences.latestManualSyncStart = System.currentTimeMillis()
                            end(true, "Sync id sent by server : $idAsString")
                            return
                        }
                    } else {
                        // An id without the verification flag counts as a failure.
                        ErrorManager.crash(SyncTaskStart.TAG, Exception("Error while trying to get a syncId ${start.error}"))
                        start.firstParent.addError(SyncException(
                            Exception("${start.error}"), "Error while trying to get a syncId "))
                        end(false, "Could not get a sync id")
                        return
                    }
                }

                // Reached only when a successful response carries no id.
                ErrorManager.crash(SyncTaskStart.TAG, Exception("Error while trying to get a syncId ${start.error}"))
                start.firstParent.addError(SyncException(
                    Exception("${start.error}"), "Error while trying to get a syncId "))
                end(false, "Could not get a sync id")
            } else {
                // we did not successfully get the syncId from API
                onSyncError(start, HttpException(response), syncAllTask)
            }
        } catch (ioException: IOException) {
            // Network failure (e.g. host could not be resolved): end the sync all task
            ErrorManager.crash(SyncTaskStart.TAG, ioException)
            // Network failures end the sync-all task directly, without adding an error to the
            // first parent as the other branches do.
            syncAllTask?.end(false, "Network error while patching device of " +
                    "type IOException: ${ioException.message}")
        } catch (httpException: HttpException) {
            ErrorManager.crash(SyncTaskStart.TAG, httpException)
            onSyncError(
                start, httpException, syncAllTask)
        } catch (exception: Exception) {
            ErrorManager.crash(SyncTaskStart.TAG, exception)
            onSyncError(start, exception, syncAllTask)
        }
    } else {
        // The stored id is cleared before reuse, so it serves one run only unless a later
        // verification demand stores it again.
        sharedPreferences.clearSyncId()
        // pass syncId from a previously 'failed' sync
        start.parent?.syncId = syncId
        end(true, "Sync id sent by server : $syncId")
    }
}

/**
 * Records the failure on the first parent and ends the sync-all task. A 401 uses the raw error
 * body as both message and end payload. Other HTTP codes get a prefixed message: body "bad" with
 * code 500 gives "Could not get a sync id: bad 500".
 */
private suspend fun AbstractTask.onSyncError(
    start: SyncTaskStart,
    exception: Exception,
    syncAllTask: AbstractTask?
) {
    if (exception is HttpException) {
        // A missing error body becomes an empty string.
        val error = exception.response()?.errorBody()?.string() ?: ""
        val code = exception.code()
        if (code == 401) {
            start.firstParent.addError(SyncException(error))
            syncAllTask?.end(false, error)
            return
        } else {
            start.firstParent.addError(SyncException("Could not get a sync id: " +
                    "${error} $code"))
        }
    } else {
        start.firstParent.addError(SyncException(exception))
    }
    syncAllTask?.end(false, "Could not get a sync id")
}
