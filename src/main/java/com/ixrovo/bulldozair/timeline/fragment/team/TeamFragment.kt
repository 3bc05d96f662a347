/*
 * Hosts a Compose participant picker that either assigns people to a note or, in invitation mode,
 * shares it. The note and the invitation flag come in through the fragment arguments and are
 * stored on the view model before the view is built. The view model then drives the screen state.
 * The hosting code receives every user action through the nullable callback properties. Those
 * callbacks must be set before the user interacts, because any that are still null are skipped
 * without effect.
 */
package com.ixrovo.bulldozair.timeline.fragment.team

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
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TeamFragment : Hilt_TeamFragment() {

    private val viewModel: TeamViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is read before the note so that invitation mode is still set when no note was
        // passed and the method returns early.
        viewModel.isInvitation = requireArguments().getBoolean(ARG_IS_INVITATION)
        // When newInstance was called without a note, the key is absent and the cast yields null,
        // so the view model keeps whatever note it already had.
        val note = requireArguments().getSerializable(ARG_NOTE) as? BBNote ?: return
        viewModel.note = note
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The Unit key runs loadData once each time this composition starts, not on every
                // recomposition.
                LaunchedEffect(Unit) {
                    viewModel.loadData()
                }

                ParticipantsScreen(
                    title = if (!viewModel.isInvitation) {
                        // Assignment mode uses the assignment title. Invitation mode uses the
                        // sharing title.
                        R.string.tuto_item_title_assignment
                    } else {
                        R.string.team_sharing
                    },
                    onBack = { onCloseButtonClick?.invoke() },
                    showSearch = viewModel.showSearchBar,
                    searchQuery = viewModel.searchText,
                    onSearchQueryChange = { viewModel.setSearchText(it) },
                    onSearchAction = { this@TeamFragment.closeKeyboard() },
                    isLoading = viewModel.loading,
                    showList = viewModel.showParticipants,
                    participants = viewModel.participants,
                    unselectableParticipants = viewModel.unselectableParticipants,
                    removedFromProject =  viewModel.removedFromProject,
                    getNextCheckState = { viewModel.getNextState(it) },
                    onChecked = { bbParticipant, state ->
                        this@TeamFragment.closeKeyboard()
                        viewModel.setChecked(bbParticipant, state)
                    },
                    showSetPublicButton = viewModel.setPublicButtonState.visible,
                    setPublicIcon = viewModel.setPublicButtonState.iconRes,
                    setPublicText = viewModel.setPublicButtonState.textRes,
                    onSetPublic = {
                        onTaskVisibilityButtonClicked?.invoke()
                    },
                    showPrimaryButton = viewModel.showValidateButton,
                    onPrimaryClick = {
                        onValidateButtonClicked?.invoke(
                            viewModel.selectedParticipants,
                            viewModel.isInvitation
                        )
                    },
                    showVisibilityInfo = viewModel.isInvitation,
                    visibleToAllParticipants = viewModel.note.isPublic
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userRole = viewModel.getRole()
        val isInvitation = viewModel.isInvitation
        val canEditVisibility = isInvitation
            && viewModel.note.isPublic
            && (viewModel.note.project.defaultTaskSharingType != BBProject.TaskSharingType.FORCED_PUBLIC.value
            || viewModel.note.project.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_PUBLIC.value
            && userRole != null && userRole >= Roles.ADMIN.roleId)
            && (Session.currentUserGuid == viewModel.note.createdBy?.guid
            || userRole != null && userRole >= Roles.ADMIN.roleId)

        // Configures the set-public button and which sections are shown, based on invitation mode,
        // note visibility, project sharing type and the user's role.
        if (viewModel.isInvitation) {
            if (viewModel.note.isPublic) {
                val role = viewModel.getRole()
                // Forced public by the project and the user isn't an admin: nothing to show
                if (viewModel.note.project.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_PUBLIC.value
                    && (viewModel.note.project.defaultTaskSharingType != BBProject.TaskSharingType.FORCED_PUBLIC.value
                    || role == null
                    || role < Roles.ADMIN.roleId)
                ) {
                    viewModel.showSearchBar = false
                    viewModel.showParticipants = false
                } else if (Session.currentUserGuid == viewModel.note.createdBy?.guid
                    || role != null && role >= Roles.ADMIN.roleId
                ) {
                    viewModel.setSetPublicButtonIconText(
                        R.drawable.ic_baseline_visibility_off_24,
                        R.string.make_visible_only_to_assigned
                    )
                    viewModel.showValidateButton = false
                    viewModel.showSearchBar = false
                    viewModel.showParticipants = false
                } else {
                    // Other users on a public note keep the picker but cannot change its
                    // visibility.
                    viewModel.setSetPublicButtonVisibility(false)
                }
            } else {
                // A private note in invitation mode keeps the picker and also offers to make the
                // note public.
                viewModel.setSetPublicButtonIconText(
                    R.drawable.ic_baseline_visibility_24,
                    R.string.dialog_options_set_public
                )
            }
        } else {
            // In assignment mode, visibility is never editable here.
            viewModel.setSetPublicButtonVisibility(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard that the search field may have opened, so it does not stay up
        // when the fragment leaves the foreground.
        closeKeyboard()
    }

    var onValidateButtonClicked: ((participants: List<BBParticipant>, show: Boolean) -> Unit)? =
        null

    var onSelectChanged: ((result: List<String>?) -> Unit)? = null

    var onTaskVisibilityButtonClicked: (
        () -> Unit
    )? = null

    var onCloseButtonClick: (() -> Unit)? = null

    companion object {
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_IS_INVITATION = "ARG_IS_INVITATION"

        /**
         * Both arguments are optional. With the defaults, the fragment opens in assignment mode
         * with no note, which hides the set-public button.
         */
        fun newInstance(
            note: BBNote? = null,
            isInvitation: Boolean = false
        ): TeamFragment {
            val team = TeamFragment()
            val arguments = Bundle()
            // The note is only put in the bundle when present, which is what makes the safe cast
            // in onCreate return null.
            note?.let { arguments.putSerializable(ARG_NOTE, it) }
            arguments.putBoolean(ARG_IS_INVITATION, isInvitation)
            team.arguments = arguments
            return team
        }
    }
}
