/*
 * Loads, on an IO coroutine, the GUIDs of a note's participants and the project note statuses the
 * current user may choose for that note. The statuses are exposed as Compose state. getData starts
 * the load and calls getParticipants, which chains ORMLite subqueries: the note's assignment
 * blocks lead to directly assigned users and to assigned groups, and the groups lead to their
 * member users. The `note` field should be set before getData runs; otherwise every status of the
 * session's current project is offered unfiltered.
 */
package com.ixrovo.bulldozair.timeline.fragment.status

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockGroup
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser
import com.ixrovo.bulldozair.data.link.BBGroupUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.stmt.QueryBuilder
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StatusViewModel @Inject constructor(
    appContext: Application
) : BaseViewModel(appContext){

    companion object {
        private val TAG by lazy { "StatusViewModel" }
    }

    var note : BBNote? = null

    /**
     * Participant GUIDs filled by getData; each load appends to this list rather than replacing
     * it.
     */
    internal val participants : ArrayList<String> = ArrayList()

    /**
     * Tracks the running load so that a second call to getData does not start a parallel one.
     */
    private var loadJob : Job? = null

    /**
     * Backed by mutableStateOf, so composables that read it recompose when the IO coroutine
     * assigns a new list.
     */
    var projectNoteStatuses : List<BBProjectNoteStatus> by mutableStateOf(emptyList())
        internal set

    fun getData() {
        val mNote = this.note
        // A load starts only when no job is active and at least one list is still empty. For
        // example, once both lists hold entries, later calls do nothing.
        if(loadJob?.isActive != true && (participants.isEmpty() || projectNoteStatuses.isEmpty())) {
            loadJob = viewModelScope.launch(Dispatchers.IO) {
                try {
                    if (mNote != null) {
                        val participantList = getParticipants()
                        participants.addAll(participantList.map { it.guid } )

                        projectNoteStatuses = projectNoteStatusRepository.getProjectNoteStatuses(mNote.project.guid).filter {
                            // statuses that are already allowed -or-
                            it.isAlreadyAllowed ||
                            // statuses allowed to the note creator when the current user created the note -or-
                            ( it.allowNoteCreator && mNote.createdBy?.guid == Session.currentUserGuid )
                                    ||
                            // statuses allowed to assignees when the current user is a participant
                            ( it.allowNoteAssignees && participants.indexOf(Session.currentUserGuid) > -1 )
                        }
                    } else {
                        // Without a note, all statuses of the current project are offered.
                        projectNoteStatuses = projectNoteStatusRepository.getProjectNoteStatuses(Session.currentProject?.guid)
                    }
                } catch (sqlEx : SQLException) {
                    // SQL failures from either branch are passed to ErrorManager instead of
                    // propagating out of the coroutine.
                    ErrorManager.crash(TAG, sqlEx)
                }
            }
        }
    }

    @Throws(SQLException::class)
    fun getParticipants(): ArrayList<BBUser> {
        val participants = ArrayList<BBUser>()

        val assignmentBlockBuilder: QueryBuilder<BBAssignmentBlock, String> =
            assignmentBlockRepository.get().queryBuilder()
        // This inner subquery yields the ids of the note's non-deleted assignment blocks, and the
        // later builders reuse it.
        assignmentBlockBuilder.selectColumns("id").where()
            .eq("note", note?.guid).and()
            .eq("bbDeleted", false)

        val assignmentBlockUserBuilder: QueryBuilder<BBAssignmentBlockUser, String> =
            assignmentBlockUserRepository.get().queryBuilder()
        // Selects the participant column of non-deleted user links on those blocks, so the `in`
        // clause below can match user ids.
        assignmentBlockUserBuilder.selectColumns("participant").where()
            .`in`("block", assignmentBlockBuilder).and().eq(
                "bbDeleted",
                false
            )
        // This builds users assigned directly, while the group path below adds users assigned
        // through groups.
        val userBuilder = userRepository.get().queryBuilder().where().`in`("id", assignmentBlockUserBuilder).and().eq(
            "bbDeleted", false)

        val assignmentBlockGroupBuilder: QueryBuilder<BBAssignmentBlockGroup, String> =
            assignmentBlockGroupRepository.get().queryBuilder()
        assignmentBlockGroupBuilder.selectColumns(
            "participant"
        ).where().`in`(
            "block",
            assignmentBlockBuilder
        ).and().eq(
            "bbDeleted",
            false
        )

        val groupBuilder: QueryBuilder<BBGroup, String> = groupRepository.get().queryBuilder()
        groupBuilder.where().`in`("id", assignmentBlockGroupBuilder).and().eq(
            "bbDeleted", false)

        val groupUserBuilder: QueryBuilder<BBGroupUser, String> = groupUserRepository.get().queryBuilder()
        // Joins group-user links to the assigned, non-deleted groups and keeps only their user
        // column.
        groupUserBuilder.selectColumns(
            "user").join(groupBuilder).where().eq(
            "bbDeleted",
            false
        )

        val groupUserUserBuilder = userRepository.get().queryBuilder().where().`in`("id", groupUserBuilder).and().eq(
            "bbDeleted", false)

        // A user assigned both directly and through a group is added twice, because only the
        // creator is checked for duplicates.
        participants.addAll(userBuilder.query())
        participants.addAll(groupUserUserBuilder.query())
        // The note creator always counts as a participant and is added unless `contains` already
        // finds it.
        note?.createdBy?.let { createdBy ->
            if(!participants.contains(createdBy))
                participants.add(createdBy)
        }
        return participants
    }
}
