/*
 * Wraps a block as a no-argument handler that calls onPicturePlanClick with it.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBDrawableBlock

private class PicturePlanClick(private val onPicturePlanClick: (BBDrawableBlock) -> Unit,
                               private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        // Requires a BBDrawableBlock; any other block type makes the cast throw.
        onPicturePlanClick(block as BBDrawableBlock)
    }
}
