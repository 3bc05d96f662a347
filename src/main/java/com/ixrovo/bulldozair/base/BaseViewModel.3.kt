package com.ixrovo.bulldozair.base

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.isDir
import com.ixrovo.bulldozair.utils.isSSO
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.util.Locale

/**
 * Shared base for screens that show the common dialogs, the sync state and the download state.
 * Each dialog or sheet is held in Compose state, so changing it updates the UI, and is exposed as
 * a read-only property.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    private val _versionOutdatedDialogStateDelegate = mutableStateOf(
        VersionOutdatedDialogState()
    )
    private val _maintenanceDialogStateDelegate = mutableStateOf(value = MaintenanceDialogState())
    private val _authorizationDialogStateDelegate = mutableStateOf(value = AuthorizationDialogState())
    private val _showMaxDevicesDialogDelegate = mutableStateOf(value = false)
    private val _logoutDialogStateDelegate = mutableStateOf(value = LogoutDialogState())
    private val _showProgressDialogDelegate = mutableStateOf(value = false)
    private val _ssoWebViewBottomSheetStateDelegate = mutableStateOf(value = SSOWebViewState())
    private val _reSignInDialogStateDelegate = mutableStateOf(value = ReSignInDialogState())

    /**
     * The private setter writes through to the Compose state holder. Subclasses and the UI can
     * only read the public property below.
     */
    private var _versionOutdatedDialogState: VersionOutdatedDialogState
        get() = _versionOutdatedDialogStateDelegate.value
        set(value) {
            _versionOutdatedDialogStateDelegate.value = value
        }
    val versionOutdatedDialogState: VersionOutdatedDialogState
        get() = _versionOutdatedDialogState

    private var _maintenanceDialogState: MaintenanceDialogState
        get() = _maintenanceDialogStateDelegate.value
        set(value) {
            _maintenanceDialogStateDelegate.value = value
        }
    val maintenanceDialogState: MaintenanceDialogState
        get() = _maintenanceDialogState

    private var _authorizationDialogState: AuthorizationDialogState
        get() = _authorizationDialogStateDelegate.value
        set(value) {
            _authorizationDialogStateDelegate.value = value
        }
    val authorizationDialogState: AuthorizationDialogState
        get() = _authorizationDialogState

    private var _showMaxDevicesDialog: Boolean
        get() = _showMaxDevicesDialogDelegate.value
        set(value) {
            _showMaxDevicesDialogDelegate.value = value
        }
    val showMaxDevicesDialog: Boolean
        get() = _showMaxDevicesDialog

    private var _logoutDialogState: LogoutDialogState
        get() = _logoutDialogStateDelegate.value
        set(value) {
            _logoutDialogStateDelegate.value = value
        }
    val logoutDialogState: LogoutDialogState
        get() = _logoutDialogState

    private var _showProgressDialog: Boolean
        get() = _showProgressDialogDelegate.value
        set(value) {
            _showProgressDialogDelegate.value = value
        }
    val showProgressDialog: Boolean
        get() = _showProgressDialog

    private var _ssoWebViewBottomSheetState: SSOWebViewState
        get() = _ssoWebViewBottomSheetStateDelegate.value
        set(value) {
            _ssoWebViewBottomSheetStateDelegate.value = value
        }
    val ssoWebViewBottomSheetState: SSOWebViewState
        get() = _ssoWebViewBottomSheetState

    private var _reSignInDialogState: ReSignInDialogState
        get() = _reSignInDialogStateDelegate.value
        set(value) {
            _reSignInDialogStateDelegate.value = value
        }
    val reSignInDialogState: ReSignInDialogState
        get() = _reSignInDialogState

    // Functions

    fun showSync(value: Boolean) {
        // Hiding goes on to replace the whole state with SyncState(), so step, maxSteps and
        // percentage start fresh on the next sync.
        _syncState = _syncState.copy(visible = value)
        if (!value) {
            _syncState = SyncState()
        }
    }

    fun setSyncNonBlocking(value: Boolean) { // region non blocking
        _syncState = _syncState.copy(nonBlocking = value)
    } // endregion

    fun increaseStepCount() { // region increase step count
        // The step is incremented before the percentage is recomputed, so the new step is counted.
        // For example, step 3 of maxSteps 12 gives 25.0. With maxSteps 0, the double division
        // gives Infinity instead of throwing.
        _syncState = _syncState.copy(step = _syncState.step + 1)
        _syncState = _syncState.copy(percentage = _syncState.step.toDouble() / _syncState.maxSteps * 100)
    } // endregion

    fun addToMaxNumberOfSteps(value: Int) { // region add to max number of steps
        _syncState = _syncState.copy(maxSteps = _syncState.maxSteps + value)
    } // endregion

    fun setUploadContainerVisible(value: Boolean) {
        _syncState = _syncState.copy(uploadContainerVisible = value)
    }

    fun setUploadProgressText(value: String) {
        _syncState = _syncState.copy(uploadProgressText = value)
    }

    fun setFileUploadProgress(value: Int) {
        // Any progress update forces the upload container visible first, so progress is never set
        // while it is hidden.
        if (!_syncState.uploadContainerVisible) {
            setUploadContainerVisible(value = true)
        }

        _syncState = _syncState.copy(fileUploadProgress = value)
    }

    fun setUploaded(current: Int, total: Int) { // region set uploaded
        if (!_syncState.uploadContainerVisible) {
            setUploadContainerVisible(value = true)
        }

        // Shows the count as "current/total", e.g. "3/10". It then resets per-file progress to 0
        // for the next file.
        setUploadProgressText(value = "$current/$total")
        setFileUploadProgress(0)
    } // endregion

    fun setStepDescriptionText(value: String) { // region set step description
        // An ellipsis is added only to non-blank text. Blank input clears the description.
        _syncState = _syncState.copy(stepDescription = if (value.isNotBlank()) "$value..." else "")
    } // endregion

    fun setMinorStep() {
        // Locale.US makes '.' the decimal separator, so the split below always finds the fraction.
        // Two decimals, e.g. 12.34 gives "12" and "34".
        val percentageString = String.format(Locale.US, "%.2f", _syncState.percentage)
        val percentageStringSplit = percentageString.split('.')

        // Bumps the two-digit fraction by one, e.g. 12.34 becomes 12.35, then keeps the result
        // within 0 to 100.
        try {
            _syncState = _syncState.copy(
                percentage = (percentageStringSplit[0] + "." + ((percentageStringSplit.getOrNull(1)?.toInt() ?: 0) + 1))
                    .toDouble()
                    .coerceIn(0.0, 100.0)
            )
        } catch (e: NumberFormatException) { ErrorManager.crash(TAG, e) }
    }


    fun setDownloadsRunning(value: Boolean) { // region running
        _downloadState = _downloadState.copy(running = value)
    } // endregion

    fun setDownloadsInfoText(value: String) { // region info text
        _downloadState = _downloadState.copy(infoText = value)
    } // endregion

    fun showVersionOutdatedDialog(
        dialogText: Int,
        cancellable: Boolean
    ) {
        _versionOutdatedDialogState = _versionOutdatedDialogState.copy(
            visible = true,
            dialogText = dialogText,
            cancellable = cancellable
        )
    }

    fun hideVersionOutdatedDialog() {
        _versionOutdatedDialogState = _versionOutdatedDialogState.copy(visible = false)
    }

    fun showMaintenanceDialog(text: String) {
        _maintenanceDialogState = _maintenanceDialogState.copy(visible = true, infoText = text)
    }

    fun hideMaintenanceDialog() {
        _maintenanceDialogState = _maintenanceDialogState.copy(visible = false)
    }

    fun showAuthorizationDialog(text: String) {
        _authorizationDialogState = _authorizationDialogState.copy(visible = true, infoText = text)
    }

    fun hideAuthorizationDialog() {
        _authorizationDialogState = _authorizationDialogState.copy(visible = false)
    }

    fun showMaxDevicesDialog() {
        _showMaxDevicesDialog = true
    }

    fun hideMaxDevicesDialog() {
        _showMaxDevicesDialog = false
    }

    fun showLogoutDialog(deviceDeleted: Boolean) {
        _logoutDialogState = _logoutDialogState.copy(visible = true, deviceDeleted = deviceDeleted)
    }

    fun hideLogoutDialog() {
        _logoutDialogState = _logoutDialogState.copy(visible = false)
    }

    fun showProgressDialog(value: Boolean) {
        _showProgressDialog = value
    }

    fun showSSOWebViewBottomSheet(url: String) {
        _ssoWebViewBottomSheetState = _ssoWebViewBottomSheetState.copy(visible = true, link = url)
    }

    fun hideSSOWebViewBottomSheet() {
        _ssoWebViewBottomSheetState = _ssoWebViewBottomSheetState.copy(visible = false)
    }

    fun showReSignInDialog() {
        _reSignInDialogState = _reSignInDialogState.copy(visible = true)
    }

    fun hideReSignInDialog() {
        _reSignInDialogState = _reSignInDialogState.copy(visible = false)
    }

    fun reSignInSetSSO() {
        // This sets the field on the current state object instead of copying it, so the state
        // holder keeps the same instance.
        _reSignInDialogState.isSSO = sharedPreferences.isSSO
    }

    fun reSignInShowForgotPasswordScreen(value: Boolean) {
        _reSignInDialogState = _reSignInDialogState.copy(forgotPassword = value)
    }

    fun reSignInSetPassword(value: String) {
        _reSignInDialogState = _reSignInDialogState.copy(password = value)
    }

    fun reSignInSetLoading(value: Boolean) {
        _reSignInDialogState = _reSignInDialogState.copy(loading = value)
    }

    fun reSignInSetCodeAndState(code: String, state: String) { // region set params
        // Both values are written in place on the current state object, with no copy.
        _reSignInDialogState.code = code
        _reSignInDialogState.state = state
    } // endregion

    private fun deleteAllFiles() {
        // Clears the contents of the app's internal files directory. The directory tree itself
        // stays, because only files are deleted.
        val baseDir = appContext.filesDir
        deleteAllContentFromDirectory(baseDir)
    }

    private fun deleteAllContentFromDirectory(directory: File) {
        // A path that is missing or is not a directory is ignored.
        if (!directory.isDir) return

        try {
            // The stream is closed by use. Subdirectories are walked recursively and emptied, but
            // never deleted.
            Files.newDirectoryStream(directory.toPath(), "*").use { paths ->
                paths.forEach { path ->
                    val file = path.toFile()
                    if (file.isDir) {
                        deleteAllContentFromDirectory(file)
                    } else {
                        file.deleteFile()
                    }
                }
            }
        } catch (e: IOException) {
            ErrorManager.crashToSentry(e)
        }
    }
}
