/*
 * Scrolls the account screen toward the auto-sync settings after a short pause, but only when the
 * launching intent sets a flag.
 */
package com.ixrovo.bulldozair.account

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.delay

internal suspend fun ScrollState.scrollToAutoSyncSettings(activity: AccountActivity) {
    // Wait briefly before scrolling to the auto-sync settings
    delay(500)

    // A null intent or a missing extra both yield false.
    val shouldScrollToAutoSyncSettings =
        activity.intent?.getBooleanExtra("ARG_SCROLL_TO_AUTO_SYNC_SETTINGS", false) ?: false

    if (shouldScrollToAutoSyncSettings) {
        animateScrollTo(2500)
    }
}
