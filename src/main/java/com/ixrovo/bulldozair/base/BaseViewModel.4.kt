package com.ixrovo.bulldozair.base

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.getDeviceUUID
import com.ixrovo.bulldozair.utils.setDeviceUUID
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
        private val TAG by lazy { BaseViewModel::class.java.name }
    }

    @Inject
    lateinit var bulldozairAPI: BulldozairAPI

    @Inject
    lateinit var configAPI: ConfigAPI

    open val appContext: Application = application

    fun handleLogout(onLoggedOut: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The device id must be read here, because the preferences that hold it are cleared
            // further down.
            val deviceId = getDeviceUUID(sharedPreferences)

            // Mark the device as logged out on the server before wiping local data
            if (deviceId != null) {
                val mobileDevice =
                    BBDevice(deviceId, isLoggedOut = true).toJson()
                try {
                    val requestBody =
                        mobileDevice.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                    val patchDeviceResults = bulldozairAPI.patchDevice(deviceId, requestBody)
                    val patchDeviceResponse = patchDeviceResults.body()
                    if (patchDeviceResults.isSuccessful && patchDeviceResponse != null) {
                        Log.v("PATCH device", "success $patchDeviceResponse")
                    } else {
                        Log.e("PATCH device", "error ${patchDeviceResults.errorBody()?.string()}")
                    }
                } catch (e: Exception) {
                    // A failed PATCH does not stop the logout; the local wipe below always runs.
                    ErrorManager.crash(TAG, e)
                    Log.e("PATCH device", "error ${e.message}")
                }
            }

            deleteAllFiles()

            sharedPreferences.edit().clear().apply()

            Bulldozair.resetIntercom()
            Session.setCurrentUser(null)
            Session.setCurrentUserGuid(null)
            Session.setCurrentProject(null)
            Session.setToken(null)
            Bulldozair.getDatabaseHelper().clearDatabase()
            Session.destroy()

            // The coroutine runs on IO, so the caller's callback is moved to the main thread.
            withContext(Dispatchers.Main) {
                onLoggedOut()
            }
        }
    }

    private fun saveTokenAndDeviceId(response: JSONObject) {
        try {
            // Older responses carry the token under a different key
            val token =
                if (response.has("mobileServiceAuthenticationToken")) {
                    response.getString("mobileServiceAuthenticationToken")
                } else {
                    response.getString("token")
                }

            Session.setToken(token)

            val deviceObject = response.getJSONObject("device")
            val deviceId = deviceObject.getString("id")

            // The id returned by the server replaces the one that was stored.
            setDeviceUUID(sharedPreferences, deviceId)
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    fun signIn(onShowToast: (Int) -> Unit) {
        // Loading is set before launching so the UI shows it without waiting for the IO
        // dispatcher.
        reSignInSetLoading(true)
        viewModelScope.launch(Dispatchers.IO) {

            suspend fun onSignInError(
                e: Exception,
                onShowToast: (Int) -> Unit
            ) {
                reSignInSetLoading(false)
                try {
                    // Only an HttpException carries an error body. Any other exception yields "",
                    // and JSONObject("") throws, so it is reported through ErrorManager and no
                    // toast is shown.
                    val errorBody = (e as? HttpException)?.response()?.errorBody()?.string() ?: ""
                    val errorType = JSONObject(errorBody)
                        .getJSONObject("meta").getString("error_type")
                    // Any other error_type shows nothing beyond clearing the loading state.
                    when (errorType) {
                        "UNAUTHORIZED" -> {
                            withContext(Dispatchers.Main) {
                                onShowToast(R.string.error_wrong_credentials)
                            }
                        }
                        "MULTIPLE_MOBILE_DEVICES" -> showMaxDevicesDialog()
                    }
                } catch (jsonException: JSONException) {
                    ErrorManager.crash(TAG, jsonException)
                }
            }

            val versionStatus = VersionHelper.checkVersionsOrMaintenance(
                appContext,
                configAPI
            ) { _, _ ->
                reSignInSetLoading(false)
            }
            if (versionStatus != Status.SUCCESS) {
                onSignInError(
                    Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"),
                    onShowToast
                )
                // onSignInError has already cleared loading, so the coroutine can stop here.
                return@launch
            }

            val deviceId = getDeviceUUID(sharedPreferences)
            if (deviceId == null) {
                onSignInError(Exception("No deviceId stored"), onShowToast)
                return@launch
            }

            val requestBody = try {
                JSONObject().apply {
                    put("email", reSignInDialogState.email)
                    put("password", reSignInDialogState.password)
                    put("device", BBDevice(deviceId).toJson())
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                // On failure an empty object is still sent, so the server's error response drives
                // the error handling.
                JSONObject()
            }

            try {
                val login = bulldozairAPI.login(
                    requestBody.toString()
                        .toRequestBody("application/json; charset=utf-8".toMediaType())
                )
                val loginResponse = login.body()
                if (login.isSuccessful && loginResponse != null) {
                    // The body is parsed again as a JSONObject. A JSONException inside
                    // saveTokenAndDeviceId is only reported, so the dialog is still hidden.
                    saveTokenAndDeviceId(JSONObject(loginResponse.toString()))
                    reSignInSetLoading(false)
                    hideReSignInDialog()
                } else {
                    // Wrapping the failed response lets onSignInError read its error body.
                    onSignInError(HttpException(login), onShowToast)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                onSignInError(e, onShowToast)
            }
        }
    }

}
