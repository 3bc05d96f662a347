/*
 * Adapts a block and a one-argument delete callback into a handler that takes no arguments.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class DeleteButtonClick5(private val onDeleteButtonClick: (BBBlock) -> Unit,
                                 private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        onDeleteButtonClick(block)
    }
}
