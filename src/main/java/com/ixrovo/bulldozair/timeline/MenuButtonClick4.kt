/*
 * Captures a block and index so calling this with no arguments reaches onMenuButtonClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class MenuButtonClick4(private val onMenuButtonClick: (BBBlock, Int) -> Unit,
                               private val block: BBBlock,
                               private val index: Int,) : () -> Unit {
    override fun invoke() {
        onMenuButtonClick(block, index)
    }
}
