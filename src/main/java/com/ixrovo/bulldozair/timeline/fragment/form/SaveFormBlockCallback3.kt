/*
 * Completes a save without a block by passing null to the completion callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock

internal class SaveFormBlockCallback3(private val completion: (BBFormBlock?) -> Unit) {

    fun run() {
        this.completion.invoke(null)
    }
}
