/*
 * Binds a block and its index into a no-argument handler that calls onSignerNameEditClick with
 * both.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock

private class SignerNameEditClick(private val onSignerNameEditClick: (BBSignatureBlock, Int) -> Unit,
                                  private val block: BBBlock,
                                  private val index: Int,) : () -> Unit {
    override fun invoke() {
        // The block must be a BBSignatureBlock, otherwise the cast throws ClassCastException.
        onSignerNameEditClick(block as BBSignatureBlock, index)
    }
}
