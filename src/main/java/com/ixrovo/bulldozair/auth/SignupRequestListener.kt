/*
 * Handles a signup result for ConnectionActivity, using the job given at construction. Success
 * validates the user and then posts the device with that job, and does not touch the loading
 * overlay. Failure hides the overlay and shows a toast chosen by status.
 */
package com.ixrovo.bulldozair.auth

import com.android.volley.VolleyError
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.network.request.RequestSignup
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import org.json.JSONObject

class SignupRequestListener(private val activity: ConnectionActivity,
                            private val job: String) : RequestSignup.OnSignupListener {
    override fun onSignupSuccess(response: JSONObject) {
        activity.validateUser(response)
        activity.postDevice(job)
    }

    override fun onSignupError(volleyError: VolleyError) {
        activity.binding.loadingContainer.setVisible(false)
        // Any status other than 422, including a missing network response, is shown as an
        // already-used email.
        if (volleyError.networkResponse?.statusCode == 422) {
            activity.toast(
                activity.getString(R.string.error_password_invalid)
            )
        } else {
            activity.toast(
                R.string.error_email_already_exist
            )
        }
    }
}
