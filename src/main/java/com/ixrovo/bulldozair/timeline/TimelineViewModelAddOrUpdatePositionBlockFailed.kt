/*
 * Forwards the failure's exception unchanged to the caller's completion callback.
 */
package com.ixrovo.bulldozair.timeline

suspend fun addOrUpdatePositionBlockFailed(completion: (Exception?) -> Unit, e: Exception) {
        completion(e)
}
