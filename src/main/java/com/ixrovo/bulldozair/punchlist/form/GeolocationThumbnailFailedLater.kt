/*
 * Passes null to the callback, giving the same result as geolocationThumbnailFailed.
 */
package com.ixrovo.bulldozair.punchlist.form

internal suspend fun geolocationThumbnailFailedLater(completion: (String?) -> Unit) {
    completion(null)
}
