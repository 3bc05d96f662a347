/*
 * Draws the participant section's header with its filter count. On each click it first asks the
 * caller to load participants and then toggles the shared visibility state.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R

/** Sticky header of the participant filter section. */
internal class ParticipantFilterHeader(
    private val participantFilterCount: Int,
    private val onLoadParticipants: () -> Unit,
    private val participantSectionContentVisible: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Keying remember on onLoadParticipants rebuilds the click lambda when a different loader
        // is passed, so an old callback is not kept.
        FilterSectionHeader(
            leadingIcon = R.drawable.ic_baseline_group_24,
            leadingIconTextResId = R.string.report_type_content_participant,
            filterCount = participantFilterCount,
            contentVisible = participantSectionContentVisible.value,
            onFilterClick = remember(onLoadParticipants) {
                {
                    // This runs on every click, whether the section is opening or closing.
                    onLoadParticipants()
                    participantSectionContentVisible.value = !participantSectionContentVisible.value
                }
            }
        )
    }
}
