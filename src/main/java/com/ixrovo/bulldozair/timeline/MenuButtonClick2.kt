/*
 * Binds a block and its index so a parameterless handler passes both to onMenuButtonClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class MenuButtonClick2(private val onMenuButtonClick: (BBBlock, Int) -> Unit,
                               private val block: BBBlock,
                               private val index: Int,) : () -> Unit {
    override fun invoke() {
        onMenuButtonClick(block, index)
    }
}
