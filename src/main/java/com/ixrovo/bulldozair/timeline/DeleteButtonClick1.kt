/*
 * Binds one block to the delete callback so a no-argument click handler can pass it on.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class DeleteButtonClick1(private val onDeleteButtonClick: (BBBlock) -> Unit,
                                 private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        onDeleteButtonClick(block)
    }
}
