/*
 * Forwards the given exception straight to completion, with no dispatcher switch.
 */
package com.ixrovo.bulldozair.timeline

suspend fun TimelineViewModel.positionBlockFailed(completion: (Exception?) -> Unit, exception: Exception) {
    completion(exception)
}
