/*
 * Draws one home-screen tab. It is selected when currentTab equals the tab's index, and it reports
 * taps by that index.
 */
package com.ixrovo.bulldozair.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.home.activity.HomeActivity

/**
 * Holds no state, so the highlight moves only once the caller updates currentTab from onClick.
 */
@Composable
fun HomeTab(
    tab: HomeActivity.Tab,
    currentTab: Int,
    onClick: (Int) -> Unit,
    @DrawableRes icon: Int,
    @StringRes title: Int
) {
    // Unselected content is white at 0.6 alpha. The icon's description is null, so the text label
    // names the tab.
    Tab(
        selected = currentTab == tab.index,
        onClick = { onClick(tab.index) },
        text = { Text(text = stringResource(title)) },
        icon = { Icon(painter = painterResource(icon), contentDescription = null) },
        selectedContentColor = Color.White,
        unselectedContentColor = Color.White.copy(alpha = 0.6f)
    )
}
