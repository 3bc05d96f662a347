package com.ixrovo.bulldozair.timeline

/**
 * Calls the completion with null, reporting the update without any exception.
 */
internal fun notifyPictureBlockUpdateDone(
    completion: (Exception?) -> Unit
) {
    completion(null)
}
