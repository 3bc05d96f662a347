/*
 * Forwards the exception and the position block, either of which may be null, unchanged to the
 * completion callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBPositionBlock

private fun FormViewModel.positionThumbnailCompleted(
    completion: (Exception?, BBPositionBlock?) -> Unit,
    exception: Exception?,
    positionBlock: BBPositionBlock?
) {
    completion(exception, positionBlock)
}
