/*
 * Runs the forgot-password request and reports its outcome through a callback. The app version and
 * maintenance check runs first, and the reset request is sent only if that check succeeds. The
 * email is sent as a JSON body, and the response or exception is turned into a null or Exception
 * result. Callbacks are switched to the main thread, and onError turns failed responses into error
 * messages.
 */
package com.ixrovo.bulldozair.auth.forgotpassword

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.auth.AuthenticationViewModel
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ForgotPasswordViewModel
@Inject
constructor(
    override val appContext: Application
) : AuthenticationViewModel(appContext) {

    // The work runs on the IO dispatcher, and completion is called through Dispatchers.Main. A
    // null argument means the server accepted the request.
    fun requestForgotPassword(
        email: String,
        completion: (error: Exception?) -> Unit,
        showVersionOutdatedDialog: suspend (currentVersion: Int, force: Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val versionStatus = VersionHelper.checkVersionsOrMaintenance(
                appContext,
                configAPI,
                showVersionOutdatedDialog
            )
            // Any status other than SUCCESS stops here with a fixed message, and no reset request
            // is sent.
            if (versionStatus != Status.SUCCESS) {
                withContext(Dispatchers.Main) {
                    completion(Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"))
                }
            } else {
                // If building the JSON fails, the request is still sent, but with an empty object
                // as its body.
                val jsonBody =
                    try {
                        val result = JSONObject()
                        result.put("email", email)
                        result
                    } catch (e: JSONException) {
                        ErrorManager.crash(TAG, e)
                        JSONObject()
                    }

                try {
                    val requestBody =
                        jsonBody.toString().toRequestBody(
                            "application/json; charset=utf-8".toMediaType()
                        )
                    val response = bulldozairAPI.forgotPassword(requestBody)
                    val responseBody = response.body()
                    // Success needs both a 2xx code and a non-null body, so a 2xx response with no
                    // body goes to onError.
                    if (response.isSuccessful && responseBody != null) {
                        withContext(Dispatchers.Main) { completion(null) }
                    } else {
                        onError(completion, response.code(), response.errorBody()?.string() ?: "")
                    }
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                    withContext(Dispatchers.Main) { completion(e) }
                } catch (e: HttpException) {
                    ErrorManager.crash(TAG, e)
                    onError(completion, e.code(), e.response()?.errorBody()?.string() ?: "")
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                    withContext(Dispatchers.Main) { completion(e) }
                }
            }
        }
    }

    // Only a 403 body is parsed as JSON. For example, a 403 whose meta.error_type equals ERROR_SSO
    // gives Exception(ERROR_SSO). A 500 with body "oops" gives Exception("oops").
    private suspend fun onError(
        completion: (error: Exception?) -> Unit,
        code: Int,
        data: String
    ) {
        // SSO users get a dedicated error instead of the raw response body
        if (code == 403) {
            val jsonObject = JSONObject(data)
            val error = jsonObject.getJSONObject("meta").getString("error_type")
            if (error == ERROR_SSO) {
                withContext(Dispatchers.Main) { completion(Exception(ERROR_SSO)) }
                return
            }
        }

        withContext(Dispatchers.Main) { completion(Exception(data)) }
    }

    companion object {
        private val TAG by lazy { "ForgotPasswordViewModel" }

        /**
         * This is public so callers can compare a completion error's message against it.
         */
        const val ERROR_SSO = "SSO_USER_CANNOT_RESET_PASSWORD"
    }
}
