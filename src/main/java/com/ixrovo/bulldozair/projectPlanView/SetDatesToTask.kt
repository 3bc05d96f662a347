/*
 * Creates one BBDateBlock per note, all carrying the same four timestamps, then runs the optional
 * completion on the main dispatcher.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBDateBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setDatesToTask(
    notes: List<BBNote>,
    seen: Long?,
    todo: Long?,
    done: Long?,
    started: Long?,
    model: ProjectPlanViewViewModel,
    completion: (() -> Unit)?
) {
    for (note in notes) {
        val block = BBDateBlock(note, seen, todo, done, started)
        model.dateBlockRepository.create(block)
    }
    // The completion runs on Main only after the loop ends, so a throwing create call skips it.
    withContext(Dispatchers.Main) {
        completion?.invoke()
    }
}
