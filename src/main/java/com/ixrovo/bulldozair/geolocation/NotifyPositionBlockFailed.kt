/*
 * Reports a failed position block save by giving the callback null.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.block.BBPositionBlock

internal fun notifyPositionBlockFailed(completion: (BBPositionBlock?) -> Unit) {
    completion(null)
}
