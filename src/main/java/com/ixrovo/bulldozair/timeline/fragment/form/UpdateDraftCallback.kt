/*
 * Passes the block captured at construction to a completion that accepts only a non-null block.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock

internal class UpdateDraftCallback(
    private val completion: (BBFormBlock) -> Unit,
    private val formBlock: BBFormBlock
) {

    fun run() {
        this.completion.invoke(this.formBlock)
    }
}
