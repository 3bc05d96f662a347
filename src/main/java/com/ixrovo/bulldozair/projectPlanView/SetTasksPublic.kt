package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Makes the tasks linked to the selected markers public.
 *
 * This method locates the notes (tasks) associated with the selected marker ids and,
 * using the ViewModel, sets their visibility to public. The toolbar is reset afterward.
 */
internal suspend fun ProjectPlanViewActivity.setTasksPublic() {
    // Ids without a matching entity, and entities without a note, are skipped.
    val selectedTasks = viewModel.selectedMarkerIds
        .mapNotNull { markerGuid ->
            viewModel.entities.firstOrNull { it.guid == markerGuid }
        }
        .mapNotNull { it.note }

    val authorizedTasks = mutableListOf<BBNote>()
    // Permission checks run off the main thread, and the list is read only after this block
    // returns.
    withContext(Dispatchers.IO) {
        selectedTasks.forEach { task ->
            if (viewModel.isAuthorized(Actions.NOTE_ADD_ASSIGNATION, Session.currentProject, task)) {
                authorizedTasks.add(task)
            }
        }
    }
    // Tasks that fail the check are dropped without notice.
    viewModel.setTasksToPublic(authorizedTasks) {
        showToolbar(ProjectPlanViewActivity.ToolbarMode.DEFAULT)
    }
}
