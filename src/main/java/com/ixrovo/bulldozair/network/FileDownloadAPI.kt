/*
 * Downloads any URL as a streamed raw body, which the caller must read and close.
 */
package com.ixrovo.bulldozair.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileDownloadAPI {

    @GET
    @Streaming
    suspend fun downloadFile(@Url fileUrl: String): Response<ResponseBody>

}
