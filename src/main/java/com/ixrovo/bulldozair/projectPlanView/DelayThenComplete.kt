/*
 * Waits 500 milliseconds, then calls the completion callback if one was supplied.
 */
package com.ixrovo.bulldozair.projectPlanView

import kotlinx.coroutines.delay

private suspend fun delayThenComplete(completion: (() -> Unit)?) {
    delay(500)
    completion?.invoke()
}
