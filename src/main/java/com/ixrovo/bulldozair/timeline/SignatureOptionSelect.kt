/*
 * Turns an index-only selection into a call of onSelectSignatureOption with the stored block.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock

private class SignatureOptionSelect(
    private val onSelectSignatureOption: (Int, BBSignatureBlock) -> Unit,
    private val block: BBBlock,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Index goes first, then the block, which must be a BBSignatureBlock or the cast throws.
        onSelectSignatureOption(index, block as BBSignatureBlock)
    }
}
