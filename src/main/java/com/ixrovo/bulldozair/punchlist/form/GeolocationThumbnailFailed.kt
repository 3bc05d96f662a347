/*
 * Reports a failed geolocation thumbnail by passing null to the callback.
 */
package com.ixrovo.bulldozair.punchlist.form

internal suspend fun geolocationThumbnailFailed(completion: (String?) -> Unit) {
    completion(null)
}
