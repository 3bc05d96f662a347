/*
 * Shows, inside a Compose view hosted by a Fragment, a modal listing the participants a note
 * folder is shared with. A caller builds the fragment through newInstance with a folder guid, and
 * onCreate hands that guid to the view model before any view exists. The screen then asks the view
 * model to populate its data and renders the folder title, a warning for users who are not creator
 * or admin, and the participant rows. Closing is forwarded to the host context, which must
 * implement the listener interface; it is attached in onAttach and cleared in onDetach.
 */
package com.ixrovo.bulldozair.home.fragment.tasksharingfragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.ParticipantItem
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FolderSharingFragment: Hilt_FolderSharingFragment() {

    /**
     * Holds the host only between onAttach and onDetach, so a close tap after detach is silently
     * dropped by the safe call.
     */
    private var listener: FolderSharingFragmentListener? = null
    /**
     * Created lazily on first access and scoped to this fragment, so the same instance is kept
     * across configuration changes.
     */
    private val viewModel: FolderSharingViewModel by viewModels()

    companion object {
        private const val ARG_FOLDER_GUID = "ARG_FOLDER_GUID"

        // Puts the guid in the arguments bundle rather than a field, because the framework
        // restores arguments when it recreates the fragment.
        fun newInstance(folderGuid: String): FolderSharingFragment {
            val fragment = FolderSharingFragment()
            val args = Bundle()
            args.putString(ARG_FOLDER_GUID, folderGuid)
            fragment.arguments = args

            return fragment
        }
    }

    interface FolderSharingFragmentListener {
        fun onFolderSharingCloseButtonClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fragment created without newInstance has no guid and fails here with an exception
        // instead of showing an empty screen.
        val folderGuid = requireArguments().getString(ARG_FOLDER_GUID)
            ?: throw Exception("Folder Guid is required")

        // Set in onCreate, which runs before onCreateView, so the guid is already present when the
        // screen later launches populateData.
        viewModel.folderGuid = folderGuid
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition is torn down together with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Title, warning flag and participants are read from the view model while
                // composing, and every parameter except modifier is passed explicitly.
                FolderSharingScreen(
                    onCloseClick = {
                        listener?.onFolderSharingCloseButtonClicked()
                    },
                    title = viewModel.noteFolder.title,
                    showWarning = !viewModel.isCreatorOrAdmin,
                    participants = viewModel.selectedParticipants
                )
            }
        }
    }

    /**
     * The defaults let the composable run with no arguments, for example with a placeholder title
     * and a single empty BBUser.
     */
    @Composable
    private fun FolderSharingScreen(
        modifier: Modifier = Modifier,
        onCloseClick: () -> Unit = {},
        title: String = "Folder title",
        showWarning: Boolean = true,
        participants: List<BBParticipant> = listOf(BBUser())
    ) {
        // Keyed on Unit, the effect runs once each time this composable enters composition, so a
        // recreated view calls populateData again.
        LaunchedEffect(Unit) {
            viewModel.populateData()
        }

        Column(
            modifier = modifier
                .wrapContentHeight()
                .animateContentSize()
                .padding(horizontal = 0.dp, vertical = 32.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable {/* To prevent clicking on items under this view */ }
                .background(Color.White),
        ) {

            ModalFragmentHeader(
                iconRes = R.drawable.ic_baseline_groups_24,
                titleRes = R.string.fragment_folder_sharing_title,
                onClose = onCloseClick
            )

            Spacer(modifier = Modifier.height(16.dp))

            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_baseline_folder_24),
                    contentDescription = null,
                    tint = Color.LightGray
                )

                Text(
                    text = title,
                    color = colorResource(id = R.color.dark_gray),
                    fontSize = 16.sp,
                )
            }

            // With the warning there are 16dp gaps above and below it; without it, an 8dp gap
            // alone separates the title row from the list heading.
            if (showWarning) {
                Spacer(modifier = Modifier.height(16.dp))

                Text(
                    text = stringResource(id = R.string.fragment_folder_sharing_warning),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(color = colorResource(id = R.color.warning_yellow))
                        .padding(16.dp),
                    color = Color.DarkGray
                )

                Spacer(modifier = Modifier.height(16.dp))
            } else {
                Spacer(modifier = Modifier.height(8.dp))
            }

            Text(
                text = stringResource(id = R.string.fragment_folder_sharing_shared_with),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
            )

            Spacer(modifier = Modifier.height(8.dp))

            LazyColumn {
                // Rows are built by index over the list passed in, so the list's order is the
                // display order.
                items(participants.size) { index ->
                    val participant = participants[index]

                    ParticipantItem(
                        participantImage = participant.pictureFile?.file,
                        isGroup = participant is BBGroup,
                        participantName = if (participant.name.isBlank()) participant.email ?: "" else participant.name,
                        isNotLastItem = true,
                        isSelected = false
                    )

                    // A divider follows every row, including the last, inset 70dp from the start.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 70.dp),
                        color = colorResource(id = R.color.grey_light_background)
                    )
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement the listener; otherwise attaching throws a
        // RuntimeException naming the context.
        if (context is FolderSharingFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement TaskSharingFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Clearing the reference on detach stops the fragment from keeping the old host alive.
        listener = null
    }
}
