/*
 * Holds shared logic for authentication screens: storing a signed-in user and checking form input.
 * validateUser works on the IO dispatcher, saving the user from the server's JSON, opening the
 * session and storing the device id, then calls the completion on the main thread. Any failure is
 * reported through ErrorManager and the completion is skipped. The validateFields overloads turn
 * input into a Pair of a success flag and an error string resource through FieldError. Rules are
 * checked in a fixed order, so only the first failing one is reported.
 */
package com.ixrovo.bulldozair.auth

import android.app.Application
import android.util.Patterns

import androidx.lifecycle.viewModelScope

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.auth.AuthenticationViewModel.FieldError.*
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.deviceUUID

import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

abstract class AuthenticationViewModel(appContext: Application) : BaseViewModel(appContext) {

    companion object {
        private val TAG by lazy { "AuthenticationViewModel" }
    }

    fun validateUser(response: JSONObject, isSSO: Boolean = false, completion: () -> Unit) {
        // Loading is switched on before the coroutine starts and switched off on both the success
        // and the failure path.
        reSignInSetLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                response.let { jsonObject ->
                    val user = userRepository.insertUserFromJson(jsonObject)
                    // A missing token throws into the outer catch after the user was already
                    // inserted, so no session is opened and completion is not called.
                    val authenticationToken = response.getString("token")
                    Session.create(
                        user.guid,
                        authenticationToken,
                        isSSO
                    )
                    // A missing device object is only reported; sign-in continues without changing
                    // the stored device id.
                    try {
                        sharedPreferences.deviceUUID = (
                            response.getJSONObject("device").getString("id")
                        )
                    } catch (e: JSONException) {
                        ErrorManager.crash(TAG, e)
                    }
                    Session.currentUser = user
                    // Clears any project left from a previous session so the new user starts with
                    // none selected.
                    Session.currentProject = null
                    reSignInSetLoading(false)
                    withContext(Dispatchers.Main) { completion() }
                }
            } catch (e: Exception) {
                reSignInSetLoading(false)
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * Each pattern needs at least one character of its class anywhere in the string, and symbol
     * means anything outside ASCII letters and digits, so a space counts. Example: "abcdefg1"
     * passes length and lowercase, then fails uppercase and yields NO_UPPERCASE_CHAR.
     */
    private fun validatePasswordFieldError(password: String): FieldError? {
        val lowerCaseMatcher = Pattern.compile(".*[a-z].*").matcher(password)
        val upperCaseMatcher = Pattern.compile(".*[A-Z].*").matcher(password)
        val digitMatcher = Pattern.compile(".*[0-9].*").matcher(password)
        val symbolMatcher = Pattern.compile(".*[^a-zA-Z0-9].*").matcher(password)
        return when {
            password.length < 8 -> INVALID_PASSWORD_LESS_THAN_8_CHAR
            !lowerCaseMatcher.matches() -> INVALID_PASSWORD_NO_LOWERCASE_CHAR
            !upperCaseMatcher.matches() -> INVALID_PASSWORD_NO_UPPERCASE_CHAR
            !digitMatcher.matches() -> INVALID_PASSWORD_NO_DIGIT
            !symbolMatcher.matches() -> INVALID_PASSWORD_NO_SYMBOL
            else -> null
        }
    }

    private fun getFieldsFieldError(email: String, password: String?, firstName: String?, lastName: String?): FieldError? {
        // Email is checked first, then names, then password; a null name means that field is not
        // on the form and is skipped, while an empty string fails.
        return when {
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> INVALID_EMAIL
            firstName != null && firstName.isNullOrEmpty() -> INVALID_FIRSTNAME_EMPTY
            lastName != null && lastName.isNullOrEmpty() -> INVALID_LASTNAME_EMPTY
            // A null password skips strength checks, so sign-in forms can reuse this without one.
            password != null -> validatePasswordFieldError(password)
            else -> null
        }
    }

    /**
     * Null means valid with no message. The when covers every enum value without else, so a new
     * FieldError needs a branch here to compile.
     */
    private fun handleErrors(fieldError: FieldError?): Pair<Boolean, Int?> {
        return when (fieldError) {
            null -> Pair(true, null)
            INVALID_EMAIL -> Pair(false, R.string.account_invalid_email)
            INVALID_PASSWORD_LESS_THAN_8_CHAR -> Pair(false, R.string.account_password_less_than_8)
            INVALID_PASSWORD_NO_LOWERCASE_CHAR -> Pair(false, R.string.account_password_no_lower_case_char)
            INVALID_PASSWORD_NO_UPPERCASE_CHAR -> Pair(false, R.string.account_password_no_upper_case_char)
            INVALID_PASSWORD_NO_DIGIT -> Pair(false, R.string.account_password_no_digit)
            INVALID_PASSWORD_NO_SYMBOL -> Pair(false, R.string.account_password_no_symbol)
            INVALID_FIRSTNAME_EMPTY -> Pair(false, R.string.account_empty_firstname)
            INVALID_LASTNAME_EMPTY -> Pair(false, R.string.account_empty_lastname)
        }
    }

    fun validateFields(email: String, password: String?, firstName: String?, lastName: String?): Pair<Boolean, Int?> {
        return handleErrors(getFieldsFieldError(email, password, firstName, lastName))
    }

    /**
     * Strength is checked before equality, so a weak password reports its rule even if the
     * confirmation differs. A null confirmation skips the equality check. Example: ("Abcdef1!",
     * "Abcdef1?") passes strength and gives passwords_are_not_identical.
     */
    fun validateFields(password: String?, confirmedPassword: String?): Pair<Boolean, Int?> {
        val passwordResult = password?.let { handleErrors(validatePasswordFieldError(it)) }
        return when {
            passwordResult != null && !passwordResult.first -> passwordResult
            confirmedPassword != null && password != confirmedPassword -> Pair(false, R.string.passwords_are_not_identical)
            else -> Pair(true, null)
        }
    }

    /**
     * Each value maps to exactly one message resource in handleErrors.
     */
    enum class FieldError {
        INVALID_EMAIL,
        INVALID_PASSWORD_LESS_THAN_8_CHAR,
        INVALID_PASSWORD_NO_LOWERCASE_CHAR,
        INVALID_PASSWORD_NO_UPPERCASE_CHAR,
        INVALID_PASSWORD_NO_DIGIT,
        INVALID_PASSWORD_NO_SYMBOL,
        INVALID_FIRSTNAME_EMPTY,
        INVALID_LASTNAME_EMPTY
    }

}
