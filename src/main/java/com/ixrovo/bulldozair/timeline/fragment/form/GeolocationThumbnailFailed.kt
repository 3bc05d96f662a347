/*
 * Reports a missing thumbnail by calling the completion callback with null.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

private fun FormViewModel.geolocationThumbnailFailed(
    completion: (String?) -> Unit
) {
    completion(null)
}
