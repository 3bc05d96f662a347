/*
 * Reports a failed block upload, with its status code and error body, to the optional listener and
 * to the app's error log.
 */
package com.ixrovo.bulldozair.workers

import android.content.Context

import okhttp3.ResponseBody

import retrofit2.Response

private suspend fun logBlockUploadError(
    blockId: String,
    response: Response<ResponseBody>,
    uploadListener: AsyncUploadBackgroundTask.UploadListener?,
    tag: String,
    retries: Int,
    context: Context
) {
    val errorBody = response.errorBody()?.string()
    // The message only announces the wait; for example, retries = 2 reads "retry n°3 in 3000ms".
    uploadListener?.onLog(
        tag,
        "Error while uploading block $blockId : ${response.code()} ${errorBody}" +
                " / retry n°${retries + 1} in ${(retries + 1) * 1000}ms"
    )
    BackgroundFileUploader.appendErrorLog(
        context,
        tag,
        Exception(errorBody)
    )
}
