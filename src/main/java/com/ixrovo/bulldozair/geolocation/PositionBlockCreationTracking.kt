package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

/**
 * This function is used to track the creation of a position block in the [GeolocationActivity].
 */
internal fun trackPositionBlockCreation(activity: GeolocationActivity) {
    // The event label is a string resource resolved through the activity and is reported as an
    // ACTION event.
    Analytics.getInstance(activity).track(
        activity,
        EventType.ACTION,
        activity.getString(R.string.ga_act_position_block_creation)
    )
}
