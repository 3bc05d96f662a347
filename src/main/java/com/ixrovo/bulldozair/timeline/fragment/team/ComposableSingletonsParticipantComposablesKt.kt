/*
 * Holds a single composable lambda, run in a RowScope, that shows the localized save-action label
 * as text.
 */
package com.ixrovo.bulldozair.timeline.fragment.team

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

object `ComposableSingletons$ParticipantComposablesKt` {
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.history_action_save))
    }
}
