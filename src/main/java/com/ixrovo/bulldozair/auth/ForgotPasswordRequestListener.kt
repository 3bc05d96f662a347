/*
 * Handles the result of a forgot-password request for ConnectionActivity. Both callbacks first
 * hide the loading overlay. Success moves the activity on with swap(5). Failure picks a toast from
 * the HTTP status and, for 403, from the JSON meta.error_type of the response body.
 */
package com.ixrovo.bulldozair.auth

import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.network.request.RequestForgotPassword
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import org.json.JSONException
import org.json.JSONObject

class ForgotPasswordRequestListener(private val activity: ConnectionActivity) : RequestForgotPassword.OnForgotPasswordRequestListener {
    override fun onForgotPasswordRequestSuccess(response: NetworkResponse)
    {
        activity.binding.loadingContainer.setVisible(false)
        Log.e(ConnectionActivity.TAG, response.toString())
        activity.swap(5)
    }

    override fun onForgotPasswordRequestError(volleyError: VolleyError)
    {
        activity.binding.loadingContainer.setVisible(false)
        val networkResponse = volleyError.networkResponse
        // A 403 gets the SSO message only when the body parses and meta.error_type matches; an
        // unparseable body or any other type falls through to the generic toast below.
        if (networkResponse != null && networkResponse.statusCode == 403) {
            val json = String(networkResponse.data, Charsets.UTF_8)
            val jsonObject = try { JSONObject(json) } catch (e: JSONException) { null }
            if (jsonObject?.optJSONObject("meta")?.optString("error_type") == "SSO_USER_CANNOT_RESET_PASSWORD") {
                activity.toast(activity.getString(R.string.error_forgot_password_sso))
                return
            }
        } else if(networkResponse != null && networkResponse.statusCode == 422) {
            activity.toast(
                R.string.error_password_invalid
            )
            return
        }
        // Reached when there is no network response, when the status is anything other than 403 or
        // 422, or when a 403 is not matched above.
        Log.e(ConnectionActivity.TAG, volleyError.toString())
        activity.toast(R.string.error_wrong_credentials)
    }
}
