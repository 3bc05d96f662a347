/*
 * Draws the collapsible header for the start-date filter section. The header shows the section's
 * filter count and reads the visibility flag to set contentVisible; a click inverts that flag.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R

internal class StartDateSectionHeader(
    private val startDateFilterCount: Int,
    private val startDateSectionContentVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        FilterSectionHeader(
            leadingIcon = R.drawable.ic_baseline_date_range_24,
            leadingIconTextResId = R.string.report_sort_by_start_date,
            filterCount = startDateFilterCount,
            contentVisible = startDateSectionContentVisible.value,
            onFilterClick = remember {
                {
                    // The flag is read at click time, so repeated clicks alternate the flag
                    // between shown and hidden.
                    startDateSectionContentVisible.value = !startDateSectionContentVisible.value
                }
            }
        )
    }
}
