/*
 * Uploads each file the repository selects for upload during sync, then uploads the worker's own
 * log file. doWork loads pending files, renews the API token once, skips files of unsynced
 * projects, and hands each remaining file by guid to BackgroundFileUploader. It then tallies the
 * results, logs the counts and the run time, uploads the periodic upload log, and deletes that log
 * when the upload succeeds.
 */
package com.ixrovo.bulldozair.workers

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.NoConnectionException
import com.ixrovo.bulldozair.log.LogFileHelper
import com.ixrovo.bulldozair.log.UploadLogFileTask
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.utils.deviceUUID
import com.ixrovo.bulldozair.workers.BackgroundFileUploader.appendLog

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.io.File
import java.sql.SQLException
import java.util.concurrent.TimeUnit

class BackgroundFilePeriodicUploadWorker @AssistedInject constructor(@Assisted val appContext: Context,
                                                                    @Assisted params: WorkerParameters,
                                                                    val fileRepository: FileRepository,
                                                                    val projectRepository: ProjectRepository,
                                                                    val bulldozairAPI: BulldozairAPI,
                                                                    val configAPI: ConfigAPI,
                                                                    val fileUploadAPI: FileUploadAPI): BaseWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val sharedPreferences = appContext.sharedPreferences
        val beginTs = System.currentTimeMillis()

        // A database error here aborts the whole run with failure before any network call.
        val files = try {
            fileRepository.getFilesToUploadDuringSync()
        } catch (ex: SQLException) {
            ErrorManager.crash(TAG, ex)
            return Result.failure()
        }
        // With no files, the run returns before renewing the token, so the log file is not
        // uploaded either.
        if (files.isEmpty()) {
            appendLog(appContext, BulldozairWorkManager.BACKGROUND_PERIODIC_UPLOAD_TAG,"No files to send, returning...")
            return Result.success()
        }

        // The token is renewed once, before the loop, so every upload in this run relies on it;
        // any exception ends the run with failure.
        try {
            checkAndRenewTokenIfNeeded(bulldozairAPI)
        } catch (ex: Exception) {
            ErrorManager.crash(TAG, ex)
            return Result.failure()
        }

        val resultUploadList = mutableListOf<Result>()

        files.forEach { file ->
            // Ignorer les fichiers liés à des projets non "synchronisés"
            file.projectId?.let { projectId ->
                try {
                    val project = projectRepository.findById(projectId)
                    // Files with a null projectId skip this check and are uploaded. A failed
                    // project lookup skips only that file, and the loop goes on.
                    if (project.latestFromServer == 0L) {
                        appendLog(appContext, BulldozairWorkManager.BACKGROUND_PERIODIC_UPLOAD_TAG, "File ${file.guid} belongs to an unsynced project, skipping...")
                        return@forEach
                    }
                } catch (ex: SQLException) {
                    ErrorManager.crash(TAG, ex)
                    appendLog(appContext, BulldozairWorkManager.BACKGROUND_PERIODIC_UPLOAD_TAG, "File ${file.guid} crashes ${ex.message}")
                    return@forEach
                }
            }


            // Files are uploaded one after another inside this worker, so run time grows with the
            // number of files.
            val uploadResult = BackgroundFileUploader.uploadFileFromBackgroundWorker(
                appContext,
                BulldozairWorkManager.BACKGROUND_PERIODIC_UPLOAD_TAG,
                0,
                bulldozairAPI,
                configAPI,
                fileUploadAPI,
                fileRepository,
                file.guid
            )

            resultUploadList.add(uploadResult)
        }

        // Skipped files add no result, and results equal to neither success nor failure land in
        // neither list, so the two counts can sum to less than files.size.
        val resultUploadError =
            resultUploadList.filter { resultUpload -> resultUpload == Result.failure() }
        val resultUploadSuccess =
            resultUploadList.filter { resultUpload -> resultUpload == Result.success() }

        appendLog(appContext, TAG, "${resultUploadError.size} upload failed / ${resultUploadSuccess.size} upload succeeded")

        val endTs = System.currentTimeMillis()

        val timeDiff = endTs - beginTs

        // For example, timeDiff = 125000 ms gives minutes 2 and seconds 125 - 120 = 5, logged as
        // "02 min, 05 sec"; minutes above 99 keep all their digits.
        var minutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff).toString()
        var seconds = (TimeUnit.MILLISECONDS.toSeconds(timeDiff) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeDiff)))
            .toString()

        if (minutes.toInt() < 10)
            minutes = "0$minutes"

        if (seconds.toInt() < 10)
            seconds = "0$seconds"

        appendLog(appContext, TAG, "Run time  : $minutes min, $seconds sec")

        // The same path is rebuilt below to delete the log once it has been uploaded.
        val periodicUploadLogFilePath = appContext.filesDir.path + File.separator + LogFileHelper.PERIODIC_UPLOAD_LOG_FILE_NAME
        val deviceUUID = sharedPreferences.deviceUUID
        val result = UploadLogFileTask.uploadLogFile(
            appContext,
            bulldozairAPI,
            configAPI,
            fileUploadAPI,
            "periodic_upload_logfile",
            periodicUploadLogFilePath,
            deviceId = deviceUUID,
            filename = "periodic_upload_log.txt"
        )

        // The upload result is a triple: a non-null first with a null third counts as success, and
        // the third holds the error. The log file is kept when the upload fails, so it is
        // presumably sent on a later run.
        if (result.first != null && result.third == null) {
            Log.i(
                TAG,
                "Upload of logfile successful at ${result.first}"
            )

            File(appContext.filesDir.path + File.separator + LogFileHelper.PERIODIC_UPLOAD_LOG_FILE_NAME).deleteFile()
        } else if (result.third != null) {
            // A NoConnectionException goes to ErrorManager.crash, and every other error is passed
            // to crashToSentry.
            if (result.third !is NoConnectionException) {
                ErrorManager.crashToSentry(result.third!!)
            } else {
                ErrorManager.crash(TAG, result.third!!)
            }
        }

        // Success is returned even when some files or the log upload failed.
        return Result.success()
    }

    companion object {
        private val TAG: String by lazy { "BackgroundFilePeriodicUploadWorker" }
    }
}
