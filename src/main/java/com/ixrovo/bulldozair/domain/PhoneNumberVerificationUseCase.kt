/*
 * Sends a JSON payload to one of two SMS verification endpoints of BulldozairAPI and reports the
 * outcome through a callback. The callback is always invoked on the main dispatcher, so callers
 * can touch UI state from it.
 */
package com.ixrovo.bulldozair.domain

import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.network.BulldozairAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.HttpException
import javax.inject.Inject

class PhoneNumberVerificationUseCase {
    /**
     * Set by field injection, and it must be in place before sendPhoneNumber is called.
     */
    @Inject
    lateinit var bulldozairAPI: BulldozairAPI

    companion object {
        private val TAG: String by lazy { "PhoneNumberVerificationUseCase" }
    }

    /**
     * Reports the outcome through function on the main dispatcher. Null means success; otherwise
     * it receives the error. With check, the body holds the texted code and goes to the check route.
     */
    suspend fun sendPhoneNumber(body: JSONObject, function: (Exception?) -> Unit, check: Boolean = false) {
        try {
            val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
            // The check flag alone picks the route.
            val response = if (check) bulldozairAPI.smsVerificationCheck(requestBody) else bulldozairAPI.smsVerification(requestBody)
            val responseBody = response.body()
            // A 2xx response with a null body still counts as a failure and is reported as an
            // HttpException.
            if (response.isSuccessful && responseBody != null) {
                withContext(Dispatchers.Main) {
                    function(null)
                }
            } else {
                withContext(Dispatchers.Main) {
                    function(HttpException(response))
                }
            }
        } catch (exception: Exception) {
            // Request building, network and conversion failures are all passed to
            // ErrorManager.crash before the callback gets the exception.
            ErrorManager.crash(TAG, exception)
            withContext(Dispatchers.Main) {
                function(exception)
            }
        }
    }
}
