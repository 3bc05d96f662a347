/*
 * Stores a block and its index, then on a no-argument invoke hands both to onMenuButtonClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class MenuButtonClick1(private val onMenuButtonClick: (BBBlock, Int) -> Unit,
                               private val block: BBBlock,
                               private val index: Int,) : () -> Unit {
    override fun invoke() {
        onMenuButtonClick(block, index)
    }
}
