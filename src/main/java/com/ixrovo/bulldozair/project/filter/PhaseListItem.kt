/*
 * Renders one row of the phase list. The row is a PhaseItem, checked when the phase's tag is in
 * selectedPhases, followed by a divider unless the index is the last one in phases.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R

internal class PhaseListItem(
    private val items: List<ProjectFilterViewModel.Phase>,
    private val fragment: ProjectFilterFragment,
    private val selectedPhases: List<Any>,
    private val onCheckPhase: (ProjectFilterViewModel.Phase) -> Unit,
    private val phases: List<ProjectFilterViewModel.Phase>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val phase = items[index]
        with(fragment) {
            // The click lambda is remembered with onCheckPhase and phase as keys, so it is rebuilt
            // only when either of them changes.
            PhaseItem(
                modifier = with(scope) { Modifier.animateItem() },
                titleRes = phase.titleRes,
                checked = selectedPhases.contains(phase.tag),
                onClick = remember(onCheckPhase, phase) {
                    { onCheckPhase(phase) }
                }
            )
        }
        // Divider between phases, none after the last one
        if (index < phases.size - 1) {
            // With three phases, indices 0 and 1 get a divider and index 2 does not.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 8.dp),
                color = colorResource(R.color.grey_light_background)
            )
        }
    }
}
