/*
 * Reports a plan-folder creation to Analytics as an ACTION event, resolving its label from
 * resources.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

internal fun HomeActivity.trackPlanFolderCreation() {
    Analytics.getInstance(this).track(
        this, EventType.ACTION, getString(R.string.ga_act_plan_folder_creation)
    )
}
