/*
 * Shows a modal sheet, built with Compose inside a Fragment, where the user picks a priority level
 * for a note. The note arrives serialized in the arguments and is handed to PriorityViewModel in
 * onCreate. onViewCreated then asks the view model for the current level, and the screen reads
 * that level to place a check mark. Every user action (close, clear, choosing a row) is forwarded
 * to an OnPriorityFragmentListener found in onAttach. That listener is either the host activity or
 * the timeline fragment of a TimelineHolder host. The listener is dropped in onDetach, so
 * callbacks after detachment do nothing.
 */
package com.ixrovo.bulldozair.timeline.fragment.priority

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.Priority
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.timeline.TimelineHolder
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PriorityFragment : Hilt_PriorityFragment() {

    companion object {
        private const val ARG_NOTE = "ARG_NOTE"

        /**
         * Stores the note under ARG_NOTE with putSerializable, which is the only way the fragment
         * receives its note.
         */
        fun newInstance(note: BBNote): PriorityFragment {
            return PriorityFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_NOTE, note)
                }
            }
        }
    }

    /**
     * Set in onAttach and cleared in onDetach; while it is null, the ?. calls in the Compose
     * callbacks are no-ops.
     */
    private var listener: OnPriorityFragmentListener? = null
    private val viewModel by viewModels<PriorityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the fragment was created without newInstance, the argument is missing and this throws
        // rather than leaving the view model without a note.
        val note = requireArguments().getSerializable(ARG_NOTE) as BBNote? ?:
            throw Exception("Note is required")

        // Setting it in onCreate puts the note on the view model before onViewCreated calls
        // getCurrentPriorityLevel.
        viewModel.note = note
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view, which can be recreated while the fragment lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Only priority.number reaches the listener; the fragment does not change the
                // level itself, nor for clear or close.
                PriorityScreen(
                    onCloseButtonClick = {
                        listener?.onPriorityCloseButtonClicked()
                    },
                    onClearButtonClick = {
                        listener?.onPriorityClearClicked()
                    },
                    priorities = PriorityViewModel.priorities,
                    currentPriorityLevel = viewModel.currentPriorityLevel,
                    onPriorityClick = { priority ->
                        listener?.onPriorityClick(priority.number)
                    }
                )
            }
        }
    }

    /**
     * The check mark goes on the row whose number equals currentPriorityLevel. If no number
     * matches, for example a level of 0 with numbers 1 to 4, no row is checked.
     */
    @Composable
    private fun PriorityScreen(
        onCloseButtonClick: () -> Unit = {},
        onClearButtonClick: () -> Unit = {},
        priorities: List<PriorityViewModel.Priority> = emptyList(),
        currentPriorityLevel: Int = 4,
        onPriorityClick: (PriorityViewModel.Priority) -> Unit = {},
    ) {
        // clip comes before background so the white fill takes the rounded corners.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .clip(RoundedCornerShape(8.dp))
                // Swallow clicks on the sheet without showing a ripple
                .clickable(interactionSource = null, indication = null, onClick = {})
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ModalFragmentHeader(
                titleRes = R.string.priority,
                iconRes = R.drawable.baseline_flag_24,
                onClose = onCloseButtonClick
            ) {
                // Placed in the header's trailing content slot, with white text and a white
                // border.
                OutlinedButton(
                    onClick = onClearButtonClick,
                    modifier = Modifier
                        .defaultMinSize(minHeight = 10.dp)
                        .padding(end = 4.dp),
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = Color.White
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 6.dp)
                ) {
                    Text(text = stringResource(id = R.string.clear))
                }
            }

            LazyColumn {
                // Rows are keyed by priority number, so the numbers must be unique within the
                // list, since LazyColumn rejects duplicate keys.
                itemsIndexed(
                    priorities,
                    key = { _, priority -> priority.number }
                ) { _, priority ->
                    PriorityItem(
                        color = priority.colorRes,
                        text = priority.textRes,
                        checked = currentPriorityLevel == priority.number,
                        onClick = { onPriorityClick(priority) }
                    )
                    // Drawn after every row, including the last, and indented 60dp so it starts
                    // past the colour marker.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 60.dp),
                        color = colorResource(id = R.color.grey_light_background)
                    )
                }
            }
        }
    }

    @Composable
    private fun PriorityItem(
        modifier: Modifier = Modifier,
        @ColorRes color: Int = R.color.indigo,
        @StringRes text: Int = R.string.priority_1,
        checked: Boolean = true,
        onClick: () -> Unit = {}
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) takes the remaining width, which pushes the check icon to the row's right
            // end.
            Priority(
                modifier = Modifier.weight(1f),
                color = color,
                text = text
            )
            if (checked) {
                // Decorative, so it has no content description; the half alpha dims it.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.alpha(0.5f)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on each view creation, so the level is reloaded when the view is recreated, for
        // example on return from the back stack.
        viewModel.getCurrentPriorityLevel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked first, so an activity that implements the interface wins over a
        // TimelineHolder. If a TimelineHolder's timelineFragment does not implement the interface,
        // the cast throws a ClassCastException.
        listener = when(context) {
            is OnPriorityFragmentListener -> context
            is TimelineHolder -> context.timelineFragment as OnPriorityFragmentListener
            else -> throw RuntimeException("${context} must implement OnPriorityFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The host side of the sheet; onPriorityClick receives the chosen priority's number, not the
     * Priority object.
     */
    interface OnPriorityFragmentListener {
        fun onPriorityClick(priority: Int)
        fun onPriorityCloseButtonClicked()
        fun onPriorityClearClicked()
    }
}
