/*
 * Passes the current filter count to the completion callback, always with a null error.
 */
package com.ixrovo.bulldozair.projectPlanView

fun ProjectPlanViewViewModel.reportFiltersCount(completion: (Int, Exception?) -> Unit) {
    completion(filter.filtersCount, null)
}
