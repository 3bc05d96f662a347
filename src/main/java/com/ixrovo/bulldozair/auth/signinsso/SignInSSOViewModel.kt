/*
 * Runs a two-step single sign-on flow from a ViewModel: getSSOUrl asks the backend for an
 * authorization URI for an email, and ssoLogin sends a code and state to the backend along with
 * device details. Both launch on the IO dispatcher, call the inherited bulldozairAPI, and switch
 * to Main before invoking completion. Each path calls completion once, with either a result or an
 * exception set. Exceptions are logged through ErrorManager.crash before being passed on.
 */
package com.ixrovo.bulldozair.auth.signinsso

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.auth.AuthenticationViewModel
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class SignInSSOViewModel @Inject constructor(override val appContext: Application): AuthenticationViewModel(appContext) {
    companion object {
        private val TAG: String by lazy { "SignInSSOViewModel" }
    }
    /**
     * Only getSSOUrl first checks versions and maintenance. Any status other than SUCCESS skips
     * the network call and reports an exception with the message
     * CHECK_VERSIONS_MAINTENANCE_FAILED.
     */
    fun getSSOUrl(
        email: String,
        completion: (String?, Exception?) -> Unit,
        showVersionOutdatedDialog: suspend (Int, Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val status = VersionHelper.checkVersionsOrMaintenance(appContext, configAPI, showVersionOutdatedDialog)
            if(status != Status.SUCCESS) {
                withContext(Dispatchers.Main) {
                    completion(null, Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"))
                }
                return@launch
            }

            try {
                val response = bulldozairAPI.getSSOUrl(email)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // If authorization_uri is absent, the Gson lookup throws. The catch below then
                    // reports that exception instead of a URI.
                    val authorizationUri = body.getAsJsonPrimitive("authorization_uri").asString
                    withContext(Dispatchers.Main) {
                        completion(authorizationUri, null)
                    }
                    return@launch
                } 
                // Reached for a non-2xx status or an empty body. HttpException keeps the response
                // so the caller can read its status code.
                withContext(Dispatchers.Main) {
                    completion(null, HttpException(response))
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null, e)
                }
            }
        }
    }
    fun ssoLogin(code: String, state: String, completion: (JSONObject?, Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val json = try {
                JSONObject().apply {
                    put("code", code)
                    put("state", state)
                    put("device", BBDevice().toJson())
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                JSONObject()
            }

            try {
                val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = bulldozairAPI.ssoLogin(requestBody)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    withContext(Dispatchers.Main) {
                        // The body is converted by its string form, so callers receive an org.json
                        // JSONObject.
                        completion(JSONObject(body.toString()), null)
                    }
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    completion(null, HttpException(response))
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null, e)
                }
            }
        }
    }
}
