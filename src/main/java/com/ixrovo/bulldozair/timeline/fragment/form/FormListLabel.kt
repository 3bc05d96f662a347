/*
 * Composable label that shows a fixed string as Text with a 12.sp line height, ending overflowing
 * text with an ellipsis.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class FormListLabel(private val label: String): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = label,
            lineHeight = 12.sp,
            overflow = TextOverflow.Ellipsis
        )
    }
}
