/*
 * Draws the custom-properties section header in a lazy list item. A click first runs the load
 * callback and then flips the shared visibility flag that shows or hides the section.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R

class CustomPropsStickyHeader(
    private val customPropsFilterCount: Int,
    private val onLoadCustomProps: () -> Unit,
    private val customPropsSectionContentVisible: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        FilterSectionHeader(
            filterCount = customPropsFilterCount,
            leadingIcon = R.drawable.ic_description_white_24dp,
            leadingIconTextResId = R.string.custom_properties,
            contentVisible = customPropsSectionContentVisible.value,
            onFilterClick = remember(onLoadCustomProps) {
                {
                    // Loading runs before the flip on every click, including clicks that collapse
                    // the section.
                    onLoadCustomProps()
                    customPropsSectionContentVisible.value = !customPropsSectionContentVisible.value
                }
            }
        )
    }
}
