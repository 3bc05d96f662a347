/*
 * Tells the callback no position block is available by passing it null.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.block.BBPositionBlock

internal fun notifyPositionBlockUnavailable(completion: (BBPositionBlock?) -> Unit) {
    completion(null)
}
