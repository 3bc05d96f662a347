/*
 * Holds sign-in screen state and runs a "login as" flow from a JSON string typed on screen. The
 * public loginAs parses that string, then clears the local database on the IO dispatcher and runs
 * the version/maintenance check. On the main thread it either validates the user and opens home,
 * or switches loading off. Parse errors go to ErrorManager and never reach the callback.
 */
package com.ixrovo.bulldozair.auth.signin

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.auth.AuthenticationViewModel
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class SignInViewModel @Inject constructor(
    override val appContext: Application
) : AuthenticationViewModel(appContext) {

    companion object {
        private val TAG by lazy { "SignInViewModel" }
    }

    // ---------- UI state ----------
    private var _loading by mutableStateOf(false)
    /**
     * Each backing field is Compose state, so a setter call recomposes any screen reading the
     * matching public getter.
     */
    val loading: Boolean get() = _loading
    private var _showLoginAs by mutableStateOf(false)
    val showLoginAs: Boolean get() = _showLoginAs
    private var _loginAsValue by mutableStateOf("")
    val loginAsValue: String get() = _loginAsValue

    // ---------- Public helpers to mutate state from screens ----------
    fun setLoading(value: Boolean) { _loading = value }
    fun setLoginAsValue(value: String) { _loginAsValue = value }
    fun toggleShowLoginAs() { _showLoginAs = !showLoginAs }

    // Clears the local database, checks versions/maintenance, then reports the parsed JSON on the main thread.
    // Returns the parsing error if the JSON is invalid, null otherwise.
    private fun loginAs(
        jsonString: String,
        onResult: (JSONObject?, Exception?) -> Unit,
        showVersionOutdatedDialog: suspend (index: Int, isVersion: Boolean) -> Unit,
    ): Exception? {
        return  try {
            // Parsing comes before the launch, so malformed input returns early without clearing
            // the database.
            val jsonObject = JSONObject(jsonString)
            viewModelScope.launch(Dispatchers.IO) {
                DatabaseManager.getInstance(appContext).helper.clearDatabase()
                val checkResponse = VersionHelper.checkVersionsOrMaintenance(appContext, configAPI, showVersionOutdatedDialog)
                // Any status other than SUCCESS gives the callback null JSON and a fixed exception
                // message.
                if (checkResponse == Status.SUCCESS) {
                    withContext(Dispatchers.Main) {
                        onResult(jsonObject, null)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        onResult(null, Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"))
                    }
                }
            }
            // Returned at once, before the coroutine ends, so success shows only through onResult.
            null
        } catch (e: JSONException) {
            // Only JSONException is caught here; other exceptions propagate to the caller.
            ErrorManager.crash(TAG, e)
            e
        }
    }

    /**
     * On success the callback passes the JSON to validateUser and opens home from its completion
     * lambda; on failure it only clears the loading flag.
     */
    private fun onLoginAsResult(
        model: SignInViewModel,
        onLaunchHomeActivity: () -> Unit,
    ): (JSONObject?, Exception?) -> Unit = { json, ex ->
        if (json != null && ex == null) {
            model.validateUser(json) {
                onLaunchHomeActivity()
            }
        } else {
            model.setLoading(false)
        }
    }

    fun loginAs(
        onLaunchHomeActivity: () -> Unit,
    ) {
        // The parse error returned by the private overload is not used here.
        loginAs(
            jsonString = loginAsValue,
            onResult = onLoginAsResult(this, onLaunchHomeActivity),
            showVersionOutdatedDialog = { index, isVersion -> showVersionOutdatedDialog(index, isVersion) }
        )
    }
}
