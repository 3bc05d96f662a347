/*
 * Holds a block with its index and forwards both to onMenuButtonClick when invoked without
 * arguments.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class MenuButtonClick3(private val onMenuButtonClick: (BBBlock, Int) -> Unit,
                               private val block: BBBlock,
                               private val index: Int,) : () -> Unit {
    override fun invoke() {
        onMenuButtonClick(block, index)
    }
}
