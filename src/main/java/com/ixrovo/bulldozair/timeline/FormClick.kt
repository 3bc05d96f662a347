/*
 * Wraps a block as a no-argument handler that calls onFormClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock

private class FormClick(private val onFormClick: (BBFormBlock) -> Unit,
                        private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the block is a BBFormBlock.
        onFormClick(block as BBFormBlock)
    }
}
