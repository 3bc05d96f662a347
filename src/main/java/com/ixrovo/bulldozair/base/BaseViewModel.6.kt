package com.ixrovo.bulldozair.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.utils.getDeviceUUID
import com.google.gson.JsonObject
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
        private val TAG by lazy { BaseViewModel::class.java.simpleName }
    }

    @Inject
    lateinit var bulldozairAPI: BulldozairAPI

    // Sends the SSO code/state with the device info; on re-sign-in the stored device id is reused
    fun ssoLogin(
        reSignIn: Boolean, onComplete: ((JsonObject) -> Unit)?, onShowToast: (Int) -> Unit
    ) {
        reSignInSetLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            var json = JSONObject()

            val deviceId = sharedPreferences.getDeviceUUID()
            // A re-sign-in must reuse the stored device id, so without one it fails here before
            // any request is sent.
            if (deviceId == null && reSignIn) {
                ssoLoginOnError(
                    Exception("No deviceId stored"), onShowToast
                )
                return@launch
            }
            try {
                json = JSONObject().apply {
                    put("code", reSignInDialogState.code)
                    put("state", reSignInDialogState.state)
                    put(
                        "device",
                        BBDevice(if (reSignIn) deviceId else null).toJson()
                    )
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
            }
            try {
                val body =
                    json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = bulldozairAPI.ssoLogin(body)

                val responseBody: JsonObject? = response.body()
                // An empty body is treated like a failed status, so both reach the same HTTP error
                // handling.
                if (!response.isSuccessful || responseBody == null) {
                    ssoLoginOnError(HttpException(response), onShowToast)
                    return@launch
                }
                // The token and device id are saved only on re-sign-in.
                if (reSignIn) saveTokenAndDeviceId(JSONObject(responseBody.toString()))
                reSignInSetLoading(false)
                hideReSignInDialog()
                // onComplete runs on the main thread.
                withContext(Dispatchers.Main) {
                    onComplete?.invoke(responseBody)
                }
            } catch (e: java.lang.Exception) {
                ErrorManager.crash(TAG, e)
                ssoLoginOnError(e, onShowToast)
            }
        }
    }


    private suspend fun ssoLoginOnError(e: java.lang.Exception, onShowToast: (Int) -> Unit) {
        reSignInSetLoading(false)
        // The error body is read once up front because OkHttp's string() consumes it.
        val bodyString = (e as? HttpException)?.response()?.errorBody()?.string()
        if (e is HttpException && e.code() == 403) {
            withContext(Dispatchers.Main) {
                onShowToast(R.string.error_server)
            }
            return
        }
        if (e is HttpException && e.code() == 401) {
            // A 401 is read from meta.error_type in the error body. Only MULTIPLE_MOBILE_DEVICES
            // opens a dialog, and other 401s end with no toast. A body without that field throws.
            val type =
                JSONObject(bodyString ?: "").getJSONObject("meta").getString("error_type")
            if (type == "MULTIPLE_MOBILE_DEVICES") {
                showMaxDevicesDialog()
            }
            return
        }
        withContext(Dispatchers.Main) { onShowToast(R.string.error) }
    }

}
