package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock

/**
 * A comparator that sorts [BBBlock]s by their [createdAt] date in descending order, i.e., latest first.
 */
class BlocksByCreatedAtDescending<T> : Comparator<BBBlock> {
    /**
     * Swapped arguments give descending order: a newer block compares before an older one.
     */
    override fun compare(block: BBBlock, otherBlock: BBBlock): Int {
        return compareValues(otherBlock.createdAt, block.createdAt)
    }
}
