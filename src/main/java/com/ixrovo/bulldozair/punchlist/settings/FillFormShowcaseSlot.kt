/*
 * Bridges the fill-form showcase step to the fragment: clicking its fill-form action dismisses the
 * whole showcase sequence, then reports completion to the caller.
 */
package com.ixrovo.bulldozair.punchlist.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixnotix.showcase.sequence.SequenceShowcaseState

@Composable
fun FillFormShowcaseSlot(
    fragment: PunchListSettingsFragment,
    sequenceShowcaseState: SequenceShowcaseState,
    onShowCaseCompleted: () -> Unit
) {

    // Keyed on both inputs, so the click lambda is rebuilt only when one of them changes.
    val onShowcaseDismiss = remember(sequenceShowcaseState, onShowCaseCompleted) {
        {
            sequenceShowcaseState.dismiss()
            onShowCaseCompleted()
        }
    }

    fragment.FillFormShowcase(onFillFormClick = onShowcaseDismiss)
}
