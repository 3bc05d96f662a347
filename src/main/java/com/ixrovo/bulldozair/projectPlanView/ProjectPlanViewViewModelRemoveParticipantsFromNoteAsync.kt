/*
 * Soft-removes the assignments that chosen participants hold on each given note. Each note is
 * skipped when the participant list is empty or when adding assignations to it is not allowed.
 * Otherwise one batch on the assignment block repository removes, for each user or group, only the
 * assignment blocks whose note guid matches. Failures are reported per note, and the loop
 * continues.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions

internal suspend fun ProjectPlanViewViewModel.removeParticipantsFromNotes(
    notes: List<BBNote>,
    participants: List<BBParticipant>,
) {
    for (note in notes) {
        // This test comes before the permission check, so an empty list never triggers a
        // permission lookup.
        if (participants.isEmpty()) {
            continue
        }

        if (!isAuthorized(Actions.NOTE_ADD_ASSIGNATION, note.project, note)) {
            continue
        }

        try {
            //remove assignation
            assignmentBlockRepository.get().callBatchTasks {

                for (participant in participants) {
                    //single user
                    if (participant is BBUser) {
                        // Users and groups have separate repositories; any other participant type
                        // is left untouched.
                        assignmentBlockUserRepository.batchSoftRemove(
                            assignmentBlockUserRepository.findByParticipant(participant.guid)
                                .filter { it.block?.note?.guid == note.guid }
                        )
                    } else if (participant is BBGroup) {
                        assignmentBlockGroupRepository.batchSoftRemove(
                            assignmentBlockGroupRepository.findByParticipant(participant.guid)
                                .filter { it.block?.note?.guid == note.guid }
                        )
                    }
                }
            }


        } catch (e: Exception) {
            ErrorManager.crash(ProjectPlanViewViewModel.TAG, e)
        }
    }
}
