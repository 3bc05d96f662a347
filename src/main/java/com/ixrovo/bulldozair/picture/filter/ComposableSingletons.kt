/*
 * Keeps one composable lambda that shows the localized clear-all string in a RowScope.
 */
package com.ixrovo.bulldozair.picture.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

/**
 * Being an object, its lambda is created once, so every caller gets the same instance.
 */
internal object `ComposableSingletons$PictureFilterFragmentKt` {
    // Content of the "clear all" text button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.clear_all))
    }
}
