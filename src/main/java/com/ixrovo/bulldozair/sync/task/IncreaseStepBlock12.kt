/*
 * Counts one more sync step through the optional callback, and is a no-op when that callback is
 * null.
 */
package com.ixrovo.bulldozair.sync.task

import kotlinx.coroutines.CoroutineScope

internal class IncreaseStepBlock12(private val increaseStepCount: (() -> Unit)?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        increaseStepCount?.invoke()
    }
}
