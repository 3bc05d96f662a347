/*
 * Chooses what the invitation list area shows: a centered no-connection message, a centered empty
 * state, or a scrolling list of invitations. Each row gets both refuse and accept callbacks
 * unchanged, and a trailing spacer follows the list.
 */
package com.ixrovo.bulldozair.invitation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R

/**
 * Callers need an InvitationActivity as context receiver and a BoxScope, whose align modifier
 * centers the two fallback states.
 */
context(InvitationActivity)
@Composable
internal fun BoxScope.InvitationPullToRefreshContent(
  isConnected: Boolean,
  showEmptyState: Boolean,
  invitations: List<InvitationViewModel.InvitationItem>,
  onRefuseButtonClick: (InvitationViewModel.InvitationItem) -> Unit,
  onAcceptButtonClick: (InvitationViewModel.InvitationItem) -> Unit,
) {
  // Connectivity is checked first, so when offline the no-connection message wins even if
  // showEmptyState is also true.
  when {
    !isConnected -> NoConnection(modifier = Modifier.align(Alignment.Center))
    showEmptyState -> EmptyState(modifier = Modifier.align(Alignment.Center))
    else -> {
      LazyColumn(
        modifier = Modifier
          .fillMaxSize()
          .background(color = colorResource(R.color.grey_blue))
      ) {
        // Each row is keyed by the invitation id so Compose keeps item state across list changes;
        // a repeated id makes LazyColumn throw.
        items(
          count = invitations.size,
          key = { index -> invitations[index].id },
          itemContent = { index ->
            Invitation(
              item = invitations[index],
              onRefuseButtonClick = onRefuseButtonClick,
              onAcceptButtonClick = onAcceptButtonClick,
            )
          }
        )
        // Extra space after the last invitation
        item {
          // The spacer's height is 24 + 64 + 24 = 112dp plus the bottom navigation bar inset; its
          // 1dp width only keeps it non-empty.
          Spacer(
            modifier = Modifier
              .navigationBarsPadding()
              .padding(vertical = 24.dp)
              .height(64.dp)
              .width(1.dp)
          )
        }
      }
    }
  }
}
