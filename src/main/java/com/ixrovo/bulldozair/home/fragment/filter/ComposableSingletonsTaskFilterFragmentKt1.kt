/*
 * Defines row content that shows the localized clear_all string as Text, and is wrapped as
 * lambda-1 in the singleton object.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovo.bulldozair.R

val ComposableSingletonsTaskFilterFragmentKt1: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(id = R.string.clear_all))
}
