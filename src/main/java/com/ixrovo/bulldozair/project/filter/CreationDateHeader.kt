/*
 * Draws the creation-date section header inside a lazy list item, showing the active filter count
 * and flipping the shared visibility state when the header is clicked.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R

class CreationDateHeader(
    private val creationDateFilterCount: Int,
    private val creationDateSectionContentVisible: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        FilterSectionHeader(
            filterCount = creationDateFilterCount,
            leadingIcon = R.drawable.ic_baseline_date_range_24,
            leadingIconTextResId = R.string.report_group_by_creation_date,
            contentVisible = creationDateSectionContentVisible.value,
            onFilterClick = remember {
                {
                    // The lambda is remembered without keys, so this item keeps the lambda from
                    // its first composition. Writing the negated value back into the MutableState
                    // recomposes every reader, e.g. true becomes false and the section content is
                    // hidden.
                    creationDateSectionContentVisible.value = !creationDateSectionContentVisible.value
                }
            }
        )
    }
}
