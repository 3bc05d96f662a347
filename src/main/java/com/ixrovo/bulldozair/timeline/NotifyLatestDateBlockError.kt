package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBDateBlock

import java.sql.SQLException

/**
 * Invokes a non-null completion with no date block and the SQLException as its error.
 */
internal fun notifyLatestDateBlockError(
    completion: ((BBDateBlock?, Exception?) -> Unit)?,
    e: SQLException
) {
    completion?.invoke(null, e)
}
