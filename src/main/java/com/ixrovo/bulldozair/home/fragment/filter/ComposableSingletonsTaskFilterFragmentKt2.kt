/*
 * Defines a lazy-list item that shows EmptyState with the ic_event_available_white_24dp drawable
 * and the no_status_available message, wrapped as lambda-2.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixrovo.bulldozair.EmptyState
import com.ixrovo.bulldozair.R

val ComposableSingletonsTaskFilterFragmentKt2: @Composable (LazyItemScope.() -> Unit) = {
    EmptyState(drawable = R.drawable.ic_event_available_white_24dp, text = R.string.no_status_available)
}
