/*
 * Completes draft creation as successful, passing the block captured at construction and a null
 * exception.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock

internal class SaveNewDraftSuccessCallback(
    private val completion: (BBFormBlock?, Exception?) -> Unit,
    private val formBlock: BBFormBlock
) {

    fun run() {
        this.completion.invoke(this.formBlock, null)
    }
}
