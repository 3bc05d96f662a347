/*
 * Replaces a note's assignment or invitation participants. Existing blocks of the chosen kind are
 * soft-removed first. For a non-empty list, one new block and one link row per user or group are
 * then created inside a single callBatchTasks call. The completion callback always runs on the
 * main dispatcher, with null on success or with the caught exception after it has been logged. The
 * note is marked updated only when new rows were written.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBInvitationBlock
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockGroup
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser
import com.ixrovo.bulldozair.data.link.BBInvitationBlockGroup
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser
import com.ixrovo.bulldozair.error.ErrorManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TimelineViewModel.addParticipantsToNote(
    isInvitation: Boolean,
    participants: List<BBParticipant>,
    note: BBNote,
    completion: (Exception?) -> Unit
) {
    try {
        // Only the chosen kind is cleared, so an invitation update leaves assignment blocks in
        // place.
        if (!isInvitation) {
            softRemoveAllAssignmentBlocksInNote()
        } else {
            softRemoveAllInvitationBlocksInNote()
        }

        // An empty list stops after the removal, which clears the participants without marking the
        // note updated.
        if (participants.isNotEmpty()) {
            // Batch block and links creation into one transaction
            assignmentBlockRepository.get().callBatchTasks {
                // One guid per call, given to the single block that every link in this batch
                // points to.
                val blockGuid = UUID.randomUUID().toString()

                if (isInvitation) {
                    val block = BBInvitationBlock(note).also { it.guid = blockGuid }
                    invitationBlockRepository.create(block)

                    // Participants that are neither BBUser nor BBGroup get no link row.
                    participants.forEach {
                        if (it is BBUser) {
                            val blockUser = BBInvitationBlockUser().apply {
                                user = it
                                this.block = block
                            }
                            invitationBlockUserRepository.create(blockUser)
                        } else if (it is BBGroup) {
                            val blockGroup = BBInvitationBlockGroup().apply {
                                group = it
                                this.block = block
                            }
                            invitationBlockGroupRepository.create(blockGroup)
                        }
                    }
                } else {
                    val block = BBAssignmentBlock(note).also { it.guid = blockGuid }
                    assignmentBlockRepository.create(block)

                    participants.forEach {
                        if (it is BBUser) {
                            val blockUser = BBAssignmentBlockUser().apply {
                                user = it
                                this.block = block
                            }
                            assignmentBlockUserRepository.create(blockUser)
                        } else if (it is BBGroup) {
                            val blockGroup = BBAssignmentBlockGroup().apply {
                                group = it
                                this.block = block
                            }
                            assignmentBlockGroupRepository.create(blockGroup)
                        }
                    }
                }
            }

            // Reached only after the whole batch returned without throwing.
            setNoteUpdated()
            withContext(Dispatchers.Main) {
            completion(null) }
        } else {
            withContext(Dispatchers.Main) {
            completion(null) }
        }

    } catch (e: Exception) {
        // Catches failures from both the removal step and the creation step, and completion then
        // receives the same exception.
        ErrorManager.crash("TimelineViewModel", e)
        withContext(Dispatchers.Main) {
        completion(e) }
    }
}
