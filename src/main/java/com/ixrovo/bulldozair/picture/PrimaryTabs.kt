/*
 * Emits the MAP and LIST tabs for a tab row. Each tab is selected when currentTab equals its tab's
 * index, and a click reports that tab through onTabSelected. The same comparison is passed to
 * TabLabel as enabled, so the current tab's label gets true and the other label gets false.
 */
package com.ixrovo.bulldozair.picture

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun PrimaryTabs(
    currentTab: Int,
    onTabSelected: (PictureListViewModel.Tab) -> Unit,
) {
    Tab(
        selected = currentTab == PictureListViewModel.Tab.MAP.index,
        onClick = remember(onTabSelected) { {
            onTabSelected(PictureListViewModel.Tab.MAP)
        } },
        interactionSource = remember { MutableInteractionSource() },
        content = {
            TabLabel(
                text = "地図",
                enabled = currentTab == PictureListViewModel.Tab.MAP.index,
            )
        },
    )
    Tab(
        selected = currentTab == PictureListViewModel.Tab.LIST.index,
        onClick = remember(onTabSelected) { {
            onTabSelected(PictureListViewModel.Tab.LIST)
        } },
        interactionSource = remember { MutableInteractionSource() },
        content = {
            TabLabel(
                text = "一覧",
                enabled = currentTab == PictureListViewModel.Tab.LIST.index,
            )
        },
    )
}
