/*
 * Forwards a thumbnail exception and its optional position block unchanged to the completion
 * callback.
 */
package com.ixrovo.bulldozair.punchlist.form

import com.ixrovo.bulldozair.data.block.BBPositionBlock

suspend fun reportPositionThumbnailError(completion: (Exception?, BBPositionBlock?) -> Unit, exception: Exception, positionBlock: BBPositionBlock?) {
    completion(exception, positionBlock)
}
