/*
 * Draws one segmented button per sharing-type label inside a single-choice row. The button whose
 * position equals the current sharing type is shown selected, and a click reports that button's
 * position back.
 */
package com.ixrovo.bulldozair.punchlist.settings

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R

@Composable
fun SingleChoiceSegmentedButtonRowScope.SharingTypeSegmentedButtons(
    options: List<String>,
    currentSharingType: Int,
    disableAllOptions: Boolean,
    onSharingTypeSelect: (Int) -> Unit
) {
    options.forEachIndexed { index, option ->
        val selected = index == currentSharingType
        // The position and count let the first and last buttons take the row's outer corners.
        val segmentedButtonShape =
            SegmentedButtonDefaults.itemShape(index = index, count = options.size)
        val segmentedButtonColor = SegmentedButtonDefaults.colors(
            activeContainerColor = colorResource(id = R.color.violet),
            activeContentColor = Color.White,
            activeBorderColor = colorResource(id = R.color.violet),
            inactiveContainerColor = colorResource(id = R.color.almost_white),
            inactiveContentColor = colorResource(id = R.color.violet),
            inactiveBorderColor = colorResource(id = R.color.violet)
        )

        // Remembered per index, so each button keeps the same click lambda until the callback
        // changes.
        val onClick = remember(onSharingTypeSelect, index) { { onSharingTypeSelect(index) } }
        SegmentedButton(
            selected = selected,
            onClick = onClick,
            shape = segmentedButtonShape,
            enabled = !disableAllOptions,
            colors = segmentedButtonColor,
            icon = {},
            label = {
                Text(
                    text = option,
                    lineHeight = 12.sp,
                    overflow = TextOverflow.Ellipsis
                )
            }
        )
    }
}
