package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBDateBlock

/**
 * Invokes the completion, when it is not null, with the date block and no error.
 */
internal fun notifyLatestDateBlock(
    completion: ((BBDateBlock?, Exception?) -> Unit)?,
    latestDateBlock: BBDateBlock
) {
    completion?.invoke(latestDateBlock, null)
}
