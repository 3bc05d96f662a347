/*
 * Uploads a log file and returns where it was stored. Each call runs in a fixed order:
 * connectivity check, maintenance check, a request to bulldozairAPI for a SAS URL, then the upload
 * through fileUploadAPI, sent whole or in chunks depending on size. Failures come back inside the
 * returned Triple instead of being thrown. The one exception is coroutine cancellation, which is
 * rethrown.
 */
package com.ixrovo.bulldozair.log

import android.content.Context
import android.webkit.MimeTypeMap
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.NoConnectionException
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.utils.ConnectivityManager
import com.ixrovo.bulldozair.workers.BackgroundFileUploader
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import java.io.File

object UploadLogFileTask {
    /**
     * Holds the simple class name, "UploadLogFileTask".
     */
    private val TAG by lazy { UploadLogFileTask::class.java.simpleName }
    /**
     * The Triple holds the stored URL on success, the HTTP status when there was a response, and
     * the exception on failure. The status is null for a missing connection and for non-HTTP
     * errors.
     */
    suspend fun uploadLogFile(context: Context,
                              bulldozairAPI: BulldozairAPI,
                              configAPI: ConfigAPI,
                              fileUploadAPI: FileUploadAPI,
                              type: String, // Log file type (instant, periodic or sync)
                              filePath: String, // Path of log file to upload
                              syncType: SyncManager.SyncType? = null,
                              syncMode: SyncManager.SyncMode? = null,
                              syncId: String? = null,
                              deviceId: String? = null,
                              filename: String? = null,
                              incompleteSync: Boolean = false): Triple<String?, Int?, Exception?> {

        // If there is no internet, return
        val connectionManager = ConnectivityManager(context)
        // Returns before any network call, and nothing is reported through ErrorManager in this
        // case.
        if(!connectionManager.isInternetAvailable()) {
            return Triple(null, null, NoConnectionException("no internet connection"))
        }

        // A given filename is used as is. With filename null and incompleteSync true, the name
        // becomes "incomplete-log-<millis>.txt".
        var uploadFileName = if(filename == null) (if(incompleteSync) "incomplete-" else "") + "log-${System.currentTimeMillis()}.txt" else filename
        // A syncId overrides both the filename and the incomplete prefix. A null syncType or
        // syncMode prints as "null", e.g. "log-abc-null-null.txt".
        if(syncId != null) {
            uploadFileName = "log-$syncId-${syncType?.value}-${syncMode?.value}.txt"
        }

        try {
            // Check version and maintenance
            VersionHelper.silentCheckMaintenance(context, configAPI, 0)

            // Get SAS url
            val response: Response<JsonObject>
            val jsonBody = JSONObject()
            jsonBody.put("filename", uploadFileName)
            // The type is both key and value, e.g. "sync_logfile": "sync_logfile". org.json
            // removes a key whose value is null, so a null deviceId leaves out device_id.
            jsonBody.put(type, type)
            jsonBody.put("device_id", deviceId)
            val body = jsonBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            response = bulldozairAPI.getFileSAS(body)

            val responseBody = response.body()
            // A 2xx response with no body is still treated as a failure, and the HttpException
            // carries the response code.
            if (!response.isSuccessful || responseBody == null) {
                val exception = HttpException(response)
                ErrorManager.crash(TAG, exception)
                return Triple(null, response.code(), exception)
            }
            if (!responseBody.has("sas")) {
                val exception = Exception("Response does not contain a sas")
                ErrorManager.crash(TAG, exception)
                return Triple(null, response.code(), exception)
            }
            // If "sas" is not a JSON primitive, this throws and the generic catch reports it.
            val sas = responseBody.getAsJsonPrimitive("sas").asString

            // Upload file
            // Create body
            val file = File(filePath)
            // For a ".txt" path the extension is "txt", which MimeTypeMap maps to "text/plain".
            val extension: String? = MimeTypeMap.getFileExtensionFromUrl(file.toURI().toString())
            val mimeType: String? = if (extension != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) else null
            val uploadResponse: Response<out ResponseBody?>
            // Files up to 5 MB are sent in one request, larger ones in chunks
            if (file.length() <= 5 * 1024 * 1024) {
                // An unknown type gives a null media type, so the body sets no Content-Type.
                val fileBody = file.asRequestBody(if (mimeType != null) mimeType.toMediaType() else null)
                uploadResponse = fileUploadAPI.uploadFile(sas, fileBody)
            }
            else {
                uploadResponse = BackgroundFileUploader.uploadFileInChunks(fileUploadAPI, sas, file, mimeType, 0)
            }

            // If upload not successful, report the error
            if (!uploadResponse.isSuccessful) {
                val exception = HttpException(uploadResponse)
                ErrorManager.crash(TAG, exception)
                return Triple(null, uploadResponse.code(), exception)
            }
            // Drops everything from the last "?" on, so the returned URL carries no SAS query. If
            // there is no "?", lastIndexOf gives -1 and substring throws, which the generic catch
            // handles.
            val logFileUrl = sas.substring(0, sas.lastIndexOf("?"))

            // Return logFileUrl and uploadStatus
            return Triple(logFileUrl, uploadResponse.code(), null)
        } catch (exception: HttpException) {
            ErrorManager.crash(TAG, exception)
            return Triple(null, exception.code(), exception)
        }
        catch(exception: CancellationException) {
            // Rethrown so cancellation reaches the coroutine; otherwise the generic catch below
            // would swallow it.
            throw exception
        }
        catch(exception: Exception) {
            ErrorManager.crash(TAG, exception)
            // No status code is known here, so the second value is null.
            return Triple(null, null, exception)
        }
    }
}
