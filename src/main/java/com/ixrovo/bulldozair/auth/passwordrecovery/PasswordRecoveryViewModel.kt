/*
 * Sends a password reset request for the user identified by a deep link, after first checking app
 * version and maintenance status. requestPasswordRecovery runs in the view model's scope on the IO
 * dispatcher, builds a JSON body from deepLinkUserId and the new password, posts it through
 * bulldozairAPI, and reports the outcome to the caller's completion callback. The callback
 * receives null on success and an exception otherwise. deepLinkUserId must be assigned before the
 * request is made.
 */
package com.ixrovo.bulldozair.auth.passwordrecovery

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.auth.AuthenticationViewModel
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

class PasswordRecoveryViewModel
@Inject constructor(
    override val appContext: Application
) : AuthenticationViewModel(appContext) {

    companion object {
        private val TAG by lazy { "PasswordRecoveryViewModel" }
    }

    // Must be assigned before requestPasswordRecovery is called, because the request body reads
    // it.
    lateinit var deepLinkUserId: String

    fun requestPasswordRecovery(
        password: String,
        completion: (Exception?) -> Unit,
        showVersionOutdatedDialog: suspend (type: Int, dismissible: Boolean) -> Unit
    ) {
        // Every call to completion switches to the Main dispatcher first, so the caller may update
        // the UI from it.
        viewModelScope.launch(Dispatchers.IO) {
            // Any status other than SUCCESS ends the call with an exception that names the failed
            // check; the dialog callback is passed through for the helper to invoke.
            if (VersionHelper.checkVersionsOrMaintenance(
                    appContext,
                    configAPI,
                    showVersionOutdatedDialog
                ) != Status.SUCCESS
            ) {
                withContext(Dispatchers.Main) {
                    completion(Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"))
                }
                return@launch
            }

            val body = try {
                JSONObject().also {
                    it.put("id", deepLinkUserId)
                    it.put("password", password)
                }
            } catch (exception: JSONException) {
                ErrorManager.crash(TAG, exception)
                JSONObject()
            }

            try {
                val response = bulldozairAPI.passwordRecovery(
                    body
                        .toString()
                        .toRequestBody("application/json; charset=utf-8".toMediaType())
                )

                val responseBody = response.body()
                // A 2xx response with a null body is also reported as an HttpException.
                if (response.isSuccessful && responseBody != null) {
                    withContext(Dispatchers.Main) {
                        completion(null)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(HttpException(response))
                    }
                }
            } catch (exception: Exception) {
                // Network and conversion failures are logged, then handed to completion unchanged.
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) {
                    completion(exception)
                }
            }
        }
    }
}
