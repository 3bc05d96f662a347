/*
 * Binds a block and index into a parameterless handler that forwards both to onEditButtonClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class EditButtonClick2(private val onEditButtonClick: (BBBlock, Int) -> Unit,
                               private val block: BBBlock,
                               private val index: Int,) : () -> Unit {
    override fun invoke() {
        onEditButtonClick(block, index)
    }
}
