/*
 * Wraps a block as a no-argument handler that calls onPositionClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock

private class PositionClick(private val onPositionClick: (BBPositionBlock) -> Unit,
                            private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the block is a BBPositionBlock.
        onPositionClick(block as BBPositionBlock)
    }
}
