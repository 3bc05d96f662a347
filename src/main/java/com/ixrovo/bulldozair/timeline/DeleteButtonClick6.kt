/*
 * Stores a block and, when invoked without arguments, passes it to onDeleteButtonClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

private class DeleteButtonClick6(private val onDeleteButtonClick: (BBBlock) -> Unit,
                                 private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        onDeleteButtonClick(block)
    }
}
