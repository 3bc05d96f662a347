/*
 * Signals a successful priority change by calling completion with null.
 */
package com.ixrovo.bulldozair.timeline

internal suspend fun setPriorityCompletion(completion: (Exception?) -> Unit) {
    completion(null)
}
