/*
 * Draws the tab row indicator under the pager's current page as a white primary indicator that is
 * 72 dp wide.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
internal class PagerTabIndicator(val pagerState: PagerState) : @Composable ((TabIndicatorScope) -> Unit) {
    @Composable
    override fun invoke(tabIndicatorScope: TabIndicatorScope) {
        // Reading currentPage during composition makes the indicator recompose and move whenever
        // the pager settles on a new page.
        val currentPage = pagerState.currentPage
        // tabIndicatorOffset exists only inside TabIndicatorScope, which is why the with block is
        // needed. Passing true makes the indicator match the tab content size.
        val modifier = with(tabIndicatorScope) { Modifier.tabIndicatorOffset(currentPage, true) }
        TabRowDefaults.PrimaryIndicator(modifier = modifier, width = 72.dp, color = Color.White)
    }
}
