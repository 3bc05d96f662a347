/*
 * Builds the invitation screen's top app bar: a title from resources, a back arrow on the left and
 * a refresh action on the right. Each button only calls the caller's callback. The bar background
 * is indigo and all foreground content is white.
 */
package com.ixrovo.bulldozair.invitation

import androidx.compose.material.icons.Icons.Default
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.Refresh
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

@Composable
internal fun InvitationTopBarContent(
  onBackButtonClicked: () -> Unit,
  onRefreshButtonClicked: () -> Unit,
) {
  // scrolledContainerColor matches containerColor, so the bar stays indigo even if scrolled
  // content would switch it.
  TopAppBar(
    title = { Text(text = stringResource(R.string.invitation_page_title)) },
    navigationIcon = {
      IconButton(onClick = onBackButtonClicked) {
        // This icon has no visible text beside it, so its localized content description is what
        // screen readers announce.
        Icon(
          imageVector = Default.ArrowBackIosNew,
          contentDescription = stringResource(R.string.back_button_content_description),
        )
      }
    },
    actions = {
      IconButton(onClick = onRefreshButtonClicked) {
        // Tapping only calls onRefreshButtonClicked, so any reload is done by the caller.
        Icon(
          imageVector = Default.Refresh,
          contentDescription = stringResource(R.string.refresh_invitation_button)
        )
      }
    },
    colors = TopAppBarDefaults.topAppBarColors(
      containerColor = colorResource(R.color.indigo),
      scrolledContainerColor = colorResource(R.color.indigo),
      navigationIconContentColor = Color.White,
      titleContentColor = Color.White,
      actionIconContentColor = Color.White,
    ),
  )
}
