/*
 * Draws a Material 3 date picker bound to a DatePickerState owned by the caller, so the selected
 * date is read from that state rather than returned. Invoking the instance with a ColumnScope
 * places the picker inside a Column's content.
 */
package com.ixrovo.bulldozair.project

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.colorResource

import com.ixrovo.bulldozair.R

@OptIn(ExperimentalMaterial3Api::class)
class DatePickerContent(private val datePickerState: DatePickerState) {
    @ExperimentalMaterial3Api
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            // verticalScroll lets the picker scroll when the Column gives it less height than it
            // needs. scale(0.9f) shrinks only the drawing, not the measured size, and with the
            // mode toggle hidden the picker stays in the state's display mode.
            DatePicker(
                state = datePickerState,
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .scale(0.9f),
                showModeToggle = false,
                colors = DatePickerDefaults.colors(weekdayContentColor=colorResource(id = R.color.indigo),
                    selectedDayContainerColor=colorResource(id = R.color.indigo),
                    todayContentColor=colorResource(id = R.color.indigo),
                    todayDateBorderColor=colorResource(id = R.color.indigo))
            )
        }
    }
}
