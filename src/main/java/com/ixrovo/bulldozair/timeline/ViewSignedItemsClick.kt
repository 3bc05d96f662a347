/*
 * Wraps a block as a no-argument handler that calls onViewSignedItemsButtonClick.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock

private class ViewSignedItemsClick(private val onViewSignedItemsButtonClick: (BBSignatureBlock) -> Unit,
                                   private val block: BBBlock,) : () -> Unit {
    override fun invoke() {
        // Any block that is not a BBSignatureBlock makes this cast throw ClassCastException.
        onViewSignedItemsButtonClick(block as BBSignatureBlock)
    }
}
