/*
 * Holds a block and its index; invoking it with no arguments calls onEditButtonClick with both.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class EditButtonClick1(private val onEditButtonClick: (BBBlock, Int) -> Unit,
                               private val block: BBBlock,
                               private val index: Int,) : () -> Unit {
    override fun invoke() {
        onEditButtonClick(block, index)
    }
}
