/*
 * Base Android view model that holds Compose-observable UI state for sync progress, downloads and
 * several dialogs, and runs the session flows the screens share: logout, password and SSO
 * re-sign-in, forgot-password requests, copying a photo into the public gallery, and permission
 * checks. Each state holder is a private mutableStateOf field with a public read-only getter, and
 * every setter assigns a new value (mostly a data-class copy) so Compose readers are notified of
 * the change. Network and database work runs in viewModelScope on Dispatchers.IO, and results go
 * back to callers through callbacks switched to Dispatchers.Main. Failures are reported through
 * ErrorManager and shown as toasts or dialogs. The repositories, APIs and SharedPreferences are
 * field-injected, so they are only usable after injection has filled them.
 */
package com.ixrovo.bulldozair.base

import android.app.Application
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderGroupRepository
import com.ixrovo.bulldozair.db.repository.i.AssignmentNoteFolderUserRepository
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentFolderRepository
import com.ixrovo.bulldozair.db.repository.i.DocumentRepository
import com.ixrovo.bulldozair.db.repository.i.DynamicListRepository
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository
import com.ixrovo.bulldozair.db.repository.i.FormValueIndexRepository
import com.ixrovo.bulldozair.db.repository.i.GroupNoteTitleRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockGroupRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockRepository
import com.ixrovo.bulldozair.db.repository.i.InvitationBlockUserRepository
import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository
import com.ixrovo.bulldozair.db.repository.i.NoteFolderRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PositionBlockRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectRepository
import com.ixrovo.bulldozair.db.repository.i.ProjectUserRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository
import com.ixrovo.bulldozair.db.repository.i.TagRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.ixrovo.bulldozair.db.repository.i.UserRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository
import com.ixrovo.bulldozair.db.repository.i.ZoneRepository
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import javax.inject.Inject
import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.createDirectory
import com.ixrovo.bulldozair.data.BBDevice
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBInvitationBlock
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.deleteFile
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.exist
import com.ixrovo.bulldozair.helpers.Status
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.isDir
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.permissions.Licence
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.LogUtil
import com.ixrovo.bulldozair.utils.deviceUUID
import com.ixrovo.bulldozair.utils.isSSO
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.nio.file.Files
import java.sql.SQLException
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

open class BaseViewModel(open val appContext: Application) : AndroidViewModel(appContext) {
    companion object {
        /**
         * Built from BaseViewModel's own class, so subclasses log under this same tag rather than
         * their own name.
         */
        private val TAG by lazy { BaseViewModel::class.java.simpleName }

        const val ERROR_KEY: String = "ERROR_KEY"
        const val INDICATOR_KEY: String = "INDICATOR_KEY"
    }

    /** Error management **/

    enum class ErrorCode(val value: Int) {
        SQL(0),
        IO(1),
        UNKNOWN(1234)
    }

    /**
     * Extends Exception so it can be thrown or passed where an Exception is expected, while
     * keeping an integer code and an optional wrapped cause; message overrides Throwable.message.
     */
    data class Error(val code: Int, override val message: String, val exception: Exception? = null): Exception(message)

    /**
     * Filled by showSSOWebViewBottomSheet from the SSO authorization_uri; hiding only flips show,
     * so the last url is kept.
     */
    data class SSOWebViewState(
        var show: Boolean = false,
        var url: String = ""
    )

    /**
     * percentage is derived from step and maxSteps by increaseStepCount and nudged by
     * setMinorStep; showSync(false) resets every field to these defaults.
     */
    data class SyncState(
        var show: Boolean = false,
        var nonBlocking: Boolean = false,
        var step: Int = 0,
        var maxSteps: Int = 0,
        var percentage: Double = 0.0,
        var uploadContainerVisible: Boolean = false,
        var uploadProgressText: String = "",
        var fileUploadProgress: Int = 0,
        var stepDescriptionText: String = ""
    )

    /**
     * dialogText holds a string resource id, not text; cancellable is passed through by
     * showVersionOutdatedDialog.
     */
    data class VersionOutdatedDialogState(
        var show: Boolean = false,
        var dialogText: Int = R.string.error_must_update,
        var cancellable: Boolean = true
    )

    data class AuthorizationDialogState(
        var show: Boolean = false,
        var text: String = "",
    )

    data class MaintenanceDialogState(
        var show: Boolean = false,
        var text: String = "",
    )

    /**
     * email and password feed signIn, code and state feed ssoLogin, and isLoading is toggled
     * around every network call of the re-sign-in flow.
     */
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

    var showDialog: ((String) -> Unit)? = null

    /**
     * Holds deviceUUID and the isSSO flag used below; handleLogout clears every entry in it.
     */
    @Inject lateinit var sharedPreferences: SharedPreferences

    /**
     * Field-injected; the repositories below serve the participant queries and the project-user
     * lookup of isAuthorized.
     */
    @Inject lateinit var projectRepository: ProjectRepository

    @Inject lateinit var projectUserRepository: ProjectUserRepository
    @Inject lateinit var projectNoteStatusRepository: ProjectNoteStatusRepository
    @Inject lateinit var groupRepository: GroupRepository
    @Inject lateinit var groupUserRepository: GroupUserRepository
    @Inject lateinit var fileRepository: FileRepository
    @Inject lateinit var zoneFolderRepository: ZoneFolderRepository
    @Inject lateinit var documentFolderRepository: DocumentFolderRepository
    @Inject lateinit var documentRepository: DocumentRepository
    @Inject lateinit var noteRepository: NoteRepository
    @Inject lateinit var tagRepository: TagRepository
    @Inject lateinit var tagNoteRepository: TagNoteRepository
    @Inject lateinit var assignmentBlockRepository: AssignmentBlockRepository
    @Inject lateinit var invitationBlockRepository: InvitationBlockRepository
    @Inject lateinit var assignmentBlockUserRepository: AssignmentBlockUserRepository
    @Inject lateinit var assignmentBlockGroupRepository: AssignmentBlockGroupRepository
    @Inject lateinit var invitationBlockUserRepository: InvitationBlockUserRepository
    @Inject lateinit var invitationBlockGroupRepository: InvitationBlockGroupRepository
    @Inject lateinit var groupNoteTitleRepository: GroupNoteTitleRepository
    @Inject lateinit var dateBlockRepository: DateBlockRepository
    @Inject lateinit var fileBlockRepository: FileBlockRepository
    @Inject lateinit var planBlockRepository: PlanBlockRepository
    @Inject lateinit var positionBlockRepository: PositionBlockRepository
    @Inject lateinit var priorityBlockRepository: PriorityBlockRepository
    @Inject lateinit var textBlockRepository: TextBlockRepository
    @Inject lateinit var pictureBlockRepository: PictureBlockRepository
    @Inject lateinit var formBlockRepository: FormBlockRepository
    @Inject lateinit var signatureBlockRepository: SignatureBlockRepository
    @Inject lateinit var zoneRepository: ZoneRepository
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var linkBlockRepository: LinkBlockRepository
    @Inject lateinit var noteFolderRepository: NoteFolderRepository
    @Inject lateinit var projectCustomPropertyRepository: ProjectCustomPropertyRepository
    @Inject lateinit var dynamicListRepository: DynamicListRepository
    @Inject lateinit var formValueIndexRepository: FormValueIndexRepository
    @Inject lateinit var formTemplateRepository: FormTemplateRepository
    @Inject lateinit var assignmentNoteFolderGroupRepository: AssignmentNoteFolderGroupRepository
    @Inject lateinit var assignmentNoteFolderUserRepository: AssignmentNoteFolderUserRepository
    /**
     * Carries patchDevice, login, getSSOUrl, ssoLogin and forgotPassword calls; each request body
     * is JSON text sent as application/json with UTF-8.
     */
    @Inject lateinit var bulldozairAPI: BulldozairAPI
    /**
     * Only handed to VersionHelper.checkVersionsOrMaintenance before the sign-in, SSO and
     * forgot-password requests.
     */
    @Inject lateinit var configAPI: ConfigAPI

    @Inject lateinit var fileUploadAPI: FileUploadAPI

    /**
     * Private, delegated Compose state: replacing the object triggers recomposition of readers,
     * and with the default structural equality an equal copy does not notify them.
     */
    private var _syncState by mutableStateOf(value = SyncState())
    private var _downloadState by mutableStateOf(value = DownloadState())
    private var _versionOutdatedDialogState by mutableStateOf(value = VersionOutdatedDialogState())
    private var _maintenanceDialogState by mutableStateOf(value = MaintenanceDialogState())
    private var _authorizationDialogState by mutableStateOf(value = AuthorizationDialogState())
    private var _showMaxDevicesDialog by mutableStateOf(value = false)
    private var _logoutDialogState by mutableStateOf(value = LogoutDialogState())
    private var _showProgressDialog by mutableStateOf(value = false)
    private var _ssoWebViewBottomSheetState by mutableStateOf(value = SSOWebViewState())
    private var _reSignInDialogState by mutableStateOf(value = ReSignInDialogState())

    /**
     * Read-only view of the state; callers change it only through the methods below.
     */
    val syncState: SyncState
        get() = _syncState

    val downloadState: DownloadState
        get() = _downloadState

    val versionOutdatedDialogState: VersionOutdatedDialogState
        get() = _versionOutdatedDialogState

    val maintenanceDialogState: MaintenanceDialogState
        get() = _maintenanceDialogState

    val authorizationDialogState: AuthorizationDialogState
        get() = _authorizationDialogState

    val showMaxDevicesDialog: Boolean
        get() = _showMaxDevicesDialog

    val logoutDialogState: LogoutDialogState
        get() = _logoutDialogState

    val showProgressDialog: Boolean
        get() = _showProgressDialog

    val ssoWebViewBottomSheetState: SSOWebViewState
        get() = _ssoWebViewBottomSheetState

    val reSignInDialogState: ReSignInDialogState
        get() = _reSignInDialogState

    // Functions

    fun showSync(value: Boolean) {
        // Copies first so show is updated even when value is true; for false the whole state is
        // then replaced by defaults.
        _syncState = _syncState.copy(show = value)
        if (!value) {
            // Hiding the sync also zeroes step, maxSteps, percentage and upload fields, so the
            // next sync starts its counts from scratch.
            _syncState = SyncState()
        }
    }

    fun setSyncNonBlocking(value: Boolean) { // region non blocking
        // Only stores the flag; how the UI treats a non-blocking sync is decided by whatever reads
        // syncState.
        _syncState = _syncState.copy(nonBlocking = value)
    } // endregion

    fun increaseStepCount() { // region increase step count
        // Two successive copies: the step is incremented first so the percentage below uses the
        // new step.
        _syncState = _syncState.copy(step = _syncState.step + 1)
        // Percentage in 0..100, e.g. step 3 of maxSteps 8 gives 3 / 8 * 100 = 37.5; maxSteps must
        // already be positive through addToMaxNumberOfSteps, as a zero divisor gives a non-finite
        // double.
        _syncState = _syncState.copy(percentage = _syncState.step.toDouble() / _syncState.maxSteps * 100)
    } // endregion

    fun addToMaxNumberOfSteps(value: Int) { // region add to max number of steps
        // Adds to the running total rather than setting it, so several phases can each register
        // their step counts.
        _syncState = _syncState.copy(maxSteps = _syncState.maxSteps + value)
    } // endregion

    fun setUploadContainerVisible(value: Boolean) {
        _syncState = _syncState.copy(uploadContainerVisible = value)
    }

    fun setUploadProgressText(value: String) {
        _syncState = _syncState.copy(uploadProgressText = value)
    }

    fun setFileUploadProgress(value: Int) {
        // Any progress update makes the upload container visible if it was not already.
        if (!_syncState.uploadContainerVisible) {
            setUploadContainerVisible(value = true)
        }

        _syncState = _syncState.copy(fileUploadProgress = value)
    }

    /**
     * Shows a counter such as current 3 and total 10 as "3/10" and restarts the per-file progress
     * at 0 for the next file.
     */
    fun setUploaded(current: Int, total: Int) { // region set uploaded
        if (!_syncState.uploadContainerVisible) {
            setUploadContainerVisible(value = true)
        }

        setUploadProgressText(value = "$current/$total")
        setFileUploadProgress(0)
    } // endregion

    fun setStepDescriptionText(value: String) { // region set step description
        // Appends an ellipsis to non-blank text, e.g. "Uploading" becomes "Uploading..."; blank or
        // whitespace-only text clears the description.
        _syncState = _syncState.copy(stepDescriptionText = if (value.isNotBlank()) "$value..." else "")
    } // endregion

    fun setMinorStep() {
        // Locale.US guarantees a dot as decimal separator, so the split below finds the fractional
        // part; e.g. 42.3456 formats to "42.35".
        val percentageString = String.format(Locale.US, "%.2f", _syncState.percentage)
        // Splitting "42.35" gives ["42", "35"]; getOrNull below substitutes "0" if there is no
        // fractional piece.
        val percentageStringSplit = percentageString.split('.')

        try {
            // Rebuilds the number rounded to two decimals and adds 0.01: 42.35 becomes 42.36,
            // while 100.00 would give 100.01 and is clamped back to 100.0.
            _syncState = _syncState.copy(
                percentage = ((percentageStringSplit[0] + "." + (percentageStringSplit.getOrNull(1) ?: "0"))
                    .toDouble() + 0.01)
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

    /**
     * dialogText is a string resource id; the stored text and cancellable flag are replaced on
     * every call.
     */
    fun showVersionOutdatedDialog(
        dialogText: Int,
        cancellable: Boolean
    ) {
        _versionOutdatedDialogState = _versionOutdatedDialogState.copy(
            show = true,
            dialogText = dialogText,
            cancellable = cancellable
        )
    }

    fun hideVersionOutdatedDialog() {
        // Only show changes, so the last text and cancellable flag remain in the state.
        _versionOutdatedDialogState = _versionOutdatedDialogState.copy(show = false)
    }

    fun showMaintenanceDialog(text: String) {
        _maintenanceDialogState = _maintenanceDialogState.copy(show = true, text = text)
    }

    fun hideMaintenanceDialog() {
        _maintenanceDialogState = _maintenanceDialogState.copy(show = false)
    }

    fun showAuthorizationDialog(text: String) {
        _authorizationDialogState = _authorizationDialogState.copy(show = true, text = text)
    }

    fun hideAuthorizationDialog() {
        _authorizationDialogState = _authorizationDialogState.copy(show = false)
    }

    /**
     * A plain Boolean holder; signIn and ssoLoginOnError raise it when the server reports
     * MULTIPLE_MOBILE_DEVICES.
     */
    fun showMaxDevicesDialog() {
        _showMaxDevicesDialog = true
    }

    fun hideMaxDevicesDialog() {
        _showMaxDevicesDialog = false
    }

    fun showLogoutDialog(deviceDeleted: Boolean) {
        _logoutDialogState = _logoutDialogState.copy(show = true, deviceDeleted = deviceDeleted)
    }

    fun hideLogoutDialog() {
        _logoutDialogState = _logoutDialogState.copy(show = false)
    }

    /**
     * Single setter for both showing and hiding, unlike the other dialogs.
     */
    fun showProgressDialog(value: Boolean) {
        _showProgressDialog = value
    }

    fun showSSOWebViewBottomSheet(url: String) {
        // Called by getSSOUrl after the re-sign-in dialog has been hidden, so the two never show
        // together from that flow.
        _ssoWebViewBottomSheetState = _ssoWebViewBottomSheetState.copy(show = true, url = url)
    }

    fun hideSSOWebViewBottomSheet() {
        _ssoWebViewBottomSheetState = _ssoWebViewBottomSheetState.copy(show = false)
    }

    fun showReSignInDialog() {
        // copy keeps every other field, so a previously typed password, loading flag or
        // forgot-password screen reappears with the dialog.
        _reSignInDialogState = _reSignInDialogState.copy(show = true)
    }

    fun hideReSignInDialog() {
        _reSignInDialogState = _reSignInDialogState.copy(show = false)
    }

    fun reSignInSetSSO() {
        // Writes into the current state object instead of assigning a copy, so the state holder
        // keeps the same instance; the value is read from it later.
        _reSignInDialogState.isSSO = sharedPreferences.isSSO
    }

    fun reSignInShowForgotPasswordScreen(value: Boolean) {
        // Switches the dialog between the sign-in form and the forgot-password form;
        // requestForgotPassword reuses the same email field.
        _reSignInDialogState = _reSignInDialogState.copy(showForgotPasswordScreen = value)
    }

    fun reSignInSetPassword(value: String) {
        _reSignInDialogState = _reSignInDialogState.copy(password = value)
    }

    fun reSignInSetLoading(value: Boolean) {
        _reSignInDialogState = _reSignInDialogState.copy(isLoading = value)
    }

    fun reSignInSetCodeAndState(code: String, state: String) { // region set params
        // Writes in place on the current object; ssoLogin later reads reSignInDialogState.code and
        // state to build its request, so this must run before ssoLogin.
        _reSignInDialogState.code = code
        _reSignInDialogState.state = state
    } // endregion

    /**
     * Only the app's internal files directory is emptied; the directory itself is left in place.
     */
    private fun deleteAllFiles() {
        val baseDir = appContext.filesDir
        deleteAllContentFromDirectory(baseDir)
    }

    private fun deleteAllContentFromDirectory(directory: File) {
        // Anything that is not a directory is ignored, so a missing or plain-file argument is a
        // no-op.
        if (!directory.isDir()) return

        try {
            // The stream is closed by use even if an entry fails; the "*" glob lists every entry
            // name in this one directory.
            Files.newDirectoryStream(directory.toPath(), "*").use { paths ->
                paths.forEach { path ->
                    val file = path.toFile()
                    // Recursion empties sub-directories; the emptied sub-directories themselves
                    // are not removed here.
                    if (file.isDir()) {
                        deleteAllContentFromDirectory(file)
                    } else {
                        file.deleteFile()
                    }
                }
            }
        } catch (e: IOException) {
            // An IOException stops the walk of this directory and is reported, and the error is
            // not passed back to handleLogout.
            ErrorManager.crashToSentry(e)
        }
    }

    /**
     * Runs the whole logout on the IO dispatcher and invokes onLoggedOut on the main thread only
     * after local data, preferences, session and database have been cleared.
     */
    fun handleLogout(onLoggedOut: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Read before the preferences are cleared below, because clear() removes the stored
            // device id as well.
            val deviceId = sharedPreferences.deviceUUID

            // Mark the device as logged out on the server before wiping local data
            if (deviceId != null) {
                // The device is sent with isDeleted set to true so the server can drop it; without
                // a stored id the server call is skipped and only local data is wiped.
                val mobileDevice =
                    BBDevice(deviceId, isDeleted = true).toJson()
                // A failed or thrown PATCH is only logged and reported; logout continues
                // regardless.
                try {
                    val requestBody =
                        mobileDevice.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                    val patchDeviceResults = bulldozairAPI.patchDevice(deviceId, requestBody)
                    val patchDeviceResponse = patchDeviceResults.body()
                    if (patchDeviceResults.isSuccessful && patchDeviceResponse != null) {
                        Log.v("PATCH device", "success $patchDeviceResponse")
                    } else {
                        Log.e("PATCH device", "error ${patchDeviceResults.errorBody()?.string()}")
                    }
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                    Log.e("PATCH device", "error ${e.message}")
                }
            }

            // Wipes internal files before the preferences, session and database so nothing from
            // the signed-out account stays on disk.
            deleteAllFiles()

            // apply() writes asynchronously; the in-memory preferences are cleared at once, so
            // later reads in this coroutine already see them empty.
            sharedPreferences.edit().clear().apply()

            Bulldozair.resetIntercom()
            Session.currentUser = null
            Session.currentUserGuid = null
            Session.currentProject = null
            Session.token = null
            // The database is cleared after the Session fields are nulled and before
            // Session.destroy(), keeping that order for any logic tied to the session.
            Bulldozair.databaseHelper.clearDatabase()
            Session.destroy()

            // Switches back to the main thread so the callback can navigate or touch UI.
            withContext(Dispatchers.Main) {
                onLoggedOut()
            }
        }
    }

    /**
     * Reads the token from the first key present and the device id from device.id; a JSONException
     * is reported and leaves whatever was already stored.
     */
    private fun saveTokenAndDeviceId(response: JSONObject) {
        try {
            // Older responses carry the token under a different key
            val token =
                if (response.has("mobileServiceAuthenticationToken")) {
                    // When this key is present it wins even if "token" is also there.
                    response.getString("mobileServiceAuthenticationToken")
                } else {
                    response.getString("token")
                }

            // The token is stored before the device is parsed, so a response without a device
            // object still updates the token but not the device id.
            Session.token = token

            val deviceObject = response.getJSONObject("device")
            val deviceId = deviceObject.getString("id")

            // Persists the id the server returned, which later calls such as signIn and
            // handleLogout read back.
            sharedPreferences.deviceUUID = deviceId
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Sets loading on the caller's thread before launching, so the dialog shows a spinner
     * immediately; every path below ends by clearing it or hiding the dialog.
     */
    fun signIn(onShowToast: (Int) -> Unit) {
        reSignInSetLoading(true)
        viewModelScope.launch(Dispatchers.IO) {

            // Clears loading, then maps the server's meta.error_type: UNAUTHORIZED shows a
            // wrong-credentials toast on the main thread, MULTIPLE_MOBILE_DEVICES raises the
            // max-devices dialog, any other type shows nothing.
            suspend fun onSignInError(
                e: Exception,
                onShowToast: (Int) -> Unit
            ) {
                reSignInSetLoading(false)
                try {
                    // For a non-HTTP exception the body is "", and an empty or non-JSON body makes
                    // JSONObject throw, which lands in the catch below.
                    val errorBody = (e as? HttpException)?.response()?.errorBody()?.string() ?: ""
                    val errorType = JSONObject(errorBody)
                        .getJSONObject("meta").getString("error_type")
                    when (errorType) {
                        "UNAUTHORIZED" -> {
                            withContext(Dispatchers.Main) {
                                onShowToast(R.string.error_wrong_credentials)
                            }
                        }
                        "MULTIPLE_MOBILE_DEVICES" -> showMaxDevicesDialog()
                    }
                } catch (jsonException: JSONException) {
                    ErrorManager.crash(TAG, jsonException)
                }
            }

            // The version/maintenance check must succeed before credentials are sent; its callback
            // clears the loading state when it reports a problem.
            val versionStatus = VersionHelper.checkVersionsOrMaintenance(
                appContext,
                configAPI
            ) { _, _ ->
                reSignInSetLoading(false)
            }
            // A failed check still goes through onSignInError so loading is cleared, using a plain
            // Exception.
            if (versionStatus != Status.SUCCESS) {
                onSignInError(
                    Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"),
                    onShowToast
                )
                return@launch
            }

            // This login sends an existing device id, so it needs one stored earlier by
            // saveTokenAndDeviceId.
            val deviceId = sharedPreferences.deviceUUID
            if (deviceId == null) {
                onSignInError(Exception("No deviceId stored"), onShowToast)
                return@launch
            }

            // If building the JSON fails, an empty object is sent and the server's rejection is
            // handled by the failure path below.
            val requestBody = try {
                JSONObject().apply {
                    put("email", reSignInDialogState.email)
                    put("password", reSignInDialogState.password)
                    put("device", BBDevice(deviceId).toJson())
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                JSONObject()
            }

            try {
                // The JSON text is wrapped as a UTF-8 application/json body.
                val login = bulldozairAPI.login(
                    requestBody.toString()
                        .toRequestBody("application/json; charset=utf-8".toMediaType())
                )
                val loginResponse = login.body()
                // Both a 2xx status and a non-null body are required; otherwise the response is
                // wrapped in HttpException so onSignInError can read its error body.
                if (login.isSuccessful && loginResponse != null) {
                    // The Gson body is re-serialised and parsed with org.json so
                    // saveTokenAndDeviceId can read it.
                    saveTokenAndDeviceId(JSONObject(loginResponse.toString()))
                    reSignInSetLoading(false)
                    hideReSignInDialog()
                } else {
                    onSignInError(HttpException(login), onShowToast)
                }
            } catch (e: Exception) {
                // Network or parsing exceptions are reported, then handled like an HTTP failure so
                // loading is cleared.
                ErrorManager.crash(TAG, e)
                onSignInError(e, onShowToast)
            }
        }
    }


    /**
     * Fetches the SSO authorization URL and, on success, swaps the re-sign-in dialog for the SSO
     * web-view bottom sheet.
     */
    fun getSSOUrl(onShowToast: (Int) -> Unit) {
        reSignInSetLoading(true)
        // onError clears loading and picks the toast: a 403 gives the SSO-not-found message, any
        // other failure the generic error.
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

            // The callback is empty here; the loading state is cleared through onError when the
            // check fails.
            val checkVersionsStatus =
                VersionHelper.checkVersionsOrMaintenance(appContext, configAPI) { _, _ -> }
            if (checkVersionsStatus != Status.SUCCESS) {
                onError(Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"), onShowToast)
                return@launch
            }
            try {
                val response = bulldozairAPI.getSSOUrl()
                // let on the nullable body: both a success status and a body are needed before
                // reading authorization_uri.
                response.body().let {
                    if (response.isSuccessful && it != null) {
                        // getAsJsonPrimitive expects a string field; a missing field throws and is
                        // caught below as a generic error.
                        val authorizationUri =
                            it.getAsJsonPrimitive("authorization_uri").asString
                        reSignInSetLoading(false)
                        hideReSignInDialog()
                        showSSOWebViewBottomSheet(authorizationUri)
                    } else {
                        onError(HttpException(response), onShowToast)
                    }
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                onError(e, onShowToast)
            }

        }
    }


    // Sends the SSO code/state with the device info; on re-sign-in the stored device id is reused
    fun ssoLogin(
        reSignIn: Boolean, onComplete: ((JsonObject) -> Unit)?, onShowToast: (Int) -> Unit
    ) {
        // Loading is set before launch and cleared on every exit path, either directly or through
        // ssoLoginOnError.
        reSignInSetLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Starts empty so a JSONException while filling it still leaves a body to send.
            var json = JSONObject()

            val deviceId = sharedPreferences.deviceUUID
            // Only a re-sign-in needs the stored id; a first SSO login may run without one.
            if (deviceId == null && reSignIn) {
                ssoLoginOnError(
                    Exception("No deviceId stored"), onShowToast
                )
                return@launch
            }
            try {
                json = JSONObject().apply {
                    put("code", reSignInDialogState.code)
                    put("state", reSignInDialogState.state)
                    put(
                        "device",
                        BBDevice(if (reSignIn) deviceId else null).toJson()
                    )
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
            }
            try {
                val body =
                    json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                // code and state come from reSignInSetCodeAndState, which must have been called
                // first.
                val response = bulldozairAPI.ssoLogin(body)

                val responseBody: JsonObject? = response.body()
                // A non-2xx status or empty body is turned into HttpException so ssoLoginOnError
                // can inspect the status code.
                if (!response.isSuccessful || responseBody == null) {
                    ssoLoginOnError(HttpException(response), onShowToast)
                    return@launch
                }
                // Tokens are stored here only on re-sign-in; for a first login the caller gets the
                // raw body through onComplete and handles it.
                if (reSignIn) saveTokenAndDeviceId(JSONObject(responseBody.toString()))
                reSignInSetLoading(false)
                hideReSignInDialog()
                // onComplete runs on the main thread after the dialog has been hidden.
                withContext(Dispatchers.Main) {
                    onComplete?.invoke(responseBody)
                }
            } catch (e: java.lang.Exception) {
                ErrorManager.crash(TAG, e)
                ssoLoginOnError(e, onShowToast)
            }
        }
    }


    /**
     * Clears loading, then: 403 shows a server-error toast, 401 raises the max-devices dialog only
     * for MULTIPLE_MOBILE_DEVICES, and any other failure shows the generic error toast.
     */
    private suspend fun ssoLoginOnError(e: java.lang.Exception, onShowToast: (Int) -> Unit) {
        reSignInSetLoading(false)
        // Read once up front, because an OkHttp error body can only be consumed a single time.
        val bodyString = (e as? HttpException)?.response()?.errorBody()?.string()
        if (e is HttpException && e.code() == 403) {
            withContext(Dispatchers.Main) {
                onShowToast(R.string.error_server)
            }
            return
        }
        // Other 401 error types return without any toast; the user only sees loading stop.
        if (e is HttpException && e.code() == 401) {
            val type =
                JSONObject(bodyString ?: "").getJSONObject("meta").getString("error_type")
            if (type == "MULTIPLE_MOBILE_DEVICES") {
                showMaxDevicesDialog()
            }
            return
        }
        withContext(Dispatchers.Main) { onShowToast(R.string.error) }
    }


    /**
     * Sends a password-reset request for the email in the re-sign-in dialog; success only clears
     * loading and shows no message.
     */
    fun requestForgotPassword(onShowToast: (Int) -> Unit) {
        reSignInSetLoading(true)

        viewModelScope.launch(Dispatchers.IO) {
            // Check versions or maintenance state before sending the request
            val versionStatus = VersionHelper.checkVersionsOrMaintenance(appContext, configAPI) { _, _ ->
                reSignInSetLoading(false)
            }
            // onError here is the class-level one below, not the local helpers of signIn or
            // getSSOUrl.
            if (versionStatus != Status.SUCCESS) {
                onError(Exception("CHECK_VERSIONS_MAINTENANCE_FAILED"), onShowToast)
                return@launch
            }

            // A JSONException falls back to an empty object, which is still sent.
            val jsonObject = try {
                JSONObject().apply {
                    put("email", reSignInDialogState.email)
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
                JSONObject()
            }

            try {
                val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = bulldozairAPI.forgotPassword(body)
                // A 2xx status with a non-null body counts as success.
                if (response.isSuccessful && response.body() != null) {
                    reSignInSetLoading(false)
                } else {
                    onError(HttpException(response), onShowToast)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                onError(e, onShowToast)
            }
        }
    }

    /**
     * Always clears loading; only a 403 whose meta.error_type is SSO_USER_CANNOT_RESET_PASSWORD
     * shows a toast, every other error is silent.
     */
    private suspend fun onError(e: Exception, onShowToast: (Int) -> Unit) {
        reSignInSetLoading(false)
        if (e is HttpException && e.code() == 403) {
            val errorBody = e.response()?.errorBody()?.string() ?: ""
            val jsonObject = JSONObject(errorBody)
            val type = jsonObject.getJSONObject("meta").getString("error_type")
            if (type == "SSO_USER_CANNOT_RESET_PASSWORD") {
                withContext(Dispatchers.Main) {
                    onShowToast(R.string.error_forgot_password_sso)
                }
            }
        }
    }


    /**
     * Copies the taken photo to the public "Pictures" album, relative to Bulldozair.
     */
    fun copyToBulldozairPhotoAlbum(file: File, completion: (e:Exception?) -> Unit) {

        // Runs on the IO dispatcher; completion is called on the main thread with null on success
        // or with the exception that stopped the copy.
        viewModelScope.launch(Dispatchers.IO) {

            // Declared outside the try so the finally block can close it on every path.
            var out: OutputStream? = null

            try {
                // Declared nullable, so the insert is only attempted when a resolver is returned.
                val images: ContentResolver? = appContext.contentResolver

                if (images != null) {

                    // Suppresses the deprecation warning for the DATA column used on older Android
                    // versions.
                    @Suppress("DEPRECATION")
                    val contentValues: ContentValues =
                        ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
                            // Each copied photo is labelled as a JPEG whatever the source file's
                            // actual format.
                            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")

                            // From Android 10 (Q) MediaStore places the file through RELATIVE_PATH
                            // under Pictures/Bulldozair; older versions need an explicit absolute
                            // path instead.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {

                                put(
                                    MediaStore.MediaColumns.RELATIVE_PATH,
                                    Environment.DIRECTORY_PICTURES + File.separator + "Bulldozair"
                                )

                            } else {

                                // On older versions the Pictures/Bulldozair folder is created
                                // first if needed, since the absolute path below must lie in an
                                // existing directory.
                                val directory = File(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).toString() + File.separator + "Bulldozair")

                                if(!directory.exist()) {
                                    directory.createDirectory()
                                }

                                val image = File(directory.toString() + File.separator + file.name)

                                // The DATA column tells MediaStore where to write the file on
                                // these older versions.
                                put(MediaStore.Images.Media.DATA, image.absolutePath)
                            }
                        }

                    // insert creates the gallery entry and returns its Uri, or null when the entry
                    // could not be created.
                    val uri: Uri? = images.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                    if (uri != null) {
                        // The stream is opened only for a non-null Uri; every failure before this
                        // point leaves out null.
                        out = images.openOutputStream(uri)
                    }
                }

                // A null stream ends the copy with an IOException; the finally block still runs.
                if (out == null) {
                    withContext(Dispatchers.Main) {
                        completion(IOException("Unable to open output stream"))
                    }
                    return@launch
                }

                try {
                    // Copies in 1 KB chunks until read returns -1 at end of file; the input stream
                    // is closed by use.
                    FileInputStream(file).use { inputStream ->
                        val buf = ByteArray(1024)
                        var len: Int

                        // A read of 0 bytes would also end the loop, since the condition is > 0.
                        while (inputStream.read(buf).also { len = it } > 0) {
                            out?.write(buf, 0, len)
                        }
                    }

                    // Success is reported only after every chunk has been written.
                    withContext(Dispatchers.Main) {
                        completion(null)
                    }

                } catch (e: FileNotFoundException) {

                    ErrorManager.crash(TAG, e)
                    withContext(Dispatchers.Main) {
                        completion(e)
                    }

                } catch (e: IOException) {

                    ErrorManager.crash(TAG, e)
                    withContext(Dispatchers.Main) {
                        completion(e)
                    }
                }

            } finally {
                // Closing in finally flushes and releases the MediaStore stream; a close failure
                // is only reported and does not change the completion already sent.
                try {
                    out?.close()
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                }
            }
        }
    }

    /**
     * Returns the users and groups as assignees in the assignment block.
     */
    private fun getAssignmentBlockParticipants(noteGuid: String): List<BBParticipant> {

        // Returns users first, then groups; a SQLException returns whatever was collected up to
        // that point, possibly an empty list.
        val participants: MutableList<BBParticipant> = mutableListOf()

        try {
            // Two separate builders; the users query is run in full before the groups query
            // starts.
            val users = userRepository.get().queryBuilder()
            val groups = groupRepository.get().queryBuilder()

            /** Users **/

            val assignmentBlock = assignmentBlockRepository.get().queryBuilder().selectColumns("id")

            // Subquery of the ids of the note's non-deleted assignment blocks, used by both link
            // queries below.
            assignmentBlock.where().eq("note", noteGuid).and().eq("bbDeleted", false)

            // Builder for the user link rows of those blocks; it becomes a subquery in the next
            // steps.
            val assignmentBlockUser = assignmentBlockUserRepository.get().queryBuilder()

            // Yields the participant ids of non-deleted user links whose block is one of the
            // note's assignment blocks.
            assignmentBlockUser.selectColumns("participant").where().`in`("block", assignmentBlock).and().eq("bbDeleted", false)

            // An IN subquery returns each matching user once even if linked from several blocks;
            // the users' own bbDeleted flag is not filtered.
            users.where().`in`("id", assignmentBlockUser)

            // Runs the built query; the users are added before the groups query is even built.
            participants.addAll(users.query())

            /** Groups **/

            val assignmentBlockGroup = assignmentBlockGroupRepository.get().queryBuilder()

            // Same link filter for groups, reusing the block-id subquery built above.
            assignmentBlockGroup.selectColumns("participant").where().`in`("block", assignmentBlock).and().eq("bbDeleted", false)

            // Selects the groups whose id appears in the group link subquery.
            groups.where().`in`("id", assignmentBlockGroup)

            // Groups are appended after the users, so the list keeps that order.
            participants.addAll(groups.query())

        } catch (e: SQLException) {
            // The error is reported and the list built so far is still returned.
            ErrorManager.crash(TAG, e)
        }

        // Callers receive BBParticipant values and tell users and groups apart with is checks.
        return participants
    }

    /**
     * Returns the users and groups as the invited participants of the invitation block.
     */
    private fun getInvitationBlockParticipants(noteGuid: String): List<BBParticipant> {

        // Same query shape as the assignment variant, built on the invitation block and its user
        // and group link repositories.
        val participants: MutableList<BBParticipant> = mutableListOf()

        try {
            // Separate builders for users and groups, run one after the other as in the assignment
            // variant.
            val users = userRepository.get().queryBuilder()
            val groups = groupRepository.get().queryBuilder()

            /** Users **/

            val invitationBlock = invitationBlockRepository.get().queryBuilder().selectColumns("id")

            // Subquery of the ids of the note's non-deleted invitation blocks.
            invitationBlock.where().eq("note", noteGuid).and().eq("bbDeleted", false)

            val invitationBlockUser = invitationBlockUserRepository.get().queryBuilder()

            // Yields the participant ids of non-deleted user invitations on those blocks.
            invitationBlockUser.selectColumns("participant").where().`in`("block", invitationBlock).and().eq("bbDeleted", false)

            // Users whose id appears in that subquery; each matching user is returned once.
            users.where().`in`("id", invitationBlockUser)

            participants.addAll(users.query())

            /** Group **/

            val invitationBlockGroup = invitationBlockGroupRepository.get().queryBuilder()

            // Same link filter for invited groups, reusing the invitation block subquery.
            invitationBlockGroup.selectColumns("participant").where().`in`("block", invitationBlock).and().eq("bbDeleted", false)

            groups.where().`in`("id", invitationBlockGroup)

            // Groups are appended after the users.
            participants.addAll(groups.query())

        } catch (e: SQLException) {
            // On a SQLException the error is reported and the list built so far is returned.
            ErrorManager.crash(TAG, e)
        }

        return participants
    }

    /**
     * Checks if the user is assigned to a specific note.
     */
    internal fun isUserAssignedToNote(note:BBNote, userGuid:String) : Boolean {

        // Matches on guid, so an empty participant list, for example after a SQL error, gives
        // false.
        val participants = getAssignmentBlockParticipants(note.guid)

        for (participant in participants) {

            // Direct match: the user is listed as an assignee.
            if (participant is BBUser && participant.guid == userGuid) return true

            // Indirect match: the user belongs to an assigned group, checked through each
            // membership's user guid.
            if (participant is BBGroup) {
                // Each entry of users is a membership object whose user field holds the member.
                for (user in participant.users) {
                    if (user.user.guid == userGuid) return true
                }
            }
        }

        // Reached when no user or group member matched userGuid.
        return false
    }

    /**
     * Checks if the user is invited to a specific note.
     */
    internal fun isUserInvitedToNote(note:BBNote, userGuid:String) : Boolean {

        // Same matching as isUserAssignedToNote, over invited users and the members of invited
        // groups.
        val participants = getInvitationBlockParticipants(note.guid)

        for (participant in participants) {

            // Direct match on an invited user.
            if (participant is BBUser && participant.guid == userGuid) return true

            // Indirect match through membership in an invited group.
            if (participant is BBGroup) {
                for (user in participant.users) {
                    if (user.user.guid == userGuid) return true
                }
            }
        }

        // No direct or group match was found for userGuid.
        return false
    }

    /**
     * Check if the current user is authorized to access certain actions.
     *
     * @param action: the action to perform.
     * @param project: the project within we check if user has the grant.
     * @param item: the entity impacted by the action, if any.
     * @return: true if user is authorized to perform the action.
     */
    suspend fun isAuthorized(action: Actions, project: BBProject?, item: BBEntity?): Boolean {

        // Store the result of the authorization check.
        var result = false

        // Without a current user nothing runs and false is returned, with no error dialog shown.
        Session.currentUser?.let {// Validate session exists.

            // Get current user.
            val currentUser = it

            // Get the current licence.
            val license = currentUser.license
            // Normalises the licence to one string: null maps to GOOD, "freemium" to TRIALEXTENDED
            // and "premium" to BEST, case-insensitively; anything else is trimmed, stripped of
            // spaces and lowercased, e.g. " Trial Extended " becomes "trialextended".
            val licence = when {
                license == null -> Licence.GOOD.toLowerString()
                license.equals("freemium", ignoreCase = true) -> Licence.TRIALEXTENDED.toLowerString()
                license.equals("premium", ignoreCase = true) -> {
                    Licence.BEST.toLowerString()
                }
                else -> license.trim().replace(" ", "").lowercase(Locale.getDefault())
            }

            // Get the associated project.
            val entityProject = project ?: if (item is BBProject) item else null

            // Store the user matching the current project.
            var projectUser: BBProjectUser? = null

            // Check if user is assigned to the current project.
            entityProject?.let { project ->
                // Try to find project user from repository.
                try {
                    // Looked up on the IO dispatcher; it stays null when there is no project, no
                    // matching row or a SQL error, and a null project user always denies the
                    // action.
                    projectUser = withContext(Dispatchers.IO) {
                        projectUserRepository.findByUserAndProject(
                            currentUser.guid,
                            project.guid
                        )
                    }
                } catch (sE: SQLException) {
                    // Log error, the project user stays unknown.
                    ErrorManager.crash(TAG, sE)
                }
            }

            // Checkings about "creator / assigned / invited"
            val isUserCreator: Boolean
            // Refs act as out-parameters: they start false and are written by
            // isAuthorizedAssignment only for notes the user did not create.
            val isUserAssigned = Ref.BooleanRef()
            val isUserInvited = Ref.BooleanRef()

            // Check if the BBEntity is created by the user
            if (item != null && item.createdBy != null) {
                // Compared with the session user through equals; an item without a creator counts
                // as not created by the user.
                isUserCreator = (item.createdBy == currentUser)

                isUserAssigned.element = false
                isUserInvited.element = false

                // only for the notes, we need to check if the user is assigned or invited
                if (!isUserCreator && item is BBNote) {
                    // The assignment and invitation lookups query the database, so they run on the
                    // IO dispatcher and finish before the role rules below read the refs.
                    withContext(Dispatchers.IO) {
                        isAuthorizedAssignment(item as BBNote, currentUser, isUserAssigned, isUserInvited)
                    }
                }
            }
            else {
                // With no item or no creator, the user is treated as not the creator and the
                // assignment refs stay false.
                isUserCreator = false
            }

            // Logs the three flags that feed the role rules.
            LogUtil.logw(
                TAG, "isUserCreator = $isUserCreator " +
                        "isUserAssigned = ${isUserAssigned.element} " +
                        "isUserInvited = ${isUserInvited.element}"
            )

            // Return result based on licence and entity.
            // Check authorization of given entity.

            // Whether a refusal comes from the licence rather than from the role.
            var isLicenceRestricted = false

            // Check entity authorization
            when {
                // User is not part of the project.
                projectUser == null -> {
                    // Do nothing.
                }
                // Can only add a project if licence is not invited only.
                action == Actions.ADD_PROJECT -> {
                    // Checked before the licence-ended and role cases, so any project member can
                    // add a project unless the licence is invited-only.
                    result = licence != Licence.INVITEDONLY.toLowerString()
                    isLicenceRestricted = true
                }
                // The licence has ended, user can't fo anything more.
                licence == Licence.LICENCEENDED.toLowerString() -> {
                    // Nothing to do;
                }
                // User is admin, all actions can be performed.
                projectUser!!.role == Roles.ADMIN.roleId ||
                        projectUser!!.role == Roles.OWNER.roleId ->{
                    // Admins and owners may do everything except the two exports, which also need
                    // a best, better, trial or trial-extended licence; e.g. exporting with a
                    // "good" licence gives false and the licence dialog.
                    result = !(action == Actions.EXPORT_NOTES_WITH_REPORT ||
                            action == Actions.EXPORT_NOTE_BY_EMAIL) ||
                            licence == Licence.BEST.toLowerString() ||
                            licence == Licence.BETTER.toLowerString() ||
                            licence == Licence.TRIAL.toLowerString() ||
                            licence == Licence.TRIALEXTENDED.toLowerString()
                    isLicenceRestricted = true
                }
                // User is collaborator.
                projectUser!!.role == Roles.COLLABORATOR.roleId ->{
                    // Collaborators get role-free actions, invitation-dependent status updates,
                    // licence-dependent exports, no tag creation, and otherwise only what they
                    // created.
                    when(action) {
                        // Need to check that user was not invited for this.
                        Actions.EDIT_PROJECT -> {
                            // Compares the raw licence field of the user rather than the
                            // normalised licence value computed above.
                            result = currentUser.license != Licence.INVITEDONLY.toLowerString()
                            isLicenceRestricted = true
                        }
                        // These actions can always be performed by collaborators.
                        Actions.MOVE_DOC_FOLDER,
                        Actions.MOVE_NOTE,
                        Actions.MOVE_NOTE_FOLDER,
                        Actions.NOTE_UPDATE_BLOCKS,
                        Actions.ADD_DOC_FOLDER,
                        Actions.ADD_DOC,
                        Actions.NOTE_ADD_BLOCKS,
                        Actions.ADD_PLAN,
                        Actions.ADD_PLAN_FOLDER,
                        Actions.ADD_NOTE,
                        Actions.ADD_NOTE_FOLDER -> result = true
                        // Allowed unless the user is invited on the note; notes the user created
                        // leave the invited ref false.
                        Actions.NOTE_UPDATE_STATUS -> result = (!isUserInvited.element)
                        Actions.EXPORT_NOTE_BY_EMAIL,
                        Actions.EXPORT_NOTES_WITH_REPORT -> {
                            // Exports follow the same licence list as for admins.
                            result = (licence == Licence.BEST.toLowerString() ||
                                    licence == Licence.BETTER.toLowerString() ||
                                    licence == Licence.TRIAL.toLowerString() ||
                                    licence == Licence.TRIALEXTENDED.toLowerString())
                            isLicenceRestricted = true
                        }

                        // Collaborators may never add tags, whatever they created.
                        Actions.ADD_TAG -> result = false
                        else -> {
                            // Any other action is allowed only on items the collaborator created.
                            result = isUserCreator
                        }
                    }
                }
                // User is viewer, can only export and handle note folders.
                projectUser!!.role == Roles.VIEWER.roleId ->{
                    // Viewers may only move notes and note folders and add or rename note folders;
                    // exports depend on the licence and everything else is refused.
                    result = when(action) {
                        // These actions are accepted for viewers.
                        Actions.MOVE_NOTE,
                        Actions.MOVE_NOTE_FOLDER,
                        Actions.ADD_NOTE_FOLDER,
                        Actions.RENAME_NOTE_FOLDER -> true
                        Actions.EXPORT_NOTE_BY_EMAIL,
                        Actions.EXPORT_NOTES_WITH_REPORT -> {
                            // Exports depend on the licence.
                            isLicenceRestricted = true
                            (licence == Licence.BEST.toLowerString() ||
                                    licence == Licence.BETTER.toLowerString() ||
                                    licence == Licence.TRIAL.toLowerString() ||
                                    licence == Licence.TRIALEXTENDED.toLowerString())
                        }
                        else -> false
                    }
                }
                // User is reporter, can only export and handle notes.
                projectUser!!.role == Roles.REPORTER.roleId ->{
                    // Reporters may export under the licence rules, add and move notes and note
                    // folders, and update blocks only where assigned and not invited.
                    result = when(action) {
                        Actions.EXPORT_NOTE_BY_EMAIL,
                        Actions.EXPORT_NOTES_WITH_REPORT -> {
                            // Exports depend on the licence.
                            isLicenceRestricted = true
                            (licence == Licence.BEST.toLowerString() ||
                                    licence == Licence.BETTER.toLowerString() ||
                                    licence == Licence.TRIAL.toLowerString() ||
                                    licence == Licence.TRIALEXTENDED.toLowerString())
                        }
                        // isUserAssigned is only filled for notes the user did not create, so for
                        // any other item it stays false here.
                        Actions.NOTE_UPDATE_BLOCKS -> {
                            if (!isUserInvited.element) {
                                isUserAssigned.element
                            } else {
                                false
                            }
                        }
                        // These actions can always be performed by reporters.
                        Actions.ADD_NOTE,
                        Actions.ADD_NOTE_FOLDER,
                        Actions.MOVE_NOTE_FOLDER,
                        Actions.MOVE_NOTE -> true
                        else -> false
                    }
                }
            }

            // A refusal on a licence-dependent path shows the licence error instead of the role
            // message.
            if (!result && isLicenceRestricted) {
                // Show licence error.
                withContext(Dispatchers.Main) {
                    // Runs on the main thread since it may show UI.
                    isAuthorizedLicenceError(currentUser)
                }
            } else if (!result) {
                // Picks the role error text for the refused action; actions not listed fall back
                // to the generic message.
                val message = when(action) {
                    Actions.EDIT_PROJECT -> R.string.action_error_1
                    Actions.ADD_DOC_FOLDER,
                    Actions.ADD_DOC,
                    Actions.NOTE_ADD_BLOCKS,
                    Actions.ADD_PLAN,
                    Actions.ADD_PLAN_FOLDER,
                    Actions.ADD_NOTE,
                    Actions.ADD_TAG,
                    Actions.NOTE_ADD_TAG,
                    Actions.NOTE_EDIT_TITLE -> R.string.action_error_3
                    Actions.MOVE_DOC_FOLDER,
                    Actions.MOVE_PLAN,
                    Actions.MOVE_PLAN_FOLDER,
                    Actions.RENAME_DOC,
                    Actions.RENAME_DOC_FOLDER,
                    Actions.MOVE_DOC,
                    Actions.RENAME_NOTE,
                    Actions.RENAME_ZONE,
                    Actions.UPDATE_PLAN,
                    Actions.RENAME_TAG,
                    Actions.RENAME_ZONE_FOLDER,
                    Actions.NOTE_ADD_PRIORITY -> R.string.action_error_2
                    Actions.NOTE_UPDATE_BLOCKS -> R.string.action_error_4
                    Actions.NOTE_UPDATE_STATUS -> R.string.action_error_5
                    Actions.NOTE_ADD_ASSIGNATION,
                    Actions.NOTE_ADD_INVITATION -> R.string.action_error_7
                    else -> R.string.action_error_generic
                }

                withContext(Dispatchers.Main) {
                    // The role is passed in an IntRef; without a project user it falls back to 3.
                    isAuthorizedRoleError(message, Ref.IntRef().apply { element = projectUser?.role ?: 3 })
                }
            }
        }

        // Return the result of the check.
        return result
    }


    // Checks the permission on the IO dispatcher and reports the result on the main thread
    fun isAuthorized(action: Actions, project: BBProject? = null, item: BBEntity? = null, completion: (Boolean) -> Unit) {
        // Non-suspending wrapper: runs the check on the IO dispatcher and delivers the result on
        // the main thread, after any error dialog has been triggered.
        viewModelScope.launch(Dispatchers.IO) {
            val result = isAuthorized(action, project, item)

            // completion always receives the result, including false when there is no current
            // user.
            withContext(Dispatchers.Main) {
                completion(result)
            }
        }
    }
}
