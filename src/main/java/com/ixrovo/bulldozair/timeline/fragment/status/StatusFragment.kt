package com.ixrovo.bulldozair.timeline.fragment.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Hilt entry point annotation lets this fragment receive its view model through viewModels()
 * below.
 */
@AndroidEntryPoint
class StatusFragment : Hilt_StatusFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so the note and the status list outlive
     * configuration changes that recreate the view.
     */
    private val viewModel: StatusViewModel by viewModels()

    /**
     * These callbacks are plain properties that the host sets and that are not stored in the
     * arguments, so a recreated fragment has them as null and ignores clicks until the host sets
     * them again.
     */
    var onStatusClick: ((BBProjectNoteStatus) -> Unit)? = null
    var onCloseButtonClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The as? cast gives null when newInstance was called without a note, and also when the
        // stored value is not a BBNote.
        viewModel.note = arguments?.getSerializable(ARG_NOTE) as? BBNote
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = ComposeView(requireContext()).apply {
            // Disposing on view tree lifecycle destruction ties the composition to the fragment's
            // view lifecycle, which matters when the view is destroyed while the fragment stays on
            // the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The lambdas read onStatusClick and onCloseButtonClick only when a click happens,
                // so callbacks assigned after the view is created are still used.
                StatusScreen(
                        viewModel.note?.projectNoteStatus?.guid ?: "",
                        viewModel.projectNoteStatuses,
                        { onStatusClick?.invoke(it) },
                        { onCloseButtonClick?.invoke() },
                )
            }
        }
        return view
    }

    @Composable
    private fun StatusScreen(
            currentStatusId: String = "",
            statuses: List<BBProjectNoteStatus> = listOf(),
            onStatusClick: (BBProjectNoteStatus) -> Unit = {},
            onCloseButtonClick: () -> Unit = {},
    ) {
        // Consumes clicks so they don't reach the views behind the modal
        Column(modifier = Modifier
                .wrapContentHeight()
                .clip(RoundedCornerShape(8.dp))
                .clickable(interactionSource = null, indication = null) { }
                .background(colorResource(id = R.color.grey_blue))) {

            // The header's close action is wired to the close callback, so closing the modal is
            // left to the host.
            com.ixrovo.bulldozair.ModalFragmentHeader(iconRes = R.drawable.ic_event_available_white_24dp, titleRes = R.string.note_status, onClose = onCloseButtonClick)

            // The list shows when there is at least one status, and the empty state replaces it
            // for an empty list.
            when {
                statuses.isNotEmpty() -> StatusList(
                        currentStatusId = currentStatusId,
                        statuses = statuses,
                        onStatusClick = onStatusClick,
                )
                else -> com.ixrovo.bulldozair.EmptyState(modifier = Modifier.align(Alignment.CenterHorizontally), drawable = R.drawable.ic_event_available_white_24dp, text = R.string.no_status_available)
            }
        }
    }

    @Composable
    fun StatusList(
            modifier: Modifier = Modifier,
            currentStatusId: String,
            statuses: List<BBProjectNoteStatus>,
            onStatusClick: (BBProjectNoteStatus) -> Unit = {},
    ) {
        LazyColumn(
                modifier = modifier
                        .background(Color.White)
                        .wrapContentHeight()
        ) {
            // Keys come from each guid and LazyColumn requires keys to be unique, so every status
            // in the list must have a distinct guid.
            items(
                    items = statuses,
                    key = { status ->
                        status.guid
                    },
            ) { status ->
                StatusItem(
                        color = status.color,
                        title = status.title,
                        selected = currentStatusId == status.guid,
                        onClick = { onStatusClick(status) },
                )
                // The divider is inset 60dp from the start and is drawn after every row, including
                // the last one.
                HorizontalDivider(modifier = Modifier.padding(start = 60.dp), color = colorResource(id = R.color.grey_light_background))
            }
        }
    }

    @Composable
    fun StatusItem(
            modifier: Modifier = Modifier,
            color: String = "#123456",
            title: String = "Done",
            selected: Boolean = true,
            onClick: () -> Unit = {},
    ) {
        Row(
                modifier = modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the status the remaining width, which keeps the check icon at the
            // end of the row.
            com.ixrovo.bulldozair.Status(Modifier.weight(1f), color, title)

            if (selected) {
                // The check is decorative, so it has no content description, and it is drawn at
                // half opacity.
                Icon(imageVector = Icons.Default.Check, contentDescription = null, modifier = Modifier.alpha(.5f))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts each time the view is created, including when the fragment comes back
        // from the back stack.
        viewModel.getData()
    }

    companion object {
        private const val ARG_NOTE = "ARG_NOTE"

        /**
         * When no note is passed, the bundle stays empty, the view model's note is null, and the
         * fallback status id is used.
         */
        fun newInstance(note: BBNote? = null) = StatusFragment().apply {
            arguments = Bundle().also { bundle ->
                note?.let { bundle.putSerializable(ARG_NOTE, it) }
            }
        }
    }
}
