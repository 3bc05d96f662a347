/*
 * Sends an ACTION analytics event whose label is the note-creation string resource.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

internal fun HomeActivity.trackNoteCreation() {
    Analytics.getInstance(this).track(
        this, EventType.ACTION, getString(R.string.ga_act_note_creation)
    )
}
