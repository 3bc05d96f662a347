package com.ixrovo.bulldozair.timeline

/**
 * Forwards the given exception unchanged to the completion callback.
 */
internal fun notifyMapDownloadError(
    completion: (Exception) -> Unit, exception: Exception
) {
    completion(exception)
}
