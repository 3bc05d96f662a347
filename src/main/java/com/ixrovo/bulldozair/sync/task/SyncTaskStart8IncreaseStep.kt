/*
 * Invokes the optional step-count callback once and does nothing when it is null.
 */
package com.ixrovo.bulldozair.sync.task

suspend fun syncTaskStart8IncreaseStep(increaseStepCount: (() -> Unit)?) {
    increaseStepCount?.invoke()
}
