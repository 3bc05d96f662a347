package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

/**
 * This function is used to track the creation of a note in the [GeolocationActivity].
 */
internal fun trackNoteCreation(activity: GeolocationActivity) {
    // Same reporting path as position block creation; only the event label resource differs.
    Analytics.getInstance(activity).track(activity, EventType.ACTION, activity.getString(R.string.ga_act_note_creation))
}
