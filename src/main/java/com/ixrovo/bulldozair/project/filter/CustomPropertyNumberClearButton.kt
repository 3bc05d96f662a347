/*
 * Renders an icon button that clears the entered number by sending an empty string to
 * onValueChange; it can only be called inside AnimatedVisibility.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun AnimatedVisibilityScope.CustomPropertyNumberClearButton(
    onValueChange: (String) -> Unit
) {
    IconButton(
        onClick = { onValueChange("") },
        content = ComposableSingletonsProjectFilterFragmentKt.lambda_5
    )
}
