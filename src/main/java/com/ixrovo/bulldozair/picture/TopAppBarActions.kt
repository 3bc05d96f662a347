/*
 * Chooses which action buttons appear in the top app bar from selectMode and currentTab. Outside
 * select mode the filter button is always shown, and on the LIST tab a sort button follows it. In
 * select mode on the LIST tab, an edit button and an overflow button appear instead, and the
 * overflow button opens a dropdown holding PictureExportMenu. In select mode on the MAP tab, no
 * actions are emitted at all.
 */
package com.ixrovo.bulldozair.picture

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.ixrovo.bulldozair.R

@Composable
fun RowScope.TopAppBarActions(
    selectMode: Boolean,
    onFilterButtonClick: () -> Unit,
    currentTab: Int,
    onSortButtonClick: () -> Unit,
    onEditButtonClick: () -> Unit,
    filterCount: Int,
    onExportButtonClick: () -> Unit,
) {
    if (!selectMode) { // not in select mode
        IconButton(
            onClick = onFilterButtonClick,
            content = {
                FilterBadge(
                    filterCount = filterCount,
                )
            }
        )
    }
    if (currentTab == PictureListViewModel.Tab.LIST.index) {
        if (!selectMode) { // in normal mode
            IconButton(
                onClick = onSortButtonClick,
                content = {
                    Icon(
                        painter = painterResource(R.drawable.sort_24dp_fill0),
                        contentDescription = "",
                    )
                }
            )
        } else { // in select mode
            IconButton(
                onClick = onEditButtonClick,
                content = {
                    Icon(
                        painter = painterResource(R.drawable.edit_24dp_fill0),
                        contentDescription = "",
                    )
                }
            )
            // showMenu is remembered only while this select-mode branch is in composition. Leaving
            // select mode or the LIST tab drops it, so the menu starts closed the next time the
            // branch appears.
            var showMenu by remember { mutableStateOf(false) }
            IconButton(
                onClick = { showMenu = true },
                content = {
                    Icon(
                        painter = painterResource(R.drawable.more_vert_24dp_fill0),
                        contentDescription = "",
                    )
                }
            )
            // Within this function the menu closes only through onDismissRequest. The current
            // showMenu value is also handed to PictureExportMenu as a plain value.
            DropdownMenu(
                expanded = showMenu,
                onDismissRequest = { showMenu = false },
                containerColor = colorResource(R.color.almost_white),
                content = {
                    PictureExportMenu(
                        onExportButtonClick = onExportButtonClick,
                        showMenu = showMenu,
                    )
                }
            )
        }
    }
}
