package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.domain.DocumentUseCase
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// This file is an excerpt of TimelineViewModel. It covers the participant list of the
// visible note, document duplication, the current user's role in the project, the
// edit-or-delete permission check, and the nested language and task types.
// Members of the class used here but declared elsewhere:
//   fun getNote(): BBNote
//   fun setTaskInvitedParticipants(invitedParticipants: List<BBParticipant>)
//   private fun getAssignedParticipants(): List<BBParticipant>
//   private fun getParticipantsFromSharedFolder(): List<BBParticipant>
//   private fun getInvitedParticipants(): List<BBParticipant>
class TimelineViewModel : BaseViewModel() {

    companion object

    /*
    ███    ███ ██      ███████
    ████  ████ ██      ██
    ██ ████ ██ ██      ███████
    ██  ██  ██ ██           ██
    ██      ██ ███████ ███████
    */

    data class SpeechToTextLanguage(val display: String, val tag: String) {
        /**
         * Only the display label is rendered as text; the tag is not part of it.
         */
        override fun toString(): String {
            return display
        }
    }

    data class Task(
        val guid: String,
        val number: Int,
        val title: String,
        val creatorName: String,
        val createdAt: Long,

        val statusTitle: String,
        val statusColor: String,

        val formDraftCount: Int,

        val isPublic: Boolean,
        val invitedParticipants: List<BBParticipant>,
        val assignees: List<BBParticipant>,

        val dateStart: Long?,
        val dateTodo: Long?,
        val dateDone: Long?,
        val dateObservation: Long?,

        val tags: List<BBTagNote>
    ) {

    }

    /*
    ██    ██  █████  ██████  ███████
    ██    ██ ██   ██ ██   ██ ██
    ██    ██ ███████ ██████  ███████
    ██    ██ ██   ██ ██   ██      ██
     ██████  ██   ██ ██   ██ ███████
    */

    private val taskUseCase: TaskUseCase = TaskUseCase()
    private val documentUseCase: DocumentUseCase = DocumentUseCase()

    private var amIAloneInTheTask: Boolean? = null
    private var currentUserRole: Int? = null
    /*
    ██████  ██    ██ ██████  ██      ██  ██████
    ██   ██ ██    ██ ██   ██ ██      ██ ██
    ██████  ██    ██ ██████  ██      ██ ██
    ██      ██    ██ ██   ██ ██      ██ ██
    ██       ██████  ██████  ███████ ██  ██████
    */

    fun getVisibleToParticipants() {
        viewModelScope.launch(Dispatchers.IO) {
            val participants = ArrayList<BBParticipant>()

            participants.addAll(getAssignedParticipants())
            participants.addAll(getInvitedParticipants())
            participants.addAll(getParticipantsFromSharedFolder())
            val currentUser = Session.currentUser
            // The current user and the creator are taken out first so the emptiness check below
            // counts only other people. remove drops one matching entry per call, so any other
            // copies are collapsed by the guid filter further down.
            currentUser?.let { participants.remove(it) }
            note.createdBy?.let { participants.remove(it) }
            // With nobody else assigned, invited or sharing the folder, the list stays empty and
            // neither the current user nor the creator is shown alone.
            if (participants.isNotEmpty()) {
                //Añado al usuario actual
                currentUser?.let { participants.add(it) }
                //Añado al propietario , sino eres tu mismo
                note.createdBy?.let { createdBy ->
                    if (createdBy.guid != Session.currentUserGuid) {
                        participants.add(createdBy)
                    }
                }
            }
            //Quitamos los repetidos
            val seenGuids = HashSet<String>()
            // HashSet.add returns false for a guid already seen, so the first occurrence of each
            // guid is kept and the original order is preserved.
            val uniqueParticipants = participants.filter { seenGuids.add(it.guid) }

            setTaskInvitedParticipants(uniqueParticipants)
        }
    }

    fun onCloseButtonClicked(block: BBBlock, completion: (exception: Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            handleCloseButtonClicked(block, this@TimelineViewModel, completion)
        }
    }

    fun duplicateDocument(docFolder: BBDocFolder?, doc: BBDoc, completion: (BBFile?, Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val project = note.project

            documentUseCase.duplicateDocument(docFolder, doc, project, completion)
        }
    }


    fun getRole(): Int? {
        // The role is looked up once and cached. A null result is not cached, so the lookup runs
        // again on the next call.
        if (currentUserRole == null) {
            // Without a signed-in user this returns null and nothing is cached.
            val userGuid =Session.currentUserGuid ?:  return null

            try {
                currentUserRole = projectUserRepository.findByUserAndProject(userGuid, note.project.guid).role
            } catch (e: SQLException){
                // A database failure is reported and treated as "no role" for this call only.
                ErrorManager.crash("TimelineViewModel", e)
                return null
            }
        }
        return currentUserRole
    }

    fun canEditOrDeleteBlock(block: BBBlock): Boolean {
        // An unknown value (null) counts as not alone.
        return taskUseCase.canEditOrDeleteBlock(block, amIAloneInTheTask == true)
    }

}
