/*
 * Holds a block with its index; invoking it with no arguments passes both to
 * onDescriptionEditClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class DescriptionEditClick2(private val onDescriptionEditClick: (BBBlock, Int) -> Unit,
                                    private val block: BBBlock,
                                    private val index: Int,) : () -> Unit {
    override fun invoke() {
        onDescriptionEditClick(block, index)
    }
}
