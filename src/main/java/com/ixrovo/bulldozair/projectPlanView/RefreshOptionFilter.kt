/*
 * Updates the view model filter and refreshes observed data, then resets the toolbar on the main
 * dispatcher because that step changes UI.
 */
package com.ixrovo.bulldozair.projectPlanView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProjectPlanViewActivity.refreshOptionFilter() {
    viewModel.updateFilter()
    viewModel.refreshObservedData(true)
    withContext(Dispatchers.Main) {
        showToolbar(ProjectPlanViewActivity.ToolbarMode.DEFAULT)
    }
}
