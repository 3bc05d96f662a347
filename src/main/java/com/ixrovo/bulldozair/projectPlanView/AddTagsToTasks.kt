package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions

import java.sql.SQLException

/**
 * Adds the given tags to the given notes. Tags already attached to a note are skipped.
 *
 * @param notes Tasks to add tags to.
 * @param tags Tags to add to tasks.
 */
suspend fun ProjectPlanViewViewModel.addTagsToTasks(notes : List<BBNote>, viewModel: ProjectPlanViewViewModel, tags: ArrayList<BBTag>){
    for(note in notes) {
        // Notes the user may not tag are skipped without notice.
        if(viewModel.isAuthorized(
                Actions.NOTE_ADD_TAG,
                note.project,
                note
            )) {
            try{
                // Copy per note so removing already-attached tags never shrinks the caller's list,
                // and each note starts from the full set.
                val tagsToAdd = ArrayList(tags)
                viewModel.tagNoteRepository.getTagNoteFromNote(note.guid).forEach{
                    if(tagsToAdd.contains(it.tag))
                        tagsToAdd.remove(it.tag)
                }
                if(tagsToAdd.isNotEmpty()) {
                    // All links for this note are created together in one batch call.
                    viewModel.tagNoteRepository.get().callBatchTasks {
                        tagsToAdd.forEach {
                            viewModel.tagNoteRepository.create(BBTagNote(it, note))
                        }
                    }
                }
            } catch (e: SQLException) {
                // SQL errors are reported per note.
                ErrorManager.crash(ProjectPlanViewViewModel.TAG, e)
            }
        }
    }
}
