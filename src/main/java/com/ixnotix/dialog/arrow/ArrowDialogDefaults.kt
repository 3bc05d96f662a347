/*
 * Default pointer size and color for ArrowDialog's optional parameters.
 */
package com.ixnotix.dialog.arrow

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ArrowDialogDefaults {
    val pointerSize = 22.dp
    val pointerColor = Color.White
}
