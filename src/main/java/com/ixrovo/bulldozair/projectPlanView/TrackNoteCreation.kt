/*
 * Records a note creation action event through the analytics singleton, labelled with a string
 * resource, and uses the receiver context for both.
 */
package com.ixrovo.bulldozair.projectPlanView

import android.content.Context
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

internal fun Context.trackNoteCreation() {

    Analytics.getInstance(this).track(
        this,
        EventType.ACTION,
        getString(R.string.ga_act_note_creation)
    )
}
