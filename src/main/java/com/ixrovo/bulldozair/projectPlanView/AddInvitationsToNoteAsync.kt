/*
 * Invites a list of participants to each of several notes. For each note the current user may
 * invite on, anyone already invited is filtered out. The rest are stored as one new invitation
 * block, with one user or group link per participant. A note with nobody left to invite gets no
 * block, and an exception raised while writing a note is passed to ErrorManager.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBInvitationBlock
import com.ixrovo.bulldozair.data.link.BBInvitationBlockGroup
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions

suspend fun addInvitationsToNoteAsync(
    notes: List<BBNote>,
    viewModel: ProjectPlanViewViewModel,
    participants: List<BBParticipant>
) {
    for (note in notes) {
        // Notes the user is not authorized to invite on are skipped with no report.
        if (!viewModel.isAuthorized(Actions.NOTE_ADD_INVITATION, note.project, note)) continue

        // A fresh copy for each note, so filtering for one note never shrinks the list for the
        // next.
        val mutableParticipants = participants.toMutableList()
        // Drop participants that are already invited on this note
        for (alreadyInvited in viewModel.getAllInvitedParticipantsFromNote(note)) {
            if (mutableParticipants.contains(alreadyInvited)) {
                // remove drops only the first equal entry, so a participant given twice keeps one
                // copy.
                mutableParticipants.remove(alreadyInvited)
            }
        }

        try {
            if (mutableParticipants.isNotEmpty()) {
                // The block and all its links are created inside a single callBatchTasks call.
                viewModel.invitationBlockRepository.get().callBatchTasks {
                    val block = BBInvitationBlock(note)
                    viewModel.invitationBlockRepository.create(block)

                    for (participant in mutableParticipants) {
                        // Participants that are neither BBUser nor BBGroup match no branch and get
                        // no link.
                        when (participant) {
                            is BBUser -> {
                                val userBlock = BBInvitationBlockUser().apply {
                                    this.user = participant
                                    this.block = block
                                }
                                viewModel.invitationBlockUserRepository.create(userBlock)
                            }
                            is BBGroup -> {
                                val groupBlock = BBInvitationBlockGroup().apply {
                                    this.group = participant
                                    this.block = block
                                }
                                viewModel.invitationBlockGroupRepository.create(groupBlock)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorManager.crash(ProjectPlanViewViewModel.TAG, e)
        }
    }
}
