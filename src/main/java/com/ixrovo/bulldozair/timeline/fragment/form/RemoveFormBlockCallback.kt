/*
 * Invokes the optional no-argument completion. A null completion makes run do nothing.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

internal class RemoveFormBlockCallback(private val completion: (() -> Unit)?) {

    fun run() {
        this.completion?.invoke()
    }
}
