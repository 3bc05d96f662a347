package com.ixrovo.bulldozair.timeline

/**
 * Reports failure by calling the completion with a new Exception that has no message.
 */
internal fun notifyMapSaveFailed(
    completion: (Exception) -> Unit
) {
    completion(Exception())
}
