/*
 * Passes the Tab that matches the pager's current page to the callback.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.foundation.pager.PagerState
import com.ixrovo.bulldozair.home.activity.HomeActivity

fun tabSelectionEffect(
    onTabSelected: (HomeActivity.Tab) -> Unit,
    pagerState: PagerState,
) {
    // The page index is used directly as an index into the Tab entries.
    onTabSelected(HomeActivity.Tab.entries[pagerState.currentPage])
}
