/*
 * Completes a save with the block held in a shared reference. The element is read only when run is
 * called, so assignments made before then are seen.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock

import kotlin.jvm.internal.Ref

internal class SaveFormBlockSuccessCallback(
    private val completion: (BBFormBlock?) -> Unit,
    private val formBlock: Ref.ObjectRef<BBFormBlock>
) {

    fun run() {
        this.completion.invoke(this.formBlock.element)
    }
}
