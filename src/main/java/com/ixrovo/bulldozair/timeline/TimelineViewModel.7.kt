package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.block.BBInvitationBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.error.ErrorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineViewModel : BaseViewModel() {

    /**
     * The completion always runs on Main, once: null on success, or the exception after it has
     * been reported.
     */
    fun clearPriority(completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Only priority blocks of the current note are soft-removed, and the note is then
                // marked updated.
                val priorityBlocks = getPriorityBlockRepository().getPriorityBlockByNote(note.guid)
                getPriorityBlockRepository().batchSoftRemove(priorityBlocks)
                setNoteUpdated()
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Runs on the calling thread. With no live picture, firstResult is null and the thumbnail is
     * cleared.
     */
    fun updateNoteThumbnailFile() {
        try {
            // The most recent picture of the note becomes its thumbnail
            val firstPicureBlock = getPictureBlockRepository().get().queryRaw("SELECT * FROM bbpictureblock WHERE note = ? AND bbDeleted = 0 ORDER BY createdAt DESC", getPictureBlockRepository().get().rawRowMapper, note.guid).firstResult as BBPictureBlock?
            note = note.deepCopy(thumbnailFile = firstPicureBlock?.thumbnailFile)
            setNoteUpdated()
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    /**
     * Works on the note passed in, not on this view model's note, and runs the whole step off the
     * main thread.
     */
    fun addParticipantToNote(
        participant: BBParticipant,
        note: BBNote,
        isInvitation: Boolean,
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runAddParticipantToNote(
                participant,
                note,
                this@TimelineViewModel,
                isInvitation,
                completion
            )
        }
    }

    /**
     * Each step has its own try, so a failure is reported and the next step still runs. If the
     * first query throws, the list stays empty and the user and group steps see no blocks.
     */
    private fun softRemoveAllAssignmentBlocksInNote() {
        val assignmentBlocks = mutableListOf<BBAssignmentBlock>()
        try {
            val assignmentResult = getAssignmentBlockRepository().findByNote(this.note.guid)
            // The list is filled before the soft remove, so its users and groups are still
            // targeted if the batch call throws.
            assignmentBlocks.addAll(assignmentResult)
            if (assignmentBlocks.isNotEmpty()) {
                getAssignmentBlockRepository().batchSoftRemove(assignmentBlocks)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
        try {
            // Only rows not yet soft-deleted are matched, so rows removed earlier are not removed
            // again.
            val assignmentUsers =
                getAssignmentBlockUserRepository().get().queryBuilder().where().`in`("block", assignmentBlocks).and().eq("bbDeleted", false).query()
            if (assignmentUsers.isNotEmpty()) {
                getAssignmentBlockUserRepository().batchSoftRemove(assignmentUsers)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
        try {
            val assignmentGroups =
                getAssignmentBlockGroupRepository().get().queryBuilder().where().`in`("block", assignmentBlocks).and().eq("bbDeleted", false).query()
            if (assignmentGroups.isNotEmpty()) {
                getAssignmentBlockGroupRepository().batchSoftRemove(assignmentGroups)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    private fun softRemoveAllInvitationBlocksInNote() {
        // Same three independent steps as the assignment cleanup, with invitation repositories.
        val invitationBlocks = mutableListOf<BBInvitationBlock>()
        try {
            val invitationResult = getInvitationBlockRepository().findByNote(this.note.guid)
            invitationBlocks.addAll(invitationResult)
            if (invitationBlocks.isNotEmpty()) {
                getInvitationBlockRepository().batchSoftRemove(invitationBlocks)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
        try {
            val invitationUsers =
                getInvitationBlockUserRepository().get().queryBuilder().where()
                    .`in`("block",
                        invitationBlocks
                    ).and().eq("bbDeleted", false).query()
            if (invitationUsers.isNotEmpty()) {
                getInvitationBlockUserRepository().batchSoftRemove(invitationUsers)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
        try {
            val invitationGroups =
                getInvitationBlockGroupRepository().get().queryBuilder().where()
                    .`in`("block",
                        invitationBlocks
                    ).and().eq("bbDeleted", false).query()
            if (invitationGroups.isNotEmpty()) {
                getInvitationBlockGroupRepository().batchSoftRemove(invitationGroups)
            }
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    fun addParticipantsToNote(
        participants: List<BBParticipant>,
        note: BBNote,
        isInvitation: Boolean,
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runAddParticipantsToNote(
                isInvitation,
                this@TimelineViewModel,
                participants,
                completion,
                note
            )
        }
    }

    /**
     * Only creates the block and does not mark the note updated.
     */
    fun addDateBlock(
        dateBlock: BBDateBlock,
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getDateBlockRepository().create(dateBlock)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    fun clearDates(completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val dateBlocks = getDateBlockRepository().getDateBlocksByNote(note.guid)
                getDateBlockRepository().batchSoftRemove(dateBlocks)
                setNoteUpdated()
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    fun addOrUpdatePlanBlock(
        planBlock: BBPlanBlock,
        completion: (Exception?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The guid decides between update and create. An update swaps the matching entry
                // in place and keeps its position. A new plan block goes at index 0 of the list.
                if (getPlanBlockRepository().idExists(planBlock.guid)) {
                    getPlanBlockRepository().update(planBlock)
                    _blockList = blockList.map {
                        if (it is BBPlanBlock && it.guid == planBlock.guid) {
                            planBlock
                        } else {
                            it
                        }
                    }
                } else {
                    getPlanBlockRepository().create(planBlock)
                    _blockList = blockList.toMutableList().apply {
                        this.add(0, planBlock)
                    }
                }
                setNoteUpdated()
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Runs on the calling thread and reports errors only through ErrorManager, with no callback.
     * The block is persisted before its cascade runs.
     */
    fun softRemovePlanBlock(planBlock: BBPlanBlock) {
        try {
            getPlanBlockRepository().update(planBlock)
            setNoteUpdated()
            planBlock.cascadeDelete(getNoteRepository(), getPlanBlockRepository(), getFileRepository(), true)
            // List minus removes only the first element equal to planBlock, so the list keeps its
            // other entries.
            _blockList = _blockList - planBlock
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }
}
