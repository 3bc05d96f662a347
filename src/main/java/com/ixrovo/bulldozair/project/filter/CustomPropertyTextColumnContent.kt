/*
 * Inside a Column, fades the text clear button in while value is non-empty and out once it becomes
 * empty, for example right after that button clears it.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.CustomPropertyTextColumnContent(
    value: String,
    onValueChange: (String) -> Unit
) {
    AnimatedVisibility(
        visible = value.isNotEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        CustomPropertyTextClearButton(onValueChange)
    }
}
