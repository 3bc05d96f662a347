/*
 * Draws the account screen's top app bar: a localized title and a back arrow that calls the
 * supplied callback, on an indigo bar with white title and icon.
 */
package com.ixrovo.bulldozair.account

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

/**
 * TopAppBar is an experimental Material 3 API, so this opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun AccountScreenTopBar(
    onBackButtonClick: () -> Unit,
) {
    TopAppBar(
        title = {
            Text(text = stringResource(id = R.string.account))
        },
        navigationIcon = {
            IconButton(
                onClick = onBackButtonClick,
            ) {
                // The auto-mirrored arrow flips in right-to-left layouts; the null description
                // leaves it unlabeled for accessibility services.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colorResource(id = R.color.indigo),
            navigationIconContentColor = Color.White,
            titleContentColor = Color.White,
        )
    )
}
