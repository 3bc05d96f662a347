/*
 * Draws the priority section's header with its filter count and flips the caller-owned visibility
 * state on each click. Unlike the plan and participant headers, nothing is loaded first.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R

/** Sticky header of the priority filter section. */
internal class PriorityFilterHeader(
    private val priorityFilterCount: Int,
    private val prioritySectionContentVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // contentVisible reads the state during composition, so each toggle recomposes the header
        // with the new value.
        FilterSectionHeader(
            leadingIcon = R.drawable.bz_search_screen_ic_filter_priority,
            leadingIconTextResId = R.string.priority,
            filterCount = priorityFilterCount,
            contentVisible = prioritySectionContentVisible.value,
            onFilterClick = remember {
                {
                    prioritySectionContentVisible.value = !prioritySectionContentVisible.value
                }
            }
        )
    }
}
