/*
 * Reports success by calling completion with null, with no dispatcher switch.
 */
package com.ixrovo.bulldozair.timeline

suspend fun TimelineViewModel.positionBlockRemoved(completion: (Exception?) -> Unit) {
    completion(null)
}
