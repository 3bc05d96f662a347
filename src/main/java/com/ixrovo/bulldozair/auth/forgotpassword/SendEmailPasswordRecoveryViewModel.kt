/*
 * Sends a password-recovery request for an email address and reports the outcome through a
 * callback. requestForgotPassword first runs a version and maintenance check, then posts a JSON
 * body holding the email to forgotPassword. Every outcome reaches the completion on the main
 * dispatcher: null means success, and an exception means failure.
 */
package com.ixrovo.bulldozair.auth.forgotpassword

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

class SendEmailPasswordRecoveryViewModel @Inject constructor(
    override val appContext: Application
) : AuthenticationViewModel(appContext) {
    companion object {
        private val TAG: String by lazy { "SendEmailPasswordRecoveryViewModel" }
    }

    var email = ""

    fun requestForgotPassword(
        email: String,
        completion: (Exception?) -> Unit,
        showVersionOutdatedDialog: suspend (Int, Boolean) -> Unit
    ) {
        // Network work runs on the IO dispatcher, and each completion call switches back to Main
        // so callers may update the UI.
        viewModelScope.launch(Dispatchers.IO) {
            // Any status other than SUCCESS stops the flow before a request is sent.
            // showVersionOutdatedDialog is handed to the check for it to use.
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
            // The body uses the email parameter, not the email property. If a JSONException
            // occurs, it is reported and an empty object is sent instead.
            val jsonObject = try {
                JSONObject().apply {
                    put("email", email)
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                JSONObject()
            }
            try {
                val body = jsonObject.toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = bulldozairAPI.forgotPassword(body)
                val responseBody = response.body()
                // A 2xx response with a null body still counts as a failure and produces an
                // HttpException.
                if (response.isSuccessful && responseBody != null) {
                    withContext(Dispatchers.Main) {
                        completion(null)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(HttpException(response))
                    }
                }
            } catch (e: Exception) {
                // Transport, conversion or any other errors are reported, then passed unchanged to
                // the completion.
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }
}
