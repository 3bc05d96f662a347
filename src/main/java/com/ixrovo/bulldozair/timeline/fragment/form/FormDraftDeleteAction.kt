/*
 * Binds a form block to a delete callback; each invocation passes that same block to the callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock

class FormDraftDeleteAction(private val onDeleteButtonClicked: (BBFormBlock) -> Unit,
                            private val formBlock: BBFormBlock
): () -> Unit {
    override fun invoke() {
        onDeleteButtonClicked(formBlock)
    }
}
