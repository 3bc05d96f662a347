/*
 * Uploads a zipped copy of the app's SQLite database when a shared-preference flag requests a
 * rescue. The group holds one task that checks and clears rescueTaskMustRun, zips the writable
 * database file into a log folder under filesDir, and passes the zip to
 * UploadLogFileTask.uploadLogFile along with the device UUID. Zip failures, upload exceptions and
 * HTTP errors are sent to Sentry through ErrorManager, recorded as post errors on firstParent, and
 * end the task unsuccessfully.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncPostException
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.log.UploadLogFileTask
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.utils.deviceUUID
import com.ixrovo.bulldozair.utils.rescueTaskMustRun
import java.io.File

class SyncTaskRescue(context: Context, syncAllTask: TaskGroup?, bulldozairAPI: BulldozairAPI, configAPI: ConfigAPI, fileUploadAPI: FileUploadAPI) : TaskGroup(context, "SYNC_RESCUE") {

    init {
        // The onStart lambda receives this task as it and reports each outcome through
        // it.end(success, message).
        addTask(Task(context, "RESCUE_TASK_UPLOAD_DB", onStart = { it: AbstractTask ->

            // If there is no reason to run the rescue task, end successfully.
            if (!context.sharedPreferences.rescueTaskMustRun) {
                // A successful end here means only that no rescue was requested.
                it.end(true, "Not marked to run")
                return@Task
            }

            context.sharedPreferences.rescueTaskMustRun = false

            // Zip the database.
            val now = System.currentTimeMillis()
            File(context.filesDir.path + File.separator + "log").mkdir()
            val filename = "${Session.currentUserGuid}_${now}_sqlite.zip"
            val zipFile = context.filesDir.path + File.separator + "log" + File.separator + filename
            try {
                // The flag is already cleared at this point, so a failure here or during the
                // upload leaves it false. The zip is named from the current user GUID and the
                // millisecond timestamp, for example guid_1234_sqlite.zip.
                FileHelper.zipFile( Bulldozair.databaseHelper.writableDatabase.path, zipFile)
            } catch (ex: Exception){
                // We failed to zip the sqlite file.
                ErrorManager.crashToSentry(SyncPostException(ex, "Upload of rescue task database failed"))
                // The error is logged to Sentry and also stored on firstParent, so it can be
                // surfaced as a post error of the sync.
                firstParent.addPostError(SyncPostException(ex, "Upload of rescue task database failed"))
                it.end(false, "Upload of rescue task database failed")
                return@Task
            }

            try {
                // Upload the sqlite database for the rescue operations.
                val (extLogFileId, status, httpError) = UploadLogFileTask.uploadLogFile(
                    context,
                    bulldozairAPI,
                    configAPI,
                    fileUploadAPI,
                    "android_rescue_task",
                    zipFile,
                    deviceId = context.sharedPreferences.deviceUUID,
                    filename = filename
                )

                // uploadLogFile returns a triple. The task reports a failure only when the id is
                // null and an HTTP error comes with it.
                if (extLogFileId == null) {
                    if (httpError != null) {
                        ErrorManager.crashToSentry(SyncPostException(httpError, "Upload of rescue task database failed"))
                        firstParent.addPostError(SyncPostException(httpError, "Upload of rescue task database failed"))
                        it.end(false, "Upload of rescue task database failed")
                    }
                    return@Task
                }

                // The zip is deleted only after a successful upload, so a failed upload leaves the
                // file in the log folder.
                File(zipFile).deleteFile()
                it.end(true, "Upload of rescue task database successful at $extLogFileId")
                return@Task


            } catch (ex: Exception) {
                // Exceptions from the upload call or from deleting the zip are handled the same
                // way as a zip failure.
                ErrorManager.crashToSentry(SyncPostException(ex, "Upload of rescue task database failed"))
                firstParent.addPostError(SyncPostException(ex, "Upload of rescue task database failed"))
                it.end(false, "Upload of rescue task database failed")
                return@Task
            }
        }, onEnd = null))
    }

}
