/*
 * Holds the phone number and verification code a screen collects and sends them off the main
 * thread through PhoneNumberVerificationUseCase. sendPhoneNumber posts the number under "mobile",
 * and sendVerificationCode posts the code under "code" with check = true; both go through the use
 * case's sendPhoneNumber. updateUser saves the number on the session's current user through
 * userRepository. phoneNumber is lateinit, so it must be assigned before sendPhoneNumber or
 * updateUser runs.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.domain.PhoneNumberVerificationUseCase
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class SendVerificationCodeViewModel @Inject constructor(
    appContext: Application,
    private val phoneNumberVerificationUseCase: PhoneNumberVerificationUseCase
) : BaseViewModel(appContext) {
    companion object {
        private val TAG by lazy {
            SendVerificationCodeViewModel::class.java.simpleName
        }
    }

    lateinit var phoneNumber: String

    var code: String = ""

    /**
     * Recomputed on each read as 1000 * 60 = 60,000, and timeLeft starts at this value.
     */
    val interval: Long get() { return 1000 * 60 }

    var timeLeft: Long = interval

    fun sendVerificationCode(
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            var jsonObject: JSONObject
            try {
                jsonObject = JSONObject()
                jsonObject.put("code", code)
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                // On a JSONException the error is reported and an empty object is sent in its
                // place.
                jsonObject = JSONObject()
            }
            // This view model's bulldozairAPI is handed to the use case on every call, before it
            // sends anything.
            phoneNumberVerificationUseCase.bulldozairAPI = bulldozairAPI
            phoneNumberVerificationUseCase.sendPhoneNumber(jsonObject, completion, check = true)
        }
    }

    fun sendPhoneNumber(
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            var jsonObject: JSONObject
            try {
                jsonObject = JSONObject()
                jsonObject.put("mobile", phoneNumber)
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                jsonObject = JSONObject()
            }
            phoneNumberVerificationUseCase.bulldozairAPI = bulldozairAPI
            phoneNumberVerificationUseCase.sendPhoneNumber(jsonObject, completion)
        }
    }

    fun updateUser(
        completion: (Exception?) -> Unit
    ) {
        // With no current user, completion gets a bare Exception on the calling thread and no
        // coroutine is launched.
        val user = Session.currentUser ?: run {
            completion(Exception())
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                user.mobile = phoneNumber
                userRepository.update(user)
                // Completion is switched to Main on success and on both caught failures; other
                // exception types are not caught here.
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            } catch (e: EntityMalformedException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }
}
