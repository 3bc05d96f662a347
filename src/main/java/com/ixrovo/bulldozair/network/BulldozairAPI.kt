/*
 * Declares the Retrofit service for the backend. Each suspend method maps to one HTTP call and
 * returns the raw Retrofit Response, so an HTTP error status does not throw: callers check the
 * status code and body themselves. Most calls take an Authorization header whose default,
 * Session.token, is read anew on every call, so a token stored later is used without rebuilding
 * the client, and a null token leaves the header out. Methods marked with Retry pass settings to
 * whatever code reads that annotation. The sync calls also send a SYNC-ID header.
 */
package com.ixrovo.bulldozair.network

import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.reports.ReportViewModel
import com.ixrovo.bulldozair.session.Session
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.HashMap
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface BulldozairAPI {

    @POST("v1/forgot_password")
    @Retry
    suspend fun forgotPassword(@Body body: RequestBody): Response<JsonObject>

    @POST("v1/password_recovery")
    @Retry
    suspend fun passwordRecovery(@Body body: RequestBody): Response<JsonObject>

    /**
     * Login and signup send no Authorization header and carry no Retry mark, so they work without
     * a session token.
     */
    @POST("v1/login")
    suspend fun login(@Body body: RequestBody): Response<JsonObject>

    @POST("v1/signup")
    suspend fun signup(@Body body: RequestBody): Response<JsonObject>

    /**
     * The response is parsed as a JsonArray, not an object.
     */
    @GET("projects/size")
    @Retry
    suspend fun getProjects(@Header("Authorization") authorization: String? = Session.token): Response<JsonArray>

    @GET("projects/{projectGuid}/report_types")
    @Retry
    suspend fun getReportTypes(@Path("projectGuid") projectGuid: String, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @GET("users/{currentUserGuid}")
    @Retry
    suspend fun getMyself(@Path("currentUserGuid") currentUserGuid: String, @Header("Authorization") authorization: String? = Session.token): Response<BBUser>

    /**
     * The Url parameter replaces the path, so callers pass the endpoint themselves. SYNC-ID is
     * required here, but it is nullable in syncPatch and patchMyself, where a null value leaves
     * the header out.
     */
    @POST
    @Retry
    suspend fun syncPost(@Url url: String, @Body body: RequestBody, @Header("SYNC-ID") syncId: String, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @PATCH
    @Retry
    suspend fun syncPatch(@Url url: String, @Body body: RequestBody, @Header("SYNC-ID") syncId: String?, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    /**
     * Only this call passes extra Retry settings: a sync request, exponential back-off and
     * retryDelay 10000L. A null type or after is left out of the query string. Each entry of
     * params becomes another query parameter, with its value turned to text.
     */
    @GET
    @Retry(isSyncRequest = true, isExponentialBackOff = true, retryDelay = 10000L)
    suspend fun syncGet(@Url url: String, @QueryMap params: HashMap<String, Any>, @Query("type") type: String?, @Query("after") after: String?, @Header("SYNC-ID") syncId: String, @Header("Authorization") authorization: String? = Session.token): Response<JsonArray>

    @GET("zones/{zoneId}")
    @Retry
    suspend fun getZone(@Path("zoneId") zoneId: String, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @POST("projects/{projectGuid}/reports/form_export_templates")
    @Retry
    suspend fun getReportFormExportTemplates(@Path("projectGuid") projectGuid: String, @Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<List<ReportViewModel.FormExportTemplate>>

    @GET("invitations")
    @Retry
    suspend fun getInvitations(@Header("Authorization") authorization: String? = Session.token): Response<JsonArray>

    /**
     * Takes a full URL, so the request can go to a host other than the base URL. It sends no
     * Authorization header and has no Retry mark.
     */
    @GET
    suspend fun getGooglePlace(@Url url: String): Response<JsonObject>

    /**
     * Unlike most authenticated calls, getFile, postReport and getFileSAS carry no Retry mark.
     */
    @GET("files/{fileId}")
    suspend fun getFile(@Path("fileId") fileId: String, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @Retry
    @POST("v2/client_sync/sync")
    suspend fun postSync(@Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @Retry
    @PATCH("v2/client_sync/sync/{syncId}")
    suspend fun patchSync(@Path("syncId") syncId: String, @Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @POST("reports")
    suspend fun postReport(@Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @POST("v2/client_sync/sas")
    suspend fun getFileSAS(@Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @Retry
    @POST("v1/devices/token/acknowledge")
    suspend fun acknowledgeToken(@Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @Retry
    @PATCH("v1/devices/{deviceId}")
    suspend fun patchDevice(@Path("deviceId") deviceId: String, @Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @Retry
    @POST("v1/devices/token/renew")
    suspend fun renewToken(@Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    /**
     * Both overloads call the same endpoint: this one adds email as a query parameter, and the
     * next one sends none.
     */
    @Retry
    @GET("v1/sso/authorization_uri")
    suspend fun getSSOUrl(@Query("email") email: String): Response<JsonObject>

    @Retry
    @GET("v1/sso/authorization_uri")
    suspend fun getSSOUrl(): Response<JsonObject>

    @POST("v1/sso/login")
    suspend fun ssoLogin(@Body body: RequestBody): Response<JsonObject>

    /**
     * The body carries the user's JSON.
     */
    @Retry
    @PATCH("users/{currentUserGuid}")
    suspend fun patchMyself(@Path("currentUserGuid") currentUserGuid: String, @Body body: RequestBody, @Header("SYNC-ID") syncId: String?, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    /**
     * Accepting sends a request body, while refusing below sends none.
     */
    @POST("invitations/{invitationId}/accept")
    @Retry
    suspend fun acceptInvitation(@Path("invitationId") invitationId: String, @Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @Retry
    @POST("invitations/{invitationId}/refuse")
    suspend fun refuseInvitation(@Path("invitationId") invitationId: String, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    /**
     * Unlike syncGet, this returns a JsonObject and takes type and take as required query values.
     * Only after may be null, and it is then left out.
     */
    @Retry
    @GET
    suspend fun syncGetRemoved(@Url url: String, @Query("type") type: String, @Query("after") after: String?, @Query("take") take: String, @Header("SYNC-ID") syncId: String, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @Retry
    @POST("demo")
    suspend fun postDemoProject(@Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    /**
     * Response<Void> means the body is never parsed, so only the status is of use to the caller.
     */
    @Retry
    @POST("stat_events")
    suspend fun postStatEvents(@Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<Void>

    @GET("v2/client_sync/sync/auto_sync_hint")
    @Retry
    suspend fun getAutoSyncHint(@Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @Retry
    @POST("sms_verification/send")
    suspend fun smsVerification(@Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>

    @Retry
    @POST("sms_verification/check")
    suspend fun smsVerificationCheck(@Body body: RequestBody, @Header("Authorization") authorization: String? = Session.token): Response<JsonObject>
}
