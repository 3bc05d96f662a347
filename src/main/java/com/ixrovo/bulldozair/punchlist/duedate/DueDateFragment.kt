/*
 * Shows a bottom sheet where the user picks a due date with a Material 3 date picker hosted in a
 * ComposeView. The fragment reads an optional starting date from its arguments and keeps the
 * current choice in saveable Compose state. It passes that state down to the composable. Picker
 * selections flow back up through a LaunchedEffect, the clear action resets the state to null, and
 * confirm hands the value to onDueDateValidated before dismissing. The callback is a plain
 * property, so the caller sets it after newInstance; it is not stored in the arguments.
 */
package com.ixrovo.bulldozair.punchlist.duedate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseBottomSheetDialogFragment
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DueDateFragment : BaseBottomSheetDialogFragment() {

    /**
     * Called with epoch milliseconds on confirm; 0L is sent when no date is selected.
     */
    var onDueDateValidated: ((dueDate: Long) -> Unit)? = null

    companion object {
        private const val ARG_DUE_DATE = "ARG_DUE_DATE"

        /**
         * A null dueDate leaves the key out of the bundle, so onCreateView can tell "no date"
         * apart from a real 0L timestamp by checking containsKey.
         */
        fun newInstance(dueDate: Long? = null) = DueDateFragment().apply {
            arguments = Bundle().apply {
                dueDate?.let { putLong(ARG_DUE_DATE, it) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle rather than to the
        // window, so it is released when the view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The arguments only seed the first composition; after that rememberSaveable keeps the
            // user's latest choice across configuration changes.
            var dueDate by rememberSaveable {
                mutableStateOf(
                    if (requireArguments().containsKey(ARG_DUE_DATE))
                        requireArguments().getLong(ARG_DUE_DATE)
                    else
                        null
                )
            }

            // The fragment owns the date state and this composable only reports changes, so
            // confirm reads the same value the header text shows.
            DueDateBottomSheet(
                onCancel = {
                    dismiss()
                },
                onClear = {
                    dueDate = null
                },
                onConfirm = {
                    onDueDateValidated?.invoke(dueDate ?: 0L)
                    dismiss()
                },
                dueDate = dueDate,
                onDateChanged = {
                    dueDate = it
                }
            )
        }
    }

    /**
     * Stacks a drag handle, the action row, the label with the formatted date, and the picker, in
     * that order.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun DueDateBottomSheet(
        modifier: Modifier = Modifier,
        onCancel: () -> Unit = {},
        onClear: () -> Unit = {},
        onConfirm: () -> Unit = {},
        dueDate: Long? = null,
        onDateChanged: (Long?) -> Unit = {},
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier,
        ) {
            // A short, thick, rounded divider centred at the top acts as the sheet's handle.
            HorizontalDivider(
                modifier = Modifier
                    .width(70.dp)
                    .padding(top = 8.dp, bottom = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .align(Alignment.CenterHorizontally),
                thickness = 5.dp
            )

            // SpaceBetween pushes cancel to the start and the clear and confirm pair to the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {

                // CANCEL BUTTON
                TextButton(
                    modifier = Modifier
                        .padding(start = 8.dp),
                    onClick = onCancel,
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = colorResource(id = R.color.violet),
                        disabledContentColor = Color.Gray
                    ),
                    content = {},
                )

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // CLEAR BUTTON
                    TextButton(
                        modifier = Modifier
                            .padding(start = 8.dp),
                        onClick = onClear,
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = colorResource(id = R.color.violet),
                            disabledContentColor = Color.Gray
                        ),
                        content = {},
                    )

                    // CONFIRM BUTTON
                    TextButton(
                        modifier = Modifier
                            .padding(start = 8.dp),
                        onClick = onConfirm,
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = colorResource(id = R.color.violet),
                            disabledContentColor = Color.Gray
                        ),
                        content = {},
                    )
                }
            }

            HorizontalDivider(color = colorResource(id = R.color.grey_light))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.fragment_punchlist_due_date),
                    color = Color.Gray,
                )

                // The text appears only when a date is set. The Long is passed to
                // DateFormat.format as a Number and treated as epoch millis. UTC is used so the
                // day shown matches the picker's UTC-based selection; for example, 0L formats as
                // "01 January 1970" in an English locale, whatever the device time zone.
                dueDate?.let {
                    val sdf = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                    val dateString = sdf.format(it)
                    Text(
                        text = dateString,
                        color = colorResource(id = R.color.violet)
                    )
                }
            }

            // The initial value is read only when this state is first created; later changes to
            // dueDate do not reset the picker.
            val datePickerState = rememberDatePickerState(
                initialSelectedDateMillis = dueDate,
            )

            // Keyed on the selection, so every new pick restarts the effect and pushes the millis
            // up to the fragment's state. It also runs once at start with the initial value, which
            // leaves the state unchanged.
            LaunchedEffect(datePickerState.selectedDateMillis) {
                onDateChanged(datePickerState.selectedDateMillis)
            }

            // The picker is scaled to 85% and shifted up to sit closer to the header. Its title,
            // headline and mode toggle are turned off because the header row already shows the
            // date.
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
                    weekdayContentColor = colorResource(id = R.color.indigo),
                    selectedDayContainerColor = colorResource(id = R.color.indigo),
                    todayContentColor = colorResource(id = R.color.indigo),
                    todayDateBorderColor = colorResource(id = R.color.indigo)
                )
            )
        }
    }
}
