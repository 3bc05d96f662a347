/*
 * Draws the plan section's header with its filter count. Each click first calls onLoadPlans and
 * then flips the caller-owned visibility state.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R

/** Sticky header of the plan filter section. */
internal class PlanFilterHeader(
    private val planFilterCount: Int,
    private val onLoadPlans: () -> Unit,
    private val planSectionContentVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // remember is keyed on onLoadPlans, so a new loader yields a new click lambda, while an
        // unchanged one keeps the lambda stable.
        FilterSectionHeader(
            leadingIcon = R.drawable.ic_map_black_24dp,
            leadingIconTextResId = R.string.plan,
            filterCount = planFilterCount,
            contentVisible = planSectionContentVisible.value,
            onFilterClick = remember(onLoadPlans) {
                {
                    onLoadPlans()
                    // Inverts the current value at click time; for example, true becomes false.
                    planSectionContentVisible.value = !planSectionContentVisible.value
                }
            }
        )
    }
}
