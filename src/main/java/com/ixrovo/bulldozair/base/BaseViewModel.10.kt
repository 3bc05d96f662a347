package com.ixrovo.bulldozair.base

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private val TAG by logger()
    }

    private val _userListLiveData: MutableLiveData<MutableList<BBUser>> = MutableLiveData(mutableListOf())
    open val userListLiveData: LiveData<MutableList<BBUser>> = _userListLiveData

    /**
     * In-place changes to this list don't notify observers; assign a new list to trigger
     * recomposition.
     */
    private val _userListState: MutableState<MutableList<BBUser>> = mutableStateOf(mutableListOf())
    open val userListState: State<MutableList<BBUser>> = _userListState

    suspend fun isAuthorized(action: Actions, project: BBProject? = null, item: BBEntity? = null): Boolean {
        // Used as an expression with no else, so every new Actions value needs its own branch
        // here.
        return when (action) {
            Actions.ViewDashboard -> {
                true
            }
            Actions.ViewHelp -> {
                true
            }
            Actions.ViewSettings -> {
                true
            }
            Actions.CreatePhase -> {
                Session.isUserBillable && Session.isUserOfSelectedCompanyOrAdmin
            }
            Actions.ViewPhaseSettings -> {
                Session.isUserBillable && Session.isUserOfSelectedCompanyOrAdmin
            }
            Actions.ViewArchives -> {
                true
            }
            // Never authorized, whatever the user or project.
            Actions.CreateRequest -> {
                false
            }
            Actions.ViewPreviousRequests -> {
                true
            }
            Actions.EditTask -> {
                true
            }
            Actions.ToggleTaskSelection -> {
                true
            }
            Actions.ViewTaskIndirectMenu -> {
                // The indirect menu appears only with more than one log entry; zero or one hides
                // it.
                return (DataHandler.getLogs(true, project, item).size > 1)
            }
            Actions.ViewArchivesFAB -> {
                true
            }
        }
    }

    fun isMaintenanceModeAsync() = viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
        exceptionHandlerText = ERROR_MESSAGE2

        val result = callApi {
            RetrofitInstance.api.getIsMaintenanceMode()
        }

        // A null result from callApi leaves the dialog untouched.
        result?.let { bodyResult ->
            maintenanceDialogState.apply {
                text = bodyResult.body
                show = true
            }
        }
    }

    // Checks the permission on the IO dispatcher and reports the result on the main thread
    fun isAuthorized(action: Actions, project: BBProject? = null, item: BBEntity? = null, completion: (Boolean) -> Unit) {
        // Tied to viewModelScope, so completion never runs if the ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            val result = isAuthorized(action, project, item)

            withContext(Dispatchers.Main) {
                completion(result)
            }
        }
    }

    private fun BBUser.isUserSelectable(): Boolean {
        return this.isUserRegistered
                && this.isCreator.not()
                && this.isSupport.not()
                && this.projectIDs.isNotEmpty()
    }

    private fun getDownloadedPercentage(downloadCount: Int, totalCount: Int): String {
        // Example: 3 of 40 gives "7.5" and 27 of 40 gives "68"; at 10% and above no decimal is
        // kept. A totalCount of 0 yields "NaN" or "Infinity". The default locale sets the decimal
        // separator.
        val totalNumber = (100.0 * downloadCount / totalCount)
        return String.format("%.${if (totalNumber >= 10.0) 0 else 1}f", totalNumber)
    }

    data class AuthorizationDialogState(
        var show: Boolean = false,
        var text: String = "",
    )

    data class MaintenanceDialogState(
        var show: Boolean = false,
        var text: String = "",
    )

    data class ReSignInDialogState(
        var show: Boolean = false,
        var isSSO: Boolean = false,
        var email: String = Session.currentUser?.email.orEmpty(),
        var password: String = "",
        var code: String = "",
        var state: String = "",
        var showForgotPasswordScreen: Boolean = false,
        var isLoading: Boolean = false,
    )

    data class LogoutDialogState(
        var show: Boolean = false,
        var deviceDeleted: Boolean = false,
    )

    data class DownloadState(
        var running: Boolean = false,
        var infoText: String = "",
    )
}
