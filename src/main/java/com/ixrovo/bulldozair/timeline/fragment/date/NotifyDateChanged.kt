/*
 * Passes the date picker's current selection to the callback, as milliseconds or as null when no
 * date is picked.
 */
package com.ixrovo.bulldozair.timeline.fragment.date

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun notifyDateChanged(
    onDateChanged: (Long?) -> Unit,
    datePickerState: DatePickerState
) {
    onDateChanged(datePickerState.selectedDateMillis)
}
