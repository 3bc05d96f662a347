/*
 * Draws a title-less Material 3 top bar on an indigo background whose only control is a white back
 * arrow; a tap hands the press to the nearest back dispatcher, so the host screen's back handling
 * runs as it would for the system back key.
 */
package com.ixrovo.bulldozair.home.fragment.projectlist

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.ixrovo.bulldozair.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BackButtonTopBar(modifier: Modifier = Modifier) {
    // The owner is null when nothing above this composition provides one; the arrow is then still
    // drawn but its taps do nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = { backDispatcher?.onBackPressed() }) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.indigo),
            navigationIconContentColor = Color.White,
        )
    )
}
