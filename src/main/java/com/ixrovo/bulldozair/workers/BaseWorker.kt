/*
 * Gives coroutine background workers a token check to run before their network requests. The check
 * reads shared Session state. It throws when the session is invalid or the token has expired. When
 * the token is only old, it posts the device ID to the renew endpoint and stores the returned
 * token in Session.
 */
package com.ixrovo.bulldozair.workers

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.deviceUUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException

abstract class BaseWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    companion object {
        private const val TAG = "BaseWorker"
    }

    /**
     * The when branches run in order: validity, then expiry, then age, so an expired token is
     * never renewed. A token that is neither expired nor old falls through with no action.
     */
    suspend fun checkAndRenewTokenIfNeeded(bulldozairAPI: BulldozairAPI) {
        when {
            !Session.isValid() -> {
                throw Exception("Session invalid")
            }

            Session.isTokenExpired() -> {
                throw Exception("Token already expired before doing a request")
            }

            Session.isTokenOld() -> {
                Log.d(TAG, "Token is considered old, renewing it...")
                // Renew our token!
                val deviceID = Bulldozair.sharedPreferences.deviceUUID ?: return
                val jsonObject = JSONObject()

                val device = JSONObject()
                device.put("id", deviceID)
                jsonObject.put("device", device)

                // The body sent has the form {"device":{"id":"<deviceID>"}}.
                val jsonRequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                // Do a request
                val response = bulldozairAPI.renewToken(jsonRequestBody)
                // A failed status or a missing body throws HttpException carrying the response.
                if (!response.isSuccessful || response.body() == null) throw HttpException(response)
                val newToken = response.body()!!.getAsJsonPrimitive("token").asString
                Session.token = newToken
            }
        }
    }
}
