/*
 * Retrofit service for sending file bytes and for reporting on an upload. Most calls take a @Url,
 * so an absolute URL from the caller replaces the base URL, while completeUpload and abortUpload
 * post to relative routes from NetworkManager. The x-ms-blob-type and x-ms-blob-content-type
 * headers are Azure Blob Storage REST headers. @Retry attaches retry settings, and head keeps the
 * annotation's defaults. Every call returns the raw Response, and Retrofit does not throw on HTTP
 * error codes, so the caller must check isSuccessful.
 */
package com.ixrovo.bulldozair.network

import com.ixrovo.bulldozair.session.Session
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface FileUploadAPI {

    @PUT
    suspend fun uploadFile(
        @Url url: String, @Body file: RequestBody,
        @Header("x-ms-blob-type") blobType: String = "BlockBlob",
    ): Response<ResponseBody>

    @PUT
    suspend fun putBlockList(
        @Url url: String, @Body body: RequestBody,
        @Header("x-ms-blob-content-type") contentType: String
    ): Response<ResponseBody>

    @Retry(
        maxRetries = 5,
        retryDelay = 1000,
    )
    @PUT
    suspend fun putBlock(
        @Url url: String,
        @Body file: RequestBody,
    ): Response<ResponseBody>

    @Retry(
        maxRetries = 5,
        retryDelay = 1000,
    )
    @PUT
    suspend fun putPart(@Url url: String, @Body file: RequestBody): Response<ResponseBody>

    @PUT
    suspend fun s3UploadFile(@Url url: String, @Body file: RequestBody): Response<ResponseBody>

    @Retry
    @HEAD
    suspend fun head(@Url url: String): Response<Void?>

    @Retry(
        maxRetries = 5,
        retryDelay = 1000,
    )
    @POST(
        NetworkManager.API_URL_POST_UPLOAD_COMPLETE
    )
    /**
     * Kotlin evaluates the Session.token default at each call, so a token that changed later is
     * picked up. Retrofit omits the header when the value is null.
     */
    suspend fun completeUpload(
        @Body body: RequestBody,
        @Header("Authorization") authorization: String? = Session.token
    ): Response<ResponseBody>

    @Retry(
        maxRetries = 5,
        retryDelay = 1000,
    )
    @POST(
        NetworkManager.API_URL_POST_UPLOAD_ABORT
    )
    suspend fun abortUpload(@Body body: RequestBody): Response<ResponseBody>
}
