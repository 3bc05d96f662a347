/*
 * Reacts to a login result for ConnectionActivity. On success the user is validated first. A
 * non-blank job then opens HomeActivity and finishes this activity; otherwise postJobOnly is set
 * and swap(2) is called. On failure, the JSON meta.error_type of the error body chooses between a
 * toast and a dialog.
 */
package com.ixrovo.bulldozair.auth

import com.android.volley.VolleyError
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.network.request.RequestLogin
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.json.JSONException
import org.json.JSONObject

class LoginRequestListener(private val activity: ConnectionActivity) :
    RequestLogin.OnLoginListener {
    override fun onLoginSuccess(response: JSONObject) {
        activity.validateUser(response)
        try {
            // get throws JSONException when the key is absent, and the safe cast yields null for a
            // non-string value, so missing, non-string and blank jobs all end in the same
            // fallback.
            val job = response.get("job") as? String
            if(job != null && job.isNotBlank()) {
                activity.startActivity(HomeActivity.newIntent(activity))
                activity.finish()
            } else {
                activity.binding.loadingContainer.setVisible(false)
                activity.postJobOnly = true
                activity.swap(2)
            }
        } catch (e: JSONException) {
            activity.binding.loadingContainer.setVisible(false)
            activity.postJobOnly = true
            activity.swap(2)
        }
    }

    override fun onLoginError(volleyError: VolleyError) {
        activity.binding.loadingContainer.setVisible(false)
        try {
            val networkResponse = volleyError.networkResponse
            // With no network response, or with an error_type other than the two handled, only the
            // loading overlay is hidden and nothing is shown; a body without meta or error_type
            // goes to the catch below.
            if(networkResponse != null) {
                val responseBody = String(networkResponse.data, Charsets.UTF_8)
                val jsonObject = JSONObject(responseBody)
                val json = jsonObject.getJSONObject("meta")
                when (json.getString("error_type")) {
                    "UNAUTHORIZED" -> activity.toast(R.string.error_wrong_credentials)
                    "MULTIPLE_MOBILE_DEVICES" -> {
                        MaterialAlertDialogBuilder(activity)
                            .setTitle(R.string.error)
                            .setMessage(R.string.activity_connection_error_message_max_devices)
                            .setPositiveButton(R.string.ok) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                    }
                }
            }
        } catch (e: JSONException) {
            ErrorManager.crash(ConnectionActivity.TAG, e)
        }
    }

}
