package com.ixrovo.bulldozair.timeline

import kotlinx.coroutines.CoroutineScope

/**
 * Builds a coroutine block that reports success by passing null to the required completion.
 */
internal fun updatePositionBlockAltSuccess(completion: (Exception?) -> Unit): suspend CoroutineScope.() -> Unit = { completion(null) }
