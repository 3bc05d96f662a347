package com.ixrovo.bulldozair.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var bulldozairAPI: BulldozairAPI

    @Inject
    lateinit var configAPI: ConfigAPI

    open val appContext: Application = application

    companion object {
        private val TAG = BaseViewModel::class.java.simpleName
    }

    /**
     * Turns loading on before the coroutine starts, and every exit path turns it off again. The
     * network work runs on IO, but onShowToast is always called on the main thread.
     */
    fun getSSOUrl(onShowToast: (Int) -> Unit) {
        reSignInSetLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Stops the loading state and shows a toast on the main thread;
            // a 403 means no SSO configuration was found.
            suspend fun onError(
                e: Exception,
                onShowToast: (textId: Int) -> Unit
            ) {
                reSignInSetLoading(false)
                val httpException = e as? HttpException
                if (httpException?.code() == 403) {
                    withContext(Dispatchers.Main) {
                        onShowToast(R.string.login_sso_error_not_found)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        onShowToast(R.string.error)
                    }
                }
            }

            // The version and maintenance check must pass before any SSO request is made. This
            // synthetic exception is not an HttpException, so a failure here shows the generic
            // error toast.
            val checkVersionsStatus =
                VersionHelper.checkVersionsOrMaintenance(appContext, configAPI) { _, _ -> }
            if (checkVersionsStatus != Status.SUCCESS) {
                onError(Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"), onShowToast)
                return@launch
            }
            try {
                val response = bulldozairAPI.getSSOUrl()
                response.body().let {
                    if (response.isSuccessful && it != null) {
                        val authorizationUri =
                            it.getAsJsonPrimitive("authorization_uri").asString
                        reSignInSetLoading(false)
                        hideReSignInDialog()
                        showSSOWebViewBottomSheet(authorizationUri)
                    } else {
                        // A successful response with a null body also lands here. Its 2xx code
                        // maps to the generic toast, and only a 403 shows the not-found message.
                        onError(HttpException(response), onShowToast)
                    }
                }
            } catch (e: Exception) {
                // Exceptions are reported before the toast, but HTTP error responses handled above
                // are not.
                ErrorManager.crash(TAG, e)
                onError(e, onShowToast)
            }

        }
    }

}
