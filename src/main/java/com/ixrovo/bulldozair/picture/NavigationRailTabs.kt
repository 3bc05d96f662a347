/*
 * Draws two navigation rail entries, one for Tab.MAP and one for Tab.LIST, inside a column. The
 * caller owns which tab is current and passes it in as an integer index. Each entry compares that
 * index with its own tab's index to decide whether it shows as selected. A click only reports the
 * tab back through onTabSelected and changes nothing locally. Both entries use the same colours,
 * with unselected icons and labels taking the tab_unselected colour resource.
 */
package com.ixrovo.bulldozair.picture

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.ixrovo.bulldozair.R

@Composable
fun ColumnScope.NavigationRailTabs(
    currentTab: Int,
    onTabSelected: (PictureListViewModel.Tab) -> Unit,
) {
    NavigationRailItem(
        selected = currentTab == PictureListViewModel.Tab.MAP.index,
        onClick = remember(onTabSelected) { {
            onTabSelected(PictureListViewModel.Tab.MAP)
        } },
        icon = {
            Icon(
                painter = painterResource(R.drawable.map_24dp_fill0),
                contentDescription = "",
            )
        },
        label = {
            Text(
                text = "地図",
                maxLines = 1,
            )
        },
        interactionSource = remember { MutableInteractionSource() },
        colors = NavigationRailItemDefaults.colors(
            selectedTextColor = Color.White,
            indicatorColor = Color.White,
            unselectedIconColor = colorResource(R.color.tab_unselected),
            unselectedTextColor = colorResource(R.color.tab_unselected),
        ),
    )
    // This entry mirrors the MAP entry. Only the tab constant, the icon and the label differ, so a
    // change to colours or behaviour must be made in both.
    NavigationRailItem(
        selected = currentTab == PictureListViewModel.Tab.LIST.index,
        onClick = remember(onTabSelected) { {
            onTabSelected(PictureListViewModel.Tab.LIST)
        } },
        icon = {
            Icon(
                painter = painterResource(R.drawable.format_list_bulleted_24dp_fill0),
                contentDescription = "",
            )
        },
        label = {
            Text(
                text = "一覧",
                maxLines = 1,
            )
        },
        interactionSource = remember { MutableInteractionSource() },
        colors = NavigationRailItemDefaults.colors(
            selectedTextColor = Color.White,
            indicatorColor = Color.White,
            unselectedIconColor = colorResource(R.color.tab_unselected),
            unselectedTextColor = colorResource(R.color.tab_unselected),
        ),
    )
}
