/*
 * Logs a tag creation as an ACTION event, with its label looked up via getString.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

internal fun HomeActivity.trackTagCreation() {
    Analytics.getInstance(this).track(
        this, EventType.ACTION, getString(R.string.ga_act_tag_creation)
    )
}
