/*
 * Header row for the phase section of a lazy filter list, showing the phase icon, label and
 * phaseFilterCount; tapping it flips the shared visibility state.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R

@Composable
internal fun LazyItemScope.TaskFilterScreenPhaseHeader(
    phaseFilterCount: Int,
    phaseSectionContentVisible: MutableState<Boolean>
) {
    // Because this reads and flips the caller's MutableState, whatever else reads that state
    // recomposes too and shows or hides the section.
    FilterSectionHeader(
        leadingIcon = R.drawable.ic_trending_up_white_24dp,
        leadingIconTextResId = R.string.project_phase,
        filterCount = phaseFilterCount,
        contentVisible = phaseSectionContentVisible.value,
        onFilterClick = {
            phaseSectionContentVisible.value = !phaseSectionContentVisible.value
        }
    )
}
