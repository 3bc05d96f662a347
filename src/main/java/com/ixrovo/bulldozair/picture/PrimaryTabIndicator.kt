/*
 * Draws the white underline at the tab whose index is currentTab, offset to that tab's content
 * with a 72 dp wide bar.
 */
package com.ixrovo.bulldozair.picture

import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// シンプルな下線
@Composable
fun TabIndicatorScope.PrimaryTabIndicator(
    currentTab: Int,
) {
    TabRowDefaults.PrimaryIndicator(
        modifier = Modifier.tabIndicatorOffset(
            selectedTabIndex = currentTab,
            matchContentSize = true,
        ),
        width = 72.dp,
        color = Color.White,
    )
}
