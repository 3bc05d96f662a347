/*
 * Makes private notes public when the model grants NOTE_ADD_INVITATION on the note's project,
 * saving each change through the note repository and sending update failures to
 * ErrorManager.crash. The optional completion then runs on the main dispatcher.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setTasksToPublic(
    notes: List<BBNote>,
    model: ProjectPlanViewViewModel,
    completion: (() -> Unit)?
) {
    for (note in notes) {
        // Notes that are already public are skipped, so no needless update is written.
        if (model.isAuthorized(Actions.NOTE_ADD_INVITATION, note.project, note) && !note.isPublic) {
            // The caller's note is changed in place, so it stays public in memory even if the
            // update fails.
            note.isPublic = true
            try {
                model.noteRepository.update(note)
            } catch (e: Exception) {
                ErrorManager.crash(
                    ProjectPlanViewViewModel.TAG,
                    e
                )
            }
        }
    }
    withContext(Dispatchers.Main) {
        completion?.invoke()
    }
}
