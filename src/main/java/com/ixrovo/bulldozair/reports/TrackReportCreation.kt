/*
 * Sends one ACTION analytics event, labelled with the report-creation string resource, through the
 * Analytics instance obtained for the activity.
 */
package com.ixrovo.bulldozair.reports

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType

class TrackReportCreation(private val activity: ReportActivity) {

    fun track() {
        Analytics.getInstance(activity).track(activity, EventType.ACTION, activity.getString(R.string.ga_act_report_creation))
    }
}
