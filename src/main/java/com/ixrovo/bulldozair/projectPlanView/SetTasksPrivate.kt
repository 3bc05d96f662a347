/*
 * Makes the tasks behind the selected plan markers private, keeping only those the current user
 * may add assignations to, then resets the toolbar.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProjectPlanViewActivity.setTasksPrivate() {
    val selectedTasks = ArrayList<BBNote>()
    val tempList = viewModel.selectedMarkerIds
    // Ids with no matching entity, or entities without a note, are skipped.
    tempList.forEach { markerGuid ->
        val note = viewModel.entities.firstOrNull {
            it.guid == markerGuid
        }?.note
        note?.let { selectedTasks.add(it) }
    }
    // keep only the tasks the user is allowed to add assignations to
    val authorizedTasks = ArrayList<BBNote>()
    // The authorization checks run on the IO dispatcher.
    withContext(Dispatchers.IO) {
        for (task in selectedTasks) {
            if (viewModel.isAuthorized(Actions.NOTE_ADD_ASSIGNATION, Session.currentProject, task)) {
                authorizedTasks.add(task)
            }
        }
    }
    // The toolbar reset is handed to the view model as a callback rather than run here.
    viewModel.setTasksToPrivate(authorizedTasks) {
        showToolbar(ProjectPlanViewActivity.ToolbarMode.DEFAULT)
    }
}
