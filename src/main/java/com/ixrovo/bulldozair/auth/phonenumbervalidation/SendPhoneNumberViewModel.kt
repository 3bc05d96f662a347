/*
 * Holds the phone number being verified and sends it to the server. setCountryNameCode must be
 * called before getCurrentUserPhone can fill phoneNumber from the session user's mobile, because
 * parsing needs a default region. sendPhoneNumber formats phoneNumber as E.164, puts it in a JSON
 * body under "mobile" and hands it to the verification use case on an IO coroutine.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.domain.PhoneNumberVerificationUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

class SendPhoneNumberViewModel @Inject constructor(
    appContext: Application,
    private val phoneNumberVerificationUseCase: PhoneNumberVerificationUseCase
): BaseViewModel(appContext) {


    var phoneNumber = Phonenumber.PhoneNumber()

    private var countryNameCode: String? = null

    fun getCurrentUserPhone() {
        // A national number of 0 means nothing is set yet, so a number already present is never
        // overwritten.
        if (phoneNumber.nationalNumber != 0L) return
        // Blocks the caller until parsing ends, so phoneNumber is filled when this returns.
        runBlocking(Dispatchers.IO) {
            val phoneNumberString = Session.currentUser?.mobile
            if (phoneNumberString.isNullOrBlank()) return@runBlocking
            if (countryNameCode == null) return@runBlocking
            try {
                // Parse writes into the existing phoneNumber object in place.
                PhoneNumberUtil.getInstance().parse(phoneNumberString, countryNameCode, phoneNumber)
            } catch (e: NumberParseException) {
                // Clears any partly parsed fields so no half-filled number remains.
                phoneNumber.clear()
            }
        }
    }

    fun getCountryNameCode(): String? = countryNameCode

    public fun setCountryNameCode(newValue: String?) {
        countryNameCode = newValue
    }

    fun sendPhoneNumber(completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val jsonBody = try {
                JSONObject().apply {
                    put("mobile", getPhoneNumberString())
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                JSONObject()
            }
            // The use case gets this view model's API client before each send.
            phoneNumberVerificationUseCase.bulldozairAPI = bulldozairAPI
            phoneNumberVerificationUseCase.sendPhoneNumber(jsonBody, completion)
        }
    }

    /**
     * E.164 is "+" followed by the country code and the national number, so country code 33 with
     * 612345678 gives "+33612345678".
     */
    fun getPhoneNumberString(): String =
        PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)

    public companion object {
        private val TAG by lazy { "SendPhoneNumberViewModel" }
    }
}
