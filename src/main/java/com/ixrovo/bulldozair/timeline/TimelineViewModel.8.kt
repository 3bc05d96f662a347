package com.ixrovo.bulldozair.timeline

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.domain.GeolocationUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

class TimelineViewModel(application: Application, val note: BBNote, private val geolocationUseCase: GeolocationUseCase, private val downloadAPI: FileDownloadAPI) : BaseViewModel(application) {

    /**
     * Persists the block before touching the in-memory list, so a failed update leaves the list
     * unchanged. The completion may be null and always runs on the main thread.
     */
    fun updatePlanBlock(planBlock: BBPlanBlock, completion: ((Exception?) -> Unit)?) {
        viewModelScope.launch(Dispatchers.IO) {

            try {
                planBlockRepository.update(planBlock)

                // Only a plan block with the same guid is replaced; order and every other entry
                // are kept.
                val updatedList = blockList.map { block ->
                    if (block is BBPlanBlock && block.guid == planBlock.guid) {
                        planBlock
                    } else {
                        block
                    }
                }

                _blockList = updatedList
                setNoteUpdated()

                withContext(Dispatchers.Main) {
                    completion?.invoke(null)
                }

            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)

                withContext(Dispatchers.Main) {
                    completion?.invoke(e)
                }
            }


        }
    }

    /**
     * A null bitmap skips saving entirely and still reports success with a null error.
     */
    fun downloadMapAndSavePositionBlock(latLng: LatLng, geoJSONZoneIds: List<String>, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {

            val bitmap = geolocationUseCase.downloadMapImage(downloadAPI, sharedPreferences, latLng)

            if (bitmap != null) {
                val e = savePositionBlock(latLng, bitmap, geoJSONZoneIds)

                withContext(Dispatchers.Main) {
                    completion(e)
                }
            } else {
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }

        }
    }

    /**
     * Returns the failure instead of throwing, so the caller's coroutine can hand it to the
     * completion.
     */
    private fun savePositionBlock(latLng: LatLng, mapBitmap: Bitmap, geoJSONZoneIds: List<String>): Exception? {
        // --- Save file ---
        val file = BBFile().apply {
            extension = "jpg"
        }

        try {
            // The image is written to disk before the file row exists, so the row never points to
            // a missing file.
            ImageHelper.createFileFromBitmap(mapBitmap, file.getFullFilePath(), 1080)

            // The project id must be set before create so the stored row carries it.
            file.projectId = note.project.guid
            // The upload is queued only after the row is created, so the upload works from a
            // persisted file.
            fileRepository.create(file)

            // --- Queue upload ---
            BulldozairWorkManager.addUploadToQueue(appContext, file)

            // --- Save block ---
            val geoJSONZoneIdsString = if (geoJSONZoneIds.isNotEmpty()) {
                JSONArray(geoJSONZoneIds).toString()
            } else {
                // An empty zone list is stored as null rather than an empty JSON array.
                null
            }

            val block = BBPositionBlock(note, null, latLng.latitude, latLng.longitude,null, file, null, geoJSONZoneIdsString, null,false )

            // Both branches keep the list in step with the repository: an existing guid is
            // replaced in place, a new block goes first.
            if (positionBlockRepository.idExists(block.guid)) {
                //  --- Block update ---
                positionBlockRepository.update(block)

                val updatedList = blockList.map {
                    if (it is BBPositionBlock && it.guid == block.guid) block else it
                }

                _blockList = updatedList

            } else {
                // --- Block save ---
                positionBlockRepository.create(block)

                val updatedList = blockList.toMutableList()
                // Only new blocks get a deep copy with the edit/delete flag computed; the update
                // branch stores the block as is.
                updatedList.add(0, block.deepCopy(canEditOrDelete = canEditOrDeleteBlock(block)))

                _blockList = updatedList
            }

            setNoteUpdated()

            return null

        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
            return e
        }
    }


    // -------------------------------
    //
    //          ASSIGNATIONS
    //
    // -------------------------------

    private fun getAssignedParticipants(): List<BBParticipant> {
        // Assigned participants
        val assignedBlockQB = assignmentBlockRepository.get().queryBuilder()
        val assignedUserQB = assignmentBlockUserRepository.get().queryBuilder()
        val assignedGroupQB = assignmentBlockGroupRepository.get().queryBuilder()

        val users: List<BBUser>
        val groups: List<BBGroup>

        try {
            // Subquery of this note's live assignment block ids, reused by both the user and group
            // subqueries.
            assignedBlockQB.selectColumns("id").where().eq("note", note.guid).and().eq("bbDeleted", false)

            assignedUserQB.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", assignedBlockQB)
            assignedGroupQB.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", assignedBlockQB)

            val groupQB = groupRepository.get().queryBuilder()
            val userQB = userRepository.get().queryBuilder()

            groupQB.where().`in`("id", assignedGroupQB)
            userQB.where().`in`("id", assignedUserQB)

            groups = groupQB.query()
            users = userQB.query()

            // Groups come before users. Any SQL failure yields an empty list rather than a partial
            // one.
            return groups + users

        } catch (e: SQLException) {
            ErrorManager.crash("TimelineViewModel", e)
            return emptyList()
        }
    }

    private fun getParticipantsFromSharedFolder(): List<BBParticipant> {
        val folder = note.noteFolderParent

        if (folder != null) {
            val users: List<BBUser>
            val groups: List<BBGroup>

            try {
                // Shared folder
                val assignedFolderUserQB = assignmentNoteFolderUserRepository.get().queryBuilder()
                val assignedFolderGroupQB = assignmentNoteFolderGroupRepository.get().queryBuilder()

                assignedFolderUserQB.selectColumns("user_id").where().eq("note_folder_id", folder.guid).and().eq("bbDeleted", false)
                assignedFolderGroupQB.selectColumns("group_id").where().eq("note_folder_id", folder.guid).and().eq("bbDeleted", false)

                val userQB = userRepository.get().queryBuilder()
                val groupQB = groupRepository.get().queryBuilder()

                // API bot users are excluded from folder participants; groups have no such filter.
                userQB.where().`in`("id", assignedFolderUserQB).and().eq("isApiBot", false)
                groupQB.where().`in`("id", assignedFolderGroupQB)

                users = userQB.query()
                groups = groupQB.query()

                return groups + users

            } catch (e: SQLException) {
                ErrorManager.crash("TimelineViewModel", e)
                return emptyList()
            }
        } else {
            // A note outside any folder has no shared-folder participants.
            return emptyList()
        }
    }

    fun getAllAssignedParticipants() {
        viewModelScope.launch(Dispatchers.IO) {
            val participantList = getAssignedParticipants()

            // This runs on the IO dispatcher, not the main thread.
            setTaskAssignees(participantList)
        }
    }

    private fun getInvitedParticipants(): List<BBParticipant> {
        // Invited participants
        val inviteBlockQB = invitationBlockRepository.get().queryBuilder()
        val inviteUserQB = invitationBlockUserRepository.get().queryBuilder()
        val inviteGroupQB = invitationBlockGroupRepository.get().queryBuilder()

        val users: List<BBUser>
        val groups: List<BBGroup>

        try {
            inviteBlockQB.selectColumns("id").where().eq("note", note.guid).and().eq("bbDeleted", false)

            inviteUserQB.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", inviteBlockQB)
            inviteGroupQB.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", inviteBlockQB)

            val groupQB = groupRepository.get().queryBuilder()
            val userQB = userRepository.get().queryBuilder()

            groupQB.where().`in`("id", inviteGroupQB)
            userQB.where().`in`("id", inviteUserQB)

            groups = groupQB.query()
            users = userQB.query()

            // Always include the note's author
            var combined = (groups + users).toMutableList()

            // The author is appended last only when equality finds no match. With the list
            // [groupA, userB], a missing author gives [groupA, userB, author].
            val author = note.createdBy

            if (!combined.contains(author)) {
                combined.add(author)
            }

            return combined
        } catch (e: SQLException) {
            ErrorManager.crash("TimelineViewModel", e)
            // On a SQL failure the author is not added either.
            return emptyList()
        }
    }

    fun getAllInvitedParticipants(completion: (List<BBParticipant>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = getInvitedParticipants()

            withContext(Dispatchers.Main) {
                completion(list)
            }
        }
    }

}
