/*
 * Holds the state for an account and settings screen as Compose snapshot state and writes the
 * user's toggles straight back to shared preferences. loadData fills every field from the session
 * user, preferences and the package manager, and a coroutine on the IO dispatcher later fills in
 * used storage. The setters change the in-memory state and the stored preference together, and the
 * auto-sync setter also starts or stops the background worker. updateUser saves edited names and
 * new pictures to the local repositories and then reloads Session.currentUser from them. getMyself
 * pulls the user from the API and saves it the same way.
 */
package com.ixrovo.bulldozair.account

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.domain.AccountUseCase
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.services.file.orphanfiles.CleanOrphanFilesService
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.isSSO
import com.ixrovo.bulldozair.utils.autoSyncActive
import com.ixrovo.bulldozair.utils.autoSyncFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.autoSyncRoaming
import com.ixrovo.bulldozair.utils.autoSyncWifiOnly
import com.ixrovo.bulldozair.utils.geolocationViewPinClusteringEnabled
import com.ixrovo.bulldozair.utils.latestAutoSyncStart
import com.ixrovo.bulldozair.utils.latestManualSyncStart
import com.ixrovo.bulldozair.utils.notify
import com.ixrovo.bulldozair.utils.planViewPinClusteringEnabled
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.io.IOException
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class AccountViewModel @Inject constructor(
    appContext: Application,
    private val accountUseCase: AccountUseCase,
) : BaseViewModel(appContext) {


    companion object {
        /**
         * Built lazily on first use. It serves as the log tag for every ErrorManager.crash call in
         * this class.
         */
        private val TAG by lazy { AccountViewModel::class.java.simpleName }
    }

    // User data
    var profilePicture by mutableStateOf<BBFile?>(null)
        private set
    var isSSO by mutableStateOf(false)
        private set
    var firstName by mutableStateOf("")
        private set
    var lastName by mutableStateOf("")
        private set
    var email by mutableStateOf("")
        private set
    var phone by mutableStateOf("")
        private set
    var company by mutableStateOf("")
        private set
    var companyPicture by mutableStateOf<BBFile?>(null)
        private set


    // Storage & Quota
    var license by mutableStateOf("")
        private set
    var isPremium by mutableStateOf(false)
        private set
    var licenseEnd by mutableStateOf("")
        private set
    var usedStorage by mutableStateOf("")
        private set
    var maxStorage by mutableStateOf("")
        private set
    var currentStoragePercentage by mutableFloatStateOf(0f)
        private set


    // Sync
    var autoSyncFeatureFlagEnabled by mutableStateOf(false)
        private set
    var latestDataSent by mutableStateOf("")
        private set
    var latestDataReceived by mutableStateOf("")
        private set
    /**
     * Each private backing field is exposed through a read-only getter, so the screen can only
     * change it through the matching setter below, which also persists it.
     */
    private var _showBatteryOptimizationMessage by mutableStateOf(false)
    val showBatteryOptimizationMessage: Boolean get() = _showBatteryOptimizationMessage
    private var _autoSyncChecked by mutableStateOf(false)
    val autoSyncChecked: Boolean get() = _autoSyncChecked
    private var _syncOnWifiOnlyChecked by mutableStateOf(false)
    val syncOnWifiOnlyChecked: Boolean get() = _syncOnWifiOnlyChecked
    var autoSyncRoamingEnabled by mutableStateOf(false)
        private set
    private var _autoSyncRoamingChecked by mutableStateOf(false)
    val autoSyncRoamingChecked: Boolean get() = _autoSyncRoamingChecked


    // Application settings
    var enableNotifications by mutableStateOf(true)
        private set
    private var _pinClusteringPlan by mutableStateOf(true)
    val pinClusteringPlan: Boolean get() = _pinClusteringPlan
    private var _pinClusteringGeolocation by mutableStateOf(true)
    val pinClusteringGeolocation: Boolean get() = _pinClusteringGeolocation
    var version by mutableStateOf("")
        private set


    // Clean orphan files
    private var _cleanOrphanFilesServiceRunning by mutableStateOf(CleanOrphanFilesService.isRunning)
    val cleanOrphanFilesServiceRunning: Boolean get() = _cleanOrphanFilesServiceRunning
    var cleanedOrphanFilesSize by mutableStateOf<Long?>(null)
        private set


    // Web View
    data class WebViewState(
        var show: Boolean = false,
        var url: String = ""
    )

    /**
     * The view model never changes the fields of WebViewState in place. Each handler assigns a
     * copy, and the new value assigned to the state is what Compose observes.
     */
    var webViewBottomSheetState by mutableStateOf(WebViewState())
        private set


    // Handlers

    fun showWebViewBottomSheet(url: String) {
        webViewBottomSheetState = webViewBottomSheetState.copy(show = true, url = url)
    }

    fun hideWebViewBottomSheet() {
        // Only the flag changes, so the last URL stays in the state after the sheet is hidden.
        webViewBottomSheetState = webViewBottomSheetState.copy(show = false)
    }

    fun setAutoSyncChecked(value: Boolean) {
        _autoSyncChecked = value
        // The preference is stored before the worker is scheduled or stopped, so the stored flag
        // matches the worker's state.
        sharedPreferences.autoSyncActive = value
        if (value) {
            BulldozairWorkManager.setupAutoSyncWorker(appContext)
        } else {
            BulldozairWorkManager.stopAutoSyncWorker(appContext)
        }
    }

    fun setSyncOnWifiOnlyChecked(value: Boolean) {
        _syncOnWifiOnlyChecked = value
        sharedPreferences.autoSyncWifiOnly = value
        // Turning on Wi-Fi only disables the roaming control. The stored roaming preference is
        // left as it is.
        autoSyncRoamingEnabled = !value
    }

    fun setAutoSyncRoamingChecked(value: Boolean) {
        // While Wi-Fi only is on, roaming changes are ignored and neither the state nor the
        // preference is written.
        if (!autoSyncRoamingEnabled) return
        _autoSyncRoamingChecked = value
        sharedPreferences.autoSyncRoaming = value
    }

    fun enableNotifications(value: Boolean) {
        enableNotifications = value
        sharedPreferences.notify = value
    }

    fun setPinClusteringPlan(value: Boolean) {
        _pinClusteringPlan = value
        sharedPreferences.planViewPinClusteringEnabled = value
    }

    fun setPinClusteringGeolocation(value: Boolean) {
        _pinClusteringGeolocation = value
        sharedPreferences.geolocationViewPinClusteringEnabled = value
    }

    fun setUserPicture(file: BBFile) {
        profilePicture = file
    }

    fun updateCompanyPicture(file: BBFile) {
        companyPicture = file
    }

    fun setShowBatteryOptimizationMessage(value: Boolean) {
        _showBatteryOptimizationMessage = value
    }

    fun setCleanOrphanFilesServiceRunning(value: Boolean) {
        _cleanOrphanFilesServiceRunning = value
    }

    fun setCleanedOrphanFilesSize(value: Long) {
        cleanedOrphanFilesSize = value
    }


    // Business logic

    fun loadData() {

        // User data
        isSSO = sharedPreferences.isSSO
        // Each user field falls back to an empty string or null when no user is in the session, so
        // the screen never shows stale values from an earlier user.
        profilePicture = Session.currentUser?.pictureFile
        firstName = Session.currentUser?.firstName ?: ""
        lastName = Session.currentUser?.lastName ?: ""
        email = Session.currentUser?.email ?: ""
        phone = Session.currentUser?.mobile ?: ""
        company = Session.currentUser?.companyTitle ?: ""
        companyPicture = Session.currentUser?.companyFile


        // Storage & Quota
        license = appContext.getString(R.string.account_license) + " " + Session.currentUser?.prettyLicence
        isPremium = Session.currentUser?.isPremium ?: false
        // When there is no user, 0 is passed, so the formatted date is the epoch start, not an
        // empty string.
        licenseEnd = Utils.getLocaleFormattedDateFromEpochTime(appContext, Session.currentUser?.endPremium ?: 0)
        // This runs asynchronously. maxStorage is assigned first, and usedStorage and the
        // percentage follow once the IO call returns.
        getUsedStorage { storage ->
            usedStorage = "$storage Mo ${appContext.getString(R.string.in_app_used)}"
            // The result is a fraction, not a percent. For example, 250 Mo used of a 1000 Mo quota
            // gives 0.25.
            currentStoragePercentage = storage.toFloat() / getUserQuota().toFloat()
        }
        maxStorage = "${getUserQuota()} Mo"


        // Sync
        val latestAutoSyncStart = sharedPreferences.latestAutoSyncStart
        val latestManualSyncStart = sharedPreferences.latestManualSyncStart
        autoSyncFeatureFlagEnabled = sharedPreferences.autoSyncFeatureFlagEnabled

        // "Never" is shown only when both timestamps are 0. Otherwise the later of the two is
        // used: auto 1000 and manual 500 give 1000.
        latestDataSent = if (latestAutoSyncStart == 0L && latestManualSyncStart == 0L)
            appContext.getString(R.string.never)
        else {
            val date =
                if (latestAutoSyncStart > latestManualSyncStart) latestAutoSyncStart else latestManualSyncStart
            Utils.getLocaleFormattedDateFromEpochTime(appContext, date, false, false)
        }

        // Only manual syncs count as received data. Auto-sync times never affect this field.
        latestDataReceived = if (latestManualSyncStart != 0L)
            Utils.getLocaleFormattedDateFromEpochTime(appContext, latestManualSyncStart, false, false)
        else appContext.getString(R.string.never)

        // Auto-sync enabled
        _autoSyncChecked = sharedPreferences.autoSyncActive

        // Auto-sync on Wi-Fi only
        _syncOnWifiOnlyChecked = sharedPreferences.autoSyncWifiOnly

        // Auto-sync roaming enabled
        autoSyncRoamingEnabled = !syncOnWifiOnlyChecked

        // Auto-sync roaming
        _autoSyncRoamingChecked = sharedPreferences.autoSyncRoaming


        // Notifications
        enableNotifications = sharedPreferences.notify


        // Pin clustering in plan view
        _pinClusteringPlan = sharedPreferences.planViewPinClusteringEnabled


        // Pin clustering in geolocation view
        _pinClusteringGeolocation = sharedPreferences.geolocationViewPinClusteringEnabled


        // Version
        version = try {
            // Flags 0 asks for no extra package data. Only versionName is read.
            val packageInfo: PackageInfo =
                appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            "version " + packageInfo.versionName
        } catch (ex: PackageManager.NameNotFoundException) {
            // A missing package is logged and the version shows as empty.
            ErrorManager.crash(TAG, ex)
            ""
        }

    }

    fun syncRescue(syncListener: SyncManager.OnSyncListener) {
        // The listener passed in receives the sync progress. The launch only moves the rescue sync
        // off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            SyncManager.syncRescue(
                appContext, SyncManager.SyncType.RESCUE, syncListener,
                bulldozairAPI, configAPI, fileUploadAPI
            )
        }
    }

    /**
     * The completion always runs on the main thread. It gets 0 when the storage query fails with
     * an SQL or number-format error. Other exceptions are not caught here.
     */
    private fun getUsedStorage(completion: (storage: Long) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val storage = accountUseCase.usedStorage
                withContext(Dispatchers.Main) { completion(storage) }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) { completion(0) }
            } catch (e: NumberFormatException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) { completion(0) }
            }
        }
    }

    private fun getUserQuota(): Long {
        // Without a session user the quota is 0. Otherwise it is the sum of the freemium and
        // premium quotas.
        val user: BBUser = Session.currentUser ?: return 0
        return user.freemiumQuota + user.premiumQuota
    }

    fun updateUser(completion: (Exception?) -> Unit) {
        // With no session user this returns without ever calling completion.
        val user = Session.currentUser ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Profile Picture
                profilePicture?.let {

                    // A picture equal to the one already stored is skipped, so saving without a
                    // change creates no file row and queues no upload.
                    if (it == user.pictureFile) return@let

                    // Add new file
                    it.userId = user.guid
                    // The new row is created and queued before the old file is removed. If
                    // creation fails, the exception jumps to the outer catch and the old picture
                    // stays untouched.
                    if (!addFile(it)) throw SQLException("Picture file row could not be created")
                    BulldozairWorkManager.addUploadToQueue(appContext, it)

                    // Replace user's picture with new file
                    user.pictureFile?.let { oldFile ->
                        try {
                            // A failed row delete is only logged. The local file is still deleted
                            // and the user is still pointed at the new picture.
                            fileRepository.delete(oldFile)
                        } catch (e: SQLException) {
                            ErrorManager.crash(TAG, e)
                        }
                        oldFile.deleteFile()
                    }
                    user.pictureFile = it
                }

                // Names and company are trimmed only when saved, so the screen state keeps any
                // spaces the user typed.
                user.firstName = firstName.trim()
                user.lastName = lastName.trim()
                user.companyTitle = company.trim()

                // Company Picture
                companyPicture?.let {

                    // Same rules as the profile picture: skip when unchanged, create the new row
                    // before deleting the old one, and log a failed delete without stopping.
                    if (it == user.companyFile) return@let

                    // Add new file
                    it.userId = user.guid
                    if (!addFile(it)) throw SQLException("Company picture file row could not be created")
                    BulldozairWorkManager.addUploadToQueue(appContext, it)

                    // Replace company picture with new file
                    user.companyFile?.let { oldFile ->
                        try {
                            fileRepository.delete(oldFile)
                        } catch (e: SQLException) {
                            ErrorManager.crash(TAG, e)
                        }
                        oldFile.deleteFile()
                    }
                    user.companyFile = it
                }

                // Save changes
                userRepository.update(user)
                // The session user is replaced by the row read back from the repository, so later
                // reads see what was actually stored.
                Session.currentUser = userRepository.findById(user.guid)
                // Null tells the caller the save succeeded. The SQL and malformed-entity branches
                // pass the exception instead, always on the main thread.
                withContext(Dispatchers.Main) { completion(null) }

            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) { completion(e) }
            } catch (e: EntityMalformedException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * Unlike updateUser, this has no completion. Every failure, including a non-successful
     * response, is only logged.
     */
    fun getMyself() {
        val user = Session.currentUser ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response: Response<BBUser> = bulldozairAPI.getMyself(user.guid)
                // An empty body is treated like an error response and goes to the else branch.
                if (response.isSuccessful && response.body() != null) {
                    val updatedUser = response.body()

                    // Only first name, last name and email are refreshed, and a null from the
                    // server becomes an empty string on screen.
                    firstName = updatedUser?.firstName ?: ""
                    lastName = updatedUser?.lastName ?: ""
                    email = updatedUser?.email ?: ""

                    // The stored user takes the server values as they are, including nulls, unlike
                    // the screen fields above.
                    user.firstName = updatedUser?.firstName
                    user.lastName = updatedUser?.lastName
                    user.email = updatedUser?.email

                    try {
                        userRepository.get().update(user)
                        // A failed save is logged while the screen keeps the new values, so screen
                        // and stored user can differ until loadData runs again.
                        Session.currentUser = userRepository.findById(user.guid)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                } else ErrorManager.crash(TAG, Exception(response.errorBody()?.string()))
            } catch (e: IOException) {
                ErrorManager.crash(TAG, e)
            } catch (e: HttpException) {
                ErrorManager.crash(TAG, e)
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * Converts the repository's SQL and malformed-entity failures into false after logging them.
     * updateUser then turns false into an SQLException.
     */
    private fun addFile(file: BBFile): Boolean {
        return try {
            fileRepository.create(file)
            true
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            false
        } catch (e: EntityMalformedException) {
            ErrorManager.crash(TAG, e)
            false
        }
    }

}
