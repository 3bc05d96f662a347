/*
 * Re-authenticates a user either with email and password or through single sign-on, doing the work
 * on the IO dispatcher and reporting each handled outcome through a completion callback switched
 * to the main dispatcher. signIn and getSSOUrl first run the version and maintenance check and
 * stop with an error unless it returns SUCCESS. signIn and ssoLogin both need a device UUID
 * already in shared preferences and send it in the request body. On success, saveTokenAndDeviceId
 * writes the returned token to Session and replaces the stored device UUID with the server's
 * device id. ssoLogin also compares the returned user id with Session.currentUserGuid and reports
 * ACCOUNT_MISMATCH with the returned email when they differ.
 */
package com.ixrovo.bulldozair.auth.resignin

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.auth.AuthenticationViewModel
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.isSSO
import com.ixrovo.bulldozair.utils.deviceUUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ResignInViewModel @Inject constructor(
    override val appContext: Application
) : AuthenticationViewModel(appContext) {

    /**
     * Reads the stored SSO flag only; it makes no network call.
     */
    fun isSSO(): Boolean =
        sharedPreferences.isSSO

    // Login with email and password, then store token and deviceId
    fun signIn(
        email: String,
        password: String,
        completion: (Exception?) -> Unit,
        showVersionOutdatedDialog: suspend (Int, Boolean) -> Unit
    ) {
        // Each completion call below is wrapped in withContext(Dispatchers.Main), so callers
        // receive results on the main thread even though the work runs on IO.
        viewModelScope.launch(Dispatchers.IO) {
            // The dialog callback is handed to the version check, so an outdated-version dialog
            // may appear before completion fires; any status other than SUCCESS ends the flow
            // before the credentials are sent.
            val checkVersionResult = VersionHelper.checkVersionsOrMaintenance(appContext, configAPI, showVersionOutdatedDialog)
            if (checkVersionResult != Status.SUCCESS) {
                withContext(Dispatchers.Main) {
                    completion(Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"))
                }
                return@launch
            }

            // With no stored device UUID the request body could not include "device", so the flow
            // ends with an error instead.
            val deviceUUID = sharedPreferences.deviceUUID ?: run {
                withContext(Dispatchers.Main) { completion(Exception("No deviceId stored")) }
                return@launch
            }

            // If building the JSON throws, the error is reported and an empty object is used, so
            // the request goes out as "{}" and the server response decides the outcome.
            val json = try {
                JSONObject().apply {
                    put("email", email)
                    put("password", password)
                    put("device", BBDevice(deviceUUID).toJson())
                }
            } catch (ex: JSONException) {
                ErrorManager.crash(TAG, ex)
                JSONObject()
            }

            try {
                val body = json.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = bulldozairAPI.login(body)
                val responseBody = response.body()
                // Success needs both a 2xx status and a non-null body; a 2xx with no body falls
                // through to the HttpException below.
                if (response.isSuccessful && responseBody != null) {
                    // Re-parses the body's string form into an org.json object, which is the type
                    // saveTokenAndDeviceId reads.
                    val responseJson = JSONObject(responseBody.toString())
                    // Save token & deviceId
                    saveTokenAndDeviceId(responseJson)
                    withContext(Dispatchers.Main) { completion(null) }
                    return@launch
                }

                withContext(Dispatchers.Main) { completion(HttpException(response)) }
            } catch (ex: Exception) {
                ErrorManager.crash(TAG, ex)
                withContext(Dispatchers.Main) { completion(ex) }
            }
        }
    }

    // Save token & deviceId
    private fun saveTokenAndDeviceId(response: JSONObject) {
        try {
            // Prefers mobileServiceAuthenticationToken over token; if neither key exists,
            // getString throws and nothing is saved.
            val token = if (response.has("mobileServiceAuthenticationToken")) {
                response.getString("mobileServiceAuthenticationToken")
            } else {
                response.getString("token")
            }
            // The token is stored before "device" is read, so a reply that lacks device.id still
            // leaves the new token in Session while the old device UUID stays in preferences.
            Session.token = token

            val deviceId = response.getJSONObject("device").getString("id")
            sharedPreferences.deviceUUID = deviceId
        } catch (e: JSONException) {
            // Parse failures are only reported here, so signIn and ssoLogin still call completion
            // with a null error afterwards.
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * The callback receives either an error with a null URI or a null error with the URI.
     */
    fun getSSOUrl(
        completion: (Exception?, String?) -> Unit,
        showVersionOutdatedDialog: suspend (Int, Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val checkVersionResult = VersionHelper.checkVersionsOrMaintenance(
                appContext,
                configAPI,
                showVersionOutdatedDialog
            )
            if (checkVersionResult != Status.SUCCESS) {
                withContext(Dispatchers.Main) {
                    completion(
                        Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"),
                        null
                    )
                }
                return@launch
            }
            try {
                val response = bulldozairAPI.getSSOUrl()
                val responseBody = response.body()
                if (response.isSuccessful && responseBody != null) {
                    // A missing authorization_uri makes getAsJsonPrimitive return null, and the
                    // resulting exception is handled by the catch below.
                    val authorizationUri =
                        responseBody.getAsJsonPrimitive("authorization_uri").asString
                    withContext(Dispatchers.Main) {
                        completion(null, authorizationUri)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(HttpException(response), null)
                    }
                }
            } catch (ex: Exception) {
                ErrorManager.crash(TAG, ex)
                withContext(Dispatchers.Main) {
                    completion(ex, null)
                }
            }
        }
    }

    /**
     * Unlike signIn and getSSOUrl, this path runs no version or maintenance check before sending
     * the code and state.
     */
    fun ssoLogin(code: String, state: String, completion: (Exception?, String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val deviceUUID = sharedPreferences.deviceUUID ?: run {
                withContext(Dispatchers.Main) {
                    completion(
                        Exception("No deviceId stored"),
                        null
                    )
                }
                return@launch
            }

            val json = try {
                JSONObject().apply {
                    put("code", code)
                    put("state", state)
                    put("device", BBDevice(deviceUUID).toJson())
                }
            } catch (e: org.json.JSONException) {
                ErrorManager.crash(TAG, e)
                JSONObject()
            }

            try {
                val mediaType = "application/json; charset=utf-8".toMediaType()
                val body = json.toString().toRequestBody(mediaType)

                val response = bulldozairAPI.ssoLogin(body)
                val responseBody = response.body() // JsonObject?

                if (response.isSuccessful && responseBody != null) {
                    val responseUserId = responseBody.getAsJsonPrimitive("id").asString
                    val userEmail =
                        responseBody.getAsJsonPrimitive("email").asString

                    // Only the user already held in Session may sign in again; a different id
                    // yields ACCOUNT_MISMATCH with that account's email and stores no token.
                    if (Session.currentUserGuid == responseUserId) {
                        val responseAsJSONObject = JSONObject(responseBody.toString())

                        saveTokenAndDeviceId(responseAsJSONObject)
                        withContext(Dispatchers.Main) {
                            completion(null, null)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            completion(
                                Exception("ACCOUNT_MISMATCH"),
                                userEmail
                            )
                        }
                    }
                } else if (response.code() == 403) {
                    try {
                        // A missing error body becomes an empty string, which JSONObject rejects,
                        // so the catch below reports an HttpException.
                        val errorBodyStr = response.errorBody()?.string() ?: ""
                        val errorJson = JSONObject(errorBodyStr)
                        val errorType =
                            errorJson.getJSONObject("meta").getString("error_type")
                        val userEmail = errorJson.getJSONObject("meta").getString("email")
                        if (errorType == "ACCOUNT_MISMATCH") {
                            withContext(Dispatchers.Main) {
                                completion(Exception("ACCOUNT_MISMATCH"), userEmail)
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                completion(HttpException(response), null)
                            }
                        }
                    } catch (e: org.json.JSONException) {
                        ErrorManager.crash(TAG, e)
                        withContext(Dispatchers.Main) {
                            completion(HttpException(response), null)
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(
                            retrofit2.HttpException(response),
                            null
                        )
                    }
                }
            } catch (ex: Exception) {
                ErrorManager.crash(TAG, ex)
                withContext(Dispatchers.Main) {
                    completion(ex, null)
                }
            }
        }
    }

    companion object {
        /**
         * Built on first use and shared by every ErrorManager report in this class.
         */
        private val TAG by lazy { "ResignInViewModel" }
    }
}
