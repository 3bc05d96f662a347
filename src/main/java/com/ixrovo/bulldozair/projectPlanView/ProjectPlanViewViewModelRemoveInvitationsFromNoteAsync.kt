/*
 * Soft-removes the invitations that chosen participants hold on each given note. Each note is
 * first checked for permission to add invitations. Then, in one batch on the invitation block
 * repository, every user's or group's invitation blocks are fetched by participant guid and only
 * the blocks belonging to that note are removed. Each note has its own try, so a failure is
 * reported and the remaining notes are still handled.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions

internal suspend fun ProjectPlanViewViewModel.removeInvitationsFromNotes(
    notes: List<BBNote>,
    participants: List<BBParticipant>,
) {
    for (note in notes) {
        // The permission check comes before the empty-participants test, so it still runs for
        // every note when there is nothing to remove.
        if (!isAuthorized(Actions.NOTE_ADD_INVITATION, note.project, note)) {
            continue
        }
        try {
            if (participants.isEmpty()) {
                continue
            }

            //remove Invitations
            invitationBlockRepository.get().callBatchTasks {

                //remove user block
                for (participant in participants) {
                    //single user
                    if (participant is BBUser) {
                        // A block with no block or note reference fails the guid match and is
                        // kept; participants that are neither users nor groups are skipped.
                        invitationBlockUserRepository.batchSoftRemove(
                            invitationBlockUserRepository.findByParticipant(participant.guid)
                                .filter { it.block?.note?.guid == note.guid }
                        )
                    } else if (participant is BBGroup) {
                        invitationBlockGroupRepository.batchSoftRemove(
                            invitationBlockGroupRepository.findByParticipant(participant.guid)
                                .filter { it.block?.note?.guid == note.guid }
                        )
                    }
                }
            }

        } catch (e: Exception) {
            // Any exception from this note's batch is reported with the view model tag, and the
            // loop moves on to the next note.
            ErrorManager.crash(ProjectPlanViewViewModel.TAG, e)
        }
    }
}
