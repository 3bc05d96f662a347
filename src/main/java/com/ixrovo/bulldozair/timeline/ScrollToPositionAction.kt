/*
 * Launches a coroutine in the given scope that animates the list to the fragment's
 * positionToScrollTo; the position is read when the coroutine runs, not at construction.
 */
package com.ixrovo.bulldozair.timeline

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToPositionAction(
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val fragment: TimelineFragment
)
{
    operator fun invoke()
    {
        coroutineScope.launch {
            listState.animateScrollToItem(fragment.positionToScrollTo)
        }
    }
}
