/*
 * Shows the account screen in Compose, reading profile, storage, sync, notification, cleanup and
 * clustering values from AccountViewModel and sending changes back through its setters. Compose
 * callbacks either call the view model directly or call activity methods that launch the photo
 * picker, start the orphan-file cleanup service, log out or run a rescue sync. The cleanup service
 * reports through local broadcasts that a receiver turns into view model state, and the battery
 * optimisation check is refreshed on each resume. The activity's own mutable state is a flag for
 * which picture a pending pick targets, saved across recreation.
 */
package com.ixrovo.bulldozair.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import coil.compose.AsyncImage
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.Loading
import com.ixrovo.bulldozair.LogoutAlertDialogContent
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.auth.AuthenticationActivity
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.services.file.orphanfiles.CleanOrphanFilesService
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.toast
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint
class AccountActivity : Hilt_AccountActivity() {

    companion object {
        private const val ARG_SCROLL_TO_AUTO_SYNC_SETTINGS = "ARG_SCROLL_TO_AUTO_SYNC_SETTINGS"
        private const val STATE_PICKING_COMPANY_PICTURE = "STATE_PICKING_COMPANY_PICTURE"

        /**
         * Builds the launch intent; the boolean extra is always written, false when the caller
         * leaves the argument out.
         */
        fun newIntent(context: Context, scrollToAutoSyncSettings: Boolean = false): Intent =
            Intent(context, AccountActivity::class.java)
                .putExtra(ARG_SCROLL_TO_AUTO_SYNC_SETTINGS, scrollToAutoSyncSettings)
    }

    /**
     * Activity-scoped view model built through the factory that Hilt_AccountActivity supplies, so
     * its state outlives configuration-change recreation of this activity.
     */
    private val viewModel: AccountViewModel by viewModels()

    /**
     * Which target the next picker result is for: true routes it to the company picture, false to
     * the user picture. One launcher serves both pictures, so this flag links the click to the
     * result.
     */
    private var pickingCompanyPicture = false

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started; a result delivered after recreation reaches the new instance's
     * callback.
     */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        val file: BBFile = uri?.let { FileHelper.getBBFileFromUri(this, it) } ?: return@registerForActivityResult
        if (pickingCompanyPicture) viewModel.updateCompanyPicture(file) else viewModel.setUserPicture(file)
    }

    /**
     * A start broadcast marks the cleanup service as running; an end broadcast clears that mark
     * and stores the long carried under the end key, 0 if there is none, which FreeUpSpace shows
     * as the freed size. A null intent, or one with neither extra, is ignored.
     */
    private val cleanOrphanFilesReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            if (intent.hasExtra(CleanOrphanFilesService.CLEAN_ORPHAN_FILES_BROADCAST_START)) {
                viewModel.setCleanOrphanFilesServiceRunning(true)
            } else if (intent.hasExtra(CleanOrphanFilesService.CLEAN_ORPHAN_FILES_BROADCAST_END)) {
                viewModel.setCleanOrphanFilesServiceRunning(false)
                viewModel.setCleanedOrphanFilesSize(intent.getLongExtra(CleanOrphanFilesService.CLEAN_ORPHAN_FILES_BROADCAST_END, 0L))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the picker target so a result arriving after recreation still goes to the
        // picture the user chose; a fresh start gives false.
        pickingCompanyPicture = savedInstanceState?.getBoolean(STATE_PICKING_COMPANY_PICTURE) ?: false
        // Registered here and unregistered in onDestroy, so cleanup broadcasts are received for
        // the whole created lifetime, including while the screen is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            cleanOrphanFilesReceiver,
            IntentFilter(CleanOrphanFilesService.CLEAN_ORPHAN_FILES_SERVICE_BROADCAST_INTENT_ACTION)
        )
        viewModel.loadData()
        viewModel.getMyself()

        // The scaffold, the logout dialog and the loading overlay are emitted in that order, so
        // the overlay is drawn over the scaffold's content while showProgressDialog is true.
        setContent {
            // What AccountScreenContent returns is invoked with the scaffold's content padding.
            // Company pictures and the licence end date appear only when isPremium is true. A save
            // shows a toast when its callback gets a non-null value. The free-up-space click sets
            // the running flag before starting the service, so the button disables at once instead
            // of waiting for the start broadcast.
            Scaffold(topBar = { AccountScreenTopBar(onBackButtonClick = { finish() }) }) { contentPadding ->
                AccountScreenContent(
                    activity = this,
                    profilePicture = viewModel.profilePicture?.file,
                    onProfilePictureClick = { pickPicture(company = false) },
                    firstName = viewModel.firstName,
                    lastName = viewModel.lastName,
                    email = viewModel.email,
                    phone = viewModel.phone,
                    company = viewModel.company,
                    companyPicture = viewModel.companyPicture?.file,
                    onCompanyPictureClick = { pickPicture(company = true) },
                    canAddCompanyPicture = viewModel.isPremium,
                    onSaveButtonClick = {
                        viewModel.updateUser { if (it != null) toast(R.string.error_change_not_saved) }
                    },
                    license = viewModel.license,
                    showLicenseEnd = viewModel.isPremium,
                    licenseEnd = viewModel.licenseEnd,
                    usedStorage = viewModel.usedStorage,
                    maxStorage = viewModel.maxStorage,
                    storageProgress = viewModel.currentStoragePercentage,
                    showBatteryOptimizationMessage = viewModel.showBatteryOptimizationMessage,
                    showAutoSyncSection = viewModel.autoSyncFeatureFlagEnabled,
                    onBatterySettingsButtonClick = {
                        startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                    },
                    latestDataSent = viewModel.latestDataSent,
                    latestDataReceived = viewModel.latestDataReceived,
                    autoSyncChecked = viewModel.autoSyncChecked,
                    onAutoSyncClick = viewModel::setAutoSyncChecked,
                    syncOnWifiOnlyChecked = viewModel.syncOnWifiOnlyChecked,
                    onSyncOnWifiOnlyClick = viewModel::setSyncOnWifiOnlyChecked,
                    autoSyncRoamingEnabled = viewModel.autoSyncRoamingEnabled,
                    autoSyncRoamingChecked = viewModel.autoSyncRoamingChecked,
                    onAutoSyncRoamingClick = viewModel::setAutoSyncRoamingChecked,
                    receiveNotifications = viewModel.enableNotifications,
                    onReceiveNotificationsClick = viewModel::enableNotifications,
                    freedSize = viewModel.cleanedOrphanFilesSize,
                    freeUpSpaceButtonEnabled = !viewModel.cleanOrphanFilesServiceRunning,
                    onLaunchCleanOrphanFilesServiceButtonClick = {
                        viewModel.setCleanOrphanFilesServiceRunning(true)
                        CleanOrphanFilesService.start(this)
                    },
                    pinClusteringPlanValue = viewModel.pinClusteringPlan,
                    onPinClusteringPlanClick = viewModel::setPinClusteringPlan,
                    pinClusteringGeolocationValue = viewModel.pinClusteringGeolocation,
                    onPinClusteringGeolocationClick = viewModel::setPinClusteringGeolocation,
                    onLogoutButtonClick = { viewModel.showLogoutDialog(false) },
                    onVersionLongClick = { syncRescue() },
                    version = viewModel.version,
                )(contentPadding)
            }

            // The dialog shows while logoutDialogState.show is true; dismissing it or pressing
            // cancel hides it, and confirming runs logout, which hides it first.
            if (viewModel.logoutDialogState.show) {
                Dialog(onDismissRequest = { viewModel.hideLogoutDialog() }) {
                    Surface(shape = CardDefaults.shape) {
                        LogoutAlertDialogContent(
                            deviceDeleted = viewModel.logoutDialogState.deviceDeleted,
                            onHelpButtonClick = { Bulldozair.displayIntercomMessage() },
                            onCancelButtonClick = { viewModel.hideLogoutDialog() },
                            onConfirmButtonClick = { logout() }
                        )
                    }
                }
            }

            if (viewModel.showProgressDialog) {
                Loading(modifier = Modifier.fillMaxSize())
            }
        }
    }

    /**
     * Rechecked on every resume because the battery settings button sends the user to system
     * settings, and coming back resumes this activity; the message shows while the app is not
     * exempt from battery optimisation.
     */
    override fun onResume() {
        super.onResume()
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        viewModel.setShowBatteryOptimizationMessage(!powerManager.isIgnoringBatteryOptimizations(packageName))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_PICKING_COMPANY_PICTURE, pickingCompanyPicture)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy to match the registration in onCreate; cleanup
        // broadcasts sent after this are not received here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cleanOrphanFilesReceiver)
        super.onDestroy()
    }

    /**
     * Sets the target before launching so the shared result callback routes the image; the request
     * limits the picker to images.
     */
    private fun pickPicture(company: Boolean) {
        pickingCompanyPicture = company
        pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * The dialog is hidden and the progress overlay shown before handleLogout runs, and the
     * overlay is removed only in its completion callback.
     */
    private fun logout() {
        viewModel.hideLogoutDialog()
        viewModel.showProgressDialog(true)
        viewModel.handleLogout {
            viewModel.showProgressDialog(false)
            // NEW_TASK with CLEAR_TASK makes the authentication screen the root of a fresh task
            // and drops this activity and everything under it, so Back cannot return to the
            // account screen.
            startActivity(AuthenticationActivity.newIntent(this).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            finish()
        }
    }

    /**
     * Started by a long press on the version text. Both results post their toast through
     * runOnUiThread, so it runs on the main thread whichever thread calls back; the error message
     * is dropped for a generic error toast.
     */
    private fun syncRescue() {
        toast(R.string.starting)
        viewModel.syncRescue(object : SyncManager.OnSyncListener {
            override fun onSyncSuccess() {
                runOnUiThread { toast(R.string.account_rescue_sync_done) }
            }

            override fun onSyncError(message: String) {
                runOnUiThread { toast(R.string.error) }
            }
        })
    }

    // Sections

    @Composable
    private fun Section(@StringRes title: Int, content: @Composable () -> Unit) {
        // A full-width white card with a 16dp inset column that spaces the indigo title and each
        // child 8dp apart, so children placed in content stack vertically.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text = stringResource(title), fontSize = 18.sp, color = colorResource(R.color.indigo))
                content()
            }
        }
    }

    /**
     * The label's weight takes all spare width, pushing the switch to the end. enabled defaults to
     * true; the roaming row is the caller here that passes a value.
     */
    @Composable
    private fun SwitchRow(@StringRes label: Int, checked: Boolean, enabled: Boolean = true, onCheckedChange: (Boolean) -> Unit) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(label), modifier = Modifier.weight(1f))
            Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        }
    }

    /**
     * A 72dp clickable circle showing the file cropped to fill it; the default user picture shows
     * while loading and when loading fails.
     */
    @Composable
    private fun Picture(file: File?, onClick: () -> Unit) {
        Box(
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = file,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(R.drawable.default_user_pic),
                error = painterResource(R.drawable.default_user_pic),
                contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * Emits its text and button without a container, so they follow the caller's column, here a
     * Section's, and take its 8dp spacing.
     */
    @Composable
    private fun BatteryMessage(onBatterySettingsButtonClick: () -> Unit) {
        Text(text = stringResource(R.string.account_battery_optimization_message), color = Color.Gray)
        OutlinedButton(onClick = onBatterySettingsButtonClick) {
            Text(text = stringResource(R.string.go_to_battery_settings), color = colorResource(R.color.violet))
        }
    }

    /**
     * The profile picture always shows and the company picture only when canAddCompanyPicture is
     * true; the save button only calls back.
     */
    @Composable
    fun User(
        profilePicture: File?,
        onProfilePictureClick: () -> Unit,
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        company: String,
        companyPicture: File?,
        onCompanyPictureClick: () -> Unit,
        canAddCompanyPicture: Boolean,
        onSaveButtonClick: () -> Unit,
    ) {
        Section(title = R.string.account) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Picture(file = profilePicture, onClick = onProfilePictureClick)
                if (canAddCompanyPicture) Picture(file = companyPicture, onClick = onCompanyPictureClick)
            }
            // Trimming drops the joining space when a name part is empty: first "" and last "Doe"
            // gives " Doe", shown as "Doe". Empty phone and company lines are left out below.
            Text(text = "$firstName $lastName".trim(), fontSize = 16.sp)
            Text(text = email, color = Color.Gray)
            if (phone.isNotEmpty()) Text(text = phone, color = Color.Gray)
            if (company.isNotEmpty()) Text(text = company, color = Color.Gray)
            Button(
                onClick = onSaveButtonClick,
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.violet))
            ) { Text(text = stringResource(R.string.history_action_save)) }
        }
    }

    /**
     * Licence text, an optional end date formatted into a string resource, a progress bar, and
     * used and maximum storage at opposite ends of a row.
     */
    @Composable
    fun Storage(
        license: String,
        showLicenseEnd: Boolean,
        licenseEnd: String,
        usedStorage: String,
        maxStorage: String,
        storageProgress: Float,
    ) {
        Section(title = R.string.account_storage) {
            Text(text = license)
            if (showLicenseEnd) Text(text = stringResource(R.string.account_license_end, licenseEnd), color = Color.Gray)
            // NaN shows as an empty bar and other values are clamped to 0 to 1, so 1.3 draws full
            // and -0.2 empty.
            LinearProgressIndicator(
                progress = { if (storageProgress.isNaN()) 0f else storageProgress.coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.violet)
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = usedStorage, color = Color.Gray)
                Text(text = maxStorage, color = Color.Gray)
            }
        }
    }

    /**
     * Shows the battery message and its settings button unconditionally, unlike AutoSync, which
     * shows them only while its flag is set.
     */
    @Composable
    fun Sync(onBatterySettingsButtonClick: () -> Unit) {
        Section(title = R.string.synchronization) {
            BatteryMessage(onBatterySettingsButtonClick)
        }
    }

    /**
     * Latest sent and received values, the optional battery message and three switches whose
     * changes go straight to the callbacks.
     */
    @Composable
    fun AutoSync(
        latestDataSent: String,
        latestDataReceived: String,
        showBatteryOptimizationMessage: Boolean,
        onBatterySettingsButtonClick: () -> Unit,
        autoSyncChecked: Boolean,
        onAutoSyncClick: (Boolean) -> Unit,
        syncOnWifiOnlyChecked: Boolean,
        onSyncOnWifiOnlyClick: (Boolean) -> Unit,
        autoSyncRoamingEnabled: Boolean,
        autoSyncRoamingChecked: Boolean,
        onAutoSyncRoamingClick: (Boolean) -> Unit,
    ) {
        Section(title = R.string.account_auto_sync) {
            Text(text = stringResource(R.string.account_latest_data_sent, latestDataSent), color = Color.Gray)
            Text(text = stringResource(R.string.account_latest_data_received, latestDataReceived), color = Color.Gray)
            if (showBatteryOptimizationMessage) BatteryMessage(onBatterySettingsButtonClick)
            SwitchRow(label = R.string.account_auto_sync, checked = autoSyncChecked, onCheckedChange = onAutoSyncClick)
            SwitchRow(label = R.string.account_sync_on_wifi_only, checked = syncOnWifiOnlyChecked, onCheckedChange = onSyncOnWifiOnlyClick)
            // Roaming stays visible but disabled while autoSyncRoamingEnabled is false; its
            // checked state is still shown.
            SwitchRow(
                label = R.string.account_auto_sync_roaming,
                checked = autoSyncRoamingChecked,
                enabled = autoSyncRoamingEnabled,
                onCheckedChange = onAutoSyncRoamingClick
            )
        }
    }

    @Composable
    fun Notifications(receiveNotifications: Boolean, onReceiveNotificationsClick: (Boolean) -> Unit) {
        Section(title = R.string.action_notification) {
            SwitchRow(label = R.string.account_receive_notifications, checked = receiveNotifications, onCheckedChange = onReceiveNotificationsClick)
        }
    }

    /**
     * While the button is disabled, which the activity ties to the cleanup service running, a
     * progress text is shown above it. A non-null freedSize shows as the formatted size followed
     * by the freed label, and stays shown during a later run.
     */
    @Composable
    fun FreeUpSpace(freedSize: Long?, freeUpSpaceButtonEnabled: Boolean, onLaunchCleanOrphanFilesServiceButtonClick: () -> Unit) {
        Section(title = R.string.account_free_up_space) {
            if (!freeUpSpaceButtonEnabled) Text(text = stringResource(R.string.cleaning_up_unused_files), color = Color.Gray)
            freedSize?.let { Text(text = FileHelper.formatSize(it) + " " + stringResource(R.string.freed), color = Color.Gray) }
            OutlinedButton(onClick = onLaunchCleanOrphanFilesServiceButtonClick, enabled = freeUpSpaceButtonEnabled) {
                Text(text = stringResource(R.string.account_free_up_space), color = colorResource(R.color.violet))
            }
        }
    }

    @Composable
    fun Miscellaneous(
        pinClusteringPlanValue: Boolean,
        onPinClusteringPlanClick: (Boolean) -> Unit,
        pinClusteringGeolocationValue: Boolean,
        onPinClusteringGeolocationClick: (Boolean) -> Unit,
    ) {
        Section(title = R.string.account_miscellaneous) {
            SwitchRow(label = R.string.account_pin_clustering_plan, checked = pinClusteringPlanValue, onCheckedChange = onPinClusteringPlanClick)
            SwitchRow(label = R.string.account_pin_clustering_geolocation, checked = pinClusteringGeolocationValue, onCheckedChange = onPinClusteringGeolocationClick)
        }
    }
}
