/*
 * Labels and icons for the project screen's toolbar and menu. Each one picks its text or icon from
 * the current state and names the action a tap would take: hide while deleted projects are shown,
 * show all while only synced ones are.
 */
package com.ixrovo.bulldozair.project

import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

@Composable
fun ProjectScreenNavigationIcon(onBackButtonClick: () -> Unit, selectMode: Boolean) {
    // Both icons trigger the same callback; only the icon changes in select mode.
    IconButton(onClick = onBackButtonClick) {
        Icon(
            imageVector = if (selectMode) Icons.Default.Close else Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }
}

@Composable
fun ProjectScreenShowArchivedLabel(showDeleted: Boolean) {
    // The label names the opposite of the current state.
    Text(text = stringResource(if (showDeleted) R.string.menu_hide_deleted_project else R.string.menu_show_deleted_project))
}

@Composable
fun ProjectScreenShowSyncedLabel(isOnlySyncProject: Boolean) {
    Text(text = stringResource(if (isOnlySyncProject) R.string.menu_show_all_projects else R.string.menu_show_only_synced_projects))
}

@Composable
fun ProjectScreenOrderLabel(orderProject: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = stringResource(R.string.fragment_sort_options_reverse_sort_order))
        // The arrow points up only for the exact string ASC; any other value, including lowercase
        // asc, shows it pointing down.
        Icon(
            imageVector = if (orderProject == "ASC") Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
            contentDescription = null
        )
    }
}

@Composable
fun ProjectScreenSortLabel(sortProject: String) {
    // The sort field is compared exactly with title, and any other value reads as last modified.
    // The result is the sort-by text, a spaced colon, then the field name.
    Text(
        text = stringResource(R.string.fragment_sort_options_sort_by) + " : " +
            stringResource(if (sortProject == "title") R.string.fragment_sort_options_abc else R.string.fragment_sort_options_last_modified)
    )
}
