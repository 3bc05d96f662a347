/*
 * Passes the guid of the thumbnail file to the completion callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.BBFile

private fun FormViewModel.geolocationThumbnailCompleted(
    completion: (String?) -> Unit,
    thumbnail: BBFile
) {
    completion(thumbnail.guid)
}
