/*
 * Captures a block and its index so a no-argument click handler forwards both to
 * onDescriptionEditClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class DescriptionEditClick1(private val onDescriptionEditClick: (BBBlock, Int) -> Unit,
                                    private val block: BBBlock,
                                    private val index: Int,) : () -> Unit {
    override fun invoke() {
        onDescriptionEditClick(block, index)
    }
}
