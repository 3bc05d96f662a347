package com.ixrovo.bulldozair.timeline

import kotlinx.coroutines.CoroutineScope

/**
 * Builds a coroutine block that passes the exception to the required completion callback.
 */
internal fun updatePositionBlockAltFailure(
    completion: (Exception?) -> Unit,
    e: Exception,
): suspend CoroutineScope.() -> Unit = { completion(e) }
