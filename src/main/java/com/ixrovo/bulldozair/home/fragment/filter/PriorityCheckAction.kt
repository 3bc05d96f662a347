/*
 * Binds one priority to its handler as a no-argument function, so it can be passed where a plain
 * click callback is expected.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import com.ixrovo.bulldozair.timeline.fragment.priority.PriorityViewModel

/** Action that forwards one priority to [onPriorityCheck]. */
internal class PriorityCheckAction(
    private val onPriorityCheck: (PriorityViewModel.Priority) -> Unit,
    private val priority: PriorityViewModel.Priority
) : () -> Unit {
    override fun invoke() {
        onPriorityCheck(priority)
    }
}
