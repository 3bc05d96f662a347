/*
 * Invokes the optional step-count callback; a null callback does nothing.
 */
package com.ixrovo.bulldozair.sync.task

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runIncreaseStepCount(increaseStepCount: (() -> Unit)?) {
    increaseStepCount?.invoke()
}
