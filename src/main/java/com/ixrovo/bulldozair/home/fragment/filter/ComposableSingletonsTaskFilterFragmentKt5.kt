/*
 * Defines a lazy-list item that shows EmptyState with the ic_baseline_group_24 drawable and the
 * no_participants_available message, wrapped as lambda-5.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixrovo.bulldozair.EmptyState
import com.ixrovo.bulldozair.R

val ComposableSingletonsTaskFilterFragmentKt5: @Composable (LazyItemScope.() -> Unit) = {
    EmptyState(drawable = R.drawable.ic_baseline_group_24, text = R.string.no_participants_available)
}
