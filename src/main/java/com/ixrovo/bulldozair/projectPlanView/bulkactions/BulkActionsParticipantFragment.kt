/*
 * Shows a Compose participant picker for a bulk action on several notes, in either assignment or
 * invitation mode. newInstance packs the note guids and the mode flag into arguments, and onCreate
 * copies them into the view model before any view exists. The Compose content loads data once,
 * then forwards search text and check toggles to the view model. The primary button hands the
 * selected and unselected lists to onValidateButtonClicked, which, like onCloseButtonClick, the
 * host sets; if left null, that click does nothing.
 */
package com.ixrovo.bulldozair.projectPlanView.bulkactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.timeline.fragment.team.ParticipantsScreen
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BulkActionsParticipantFragment : Hilt_BulkActionsParticipantFragment() {

    private val viewModel: BulkActionsParticipantViewModel by viewModels()

    var onCloseButtonClick: (() -> Unit)? = null
    /**
     * Receives both lists as read from the view model at the moment of the click, plus the mode
     * flag.
     */
    var onValidateButtonClicked: ((selectedParticipants: List<BBParticipant>, unselectedParticipants: List<BBParticipant>, isInvitation: Boolean) -> Unit)? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment has no arguments, as when it is built without
        // newInstance; a missing guid list falls back to an empty list.
        viewModel.isInvitation = requireArguments().getBoolean(ARG_IS_INVITATION)
        viewModel.noteGuids = requireArguments().getStringArrayList(ARG_NOTE_GUIDS) ?: arrayListOf()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, so it is not
            // torn down just by being detached from a window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {

                // Keyed on Unit, so loadData runs when this content first enters composition, not
                // on every recomposition.
                LaunchedEffect(key1 = Unit) {
                    viewModel.loadData()
                }

                // A false isInvitation picks the assignment title, and a true one picks the
                // sharing title.
                ParticipantsScreen(
                    title = if (!viewModel.isInvitation) R.string.tuto_item_title_assignment else R.string.team_sharing,
                    onBack = {
                        onCloseButtonClick?.invoke()
                    },
                    showSearch = true,
                    searchQuery = viewModel.searchText,
                    onSearchQueryChange = {
                        viewModel.setSearchText(it)
                    },
                    onSearchAction = { closeKeyboard() },
                    isLoading = viewModel.loading,
                    participants = viewModel.participants,
                    removedFromProject = viewModel.removedFromProject,
                    getNextCheckState = { viewModel.getNextState(it) },
                    onChecked = { participant, oldState ->
                        closeKeyboard()
                        viewModel.setChecked(
                            participant,
                            oldState
                        )
                    },
                    onPrimaryClick = {
                        onValidateButtonClicked?.invoke(
                            viewModel.selectedParticipants,
                            viewModel.unselectedParticipants,
                            viewModel.isInvitation
                        )
                    },
                )

            }
        }
    }


    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard when the fragment stops being in the foreground.
        closeKeyboard()
    }

    companion object {
        private const val ARG_NOTE_GUIDS = "ARG_NOTE_GUIDS"
        private const val ARG_IS_INVITATION = "ARG_IS_INVITATION"


        /**
         * Leaving isInvitation at its default of false opens the picker in assignment mode.
         */
        fun newInstance(
            noteGuids: ArrayList<String>,
            isInvitation: Boolean = false
        ) =
            BulkActionsParticipantFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(
                        ARG_NOTE_GUIDS,
                        noteGuids,
                    )
                    putBoolean(ARG_IS_INVITATION, isInvitation)
                }
            }
    }
}
