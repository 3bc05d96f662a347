/*
 * Completes draft creation as failed, passing no block and the exception captured at construction.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock

internal class SaveNewDraftFailureCallback(
    private val completion: (BBFormBlock?, Exception?) -> Unit,
    private val e: Exception
) {

    fun run() {
        this.completion.invoke(null, this.e)
    }
}
