/*
 * Runs the last sign-up step and the demo-project request on IO coroutines, and reports failures
 * to a caller-supplied completion on the main thread. signUp first runs the version and
 * maintenance check. It then either just runs postDevice, when postJobOnly is set, or posts the
 * stored account fields with locale and device JSON. A successful response body goes to
 * validateUser, whose callback runs postDevice. createDemoProject posts a demo file name suffixed
 * by language and, on success, stores the job on the session user and persists that user.
 */
package com.ixrovo.bulldozair.auth.signup

import android.app.Application
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.auth.AuthenticationViewModel
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.Utils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ChooseIndustryViewModel @Inject constructor(override val appContext: Application) : AuthenticationViewModel(appContext) {
    companion object {
        private val TAG by lazy { "ChooseIndustryViewModel" }
    }

    /**
     * Continuation run after validateUser succeeds, or straight after the version check when
     * postJobOnly is true; when null, those paths simply end.
     */
    var postDevice: (() -> Unit)? = null

    /**
     * When true, signUp skips the account post entirely and only runs postDevice.
     */
    var postJobOnly = false
    var email = ""
    var password = ""
    var firstName = ""
    var lastName = ""
    var mobile = ""
    var job = ""

    /**
     * Compose int state, so UI reading currentIndustryIndex recomposes when it changes; it starts
     * at 0, which is "construction" in industries.
     */
    private val _currentIndustryIndex = mutableIntStateOf(0)
    var currentIndustryIndex: Int
        get() = _currentIndustryIndex.intValue
        set(value) { _currentIndustryIndex.intValue = value }

    /**
     * Positions 0 to 4 match currentIndustryIndex, though its setter does not check the range.
     */
    val industries = listOf("construction", "energy", "transport", "retail", "other")

    /**
     * Failures reach completion with the exception; success is handed to postDevice rather than
     * calling completion.
     */
    fun signUp(completion: (e: Exception?) -> Unit, showVersionOutdatedDialog: suspend (updateMode: Int, restartMode: Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // app version / maintenance check
            if (VersionHelper.checkVersionsOrMaintenance(appContext, configAPI, showVersionOutdatedDialog) != Status.SUCCESS) {
                withContext(Dispatchers.Main) { completion(Exception("CHECK_VERSIONS_MAINTENANCE_FAILED")) }
                return@launch
            }

            if (postJobOnly) {
                withContext(Dispatchers.Main) { postDevice?.invoke() }
                return@launch
            }

            val postObject = JSONObject().apply {
                put("email", email)
                put("password", password)
                put("firstname", firstName)
                put("lastname", lastName)
                put("mobile", mobile)
                // Sent as the Locale string form, for example fr_FR.
                put("language", appContext.resources.configuration.locale.toString())
                put("device", BBDevice().toJson())
            }

            // Transport or call failures are logged and returned unchanged; HTTP error statuses
            // are handled below.
            val response = try {
                bulldozairAPI.signup(postObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) { completion(e) }
                return@launch
            }

            try {
                val responseBody = response.body()
                // A non-2xx status or a null body becomes an HttpException built from the
                // response.
                if (response.isSuccessful && responseBody != null) {
                    // The body is parsed again from its toString(), so a parse failure lands in
                    // the catch below.
                    validateUser(JSONObject(responseBody.toString())) {
                        postDevice?.invoke()
                    }
                } else
                    withContext(Dispatchers.Main) { completion(HttpException(response)) }
            } catch (e: java.lang.Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    fun createDemoProject(job: String, completion: (e: Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val postObject = JSONObject()
            try {
                // Checks run in order fr, en, es, zh using substring matches. For example, job
                // "construction" on a Spanish device gives "construction_es", and any other
                // language falls back to "_fr".
                if (Utils.getDeviceLanguage().contains("fr"))
                    postObject.put("demofile", job + "_fr")
                else if (Utils.getDeviceLanguage().contains("en"))
                    postObject.put("demofile", job + "_en")
                else if (Utils.getDeviceLanguage().contains("es"))
                    postObject.put("demofile", job + "_es")
                else if (Utils.getDeviceLanguage().contains("zh"))
                    postObject.put("demofile", job + "_zh")
                else
                    postObject.put("demofile", job + "_fr")
            } catch (e: JSONException) {
                // Only logged, so the request is still sent with whatever fields were set.
                ErrorManager.crash(TAG, e)
            }

            val response = try {
                bulldozairAPI.postDemoProject(postObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) { completion(e) }
                return@launch
            }

            try {
                val user = Session.currentUser
                // A successful response with no session user is still reported as an
                // HttpException.
                if (response.isSuccessful && user != null) {
                    Session.currentUser?.job = job
                    Session.currentUser = Session.currentUser
                    // user is the same object as Session.currentUser, so it is saved with the new
                    // job.
                    userRepository.createOrUpdate(user)
                    withContext(Dispatchers.Main) { completion(null) }
                } else
                    withContext(Dispatchers.Main) { completion(HttpException(response)) }
            } catch (e: java.lang.Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }
}
