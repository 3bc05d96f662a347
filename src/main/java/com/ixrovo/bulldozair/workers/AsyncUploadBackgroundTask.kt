/*
 * Uploads a list of files one at a time inside a coroutine and reports progress and results
 * through a listener that the caller supplies. Each file is passed to BackgroundFileUploader by
 * its guid. A failure is reported and the loop moves on to the next file, but cancellation stops
 * the whole run. onEnd runs once after the loop, and it is skipped if cancellation escapes.
 */
package com.ixrovo.bulldozair.workers

import android.content.Context
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import kotlin.coroutines.cancellation.CancellationException

object AsyncUploadBackgroundTask {

    suspend fun asyncUpload(
        context: Context,
        token: String,
        bulldozairAPI: BulldozairAPI,
        configAPI: ConfigAPI,
        fileUploadAPI: FileUploadAPI,
        fileRepository: FileRepository,
        files: List<BBFile>,
        requestProgressListener: UploadListener
    ) {
        requestProgressListener.onLog("AsyncUploadBackgroundTask", "Uploading ${files.size} files")

        // Each uploadFile call suspends until it finishes before the next file starts. index + 1
        // gives a 1-based position, so the third of five files logs "3/5".
        files.forEachIndexed { index, file ->
            requestProgressListener.onLog("AsyncUploadBackgroundTask", "Uploading file ${file.guid} ${index + 1}/${files.size}")

            try {
                BackgroundFileUploader.uploadFile(
                    context = context,
                    token = token,
                    serverId = 0,
                    bulldozairAPI = bulldozairAPI,
                    configApi = configAPI,
                    uploadAPI = fileUploadAPI,
                    fileRepository = fileRepository,
                    guid = file.guid,
                    uploadListener = requestProgressListener
                )

                requestProgressListener.onLog("AsyncUploadBackgroundTask", "File ${file.guid} upload done ${index + 1}/${files.size}")

                requestProgressListener.onSingleSuccess(file)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                requestProgressListener.onLog("AsyncUploadBackgroundTask", "Error during uploading file ${file.guid} ${index + 1}/${files.size} $e")

                requestProgressListener.onError(file.guid, e)
            }
        }

        requestProgressListener.onEnd()
    }

    /**
     * All callbacks are suspend functions, so they run on the uploading coroutine and may suspend
     * it.
     */
    interface UploadListener {

        suspend fun onLog(tag: String, message: String)

        suspend fun onBytesUploaded(percent: Int)

        suspend fun onSingleSuccess(file: BBFile)

        suspend fun onError(guid: String, e: Exception)

        suspend fun onEnd()

    }
}
