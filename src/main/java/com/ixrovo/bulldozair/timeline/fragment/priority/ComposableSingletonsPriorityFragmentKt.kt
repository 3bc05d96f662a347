/*
 * Holds one shared composable lambda that renders the localized clear label at 14sp as row content
 * for a button.
 */
package com.ixrovo.bulldozair.timeline.fragment.priority

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ixrovo.bulldozair.R

object `ComposableSingletons$PriorityFragmentKt` {
    // Content of the outlined "clear" button
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.punchlist_clear), fontSize = 14.sp)
    }
}
