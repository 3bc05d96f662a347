/*
 * Screen that lists pending invitations and lets the user accept or refuse each one, or all at
 * once. refresh records connectivity in InvitationViewModel and fetches only when online. It runs
 * at creation, on pull-to-refresh and from the top bar. The Compose tree reads the view model's
 * invitations state and its connected and isRefreshing values to choose between the list, an empty
 * state and the accept-all button. Accept and refuse failures show a generic error toast, as does
 * any callback from the fetch.
 */
package com.ixrovo.bulldozair.invitation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Connectivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InvitationActivity : Hilt_InvitationActivity() {

    companion object {
        /**
         * Plain explicit intent with no extras; the screen loads everything itself.
         */
        fun newIntent(context: Context): Intent = Intent(context, InvitationActivity::class.java)
    }

    /**
     * Created lazily on first access and kept across configuration changes by the activity's view
     * model store.
     */
    private val viewModel: InvitationViewModel by viewModels()

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the first load before the UI is set, so the list can already be refreshing when
        // it is first drawn.
        refresh()

        setContent {
            // Each new list recomposes the screen, and the accept-all and empty-state checks below
            // depend on it.
            val invitations by viewModel.invitations.collectAsState()
            // The pull gesture goes through the same refresh path, so a pull while offline only
            // updates the connected flag.
            val pullRefreshState = rememberPullRefreshState(viewModel.isRefreshing, ::refresh)
            Scaffold(
                topBar = {
                    InvitationTopBarContent(onBackButtonClicked = ::finish, onRefreshButtonClicked = ::refresh)
                },
                floatingActionButton = {
                    InvitationAcceptAllButton(
                        showAcceptAllButton = viewModel.connected && invitations.isNotEmpty(),
                        onAcceptAllButtonClicked = ::acceptAll
                    )
                }
            ) { contentPadding ->
                Box(
                    modifier = Modifier
                        .padding(contentPadding)
                        .fillMaxSize()
                        .pullRefresh(pullRefreshState)
                ) {
                    // The empty state is hidden while a refresh runs, so an empty list during
                    // loading does not show the no-invitation message.
                    InvitationPullToRefreshContent(
                        isConnected = viewModel.connected,
                        showEmptyState = invitations.isEmpty() && !viewModel.isRefreshing,
                        invitations = invitations,
                        onRefuseButtonClick = ::refuse,
                        onAcceptButtonClick = ::accept,
                    )
                    // Drawn last in the Box, so it sits above the list at the top centre.
                    PullRefreshIndicator(viewModel.isRefreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }

    private fun refresh() {
        // Connectivity is checked again on every refresh, so a return to online is picked up on
        // the next pull or button press.
        viewModel.setConnectedState(Connectivity.isConnected(this))
        // When offline nothing is fetched, and the current list stays unchanged.
        if (!viewModel.connected) return
        // The lambda shows the error toast whenever the view model invokes it.
        viewModel.getInvitations { toast(R.string.error) }
    }

    private fun accept(item: InvitationViewModel.InvitationItem) {
        // A non-null callback argument signals failure; null means the invitation was accepted.
        viewModel.acceptInvitation(item) { if (it != null) toast(R.string.error) }
    }

    private fun refuse(item: InvitationViewModel.InvitationItem) {
        viewModel.refuseInvitation(item) { if (it != null) toast(R.string.error) }
    }

    private fun acceptAll() {
        viewModel.acceptAll { }
    }

    @Composable
    fun NoConnection(modifier: Modifier = Modifier) {
        // Fully qualified to reach the shared EmptyState composable rather than the member of the
        // same name below.
        com.ixrovo.bulldozair.EmptyState(
            modifier = modifier,
            drawable = R.drawable.baseline_warning_black_24dp,
            text = R.string.error_no_connection
        )
    }

    @Composable
    fun EmptyState(modifier: Modifier = Modifier) {
        // Same shared composable, here with the group icon and the no-invitation text.
        com.ixrovo.bulldozair.EmptyState(
            modifier = modifier,
            drawable = R.drawable.ic_baseline_group_24,
            text = R.string.no_invitation
        )
    }

    @Composable
    fun Invitation(
        item: InvitationViewModel.InvitationItem,
        onRefuseButtonClick: (InvitationViewModel.InvitationItem) -> Unit,
        onAcceptButtonClick: (InvitationViewModel.InvitationItem) -> Unit,
    ) {
        // White card spanning the width, with 16 dp at the sides and 8 dp between stacked cards;
        // the content receives both button callbacks unchanged.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            InvitationCardContent(
                item = item,
                onRefuseButtonClick = onRefuseButtonClick,
                onAcceptButtonClick = onAcceptButtonClick
            )
        }
    }
}
