/*
 * Builds a per-task suspend callback that, on the main dispatcher, increments the step count and
 * sets the given description, skipping whichever callback is null.
 */
package com.ixrovo.bulldozair.sync.task

import com.ixrovo.bulldozair.task.AbstractTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun removedTaskGroupStep(
    increaseStepCount: (() -> Unit)?,
    setStepDescription: ((String) -> Unit)?,
    stepDescription: String
): (suspend (AbstractTask) -> Unit) = {
    withContext(Dispatchers.Main) {
        increaseStepCount?.invoke()
        setStepDescription?.invoke(stepDescription)
    }
}
