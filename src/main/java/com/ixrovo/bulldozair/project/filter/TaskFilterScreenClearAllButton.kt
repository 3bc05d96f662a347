/*
 * Renders the clear-all text button with white content color and passes each tap to
 * onClearAllButtonClick; the button keeps no state, so the clearing itself is up to the caller.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun TaskFilterScreenClearAllButton(onClearAllButtonClick: () -> Unit) {
        TextButton(
            onClick = onClearAllButtonClick,
            colors = ButtonDefaults.textButtonColors(
                contentColor = Color.White
            ),
            content = ComposableSingletonsProjectFilterFragmentKt.lambda_1
        )
}
