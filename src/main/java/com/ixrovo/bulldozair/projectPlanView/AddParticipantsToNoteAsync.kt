/*
 * Assigns a list of participants to each of several notes. Notes the user may not assign on are
 * skipped. Anyone already assigned is dropped from that note's copy of the list. The remaining
 * users and groups go into one new assignment block, with one link each. No block is made when
 * nobody remains, and an exception on a note is handed to ErrorManager with the view model's tag.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockGroup
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Actions

suspend fun addParticipantsToNoteAsync(
    notes: List<BBNote>,
    viewModel: ProjectPlanViewViewModel,
    participants: List<BBParticipant>
) {
    for (note in notes) {
        if (!viewModel.isAuthorized(Actions.NOTE_ADD_ASSIGNATION, note.project, note)) continue

        // Copied per note so that one note's filtering leaves the caller's list and later notes
        // untouched.
        val mutableParticipants = participants.toMutableList()
        // Drop participants that are already assigned on this note
        for (alreadyAssigned in viewModel.getAllAssignedParticipantsFromNote(note)) {
            if (mutableParticipants.contains(alreadyAssigned)) {
                // Equality decides the match, and only the first equal entry is removed.
                mutableParticipants.remove(alreadyAssigned)
            }
        }

        try {
            if (mutableParticipants.isNotEmpty()) {
                // Creating the block and its links together under callBatchTasks keeps them in one
                // batch.
                viewModel.assignmentBlockRepository.get().callBatchTasks {
                    val block = BBAssignmentBlock(note)
                    viewModel.assignmentBlockRepository.create(block)

                    for (participant in mutableParticipants) {
                        // Participants of any type other than BBUser or BBGroup fall through with
                        // no link.
                        when (participant) {
                            is BBUser -> {
                                val userBlock = BBAssignmentBlockUser().apply {
                                    this.user = participant
                                    this.block = block
                                }
                                viewModel.assignmentBlockUserRepository.create(userBlock)
                            }

                            is BBGroup -> {
                                val groupBlock = BBAssignmentBlockGroup().apply {
                                    this.group = participant
                                    this.block = block
                                }
                                viewModel.assignmentBlockGroupRepository.create(groupBlock)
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
