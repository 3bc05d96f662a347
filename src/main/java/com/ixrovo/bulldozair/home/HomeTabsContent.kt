/*
 * Lays out four home tabs in a fixed order, each drawn by HomeTab against currentTab with its own
 * icon and title. Tapping a tab launches an animated pager scroll in the caller's coroutine scope.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.home.activity.HomeActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each click lambda is remembered with coroutineScope and pagerState as keys, so recompositions
 * reuse the same lambda until either key changes.
 */
@Composable
internal fun HomeTabsContent(
    currentTab: Int,
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
) {

    HomeTab(
        tab = HomeActivity.Tab.TASKS,
        currentTab = currentTab,
        onClick = remember(coroutineScope, pagerState) { { tab -> coroutineScope.launch { pagerState.animateScrollToPage(tab) } } },
        icon = R.drawable.ic_border_color_white_24dp,
        title = R.string.notes
    )
    HomeTab(
        tab = HomeActivity.Tab.PLANS,
        currentTab = currentTab,
        onClick = remember(coroutineScope, pagerState) { { tab -> coroutineScope.launch { pagerState.animateScrollToPage(tab) } } },
        icon = R.drawable.ic_place_white_24dp,
        title = R.string.zones
    )

    HomeTab(
        tab = HomeActivity.Tab.DOCS,
        currentTab = currentTab,
        onClick = remember(coroutineScope, pagerState) { { tab -> coroutineScope.launch { pagerState.animateScrollToPage(tab) } } },
        icon = R.drawable.ic_insert_drive_file_white_24dp,
        title = R.string.docs
    )

    // Tags is emitted last, so the order of these four calls sets the tab order.
    HomeTab(
        tab = HomeActivity.Tab.TAGS,
        currentTab = currentTab,
        onClick = remember(coroutineScope, pagerState) { { tab -> coroutineScope.launch { pagerState.animateScrollToPage(tab) } } },
        icon = R.drawable.ic_baseline_local_offer_white_24,
        title = R.string.tags
    )
}
