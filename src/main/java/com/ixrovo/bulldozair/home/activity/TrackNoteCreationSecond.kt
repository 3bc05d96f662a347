/*
 * Sends the same event and label as trackNoteCreation, so both paths report identical
 * note-creation actions.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

internal fun HomeActivity.trackNoteCreationSecond() {
    Analytics.getInstance(this).track(
        this, EventType.ACTION, getString(R.string.ga_act_note_creation)
    )
}
