/*
 * Binds a form block to a click callback, giving a no-argument function that forwards that block.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock

class FormDraftClickAction(private val onFormDraftClick: (BBFormBlock) -> Unit,
                           private val formBlock: BBFormBlock
): () -> Unit {
    override fun invoke() {
        onFormDraftClick(formBlock)
    }
}
