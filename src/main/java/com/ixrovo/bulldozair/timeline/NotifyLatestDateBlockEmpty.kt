package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBDateBlock

/**
 * Invokes a non-null completion with both the date block and the error set to null.
 */
internal fun notifyLatestDateBlockEmpty(
    completion: ((BBDateBlock?, Exception?) -> Unit)?
) {
    completion?.invoke(null, null)
}
