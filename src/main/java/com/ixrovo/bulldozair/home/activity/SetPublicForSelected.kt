/*
 * Makes the view model's selected notes public. A first pass keeps only the items that pass the
 * permission check for the current project, with each check run on the IO dispatcher. If none
 * pass, a toast is shown and nothing changes. Otherwise each kept note that is not yet public is
 * flagged, marked updated and saved on IO.
 */
package com.ixrovo.bulldozair.home.activity

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.home.fragment.notes.NotesListViewModel
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.setPublicForSelected(taskViewModel: NotesListViewModel) {
    val notes: MutableList<BBEntity> = ArrayList<BBEntity>()
    for (task in taskViewModel.selectedItems) {
        withContext(Dispatchers.IO) {
            if (viewModel.isAuthorized(Actions.NOTE_ADD_ASSIGNATION, Session.currentProject, task)) {
                notes.add(task)
            }
        }
    }
    if (notes.isEmpty()) {
        toast(this, getString(R.string.at_least_one_of_these_tasks_cannot_be_edited), true)
        return
    }
    for (task in notes) {
        if (task is BBNote) {
            // Notes that are already public are not re-stamped or saved again.
            if (!task.isPublic) {
                task.isPublic = (true)
                task.setUpdated()
                withContext(Dispatchers.IO) {
                    taskViewModel.updateNote(task)
                }
            }
        }
    }
}
