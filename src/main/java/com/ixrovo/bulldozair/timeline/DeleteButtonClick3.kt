/*
 * Wraps a block as a no-argument handler that hands it unchanged to onDeleteButtonClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class DeleteButtonClick3(private val onDeleteButtonClick: (BBBlock) -> Unit,
                                 private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        onDeleteButtonClick(block)
    }
}
