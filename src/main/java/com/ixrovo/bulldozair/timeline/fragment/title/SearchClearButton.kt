/*
 * Shows a fading clear icon in a row whenever the search text is non-empty. Clicking the icon
 * passes a fresh empty value to the callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.title

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue

@Composable
internal fun RowScope.SearchClearButton(
    value: TextFieldValue,
    onSearchTextChange: (TextFieldValue) -> Unit
) {
    // Visibility follows the value the caller passes in. The button only fades out once the caller
    // stores the emptied value and recomposes. RowScope lets it sit in the same row as the text
    // field.
    AnimatedVisibility(
        visible = value.text.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        IconButton(
            onClick = {
                // Remove text from TextField when you press the 'X' icon
                onSearchTextChange(TextFieldValue(""))
            },
            content = {
                Icon(
                    imageVector = Icons.Outlined.Close,
                    tint = Color.Gray,
                    contentDescription = null
                )
            }
        )
    }
}
