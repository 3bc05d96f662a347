/*
 * Wraps a block as a no-argument handler that calls onFileClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBFileBlock

private class FileClick(private val onFileClick: (BBFileBlock) -> Unit,
                        private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the block is a BBFileBlock.
        onFileClick(block as BBFileBlock)
    }
}
