/*
 * Signals success by calling the completion callback with no exception.
 */
package com.ixrovo.bulldozair.timeline

suspend fun addOrUpdateFileBlockSucceeded(completion: (Exception?) -> Unit) {
        completion(null)
}
