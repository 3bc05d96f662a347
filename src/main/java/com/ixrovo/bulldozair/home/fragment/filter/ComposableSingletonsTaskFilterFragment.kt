/*
 * Wraps five composable lambdas into singleton instances: one row showing text, and four lazy-list
 * items that each show an empty state. Each value is built once, when the object is first
 * accessed, so every later access returns the same instance.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the restartable, non-capturing composable lambdas used by the task filter screen.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$TaskFilterFragmentKt` {
    /**
     * Row content that shows the clear_all string. The cast turns the composableLambdaInstance
     * result into the plain function type that callers expect, which is why the unchecked warning
     * is suppressed.
     */
    internal val `lambda-1`: @Composable (RowScope.() -> Unit) =
        composableLambdaInstance(-1669682653, false, ComposableSingletonsTaskFilterFragmentKt1)
                as @Composable (RowScope.() -> Unit)

    /**
     * This value and the three below each wrap one EmptyState item, for statuses, tags, creators
     * and participants in that order.
     */
    internal val `lambda-2`: @Composable (LazyItemScope.() -> Unit) =
        composableLambdaInstance(-1624171859, false, ComposableSingletonsTaskFilterFragmentKt2)
                as @Composable (LazyItemScope.() -> Unit)

    internal val `lambda-3`: @Composable (LazyItemScope.() -> Unit) =
        composableLambdaInstance(-723373699, false, ComposableSingletonsTaskFilterFragmentKt3)
                as @Composable (LazyItemScope.() -> Unit)

    internal val `lambda-4`: @Composable (LazyItemScope.() -> Unit) =
        composableLambdaInstance(1340166771, false, ComposableSingletonsTaskFilterFragmentKt4)
                as @Composable (LazyItemScope.() -> Unit)

    internal val `lambda-5`: @Composable (LazyItemScope.() -> Unit) =
        composableLambdaInstance(-2116527685, false, ComposableSingletonsTaskFilterFragmentKt5)
                as @Composable (LazyItemScope.() -> Unit)
}
