package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock
import kotlinx.coroutines.CoroutineScope

// Coroutine block that hands no form block (null) to the completion callback.
internal fun formViewModelUpdateDraftLambda(completion: (BBFormBlock?) -> Unit): suspend CoroutineScope.() -> Unit = {
    completion(null)
}
