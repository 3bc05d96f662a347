/*
 * Lays out a number filter's controls in a top-aligned row: a clear button that is shown only
 * while value is non-empty, then a text button showing the current sign. The caller owns value and
 * sign, so a tap only takes effect once the caller passes the updated values back in.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter

@Composable
internal fun CustomPropertyNumberSignRow(
    value: String,
    onSignChange: () -> Unit,
    onValueChange: (String) -> Unit,
    sign: CustomPropertyNumberFilter.Sign
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With value "" the clear button is absent; typing "5" fades it in, and clearing fades it
        // out again.
        AnimatedVisibility(
            visible = value.isNotEmpty(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CustomPropertyNumberClearButton(onValueChange = onValueChange)
        }

        TextButton(onClick = onSignChange) {
            CustomPropertyNumberSignLabel(sign)
        }
    }
}
