/*
 * Holds a block and forwards it to onDeleteButtonClick whenever this no-argument handler is
 * invoked.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class DeleteButtonClick2(private val onDeleteButtonClick: (BBBlock) -> Unit,
                                 private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        onDeleteButtonClick(block)
    }
}
