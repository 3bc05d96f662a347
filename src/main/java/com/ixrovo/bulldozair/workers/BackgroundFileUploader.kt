/*
 * Sends a locally stored file to cloud storage through a shared-access URL (SAS) issued by the
 * server. uploadFile requests the SAS, sends the file in one put or hands it to
 * uploadFileInChunks, confirms the upload with a HEAD request and only then saves the SAS on the
 * file row. uploadFileFromBackgroundWorker wraps uploadFile for WorkManager and turns its outcome
 * into retry, success or failure. The logging helpers write into one of two log files, chosen from
 * the tag.
 */
package com.ixrovo.bulldozair.workers

import android.content.Context
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.work.ListenableWorker
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.log.LogFileHelper
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.session.Session
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response

object BackgroundFileUploader {

    private const val TAG = "BackgroundFileUploader"
    /**
     * 5 MiB, 5,242,880 bytes; a file of exactly this size still goes in one put, while one more
     * byte sends it through uploadFileInChunks.
     */
    private const val SINGLE_PUT_MAX_SIZE = 5 * 1024 * 1024L
    /**
     * A file of 5,242,881 bytes goes up as two chunks: 4,194,304 bytes, then 1,048,577 bytes.
     */
    private const val CHUNK_SIZE = 4 * 1024 * 1024
    /**
     * Counts retries after the first attempt; starting from 0, one chunk may be retried 5 times,
     * waiting 1+2+3+4+5 = 15 s in all.
     */
    private const val MAX_RETRIES = 5

    /**
     * Asks a SAS for the file, puts it (whole or in chunks), checks it with a HEAD and stores the
     * SAS on the file. Throws on any failure.
     */
    suspend fun uploadFile(
        context: Context,
        token: String,
        serverId: Int,
        bulldozairAPI: BulldozairAPI,
        configApi: ConfigAPI,
        uploadAPI: FileUploadAPI,
        fileRepository: FileRepository,
        guid: String,
        uploadListener: AsyncUploadBackgroundTask.UploadListener?
    ) {
        val bbFile = fileRepository.findById(guid)
        // A file owned by neither a project nor a user is given to the signed-in user in memory;
        // the change is written by the update at the end.
        if (bbFile.projectId == null && bbFile.userId == null) {
            bbFile.userId = Session.currentUserGuid
        }

        VersionHelper.silentCheckMaintenance(context, configApi, 0)

        val file = File(bbFile.fullFilePath)
        uploadListener?.onLog(TAG, "Uploading file $guid / ${file.length()} bytes")

        val json = JSONObject()
        json.put("filename", bbFile.fullFileName)
        // The SAS request names the project when there is one, and the user otherwise.
        if (bbFile.projectId == null) {
            json.put("user_id", bbFile.userId)
        } else {
            json.put("project_id", bbFile.projectId)
        }
        uploadListener?.onLog(TAG, "Getting sas for file $guid")
        val sasResponse = bulldozairAPI.getFileSAS(json.toString().toRequestBody("application/json; charset=utf-8".toMediaType()), token)
        val sasBody = sasResponse.body()
        // A non-2xx status or an empty body aborts the upload before anything is sent to storage.
        if (!sasResponse.isSuccessful || sasBody == null) {
            throw HttpException(sasResponse)
        }
        if (!sasBody.has("sas")) {
            throw Exception("Response does not contain a sas")
        }
        val sas = sasBody.getAsJsonPrimitive("sas").asString

        uploadListener?.onLog(TAG, "Starting upload for file $guid")
        val start = System.currentTimeMillis()
        val mimeType = getMimeType(file)
        val response = if (file.length() <= SINGLE_PUT_MAX_SIZE) {
            // When no MIME type is found, the body goes without a content type.
            uploadAPI.uploadFile(sas, file.asRequestBody(mimeType?.toMediaType()))
        } else {
            uploadFileInChunks(uploadAPI, sas, file, mimeType, 0, uploadListener, context)
        }
        // A failing put, or a failing final chunked call, surfaces here as an HttpException.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        // 100 % is reported on both paths, after the upload succeeded.
        uploadListener?.onBytesUploaded(100)
        uploadListener?.onLog(TAG, "${System.currentTimeMillis() - start} ms to upload ${file.length()} bytes")

        // Only the part before '?' is logged, so the query string of the SAS stays out of the log.
        uploadListener?.onLog(TAG, "Head request to " + sas.split("?")[0])
        val headResponse = uploadAPI.head(sas)
        // A failing HEAD fails the upload even though the put succeeded, and the SAS is then never
        // stored.
        if (!headResponse.isSuccessful) {
            throw HttpException(headResponse)
        }

        uploadListener?.onLog(TAG, "Updating file in DB $guid")
        // Reached only when every step above passed; any exception leaves the file row as it was.
        bbFile.sas = sas
        fileRepository.update(bbFile)
        uploadListener?.onLog(TAG, "File updated $guid")
    }

    /**
     * Uploads one file for a worker; the outcome goes to the worker's log file.
     */
    suspend fun uploadFileFromBackgroundWorker(
        appContext: Context,
        loggingTag: String,
        workerStopAt: Long,
        bulldozairAPI: BulldozairAPI,
        configAPI: ConfigAPI,
        fileUploadAPI: FileUploadAPI,
        fileRepository: FileRepository,
        fileGuid: String
    ): ListenableWorker.Result {
        // A workerStopAt of 0 or less means no deadline; past the deadline the file is not
        // attempted and the work is retried.
        if (workerStopAt > 0 && System.currentTimeMillis() >= workerStopAt) {
            appendLog(appContext, loggingTag, "Worker stopping, file $fileGuid left for the next run")
            return ListenableWorker.Result.retry()
        }
        // Any exception is caught below, so errors reach the log through the catch blocks.
        return try {
            uploadFile(
                appContext,
                Session.token ?: "",
                0,
                bulldozairAPI,
                configAPI,
                fileUploadAPI,
                fileRepository,
                fileGuid,
                object : AsyncUploadBackgroundTask.UploadListener {
                    override suspend fun onLog(tag: String, message: String) {
                        appendLog(appContext, loggingTag, message)
                    }

                    override suspend fun onBytesUploaded(percent: Int) {}

                    override suspend fun onSingleSuccess(file: com.ixrovo.bulldozair.data.BBFile) {}

                    override suspend fun onError(guid: String, e: Exception) {
                        appendErrorLog(appContext, loggingTag, e)
                    }

                    override suspend fun onEnd() {}
                }
            )
            ListenableWorker.Result.success()
        } catch (e: IOException) {
            ErrorManager.crash(loggingTag, e)
            appendErrorLog(appContext, loggingTag, e)
            ListenableWorker.Result.retry()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorManager.crash(loggingTag, e)
            appendErrorLog(appContext, loggingTag, e)
            ListenableWorker.Result.failure()
        }
    }

    /**
     * Uploads a file larger than a single put: Azure blocks then the block list, or, on an S3
     * signed url, numbered parts then sas/complete (sas/abort on failure).
     */
    suspend fun uploadFileInChunks(
        uploadAPI: FileUploadAPI,
        sas: String,
        file: File,
        mimeType: String?,
        retries: Int,
        uploadListener: AsyncUploadBackgroundTask.UploadListener? = null,
        context: Context? = null
    ): Response<ResponseBody?> {
        // A URL containing "X-Amz-" in any case is treated as an S3 presigned URL; any other is
        // treated as an Azure SAS.
        val isS3 = sas.contains("X-Amz-", ignoreCase = true)
        // Extra parameters are joined with '&' when the SAS already has a query string, and with
        // '?' otherwise.
        val separator = if (sas.contains("?")) "&" else "?"
        val total = file.length()
        var sent = 0L
        val blockIds = ArrayList<String>()
        // One buffer is reused for every chunk; each body is given the byte count actually read,
        // and the next read happens only after the put and its retries are done.
        val blobContents = ByteArray(CHUNK_SIZE)
        FileInputStream(file).use { stream ->
            var bytesRead = stream.read(blobContents)
            // A read may return fewer bytes than CHUNK_SIZE, and the chunk is then simply smaller;
            // -1 at the end of the stream ends the loop.
            while (bytesRead > 0) {
                val index = blockIds.size
                // The index is zero-padded to six digits before Base64 encoding, so every block id
                // has the same length.
                val blockId = Base64.encodeToString(String.format("%06d", index).toByteArray(), Base64.NO_WRAP)
                // S3 part numbers start at 1, so index 0 is sent as partNumber=1.
                val url = if (isS3) "$sas${separator}partNumber=${index + 1}" else "$sas${separator}comp=block&blockid=$blockId"
                val body = if (isS3) S3PartRequestBody(bytesRead.toLong(), blobContents) else ChunkRequestBody(bytesRead.toLong(), blobContents)
                var response = if (isS3) uploadAPI.putPart(url, body) else uploadAPI.putBlock(url, body)
                // Retries continue from the count the caller passed, so a higher starting value
                // leaves fewer of them.
                var attempt = retries
                while (!response.isSuccessful && attempt < MAX_RETRIES) {
                    val errorBody = response.errorBody()?.string()
                    uploadListener?.onLog(TAG, "Error while uploading block $blockId : ${response.code()} $errorBody / retry n°${attempt + 1} in ${(attempt + 1) * 1000}ms")
                    if (context != null) appendErrorLog(context, TAG, Exception(errorBody))
                    // The wait grows linearly: 1 s before the first retry, 2 s before the second,
                    // and so on.
                    delay((attempt + 1) * 1000L)
                    attempt++
                    response = if (isS3) uploadAPI.putPart(url, body) else uploadAPI.putBlock(url, body)
                }
                // When retries run out, an S3 upload is aborted through the API, and the failing
                // response goes back to uploadFile, which throws.
                if (!response.isSuccessful) {
                    if (isS3) {
                        uploadAPI.abortUpload(JSONObject().put("sas", sas).toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                    }
                    @Suppress("UNCHECKED_CAST")
                    return response as Response<ResponseBody?>
                }
                blockIds.add(blockId)
                sent += bytesRead
                // Whole percent of the bytes sent: for a 10 MiB file, the first 4 MiB chunk
                // reports 40.
                uploadListener?.onBytesUploaded((sent * 100 / total).toInt())
                uploadListener?.onLog(TAG, "Block uploaded successfully. Progress: ${sent * 100 / total} %")
                bytesRead = stream.read(blobContents)
            }
        }

        // After the last chunk, S3 is asked to complete the upload, while Azure receives the block
        // list in the order the blocks were uploaded, each marked Latest.
        val result = if (isS3) {
            val body = JSONObject().put("sas", sas)
            if (mimeType != null) body.put("content_type", mimeType)
            uploadAPI.completeUpload(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()), Session.token ?: "")
        } else {
            val blockList = StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><BlockList>")
            for (blockId in blockIds) {
                blockList.append("<Latest>").append(blockId).append("</Latest>")
            }
            blockList.append("</BlockList>")
            // Without a known MIME type, the committed blob is typed application/octet-stream.
            uploadAPI.putBlockList("$sas${separator}comp=blocklist", blockList.toString().toRequestBody("application/xml".toMediaType()), mimeType ?: "application/octet-stream")
        }
        @Suppress("UNCHECKED_CAST")
        return result as Response<ResponseBody?>
    }

    fun appendLog(context: Context, tag: String, message: String) {
        LogFileHelper.appendLog(logFilePath(context, tag), tag, message)
    }

    fun appendErrorLog(context: Context, tag: String, e: Exception) {
        val sw = StringWriter()
        e.printStackTrace(PrintWriter(sw))
        LogFileHelper.appendLog(logFilePath(context, tag), tag, "${e.message}\n$sw")
    }

    private fun logFilePath(context: Context, tag: String): String {
        // A tag containing "Periodic" writes to the periodic upload log; any other tag writes to
        // the instant upload log.
        val name = if (tag.contains("Periodic")) LogFileHelper.PERIODIC_UPLOAD_LOG_FILE_NAME else LogFileHelper.INSTANT_UPLOAD_LOG_FILE_NAME
        return context.filesDir.path + File.separator + name
    }

    private fun getMimeType(file: File): String? {
        // An extension with no known MIME type gives null, and the upload then has no content
        // type.
        val extension: String? = MimeTypeMap.getFileExtensionFromUrl(file.toURI().toString())
        return if (extension != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) else null
    }
}
