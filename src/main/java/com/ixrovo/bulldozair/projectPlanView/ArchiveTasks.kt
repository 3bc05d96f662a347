package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Archive the given tasks.
 *
 * @param notes Tasks to archive.
 * @param completion Function called after all tasks are archived.
 */
suspend fun ProjectPlanViewViewModel.archiveTasks(notes : List<BBNote>, viewModel: ProjectPlanViewViewModel, completion : (() -> Unit)?){
    // Notes the user may not archive or restore are skipped without notice.
    notes.forEach {
        if(viewModel.isAuthorized(
                Actions.ARCHIVE_RESTORE_NOTE,
                it.project,
                it
            )) {
            try {
                viewModel.noteRepository.update(it.setArchived())
            } catch (e : Exception) {
                ErrorManager.crash(ProjectPlanViewViewModel.TAG, e)
            }
        }
    }
    // The completion runs once on the main thread after the loop, even when some notes were
    // skipped.
    withContext(Dispatchers.Main){
        completion?.invoke()
    }
}
