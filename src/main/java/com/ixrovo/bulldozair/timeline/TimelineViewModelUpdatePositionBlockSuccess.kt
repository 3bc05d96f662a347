/*
 * Builds a coroutine block that reports position-update success by passing null to the completion.
 */
package com.ixrovo.bulldozair.timeline

import kotlinx.coroutines.CoroutineScope

internal fun updatePositionBlockSuccess(completion: (Exception?) -> Unit): suspend CoroutineScope.() -> Unit = { completion(null) }
