/*
 * Draws the home screen's side rail as a vertically centred column of four tab items, each tied to
 * the shared PagerState. Every item gets its tab index and the pager's current page, and its click
 * handler launches an animated scroll in the supplied coroutine scope. Reading
 * pagerState.currentPage here makes the rail recompose whenever the page changes.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.home.activity.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Side navigation bar.
 */
internal class HomeNavigationRailContent(private val pagerState: PagerState,
                                         private val coroutineScope: CoroutineScope) {

    /**
     * Navigation rail.
     */
    @Composable
    fun Content() {
        // Items stack in the middle of the full height, aligned to the start edge.
        Column (
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The click lambda is remembered with coroutineScope and pagerState as keys, so
            // recompositions reuse one instance until either changes. It must launch a coroutine
            // because animateScrollToPage is a suspend function, and it scrolls to whatever page
            // the item passes in.
            HomeNavigationRailItem(
                index = HomeActivity.Tab.TASKS.index,
                currentPage = pagerState.currentPage,
                onClick = remember(coroutineScope, pagerState) {
                    { page -> coroutineScope.launch { pagerState.animateScrollToPage(page) } }
                },
                icon = R.drawable.ic_border_color_white_24dp,
                labelId = R.string.notes
            )

            // Each item is followed by a fixed 16dp gap except the last, giving three gaps between
            // four items.
            Spacer(Modifier.height(16.dp))

            // Same wiring as the first item, for the plans tab.
            HomeNavigationRailItem(
                index = HomeActivity.Tab.PLANS.index,
                currentPage = pagerState.currentPage,
                onClick = remember(coroutineScope, pagerState) {
                    { page -> coroutineScope.launch { pagerState.animateScrollToPage(page) } }
                },
                icon = R.drawable.ic_place_white_24dp,
                labelId = R.string.zones
            )

            Spacer(Modifier.height(16.dp))

            // Same wiring, for the docs tab.
            HomeNavigationRailItem(
                index = HomeActivity.Tab.DOCS.index,
                currentPage = pagerState.currentPage,
                onClick = remember(coroutineScope, pagerState){
                    { page -> coroutineScope.launch { pagerState.animateScrollToPage(page) } }
                },
                icon = R.drawable.ic_insert_drive_file_white_24dp,
                labelId = R.string.docs
            )

            Spacer(Modifier.height(16.dp))

            // Last item, for the tags tab, with no spacer after it.
            HomeNavigationRailItem(
                index = HomeActivity.Tab.TAGS.index,
                currentPage = pagerState.currentPage,
                onClick = remember(coroutineScope, pagerState){
                    { page -> coroutineScope.launch { pagerState.animateScrollToPage(page) } }
                },
                icon = R.drawable.ic_baseline_local_offer_white_24,
                labelId = R.string.tags
            )
        }
    }
}
