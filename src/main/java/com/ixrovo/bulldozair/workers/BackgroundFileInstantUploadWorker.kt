/*
 * Uploads a single file, named by an id in the work input, from a WorkManager job and then uploads
 * the instant-upload log file. It first checks the file's project through the repositories and
 * skips with success when that project has never been synced. The upload itself is delegated to
 * BackgroundFileUploader, and its outcome and the run time are appended to the log before
 * UploadLogFileTask sends that log to the server. The worker's result is the file upload's result,
 * whatever happens to the log upload.
 */
package com.ixrovo.bulldozair.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.NoConnectionException
import com.ixrovo.bulldozair.log.LogFileHelper
import com.ixrovo.bulldozair.log.UploadLogFileTask
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.utils.deviceUUID
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.sql.SQLException
import java.util.concurrent.TimeUnit

/**
 * WorkManager supplies the context and parameters through the assisted factory, while Dagger
 * injects the repositories and the three API clients.
 */
class BackgroundFileInstantUploadWorker @AssistedInject constructor(
    @Assisted val appContext: Context,
    @Assisted params: WorkerParameters,
    val fileRepository: FileRepository,
    val projectRepository: ProjectRepository,
    val bulldozairAPI: BulldozairAPI,
    val configAPI: ConfigAPI,
    val fileUploadAPI: FileUploadAPI,
) : CoroutineWorker(appContext, params) {

    companion object {
        private val TAG by lazy { BackgroundFileInstantUploadWorker::class.java.simpleName }
        /**
         * Input-data key under which the enqueuing code passes the file id, which is later used as
         * the file guid for the upload.
         */
        const val WORKER_PARAM_PARAM_FILE_ID = "WORKER_PARAM_FILE_ID"
    }

    override suspend fun doWork(): Result {
        val startTime = System.currentTimeMillis()
        val fileId = inputData.getString(WORKER_PARAM_PARAM_FILE_ID)
        // Without an id there is nothing to upload, so the job is reported and ends in failure
        // rather than retry.
        if (fileId == null) {
            ErrorManager.crash(
                BulldozairWorkManager.BACKGROUND_INSTANT_UPLOAD_TAG,
                Exception("WORKER_PARAM_FILE_ID cannot be null")
            )
            return Result.failure()
        }


        try {
            // skip file upload if relevant project has not been synced before
            val file = fileRepository.findById(fileId)
            // When the file is not found or has no project id, the sync check is skipped and the
            // upload still runs.
            file?.projectId?.let {
                val project = projectRepository.findById(it)
                // A zero latestFromServer marks a project that has never received server data;
                // success is returned so WorkManager does not schedule the job again.
                if (project.latestFromServer == 0L) {
                    BackgroundFileUploader.appendLog(
                        appContext,
                        BulldozairWorkManager.BACKGROUND_INSTANT_UPLOAD_TAG,
                        "File ${file.guid} belongs to an unsynced project, skipping..."
                    )
                    return Result.success()
                }
            }
        } catch (e: SQLException) {
            // An SQLException from either lookup ends the job in failure before any network call.
            ErrorManager.crash(BulldozairWorkManager.BACKGROUND_INSTANT_UPLOAD_TAG, e)
            BackgroundFileUploader.appendLog(
                appContext,
                BulldozairWorkManager.BACKGROUND_INSTANT_UPLOAD_TAG,
                "File $fileId not found, skipping... ${e.message}"
            )
            return Result.failure()
        }

        // The id is passed as fileGuid with workerStopAt set to 0, and this Result is returned
        // unchanged at the end of doWork.
        val uploadResult =
            BackgroundFileUploader.uploadFileFromBackgroundWorker(
                appContext = appContext,
                loggingTag = BulldozairWorkManager.BACKGROUND_INSTANT_UPLOAD_TAG,
                workerStopAt = 0,
                bulldozairAPI = bulldozairAPI,
                configAPI = configAPI,
                fileUploadAPI = fileUploadAPI,
                fileRepository = fileRepository,
                fileGuid = fileId
            )

        // Any result other than a plain success, including retry, is logged as a failure.
        BackgroundFileUploader.appendLog(
            appContext,
            TAG,
            if (uploadResult != Result.success()) "Upload failed" else "Upload succeeded"
        )

        // Log Worker run time
        val endTime = System.currentTimeMillis()
        val totalTime: Long = endTime - startTime
        val min = TimeUnit.MILLISECONDS.toMinutes(totalTime)
        // Seconds are the remainder after whole minutes; for example, 125000 ms gives min 2 and
        // sec 125 − 120 = 5, logged as "02 min, 05 sec".
        val sec = TimeUnit.MILLISECONDS.toSeconds(totalTime) -
                TimeUnit.MINUTES.toSeconds(min)
        var exception: Exception?

        BackgroundFileUploader.appendLog(
            appContext,
            TAG,
            String.format("Run time  : %02d min, %02d sec", min, sec)
        )

        // Upload log file
        val logFilePath =
            appContext.filesDir.path + File.separator + LogFileHelper.INSTANT_UPLOAD_LOG_FILE_NAME
        var logFileUrl: String?
        (UploadLogFileTask.uploadLogFile(
            appContext,
            bulldozairAPI,
            configAPI,
            fileUploadAPI,
            "instant_upload_logfile",
            logFilePath,
            null,
            null,
            null,
            appContext.sharedPreferences.deviceUUID,
            "instant_upload_log.txt"
        )).let {
            // Only the URL and the exception of the returned triple are used; the second element
            // is ignored.
            logFileUrl = it.first
            exception = it.third
        }
        // The local log file is deleted only when the server returned a URL and no exception came
        // back. Otherwise it is kept and grows until a later run uploads it.
        if (logFileUrl != null && exception == null) {
            Log.i(TAG, "Upload of logfile successful at $logFileUrl")
            // clean up file upload log file
            File(appContext.filesDir.path + File.separator + LogFileHelper.INSTANT_UPLOAD_LOG_FILE_NAME)
                .deleteFile()
        } else {
            if (exception != null) {
                // A lost connection goes through ErrorManager.crash, and any other exception is
                // sent with crashToSentry.
                if (exception is NoConnectionException) {
                    ErrorManager.crash(TAG, exception)
                } else {
                    exception?.let { ErrorManager.crashToSentry(it) }
                }
            }
        }

        // A failed log upload never changes the result seen by WorkManager.
        return uploadResult
    }
}
