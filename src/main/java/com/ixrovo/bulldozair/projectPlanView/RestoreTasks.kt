/*
 * Restores every note the model authorizes for ARCHIVE_RESTORE_NOTE in its project and saves the
 * result of setRestored() through the note repository; an update failure goes to
 * ErrorManager.crash.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions

suspend fun restoreTasks(notes: List<BBNote>, model: ProjectPlanViewViewModel) {
    for (note in notes) {
        // Notes without permission are skipped without any report.
        if (model.isAuthorized(Actions.ARCHIVE_RESTORE_NOTE, note.project, note)) {
            try {
                model.noteRepository.update(note.setRestored())
            } catch (e: Exception) {
                ErrorManager.crash(ProjectPlanViewViewModel.TAG, e)
            }
        }
    }
}
