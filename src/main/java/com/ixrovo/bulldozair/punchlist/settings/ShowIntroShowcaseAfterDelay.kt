/*
 * Waits half a second, then launches a child coroutine that starts the showcase sequence only when
 * the flag is set.
 */
package com.ixrovo.bulldozair.punchlist.settings

import com.ixnotix.showcase.sequence.SequenceShowcaseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.showIntroShowcaseAfterDelay(
    showIntroShowCase: Boolean,
    sequenceShowcaseState: SequenceShowcaseState
) {
    delay(500)
    launch {
        if (showIntroShowCase) {
            sequenceShowcaseState.start()
        }
    }
}
