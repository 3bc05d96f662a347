/*
 * Waits 800 ms, then animates the lazy list to the given item; being suspend, it must be called
 * from a coroutine.
 */
package com.ixrovo.bulldozair.timeline

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

internal class DelayedScrollAction(
    private val listState: LazyListState,
    private val position: Int
)
{
    suspend operator fun invoke()
    {
        delay(800L)
        listState.animateScrollToItem(position)
    }
}
