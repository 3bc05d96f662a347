/*
 * Backs a participant picker for a note: it lists the project's users and groups, filtered by the
 * search text, and works out which of them start selected and which are shown but locked. loadData
 * runs refreshData and then loadAssignedParticipants in one IO coroutine, and setSearchText
 * re-runs refreshData after a 500 ms debounce. The participant lists come from nested
 * query-builder subqueries over the assignment, invitation, folder and project link tables, which
 * skip rows flagged bbDeleted and users flagged isApiBot. The UI reads the properties backed by
 * mutableStateOf, and note and isInvitation are set before loadData, because without a note the
 * selection is emptied and the project comes from Session.
 */
package com.ixrovo.bulldozair.timeline.fragment.team

import android.app.Application
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.AssignmentNoteFolderGroup
import com.ixrovo.bulldozair.data.AssignmentNoteFolderUser
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock
import com.ixrovo.bulldozair.data.block.BBInvitationBlock
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockGroup
import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser
import com.ixrovo.bulldozair.data.link.BBInvitationBlockGroup
import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.domain.ParticipantUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TeamViewModel @Inject constructor(
    appContext: Application,
    private val participantUseCase: ParticipantUseCase,
) : BaseViewModel(appContext) {

    /**
     * The note whose participants are edited. canRemove, loadAssignedParticipants and refreshData
     * check isInitialized, but the query helpers and getRole read it directly.
     */
    lateinit var note: BBNote
    /**
     * False edits assignees and true edits invitees. This changes which lists
     * loadAssignedParticipants fills and whether refreshData adds selected participants that are
     * missing from the results.
     */
    var isInvitation: Boolean = false
    private var searchJob: Job? = null
    /**
     * getRole caches the role here after its first successful lookup. Null means the role has not
     * been fetched, there is no session user, or the lookup failed.
     */
    var currentUserRole: Int? = null
        private set

    private var _searchText: String by mutableStateOf("")
    val searchText: String
        get() = _searchText

    fun setSearchText(value: String) {
        _searchText = value
        // Cancels a refresh that is still pending, so only the last keystroke's search runs. For
        // example, typing "a" and then "ab" within 500 ms drops the job started for "a".
        if (searchJob?.isCompleted != true) {
            searchJob?.cancel()
        }
        // Debounce the search before refreshing
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            delay(500)
            // refreshData reads searchText when it runs, so it uses the latest value, not the one
            // passed here.
            refreshData()
        }
    }

    var loading: Boolean by mutableStateOf(true)
        private set
    var showParticipants: Boolean by mutableStateOf(true)
    var participants: List<BBParticipant> by mutableStateOf(listOf())
        private set
    /**
     * The list is replaced each time, never mutated in place, so every change creates a new state
     * value that Compose can observe.
     */
    var _selectedParticipants: List<BBParticipant> by mutableStateOf(listOf())
    val selectedParticipants: List<BBParticipant>
        get() = _selectedParticipants
    /**
     * Participants shown as already checked that the user cannot toggle.
     */
    var unselectableParticipants: List<BBParticipant> by mutableStateOf(listOf())
        private set
    /**
     * Selected participants that the project query did not return but that match the search.
     * refreshData fills this list only in assignment mode.
     */
    var removedFromProject: List<BBParticipant> by mutableStateOf(listOf())
        private set
    var showSearchBar: Boolean by mutableStateOf(true)
    var showValidateButton: Boolean by mutableStateOf(true)

    var setPublicButtonState: SetPublicButtonState by mutableStateOf(
        SetPublicButtonState(
            true,
            R.drawable.ic_baseline_visibility_24,
            R.string.dialog_options_set_public
        )
    )
        private set

    /**
     * True for the note's creator, or when the project role is at least ADMIN. It is false before
     * note is set and when the role cannot be read. Example: a member who did not create the note
     * and has a role below ADMIN gets false.
     */
    val canRemove: Boolean
        get() {
            if (!::note.isInitialized)
                return false
            if (note.createdBy?.guid == Session.currentUserGuid)
                return true
            val userRole = getRole() ?: return false
            return userRole >= Roles.ADMIN.roleId
        }

    fun setSetPublicButtonVisibility(visible: Boolean) {
        // The button state is immutable, so copy builds a new value that Compose sees as changed.
        setPublicButtonState = setPublicButtonState.copy(visible = visible)
    }

    fun setSetPublicButtonIconText(iconRes: Int, textRes: Int) {
        setPublicButtonState = setPublicButtonState.copy(iconRes = iconRes, textRes = textRes)
    }

    fun loadData() {
        // refreshData finishes before loadAssignedParticipants starts. On a first load the
        // selection is still empty at that point, so removedFromProject stays empty.
        viewModelScope.launch(Dispatchers.IO) {
            refreshData()
            loadAssignedParticipants()
        }
    }

    /**
     * Collects the note's live assignment block ids, then the user and group ids linked to those
     * blocks, then loads the matching groups and non-bot users. If the query throws SQLException,
     * it reports the crash and returns an empty list.
     */
    fun getAllAttributedParticipantsFromNote(): List<BBParticipant> {
        try {
            val assignmentBlockQuery =
                assignmentBlockRepository.get().queryBuilder()
            assignmentBlockQuery.selectColumns("id")
            assignmentBlockQuery
                .where()
                .eq("note", note.guid)
                .and()
                .eq("bbDeleted", false)

            val assignmentBlockUserQuery =
                assignmentBlockUserRepository.get().queryBuilder()
            assignmentBlockUserQuery.selectColumns("participant")
            assignmentBlockUserQuery
                .where()
                .`in`("block", assignmentBlockQuery)
                .and()
                .eq("bbDeleted", false)

            val assignmentBlockGroupQuery =
                assignmentBlockGroupRepository.get().queryBuilder()
            assignmentBlockGroupQuery.selectColumns("participant")
            assignmentBlockGroupQuery
                .where()
                .`in`("block", assignmentBlockQuery)
                .and()
                .eq("bbDeleted", false)

            val userQuery =
                userRepository.get().queryBuilder()
            val groupQuery = groupRepository.get().queryBuilder()
            groupQuery.where().`in`("id", assignmentBlockGroupQuery)
            userQuery.where()
                .`in`("id", assignmentBlockUserQuery)
                .and()
                .eq("isApiBot", false)
            // Groups come before users in the result, and the group query has no isApiBot filter.
            return groupQuery.query() + userQuery.query()
        } catch (ex: SQLException) {
            ErrorManager.crash(TAG, ex)
        }
        return emptyList()
    }

    private fun getParticipantsFromSharedFolder(): List<BBParticipant> {
        // A note without a parent folder has no folder participants.
        val noteFolder = note.noteFolderParent ?: return ArrayList()
        try {
            val assignmentNoteFolderUserQuery =
                assignmentNoteFolderUserRepository.get().queryBuilder()
            assignmentNoteFolderUserQuery.selectColumns("user_id")
            assignmentNoteFolderUserQuery.where()
                .eq("note_folder_id", noteFolder.guid)
                .and()
                .eq("bbDeleted", false)

            val users = userRepository.get().queryBuilder().where()
                .`in`("id", assignmentNoteFolderUserQuery)
                .and().eq("isApiBot", false)
                .query()

            val assignmentNoteFolderGroupQuery =
                assignmentNoteFolderGroupRepository.get().queryBuilder()
            assignmentNoteFolderGroupQuery.selectColumns("group_id")
            assignmentNoteFolderGroupQuery.where()
                .eq("note_folder_id", noteFolder.guid)
                .and().eq("bbDeleted", false)

            val groups = groupRepository.get().queryBuilder().where()
                .`in`("id", assignmentNoteFolderGroupQuery)
                .query()

            // Folder groups are listed before folder users.
            return groups + users.toList()
        } catch (ex: SQLException) {
            ErrorManager.crash(TAG, ex)
        }
        return emptyList()
    }

    /**
     * Has the same shape as getAllAttributedParticipantsFromNote, but uses the invitation block
     * tables.
     */
    private fun getAllInvitedParticipantsFromNote(): List<BBParticipant> {
        try {
            val invitationBlockQuery =
                invitationBlockRepository.get().queryBuilder()
            invitationBlockQuery.selectColumns("id")
            invitationBlockQuery.where()
                .eq("note", note.guid)
                .and()
                .eq("bbDeleted", false)

            val invitationBlockUserQuery =
                invitationBlockUserRepository.get().queryBuilder()
            invitationBlockUserQuery.selectColumns("participant")
            invitationBlockUserQuery
                .where()
                .`in`("block", invitationBlockQuery)
                .and()
                .eq("bbDeleted", false)

            val invitationBlockGroupQuery =
                invitationBlockGroupRepository.get()
                    .queryBuilder()
            invitationBlockGroupQuery.selectColumns("participant")
            invitationBlockGroupQuery
                .where()
                .`in`("block", invitationBlockQuery)
                .and()
                .eq("bbDeleted", false)

            val groupQuery = groupRepository.get().queryBuilder()
            groupQuery.where().`in`("id", invitationBlockGroupQuery)

            val userQuery =
                userRepository.get().queryBuilder()
            userQuery.where()
                .`in`("id", invitationBlockUserQuery)
                .and()
                .eq("isApiBot", false)

            return groupQuery.query() + userQuery.query()
        } catch (ex: SQLException) {
            ErrorManager.crash(TAG, ex)
        }
        return emptyList()
    }

    fun loadAssignedParticipants() {
        // Once a selection exists, later calls leave it alone, so the user's picks are not
        // overwritten.
        if (selectedParticipants.isNotEmpty())
            return

        loading = true
        if (!isInvitation && ::note.isInitialized) {
            // Creators and admins get the current assignees preselected and editable. Everyone
            // else sees the assignees and the creator locked.
            if (canRemove) {
                _selectedParticipants =
                    (getAllAttributedParticipantsFromNote()).toMutableList()
            } else {
                val unselectableParticipants =
                    (getAllAttributedParticipantsFromNote()).toMutableList()
                val noteCreator = note.createdBy
                if (noteCreator != null) {
                    unselectableParticipants.add(noteCreator)
                }
                // distinctBy guid removes the creator when the creator is also an assignee.
                @Suppress("UnstableApiUsage")
                this.unselectableParticipants = unselectableParticipants.distinctBy { it.guid }
            }
        } else {
            // Reached in invitation mode, and also in assignment mode when no note is set.
            if (::note.isInitialized) {
                // Participants already invited
                if (canRemove) {
                    _selectedParticipants =
                        (getAllInvitedParticipantsFromNote()).toMutableList()
                }

                val unselectableParticipants = ArrayList<BBParticipant>()

                // Participants of the shared parent folder
                unselectableParticipants.addAll(getParticipantsFromSharedFolder())

                // Participants that are assigned in the note
                unselectableParticipants.addAll(getAllAttributedParticipantsFromNote())

                // Automatic sharing
                val userProjectRole = getRole()
                // Forced sharing only locks the default-shared participants for roles below ADMIN.
                // A null role, meaning the lookup failed or there is no session user, skips this
                // step.
                if (note.project.defaultTaskSharingType == BBProject.TaskSharingType.FORCED_SHARED.value && userProjectRole != null && userProjectRole < Roles.ADMIN.roleId) {
                    unselectableParticipants.addAll(getDefaultProjectTaskSharing())
                }

                // Note creator
                val noteCreator = note.createdBy
                if (noteCreator != null) {
                    unselectableParticipants.add(noteCreator)
                }

                // Participants that are invited in the note
                if (!canRemove) {
                    unselectableParticipants.addAll(getAllInvitedParticipantsFromNote())
                }

                // Duplicates are expected here, because one participant can come from the folder,
                // the assignments, default sharing and the creator at once. Only the first entry
                // for each guid is kept.
                this.unselectableParticipants =
                    @Suppress("UnstableApiUsage")
                    unselectableParticipants.distinctBy { it.guid }
            } else {
                // The selection stays empty, so the early return above does not block a later
                // call.
                _selectedParticipants = ArrayList()
            }
        }
        loading = false
    }

    fun refreshData() {
        // Without a note and without Session.currentProject, the method returns before it touches
        // loading.
        val project = if (::note.isInitialized) {
            note.project
        } else {
            Session.currentProject ?: return
        }

        loading = true
        try {
            val participants = participantUseCase
                .getAllParticipants(project.guid, searchText).toMutableList()
            // In assignment mode, selected participants stay visible even when the project query
            // leaves them out, as long as their name contains the search text, ignoring case.
            // Example: a selected participant named "Jo" with search text "jo" compares "JO" with
            // "JO" and is appended.
            if (!isInvitation) {
                val toAdd = ArrayList<BBParticipant>()
                selectedParticipants.forEach {
                    if (!participants.contains(it) && it.name.uppercase()
                            .contains(searchText.uppercase(Locale.ROOT))
                    ) {
                        toAdd.add(it)
                        participants.add(it)
                    }
                }
                removedFromProject = toAdd
            }
            this.participants = participants
        } catch (ex: SQLException) {
            ErrorManager.crash(TAG, ex)
        }
        // loading is cleared even after an SQLException.
        this.loading = false
    }

    /**
     * Finds the project's groups and users that have taskSharingByDefault set. Each query fails on
     * its own and gives an empty list, and users are listed before groups.
     */
    private fun getDefaultProjectTaskSharing(): List<BBParticipant> {
        val groups = try {
            groupRepository.get().queryBuilder().where()
                .eq("project", note.project.guid)
                .and().eq("taskSharingByDefault", true).query()
        } catch (ex: SQLException) {
            ErrorManager.crash(TAG, ex)
            emptyList()
        }
        val users = try {
            val projectUserQuery =
                projectUserRepository.get().queryBuilder()
            projectUserQuery
                .where()
                .eq("project", note.project.guid)
                .and()
                .eq("taskSharingByDefault", true)
            // The join keeps only users that have a project link matching projectUserQuery.
            userRepository.get()
                .queryBuilder()
                .join(projectUserQuery)
                .where().eq("isApiBot", false)
                .query()
        } catch (ex: SQLException) {
            ErrorManager.crash(TAG, ex)
            emptyList()
        }
        return users + groups
    }

    /**
     * The role is fetched once and cached. runBlocking holds the calling thread until the IO
     * lookup returns. After a failure the value stays null, so the next call tries again.
     */
    fun getRole(): Int? {
        if (currentUserRole == null) {
            val currentUserGuid = Session.currentUserGuid ?: return null
            try {
                currentUserRole = runBlocking(Dispatchers.IO) {
                    projectUserRepository.findByUserAndProject(
                        currentUserGuid,
                        note.project.guid
                    ).role
                }
            } catch (ex: SQLException) {
                ErrorManager.crash(TAG, ex)
            }
        }
        return currentUserRole
    }

    /**
     * oldState is the state before the click. On removes the participant, while Off and
     * Indeterminate add it. The contains checks stop duplicates and removals of absent entries.
     */
    fun setChecked(participant: BBParticipant, oldState: ToggleableState) {
        when (oldState) {
            ToggleableState.On -> {
                if (selectedParticipants.contains(participant))
                    _selectedParticipants = _selectedParticipants.minus(participant)
            }
            ToggleableState.Off -> {
                if (!selectedParticipants.contains(participant))
                    _selectedParticipants = _selectedParticipants.plus(participant)
            }
            ToggleableState.Indeterminate -> {
                if (!selectedParticipants.contains(participant))
                    _selectedParticipants = _selectedParticipants.plus(participant)
            }
        }
    }

    /**
     * Reports the current membership: On when the participant is selected, otherwise Off. It never
     * returns Indeterminate.
     */
    fun getNextState(participant: BBParticipant): ToggleableState {
        return if (selectedParticipants.contains(participant))
            ToggleableState.On
        else
            ToggleableState.Off
    }

    @Stable
    data class SetPublicButtonState(
        val visible: Boolean,
        @DrawableRes val iconRes: Int,
        @StringRes val textRes: Int,
    )

    companion object {
        /**
         * A fixed tag used when reporting SQL errors to ErrorManager.
         */
        private val TAG: String by lazy { "TeamViewModel" }
    }
}
