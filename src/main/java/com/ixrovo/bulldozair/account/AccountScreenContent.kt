/*
 * Builds the scrollable account screen as one centred column by passing held values and callbacks
 * to section composables called on the activity. The class only forwards values and callbacks and
 * changes no state itself. On first composition it scrolls the column toward the auto sync
 * settings, then lays out the user, storage, sync or auto sync, notifications, free-up-space and
 * miscellaneous sections, a logout button, a logo and the version text. Two flags,
 * showBatteryOptimizationMessage and showAutoSyncSection, decide which sync section appears.
 */
package com.ixrovo.bulldozair.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R
import java.io.File

/**
 * Every value is a private val fixed at construction, so changed data reaches the screen only
 * through a new instance. Each callback is handed unchanged to the section that owns its control.
 */
internal class AccountScreenContent(private val activity: AccountActivity, private val profilePicture: File?, private val onProfilePictureClick: () -> Unit, private val firstName: String, private val lastName: String, private val email: String, private val phone: String, private val company: String, private val companyPicture: File?, private val onCompanyPictureClick: () -> Unit, private val canAddCompanyPicture: Boolean, private val onSaveButtonClick: () -> Unit, private val license: String, private val showLicenseEnd: Boolean, private val licenseEnd: String, private val usedStorage: String, private val maxStorage: String, private val storageProgress: Float, private val showBatteryOptimizationMessage: Boolean, private val showAutoSyncSection: Boolean, private val onBatterySettingsButtonClick: () -> Unit, private val latestDataSent: String, private val latestDataReceived: String, private val autoSyncChecked: Boolean, private val onAutoSyncClick: (Boolean) -> Unit, private val syncOnWifiOnlyChecked: Boolean, private val onSyncOnWifiOnlyClick: (Boolean) -> Unit, private val autoSyncRoamingEnabled: Boolean, private val autoSyncRoamingChecked: Boolean, private val onAutoSyncRoamingClick: (Boolean) -> Unit, private val receiveNotifications: Boolean, private val onReceiveNotificationsClick: (Boolean) -> Unit, private val freedSize: Long?, private val freeUpSpaceButtonEnabled: Boolean, private val onLaunchCleanOrphanFilesServiceButtonClick: () -> Unit, private val pinClusteringPlanValue: Boolean, private val onPinClusteringPlanClick: (Boolean) -> Unit, private val pinClusteringGeolocationValue: Boolean, private val onPinClusteringGeolocationClick: (Boolean) -> Unit, private val onLogoutButtonClick: () -> Unit, private val onVersionLongClick: () -> Unit, private val version: String)
{
    @Composable
    operator fun invoke(contentPadding: PaddingValues)
    {
        // One remembered scroll state is shared by the column's verticalScroll and the launched
        // effect, so the effect moves this same column, and the position survives recomposition.
        val scrollState = rememberScrollState()

        // Runs once when the screen enters the composition.
        LaunchedEffect(Unit) { scrollState.scrollToAutoSyncSettings(activity) }

        // Modifier order matters here: contentPadding sits outside verticalScroll, so scrolled
        // content stays inside the host's insets. The 12.dp padding comes after verticalScroll, so
        // it is part of the content and scrolls with it.
        Column(modifier = Modifier.padding(contentPadding).verticalScroll(scrollState).padding(12.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally)
        {
            // The user section gets all profile and company data plus onSaveButtonClick.
            // canAddCompanyPicture is passed as is and not checked here.
            activity.User(profilePicture = profilePicture, onProfilePictureClick = onProfilePictureClick, firstName = firstName, lastName = lastName, email = email, phone = phone, company = company, companyPicture = companyPicture, onCompanyPictureClick = onCompanyPictureClick, canAddCompanyPicture = canAddCompanyPicture, onSaveButtonClick = onSaveButtonClick)

            Spacer(modifier = Modifier.height(16.dp))

            // usedStorage, maxStorage and licenseEnd arrive as ready strings. storageProgress
            // arrives as a Float, so this class does no formatting or arithmetic.
            activity.Storage(license = license, showLicenseEnd = showLicenseEnd, licenseEnd = licenseEnd, usedStorage = usedStorage, maxStorage = maxStorage, storageProgress = storageProgress)

            // With battery optimisation on and no auto sync section, the sync section is shown on its own.

            if (showBatteryOptimizationMessage && showAutoSyncSection == false)
            {
                // This spacer sits inside the branch so a hidden Sync section leaves no extra gap.
                // Battery on with auto sync off shows Sync. With auto sync on, AutoSync gets the
                // battery flag itself. With both flags off, neither section appears.
                Spacer(modifier = Modifier.height(16.dp))
                activity.Sync(onBatterySettingsButtonClick)
            }

            // This spacer is unconditional, so exactly one 16.dp gap follows Storage or Sync,
            // whichever came last.
            Spacer(modifier = Modifier.height(16.dp))

            // If there is auto sync, then the latest dates of data sent and received.

            if (showAutoSyncSection)
            {
                activity.AutoSync(latestDataSent = latestDataSent, latestDataReceived = latestDataReceived, showBatteryOptimizationMessage = showBatteryOptimizationMessage, onBatterySettingsButtonClick = onBatterySettingsButtonClick, autoSyncChecked = autoSyncChecked, onAutoSyncClick = onAutoSyncClick, syncOnWifiOnlyChecked = syncOnWifiOnlyChecked, onSyncOnWifiOnlyClick = onSyncOnWifiOnlyClick, autoSyncRoamingEnabled = autoSyncRoamingEnabled, autoSyncRoamingChecked = autoSyncRoamingChecked, onAutoSyncRoamingClick = onAutoSyncRoamingClick)

                // Placed inside the branch so that, when AutoSync is hidden, Notifications follows
                // the previous spacer without a double gap.
                Spacer(modifier = Modifier.height(16.dp))
            }

            activity.Notifications(receiveNotifications = receiveNotifications, onReceiveNotificationsClick = onReceiveNotificationsClick)

            Spacer(modifier = Modifier.height(16.dp))

            // freedSize is nullable and goes through unchanged, so the section decides what to
            // show when no size is known.
            activity.FreeUpSpace(freedSize = freedSize, freeUpSpaceButtonEnabled = freeUpSpaceButtonEnabled, onLaunchCleanOrphanFilesServiceButtonClick = onLaunchCleanOrphanFilesServiceButtonClick)

            Spacer(modifier = Modifier.height(16.dp))

            activity.Miscellaneous(pinClusteringPlanValue = pinClusteringPlanValue, onPinClusteringPlanClick = onPinClusteringPlanClick, pinClusteringGeolocationValue = pinClusteringGeolocationValue, onPinClusteringGeolocationClick = onPinClusteringGeolocationClick)

            Spacer(modifier = Modifier.height(16.dp))
            // The violet colour is set on both the content and the border, so the text and the
            // outline match. The text gets 8.dp of start padding.
            OutlinedButton(onLogoutButtonClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(4.dp), colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(id = R.color.violet)), border = BorderStroke(width = 1.dp, color = colorResource(id = R.color.violet)), content = { Text(text = stringResource(id = R.string.account_activity_button_logout), modifier = Modifier.padding(start = 8.dp), fontSize = 18.sp) })
            Spacer(modifier = Modifier.height(16.dp))
            // The null content description marks the logo as decorative for accessibility
            // services.
            Icon(painter = painterResource(id = R.drawable.bulldozair_logo_by_mezzoteam), null, modifier = Modifier.size(width = 170.dp, height = 50.dp), tint = colorResource(id = R.color.light_grey))
            Spacer(modifier = Modifier.height(16.dp))
            // combinedClickable needs an onClick, so an empty lambda makes a tap do nothing. Only
            // a long press reaches onVersionLongClick.
            Text(text = version, fontSize = 14.sp, color = colorResource(id = R.color.grey_dark), modifier = Modifier.combinedClickable(onClick = {}, onLongClick = onVersionLongClick))
        }
    }
}
