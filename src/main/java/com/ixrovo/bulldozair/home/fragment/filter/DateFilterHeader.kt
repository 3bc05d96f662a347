/*
 * Draws the date section's header with its active filter count and flips the caller-supplied
 * visibility state on each click, so any code holding the same MutableState sees the change.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R

/** Sticky header of the date filter section. */
internal class DateFilterHeader(
    private val dateFilterCount: Int,
    private val dateSectionContentVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        FilterSectionHeader(
            leadingIcon = R.drawable.ic_baseline_date_range_24,
            leadingIconTextResId = R.string.date_filters_date,
            filterCount = dateFilterCount,
            contentVisible = dateSectionContentVisible.value,
            onFilterClick = remember {
                {
                    // The value is read when the click happens, so each click inverts whatever is
                    // current; for example, false becomes true.
                    dateSectionContentVisible.value = !dateSectionContentVisible.value
                }
            }
        )
    }
}
