/*
 * Wires the take-photo showcase step to the fragment: its secondary action dismisses the whole
 * sequence and reports completion, and its primary action advances to the next step.
 */
package com.ixrovo.bulldozair.punchlist.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixnotix.showcase.sequence.SequenceShowcaseState

@Composable
fun TakePhotoShowcaseSlot(
    fragment: PunchListSettingsFragment,
    sequenceShowcaseState: SequenceShowcaseState,
    onShowCaseCompleted: () -> Unit
) {

    val onShowcaseDismiss = remember(sequenceShowcaseState, onShowCaseCompleted) {
        {
            sequenceShowcaseState.dismiss()
            onShowCaseCompleted()
        }
    }

    // Only the state is a key, since advancing never calls the completion callback.
    val onNext = remember(sequenceShowcaseState) {
        {
            sequenceShowcaseState.next()
        }}

    fragment.TakePhotoShowcase(onSecondaryClick = onShowcaseDismiss, onPrimaryClick = onNext)
}
