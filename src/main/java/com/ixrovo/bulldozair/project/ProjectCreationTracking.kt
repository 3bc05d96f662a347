/*
 * Records an ACTION analytics event labelled from the ga_act_project_creation string resource,
 * using the activity as the context.
 */
package com.ixrovo.bulldozair.project

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

fun ProjectActivity.trackProjectCreation() {
    Analytics.getInstance(this).track(this, EventType.ACTION, this.getString(R.string.ga_act_project_creation))
}
