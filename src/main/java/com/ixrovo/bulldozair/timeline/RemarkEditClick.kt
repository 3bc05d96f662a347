/*
 * Binds a block and its index into a no-argument handler for onRemarkEditClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock

private class RemarkEditClick(private val onRemarkEditClick: (BBSignatureBlock, Int) -> Unit,
                              private val block: BBBlock,
                              private val index: Int,) : () -> Unit {
    override fun invoke() {
        // The block must be a BBSignatureBlock, or the cast throws ClassCastException.
        onRemarkEditClick(block as BBSignatureBlock, index)
    }
}
