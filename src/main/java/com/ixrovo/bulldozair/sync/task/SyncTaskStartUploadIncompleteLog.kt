/*
 * Uploads the incomplete-sync log file from app storage, if one exists, as a "sync_logfile" of the
 * rescue sync type. It first bumps an optional step counter on the main dispatcher. When the file
 * is missing, the step ends successfully at once. After a successful upload it records a trace
 * naming the returned URL and deletes the local file before ending the step. A 401 failure ends
 * the whole sync with the server's error body; other failures add an error and end only this step.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import android.content.SharedPreferences

import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.log.LogFileHelper
import com.ixrovo.bulldozair.log.UploadLogFileTask
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.utils.deviceUUID

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

internal class SyncTaskStartUploadIncompleteLog(
    private val context: Context,
    private val bulldozairAPI: BulldozairAPI,
    private val configAPI: ConfigAPI,
    private val fileUploadAPI: FileUploadAPI,
    private val sharedPreferences: SharedPreferences,
    private val start: SyncTaskStart,
    private val syncAllTask: AbstractTask,
    private val increaseStepCount: (() -> Unit)?
) {
    suspend operator fun invoke(task: AbstractTask) {
        // The optional callback runs on the main dispatcher and is skipped when null.
        withContext(Dispatchers.Main) {
            increaseStepCount?.invoke()
        }

        val currentLogFileObject = File(context.filesDir.path + File.separator + LogFileHelper.SYNC_INCOMPLETE_LOG_FILE_NAME)
        if (!currentLogFileObject.exist()) {
            task.end(true, "No incomplete log file to upload")
            return
        }

        val logPath = context.filesDir.path + File.separator + LogFileHelper.SYNC_INCOMPLETE_LOG_FILE_NAME

        // The result destructures into the uploaded file URL, the HTTP status code and the
        // exception. A non-null URL is treated as success.
        val (fileUrl, statusCode, exception) = UploadLogFileTask.uploadLogFile(
            context = context,
            bulldozairAPI = bulldozairAPI,
            configAPI = configAPI,
            fileUploadAPI = fileUploadAPI,
            type = "sync_logfile",
            filePath = logPath,
            syncType = SyncManager.SyncType.RESCUE,
            deviceId = sharedPreferences.deviceUUID,
            incompleteSync = true
        )

        if (fileUrl != null) {
            start.firstParent.addTraceDuration("UPLOAD_INCOMPLETE_LOG_FILE ${context.filesDir.path + File.separator + LogFileHelper.SYNC_INCOMPLETE_LOG_FILE_NAME} uploaded to $fileUrl")
            // The file is deleted only after a URL comes back, so a failed upload leaves it in
            // place for a later attempt.
            currentLogFileObject.deleteFile()
            task.end(true, "Log file uploaded successfully")
        } else if (exception != null) {
            if (statusCode != null && statusCode == 401) {
                start.firstParent.addError(SyncException(exception))
                // The error body is read only when the exception is an HttpException; otherwise
                // the message is an empty string.
                syncAllTask.end(false, (exception as? HttpException)?.response()?.errorBody()?.string() ?: "")
            } else {
                start.firstParent.addError(SyncException(exception, "Failed to upload incomplete log file"))
                task.end(false, "Failed to upload incomplete log file")
            }
        }
    }
}
