package com.ixrovo.bulldozair.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Resolved by fixed class name, so the tag stays "BaseViewModel" even when a subclass logs
         * through it.
         */
        private val TAG by lazy {
            Class.forName("com.ixrovo.bulldozair.base.BaseViewModel").simpleName
        }
    }

    @Inject
    lateinit var bulldozairAPI: BulldozairAPI

    @Inject
    lateinit var configAPI: ConfigAPI

    private val appContext: Application = application

    fun requestForgotPassword(onShowToast: (Int) -> Unit) {
        // Loading is shown before the coroutine starts; every exit path below clears it, either
        // directly or through onError.
        reSignInSetLoading(true)

        viewModelScope.launch(Dispatchers.IO) {
            // Check versions or maintenance state before sending the request
            val versionStatus = VersionHelper.checkVersionsOrMaintenance(getAppContext(), configAPI) { _, _ ->
                reSignInSetLoading(false)
            }
            // Anything other than SUCCESS stops the request, and onError clears loading again.
            if (versionStatus != Status.SUCCESS) {
                onError(Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"), onShowToast)
                return@launch
            }

            val jsonObject = try {
                JSONObject().apply {
                    put("email", reSignInDialogState.email)
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                // If building fails, an empty JSON object is still sent.
                JSONObject()
            }

            try {
                val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = bulldozairAPI.forgotPassword(body)
                // A successful status with an empty body is treated as a failure.
                if (response.isSuccessful && response.body() != null) {
                    reSignInSetLoading(false)
                } else {
                    onError(HttpException(response), onShowToast)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                onError(e, onShowToast)
            }
        }
    }

    private suspend fun onError(e: Exception, onShowToast: (Int) -> Unit) {
        reSignInSetLoading(false)
        // Only a 403 carrying error_type SSO_USER_CANNOT_RESET_PASSWORD shows a toast; other
        // failures just clear loading.
        if (e is HttpException && e.code() == 403) {
            // OkHttp's errorBody can be read only once.
            val errorBody = e.response()?.errorBody()?.string() ?: ""
            val jsonObject = JSONObject(errorBody)
            val type = jsonObject.getJSONObject("meta").getString("error_type")
            if (type == "SSO_USER_CANNOT_RESET_PASSWORD") {
                // This coroutine runs on IO, so the UI callback is switched to Main.
                withContext(Dispatchers.Main) {
                    onShowToast(R.string.error_forgot_password_sso)
                }
            }
        }
    }

}
