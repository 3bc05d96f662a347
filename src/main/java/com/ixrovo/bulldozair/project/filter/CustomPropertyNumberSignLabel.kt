/*
 * Shows the given sign's symbol as 21 sp text; the RowScope receiver means it can only be placed
 * inside a Row.
 */
package com.ixrovo.bulldozair.project.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter

@Composable
internal fun RowScope.CustomPropertyNumberSignLabel(sign: CustomPropertyNumberFilter.Sign) {
    Text(
        text = sign.symbol,
        fontSize = 21.sp
    )
}
