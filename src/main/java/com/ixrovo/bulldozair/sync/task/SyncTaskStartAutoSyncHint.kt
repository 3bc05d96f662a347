/*
 * Asks the server for an auto-sync hint and sets the parent sync's mode from its boolean
 * "should_push_and_pull" flag, then decides whether this step or the whole sync ends. In push-only
 * mode the sync continues only when local data changed after the latest auto-sync start; otherwise
 * the whole sync ends with "Nothing to sync". Every failure is recorded on the parent sync. A 401
 * response, an IOException or a TimeoutException ends the whole sync, while other errors end only
 * this step as failed.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.SharedPreferences

import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.utils.latestAutoSyncStart
import com.ixrovo.bulldozair.utils.latestUpdateDate

import java.io.IOException
import java.util.concurrent.TimeoutException

import retrofit2.HttpException

internal class SyncTaskStartAutoSyncHint(
    private val bulldozairAPI: BulldozairAPI,
    private val start: SyncTaskStart,
    private val sharedPreferences: SharedPreferences,
    private val syncAllTask: AbstractTask
) {
    suspend operator fun invoke(task: AbstractTask) {
        try {
            val response = bulldozairAPI.getAutoSyncHint()
            val result = response.body()
            if (response.isSuccessful && result != null) {
                start.firstParent.syncMode = if (result.getAsJsonPrimitive("should_push_and_pull").asBoolean) {
                    SyncManager.SyncMode.AUTO_PUSH_AND_PULL
                } else {
                    SyncManager.SyncMode.AUTO_PUSH_ONLY
                }
                if (start.firstParent.syncMode == SyncManager.SyncMode.AUTO_PUSH_ONLY) {
                    // Example: a latest update date of 1200 and a latest auto-sync start of 1000
                    // mean there are local changes to push, so this step succeeds. Equal values,
                    // or an older update, mean there is nothing new.
                    if (sharedPreferences.latestUpdateDate > sharedPreferences.latestAutoSyncStart) {
                        task.end(true, "Sync mode set to " + start.firstParent.syncMode.value)
                    } else {
                        // This ends the whole sync task rather than this step, and reports it as
                        // not successful.
                        syncAllTask.end(false, "Nothing to sync")
                    }
                } else {
                    task.end(true, "Sync mode: " + start.firstParent.syncMode.value)
                }
            } else
                onError(task, HttpException(response))
        } catch (e: IOException) {
            // A network failure here ends the entire sync instead of only this step.
            ErrorManager.crash(SyncTaskStart.TAG, e)
            syncAllTask.end(false, "Network error while getting auto sync hint user of type IOException: " + e.message)
        } catch (e: HttpException) {
            ErrorManager.crash(SyncTaskStart.TAG, e)
            onError(task, e)
        } catch (e: Exception) {
            ErrorManager.crash(SyncTaskStart.TAG, e)
            // TimeoutException is not an IOException, so it reaches this general handler and is
            // singled out here to end the whole sync.
            if (e is TimeoutException) {
                syncAllTask.end(false, "Network error while getting auto sync hint of type TimeoutException: " + e.message, e)
            } else {
                onError(task, e)
            }
        }
    }

    /**
     * Turns the failure into a SyncException on the parent sync, then fails this step. A 401
     * instead ends the whole sync, with the server's error body as the message.
     */
    private suspend fun onError(task: AbstractTask, exception: Exception) {
        if (exception is HttpException) {
            // The error body falls back to an empty string when the response or its body is
            // absent.
            val errorBodyString = exception.response()?.errorBody()?.string() ?: ""
            val code = exception.code()
            if (code == 401) {
                // Unauthorized: the whole sync is ended instead of this task
                start.firstParent.addError(SyncException(errorBodyString))
                syncAllTask.end(false, errorBodyString)
                return
            } else {
                start.firstParent.addError(SyncException("Get auto sync hint error: $errorBodyString $code"))
            }
        } else
            start.firstParent.addError(SyncException(exception))
        task.end(false, "Get auto sync hint error")
    }
}
