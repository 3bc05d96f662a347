/*
 * Calls the completion with null, so no exception is reported for the close.
 */
package com.ixrovo.bulldozair.timeline

internal fun notifyCloseFinished(completion: (Exception?) -> Unit) {
    completion(null)
}
