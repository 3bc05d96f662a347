/*
 * Appends to the caller's list each note the view model authorizes for adding an assignation in
 * the current session project, keeping input order.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session

internal suspend fun ProjectPlanViewActivity.filterAuthorizedNotes(
    notes: List<BBNote>,
    finalList: MutableList<BBNote>,
) {
    notes.forEach { note ->
        if (viewModel.isAuthorized(
                Actions.NOTE_ADD_ASSIGNATION,
                Session.currentProject,
                note
            )
        ) {
            // Entries already in the list stay, and duplicates are not checked.
            finalList.add(note)
        }
    }
}
