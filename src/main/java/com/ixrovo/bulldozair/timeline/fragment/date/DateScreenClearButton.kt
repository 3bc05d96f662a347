/*
 * Composable parts of the date screen's action row: a clear button drawn only while dates are
 * being filled in, the save button's label and the clear icon. None of them holds state. Each
 * label comes from string resources, and the clear button passes its clicks on to the caller's
 * callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.date

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R

// Outlined "clear" button, only shown while dates are being filled in.
@Composable
internal fun DateScreenClearButton(
    fillInDates: Boolean,
    onClearButtonClick: () -> Unit
) {
    // When fillInDates is false, nothing is emitted, so the row leaves no empty space for the
    // button.
    if (fillInDates) {
        // White content and a 1 dp white border. A minimum height of 10 dp and content padding of
        // 20 by 6 dp set the button's size, and 4 dp of end padding separates it from the next
        // item.
        OutlinedButton(
            onClick = { onClearButtonClick() },
            modifier = Modifier
                .defaultMinSize(minHeight = 10.dp)
                .padding(end = 4.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = Color.White,
            ),
            border = BorderStroke(1.dp, Color.White),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 6.dp)
        ) {
            Text(
                text = stringResource(id = R.string.punchlist_clear),
                fontSize = 14.sp
            )
        }
    }
}

// Content of the save button.
@Composable
internal fun RowScope.DateScreenSaveButtonContent() {
    Text(text = stringResource(id = R.string.history_action_save))
}

// Icon of the clear action.
@Composable
internal fun DateScreenClearIcon() {
    // Because contentDescription is null, accessibility services announce no label for this icon.
    Icon(imageVector = Icons.Default.Clear, contentDescription = null)
}
