package com.ixrovo.bulldozair.timeline

/**
 * Passes the supplied exception straight through to the completion callback without wrapping it.
 */
internal fun notifyPictureBlockUpdateError(
    completion: (Exception) -> Unit,
    e: Exception
) {
    completion(e)
}
