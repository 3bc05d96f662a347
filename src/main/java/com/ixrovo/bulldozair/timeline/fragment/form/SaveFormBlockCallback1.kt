/*
 * Completes a save with no resulting block, passing null to the callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock

internal class SaveFormBlockCallback1(private val completion: (BBFormBlock?) -> Unit) {

    fun run() {
        this.completion.invoke(null)
    }
}
