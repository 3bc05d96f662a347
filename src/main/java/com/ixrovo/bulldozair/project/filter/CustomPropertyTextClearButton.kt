/*
 * Renders an icon button that clears the entered text by passing an empty string to onValueChange;
 * callable only inside an AnimatedVisibility content block.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun AnimatedVisibilityScope.CustomPropertyTextClearButton(
    onValueChange: (String) -> Unit
) {
    IconButton(
        onClick = { onValueChange("") },
        content = ComposableSingletonsProjectFilterFragmentKt.lambda_3
    )
}
