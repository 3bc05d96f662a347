/*
 * Advances the sync progress step count by one on each call, and does nothing when no callback was
 * supplied.
 */
package com.ixrovo.bulldozair.sync.task

import kotlinx.coroutines.CoroutineScope

internal class IncreaseStepBlock11(private val increaseStepCount: (() -> Unit)?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        increaseStepCount?.invoke()
    }
}
