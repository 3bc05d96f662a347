/*
 * One navigation-rail entry. It shows as selected when currentPage equals its index, and a tap
 * reports that index to onClick, which leaves the page change to the caller.
 */
package com.ixrovo.bulldozair.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun HomeNavigationRailItem(
    index: Int,
    currentPage: Int,
    onClick: (Int) -> Unit,
    @DrawableRes icon: Int,
    @StringRes labelId: Int
) {
    // The icon has no content description, so the text label names the entry.
    NavigationRailItem(
        selected = currentPage == index,
        onClick = { onClick(index) },
        icon = { Icon(painter = painterResource(icon), contentDescription = null) },
        label = { Text(text = stringResource(labelId)) }
    )
}
