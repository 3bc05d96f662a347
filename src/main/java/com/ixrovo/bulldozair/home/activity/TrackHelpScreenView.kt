/*
 * Records a page-view analytics event for the help screen, using the analytics object obtained for
 * this activity.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

suspend fun HomeActivity.trackHelpScreenView() {
    val analytics = Analytics.getInstance(this)
    analytics.track(this, EventType.PAGEVIEW, "HelpScreen")
}
