/*
 * Hands the supplied exception to the completion callback as is, without wrapping it.
 */
package com.ixrovo.bulldozair.timeline

internal fun notifyClearPriorityFailed(
    completion: (Exception) -> Unit,
    e: Exception
) {
    completion(e)
}
