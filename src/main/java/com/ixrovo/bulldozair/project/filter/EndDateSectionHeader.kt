/*
 * Draws the collapsible header for the end-date filter section. The header shows the section's
 * active filter count, and a click toggles the shared MutableState flag that is passed in as
 * contentVisible.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R

internal class EndDateSectionHeader(
    private val endDateFilterCount: Int,
    private val endDateSectionContentVisible: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        FilterSectionHeader(
            leadingIcon = R.drawable.ic_baseline_date_range_24,
            leadingIconTextResId = R.string.project_filter_end_date,
            filterCount = endDateFilterCount,
            contentVisible = endDateSectionContentVisible.value,
            onFilterClick = remember {
                {
                    // The state is read when the click happens, so each click flips the current
                    // value, false to true or true to false, rather than a captured one.
                    endDateSectionContentVisible.value = !endDateSectionContentVisible.value
                }
            }
        )
    }
}
