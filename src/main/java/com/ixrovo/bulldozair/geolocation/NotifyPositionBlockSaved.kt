/*
 * Hands the saved position block, which may be null, to the callback.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.block.BBPositionBlock

internal fun notifyPositionBlockSaved(
    completion: (BBPositionBlock?) -> Unit,
    positionBlock: BBPositionBlock?,
) {
    completion(positionBlock)
}
