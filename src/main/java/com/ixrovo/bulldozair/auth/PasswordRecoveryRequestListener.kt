/*
 * Handles a password-recovery result for ConnectionActivity. Success stores the device id from the
 * response body through SharedPrefHelper, then calls swap(0) and shows a success toast. Failure
 * reports the error to ErrorManager and shows an error toast.
 */
package com.ixrovo.bulldozair.auth

import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.network.request.RequestPasswordRecovery
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.SharedPrefHelper
import org.json.JSONException
import org.json.JSONObject

class PasswordRecoveryRequestListener(private val activity: ConnectionActivity) :
    RequestPasswordRecovery.OnPasswordRecoveryRequestListener {
    override fun onPasswordRecoveryRequestSuccess(response: NetworkResponse) {
        activity.binding.loadingContainer.setVisible(false)

        // A body that is not JSON, or that lacks device.id, is reported to ErrorManager without
        // storing anything, and the success path still continues below.
        try {
            val jsonObject = JSONObject(
                String(
                    response.data,
                    Charsets.UTF_8
                )
            )
            SharedPrefHelper.setDeviceUUID(activity, jsonObject.getJSONObject("device").getString("id"))
        } catch (e: JSONException) {
            ErrorManager.crash(ConnectionActivity.TAG, e)
        }

        Log.e(ConnectionActivity.TAG, response.toString())
        activity.swap(0)
        activity.toast(R.string.password_recovery_success)
    }

    override fun onPasswordRecoveryRequestError(volleyError: VolleyError) {
        activity.binding.loadingContainer.setVisible(false)
        ErrorManager.crash(ConnectionActivity.TAG, volleyError)
        activity.toast(R.string.password_recovery_error)
    }

}
