/*
 * Sends a PAGEVIEW event through Analytics.getInstance, labelled with the ga_sv_list_note string
 * resource, each time it is called.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

internal fun HomeActivity.trackListNoteView() {
    Analytics.getInstance(this).track(
        this,
        EventType.PAGEVIEW,
        getString(R.string.ga_sv_list_note)
    )
}
