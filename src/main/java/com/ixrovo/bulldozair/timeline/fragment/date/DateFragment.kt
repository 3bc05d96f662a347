/*
 * Shows a modal date editor whose Compose UI lets the user set, clear and confirm up to four dates
 * held in DateViewModel. The host builds it through newInstance, which stores a date block id and
 * a timeline flag in the arguments. onCreate copies both into the fragment and view model before
 * any view exists. The host also assigns the callback properties; close, clear and OK taps are
 * forwarded to them, with OK passing the view model's four dates. Picked days go from the Material
 * date picker to viewModel.setDate, tile taps switch viewModel.selectedDateItem, and tile delete
 * icons null out one date.
 */
package com.ixrovo.bulldozair.timeline.fragment.date

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.R
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * With the generated Hilt_DateFragment base, this lets Hilt supply dependencies, including those
 * of the view model obtained through viewModels.
 */
@AndroidEntryPoint
class DateFragment : Hilt_DateFragment() {

    /**
     * Scoped to this fragment, so the dates and selected item outlive configuration changes. The
     * composition reads its fields directly.
     */
    private val viewModel by viewModels<DateViewModel>()

    /**
     * Holds true until onCreate replaces it with the argument. It decides whether the tiles and
     * the header delete button are drawn, and when false makes onCreate preselect the due item.
     */
    private var fromTimeline = true

    /**
     * Host-assigned callbacks invoked with ?. so a tap does nothing if none was set. They are
     * plain fields, not arguments, so a fragment recreated by the system has none until the host
     * assigns them again.
     */
    var onCloseButtonClick: (() -> Unit)? = null
    var onClearButtonClicked: (() -> Unit)? = null
    var onValidateButtonClicked: ((
        dateObserved: Long?,
        dateDue: Long?,
        dateDone: Long?,
        dateStarted: Long?
    ) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when no Bundle was set, so the fragment must be built through
        // newInstance or given the same keys. A null guid is stored as null.
        viewModel.dateBlockGuid = requireArguments().getString(KEY_DATE_BLOCK_GUID)
        // getBoolean falls back to false for a missing key, but newInstance always writes it.
        fromTimeline = requireArguments().getBoolean(KEY_FROM_TIMELINE)
        // Outside the timeline no tiles are shown, and the picked day is the due date.
        if (!fromTimeline) viewModel.selectedDateItem = DateViewModel.DateItem.DUE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The whole UI is a ComposeView built in code; nothing is inflated, so inflater and
        // container go unused.
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, which for a
            // fragment follows its view rather than the fragment, so a fragment on the back stack
            // drops and later rebuilds its composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Dates and the selected item are read from the view model when composed; each
                // clear lambda writes null to one field only.
                DateScreen(
                    fromTimeline = fromTimeline,
                    onClearButtonClicked = { onClearButtonClicked?.invoke() },
                    onCloseButtonClick = { onCloseButtonClick?.invoke() },
                    item = viewModel.selectedDateItem,
                    onDateSelected = {
                        viewModel.setDate(value = it)
                    },
                    dateStarted = viewModel.dateStarted,
                    onDateStartedCleared = {
                        viewModel.dateStarted = null
                    },
                    dateTodo = viewModel.dateTodo,
                    onDateTodoCleared = {
                        viewModel.dateTodo = null
                    },
                    dateDone = viewModel.dateDone,
                    onDateDoneCleared = {
                        viewModel.dateDone = null
                    },
                    dateObservation = viewModel.dateObservation,
                    onDateObservationCleared = {
                        viewModel.dateObservation = null
                    }
                ) {
                    // Trailing lambda bound to the OK button. It reads the four values at tap
                    // time, so picks and clears made before the tap are included.
                    onValidateButtonClicked?.invoke(
                        viewModel.dateObservation,
                        viewModel.dateTodo,
                        viewModel.dateDone,
                        viewModel.dateStarted
                    )
                }
            }
        }
    }

    companion object {
        private const val KEY_DATE_BLOCK_GUID = "KEY_DATE_BLOCK_GUID"
        private const val KEY_FROM_TIMELINE = "KEY_FROM_TIMELINE"

        /**
         * Both parameters have defaults, so newInstance() alone gives a timeline fragment with a
         * null guid.
         */
        fun newInstance(
            dateBlockGuid: String? = null,
            fromTimeline: Boolean = true,
        ): DateFragment {
            val dateFragment = DateFragment()
            // Kept in the arguments Bundle, so both values come back when the system recreates the
            // fragment.
            dateFragment.arguments = Bundle().apply {
                putString(KEY_DATE_BLOCK_GUID, dateBlockGuid)
                putBoolean(KEY_FROM_TIMELINE, fromTimeline)
            }
            return dateFragment
        }
    }

    /**
     * Takes every date and the selected item as parameters and reports changes through callbacks,
     * except tile taps, which write viewModel.selectedDateItem directly.
     */
    @Composable
    private fun DateScreen(
        modifier: Modifier = Modifier,
        fromTimeline: Boolean = true,
        onClearButtonClicked: () -> Unit = {},
        onCloseButtonClick: () -> Unit = {},
        item: DateViewModel.DateItem = DateViewModel.DateItem.START,
        onDateSelected: (timestamp: Long?) -> Unit = {},
        dateStarted: Long? = null,
        onDateStartedCleared: () -> Unit = {},
        dateTodo: Long? = null,
        onDateTodoCleared: () -> Unit = {},
        dateDone: Long? = null,
        onDateDoneCleared: () -> Unit = {},
        dateObservation: Long? = null,
        onDateObservationCleared: () -> Unit = {},
        onValidateButtonClicked: () -> Unit = {}
    ) {
        val shape = RoundedCornerShape(8.dp)
        // Clipped to the 8dp shape before the background, so the grey-blue fill gets the rounded
        // corners.
        Column(
            modifier = modifier
                .clip(shape)
                .wrapContentHeight()
                // Swallows clicks so they don't reach the content behind the sheet
                .clickable(interactionSource = null, indication = null) { }
                .background(color = colorResource(id = R.color.grey_blue))
        ) {
            ModalFragmentHeader(
                iconRes = R.drawable.ic_baseline_date_range_24,
                titleRes = R.string.note_block_date,
                onClose = onCloseButtonClick,
            ) {
                // The header delete button only calls the host's clear callback and changes no
                // view model date here.
                if (fromTimeline) {
                    IconButton(onClick = onClearButtonClicked) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null,
                            tint = Color.White
                        )
                    }
                }
            }
            // Lets picker, tiles and button scroll together when the screen is shorter than the
            // content.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                // Created with no initial selection and not seeded from the view model, so stored
                // dates appear only on the tiles, never as a highlighted day in the picker.
                val datePickerState = rememberDatePickerState()
                // This also runs on first composition, sending the picker's initial value
                // (null when nothing is picked). After that it runs only when the selection
                // changes, so switching items writes nothing until a new day is picked.
                LaunchedEffect(key1 = datePickerState.selectedDateMillis) {
                    onDateSelected(datePickerState.selectedDateMillis)
                }
                // Title, headline and mode toggle are off, leaving only the calendar. scale and
                // offset change drawing only, not measured size, so the calendar is drawn smaller
                // and 30dp higher inside its full-size slot.
                DatePicker(
                    state = datePickerState,
                    modifier = Modifier
                        .scale(0.85f)
                        .offset(y = (-30).dp),
                    title = null,
                    headline = null,
                    showModeToggle = false,
                    colors = DatePickerDefaults.colors(
                        containerColor = Color.Transparent,
                        selectedDayContainerColor = colorResource(id = R.color.indigo),
                        todayDateBorderColor = colorResource(id = R.color.indigo),
                        todayContentColor = colorResource(id = R.color.indigo),
                        weekdayContentColor = colorResource(id = R.color.indigo)
                    )
                )
                // Drawn 16dp above its laid-out place, closing part of the space left under the
                // scaled picker.
                Column(
                    modifier = Modifier
                        .offset(y = (-16).dp)
                ) {
                    // Tiles exist only from the timeline; without them nothing in this file
                    // changes selectedDateItem, so it stays DUE from onCreate.
                    if (fromTimeline) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // Four equal-weight tiles share the row. A tile's click writes
                            // selectedDateItem only when it differs, and its delete icon clears
                            // only its own date. Example: with START selected, tapping the due
                            // tile sets DUE; tapping it again writes nothing.
                            DateItem(
                                modifier = Modifier
                                    .weight(1f),
                                label = stringResource(id = R.string.calendar_started),
                                selected = item == DateViewModel.DateItem.START,
                                time = dateStarted,
                                onIconClick = onDateStartedCleared,
                                onClick = {
                                    if (item != DateViewModel.DateItem.START) {
                                        viewModel.selectedDateItem = DateViewModel.DateItem.START
                                    }
                                }
                            )
                            DateItem(
                                modifier = Modifier
                                    .weight(1f),
                                label = stringResource(id = R.string.calendar_todo),
                                selected = item == DateViewModel.DateItem.DUE,
                                time = dateTodo,
                                onIconClick = onDateTodoCleared,
                                onClick = {
                                    if (item != DateViewModel.DateItem.DUE) {
                                        viewModel.selectedDateItem = DateViewModel.DateItem.DUE
                                    }
                                }
                            )
                            DateItem(
                                modifier = Modifier
                                    .weight(1f),
                                label = stringResource(id = R.string.calendar_done),
                                selected = item == DateViewModel.DateItem.DONE,
                                time = dateDone,
                                onIconClick = onDateDoneCleared,
                                onClick = {
                                    if (item != DateViewModel.DateItem.DONE) {
                                        viewModel.selectedDateItem = DateViewModel.DateItem.DONE
                                    }
                                }
                            )
                            DateItem(
                                modifier = Modifier
                                    .weight(1f),
                                label = stringResource(id = R.string.calendar_view),
                                selected = item == DateViewModel.DateItem.OBSERVED,
                                time = dateObservation,
                                onIconClick = onDateObservationCleared,
                                onClick = {
                                    if (item != DateViewModel.DateItem.OBSERVED) {
                                        viewModel.selectedDateItem = DateViewModel.DateItem.OBSERVED
                                    }
                                }
                            )
                        }
                    }
                    // Always shown, whether or not tiles are, and labelled with the platform's OK
                    // string.
                    Button(
                        onClick = onValidateButtonClicked,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.violet))
                    ) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                }
            }
        }
    }

    /**
     * One tile: the selected flag picks violet over light grey, the icon clears its date, and the
     * rest shows that date as day, month name and year.
     */
    @Composable
    private fun DateItem(
        modifier: Modifier = Modifier,
        onIconClick: () -> Unit = {},
        label: String = "Start",
        selected: Boolean = false,
        time: Long? = 1732926667,
        onClick: () -> Unit = {}
    ) {
        val shape = RoundedCornerShape(4.dp)
        // Clipped before background and clickable, so both the fill and the ripple keep the
        // rounded corners.
        Column(
            modifier = modifier
                .clip(shape = shape)
                .background(
                    color = colorResource(id =
                        if (selected) {
                            R.color.violet
                        } else {
                            R.color.light_grey
                        }
                    )
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = onClick
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Nested inside the clickable column; the icon button consumes its own tap, so
            // clearing a date does not also select the tile.
            IconButton(
                onClick = onIconClick,
                colors = IconButtonDefaults.iconButtonColors(contentColor = Color.White)
            ) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = null
                )
            }
            // One line only, so a long label cannot make a narrow weighted tile taller.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.Black.copy(alpha = 0.4f))
                    .padding(4.dp),
                text = label,
                textAlign = TextAlign.Center,
                fontSize = 14.sp,
                color = Color.White,
                maxLines = 1
            )
            // Converted in UTC, matching the UTC midnight values the Material date picker
            // produces, so the tile shows the picked day in every zone.
            val date = time?.let {
                LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(it),
                    ZoneOffset.UTC
                )
            }
            // Day, month and year each become an empty string when time is null. Example:
            // 86,400,000 ms is 1970-01-02 in UTC, so this shows 2, the month text JANUARY and the
            // year 1970.
            Text(
                modifier = Modifier
                    .padding(top = 4.dp),
                text = date?.dayOfMonth?.toString() ?: "",
                textAlign = TextAlign.Center,
                fontSize = 18.sp,
                color = Color.White
            )
            // Month.name is the enum constant, so it is uppercase English whatever the device
            // language.
            Text(
                modifier = Modifier
                    .padding(horizontal = 4.dp),
                text = date?.month?.name ?: "",
                textAlign = TextAlign.Center,
                fontSize = 12.sp,
                color = Color.White,
                maxLines = 1
            )
            Text(
                modifier = Modifier
                    .padding(top = 2.dp, bottom = 8.dp),
                text = date?.year?.toString() ?: "",
                textAlign = TextAlign.Center,
                fontSize = 15.sp,
                color = Color.White
            )
        }
    }
}
