/*
 * Shows an extended floating action button with a plus icon and the accept-all label, or nothing
 * when showAcceptAllButton is false. A click goes straight to onAcceptAllButtonClicked.
 */
package com.ixrovo.bulldozair.invitation

import androidx.compose.material.icons.Icons.Default
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

@Composable
internal fun InvitationAcceptAllButton(
  showAcceptAllButton: Boolean,
  onAcceptAllButtonClicked: () -> Unit,
) {
  // When the flag is false nothing is emitted, so no space is reserved for the button and its
  // callback cannot fire.
  if (showAcceptAllButton) {
    // The icon has a null content description, so accessibility reads only the text label.
    ExtendedFloatingActionButton(
      text = { Text(text = stringResource(R.string.accept_all_invitation_button)) },
      icon = { Icon(imageVector = Default.Add, contentDescription = null) },
      onClick = onAcceptAllButtonClicked,
      containerColor = colorResource(R.color.violet),
      contentColor = Color.White,
    )
  }
}
