/*
 * Holds one composable lambda, built once and shared, that fills a row-scoped slot such as a
 * button body with the localized save label.
 */
package com.ixrovo.bulldozair.picture.editPosition

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

object `ComposableSingletons$EditPositionKt` {
    // Content of the save button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.history_action_save))
    }
}
