/*
 * Reports failure to the completion callback, with no block and a fixed exception saying the form
 * template id was not found.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock

internal class DraftFormBlockCallback(private val completion: (BBFormBlock?, Exception?) -> Unit) {

    fun run() {
        this.completion.invoke(null, Exception("Form template id not found"))
    }
}
