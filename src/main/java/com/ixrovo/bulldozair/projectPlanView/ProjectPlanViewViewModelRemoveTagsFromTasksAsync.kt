/*
 * Soft-removes the links between the given tags and each given note. Each note is skipped when
 * there are no tags or when adding tags to it is not allowed. All of a note's tag links are
 * removed in one batch.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions
import java.sql.SQLException

internal suspend fun ProjectPlanViewViewModel.removeTagsFromTasks(
    notes: List<BBNote>,
    tags: ArrayList<BBTag>,
) {
    for (note in notes) {
        if (tags.isEmpty()) {
            continue
        }

        if (!isAuthorized(Actions.NOTE_ADD_TAG, note.project, note)) {
            continue
        }

        try {
            //remove tags
            tagNoteRepository.get().callBatchTasks {
                // Links are found by tag and note guid, so other notes keep the tag.
                for (tag in tags) {
                    tagNoteRepository.batchSoftRemove(
                        tagNoteRepository.getTagNoteFromNoteAndTag(tag.guid, note.guid)
                    )
                }
            }

        } catch (e: SQLException) {
            // Only SQLException is caught and reported here; any other exception leaves the loop
            // and stops the remaining notes.
            ErrorManager.crash(ProjectPlanViewViewModel.TAG, e)
        }
    }
}
