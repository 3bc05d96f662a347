/*
 * Makes the report activity's fragment container invisible through its view binding.
 */
package com.ixrovo.bulldozair.reports

import com.ixrovo.bulldozair.setVisible

class HideReportFragmentContainer2(private val activity: ReportActivity) {

    fun hide() {
        activity.binding.fragmentContainer.setVisible(false)
    }
}
