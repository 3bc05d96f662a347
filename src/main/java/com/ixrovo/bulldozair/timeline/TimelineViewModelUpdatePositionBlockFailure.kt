/*
 * Builds a coroutine block that passes the position-update exception to the required completion
 * callback.
 */
package com.ixrovo.bulldozair.timeline

import kotlinx.coroutines.CoroutineScope

internal fun updatePositionBlockFailure(
    completion: (Exception?) -> Unit,
    e: Exception,
): suspend CoroutineScope.() -> Unit = { completion(e) }
