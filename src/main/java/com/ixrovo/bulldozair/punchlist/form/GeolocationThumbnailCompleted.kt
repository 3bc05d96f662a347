/*
 * Reports a finished geolocation thumbnail by passing its guid to the callback.
 */
package com.ixrovo.bulldozair.punchlist.form

import com.ixrovo.bulldozair.data.BBFile

internal suspend fun geolocationThumbnailCompleted(completion: (String?) -> Unit, thumbnail: BBFile) {
    completion(thumbnail.guid)
}
