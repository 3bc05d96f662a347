/*
 * A pointer input handler that, when Compose invokes it, reads pointer events inside a block built
 * from the activity and the shared lastX state.
 */
package com.ixrovo.bulldozair.projectPlanView

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class LastXPointerInputHandler(
    private val activity: ProjectPlanViewActivity,
    private val lastX: MutableState<Float>
) :
    PointerInputEventHandler {
    override suspend operator fun invoke(pointerInputScope: PointerInputScope) {
        // Suspends until the pointer event block completes.
        pointerInputScope.awaitPointerEventScope(LastXPointerEventBlock(
            activity,
            lastX
        ))
    }
}
