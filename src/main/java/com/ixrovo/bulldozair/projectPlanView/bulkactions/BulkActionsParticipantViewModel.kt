/*
 * Drives a bulk participant picker for a set of notes: it loads the current project's
 * participants, filtered by a debounced search text, and splits them into those assigned to, or
 * invited on, every chosen note and those on only some. Callers set noteGuids and isInvitation and
 * then call loadData. Each checkbox reads its tri-state from getNextState and reports taps through
 * setChecked, which moves the participant between the selected, unselected and uncommon lists. All
 * lists are Compose state, and each change assigns a new list so that readers recompose.
 */
package com.ixrovo.bulldozair.projectPlanView.bulkactions

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.domain.ParticipantUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BulkActionsParticipantViewModel @Inject constructor (
    appContext: Application,
    private val participantUseCase: ParticipantUseCase
): BaseViewModel(appContext) {

    companion object {
        /**
         * Computed once on first use and passed as the tag to ErrorManager.crash.
         */
        private val TAG: String by lazy {
            BulkActionsParticipantViewModel::class.java.simpleName
        }
    }

    /**
     * Kept so that a newer search or refresh can cancel the pending one before it writes stale
     * results.
     */
    private var searchJob: Job? = null
    private var refreshJob: Job? = null

    private var _searchText by mutableStateOf("")
    val searchText: String get() = _searchText
    /**
     * Stores the text at once so the field shows it, then restarts a 500 ms timer; only the last
     * keystroke in a burst reaches refreshData.
     */
    fun setSearchText(value: String) {
        this._searchText = value
        searchJob?.let {
            if (!it.isCompleted) searchJob?.cancel()
        }
        // Debounce the search before refreshing
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            // Cancelling the job during this delay drops the refresh entirely.
            delay(500)
            refreshData()
        }
    }

    private var _loading by mutableStateOf(true)
    val loading: Boolean get() = _loading

    private var _participants by mutableStateOf<List<BBParticipant>>(emptyList())
    val participants: List<BBParticipant> get() = _participants

    /**
     * Participants checked On. It is filled from the notes only while it is empty (see
     * loadAssignedParticipants).
     */
    var _selectedParticipants by mutableStateOf<List<BBParticipant>>(emptyList())
    val selectedParticipants: List<BBParticipant> get() = _selectedParticipants

    /**
     * Participants found on some, but not all, of the notes; these show as Indeterminate until
     * tapped.
     */
    private var _uncommonParticipants by mutableStateOf<List<BBParticipant>>(emptyList())
    val uncommonParticipants get() = _uncommonParticipants

    private var _unselectedParticipants by mutableStateOf<List<BBParticipant>>(emptyList())
    val unselectedParticipants: List<BBParticipant> get() = _unselectedParticipants

    private var _removedFromProject by mutableStateOf<List<BBParticipant>>(emptyList())
    val removedFromProject: List<BBParticipant> get() = _removedFromProject

    /**
     * Must be set before loadData, because its size is the threshold a participant's count has to
     * reach to count as common.
     */
    var noteGuids: List<String> = listOf()
    var isInvitation: Boolean = false

    /**
     * refreshData starts its own job and returns at once, so the participant list and the assigned
     * lists load in parallel.
     */
    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            refreshData()
            loadAssignedParticipants()
        }
    }

    /**
     * Counts, per participant, the live user or group rows joined to live assignment blocks on the
     * given notes. Groups and users go into one list, so equal participants are counted together.
     */
    private fun getAllAttributedParticipantsFromNote(noteGuids: List<String>): Map<BBParticipant, Int> {
        val qbAssignmentBlock = assignmentBlockRepository.get().queryBuilder()
        // Subquery of the ids of undeleted assignment blocks on any of the notes.
        qbAssignmentBlock.selectColumns("id")
            .where()
            .`in`("note", noteGuids)
            .and()
            .eq("bbDeleted", false)

        val qbAssignmentBlockUser = assignmentBlockUserRepository.get().queryBuilder()
        qbAssignmentBlockUser.join(qbAssignmentBlock)
            .where()
            .eq("bbDeleted", false)
        val qbAssignmentBlockGroup = assignmentBlockGroupRepository.get().queryBuilder()
        qbAssignmentBlockGroup.join(qbAssignmentBlock)
            .where()
            .eq("bbDeleted", false)

        val userQb = userRepository.get().queryBuilder()
        val groupQb = groupRepository.get().queryBuilder()

        groupQb.join(qbAssignmentBlockGroup)
        userQb.join(qbAssignmentBlockUser)

        val groups = groupQb.query()
        val users = userQb.query()

        return groups.plus(users).groupingBy {
            it
        }.eachCount()
    }

    /**
     * Same counting as for assignments, built on invitation blocks instead.
     */
    private fun getAllInvitedParticipantsFromNote(noteGuids: List<String>): Map<BBParticipant, Int> {
        val qbInvitationBlock = invitationBlockRepository.get().queryBuilder()
        qbInvitationBlock.selectColumns("id")
            .where()
            .`in`("note", noteGuids)
            .and()
            .eq("bbDeleted", false)

        val qbInvitationBlockUser = invitationBlockUserRepository.get().queryBuilder()
        qbInvitationBlockUser.join(qbInvitationBlock)
            .where()
            .eq("bbDeleted", false)
        val qbInvitationBlockGroup = invitationBlockGroupRepository.get().queryBuilder()
        qbInvitationBlockGroup.join(qbInvitationBlock)
            .where()
            .eq("bbDeleted", false)
            .and()
            .eq("bbDeleted", false)

        val groupQb = groupRepository.get().queryBuilder()
        groupQb.join(qbInvitationBlockGroup)
        val userQb = userRepository.get().queryBuilder()
        userQb.join(qbInvitationBlockUser)
        val groups = groupQb.query()
        val users = userQb.query()

        return groups.plus(users).groupingBy {
            it
        }.eachCount()
    }

    fun loadAssignedParticipants() {
        // Returns early when anything is already selected, so a second load keeps the user's
        // current choices.
        if(selectedParticipants.isNotEmpty()) return
        _loading = true
        try {
            if(!isInvitation) {
                val noteCount = noteGuids.count()

                val allAttributedParticipantsCountsFromNote = getAllAttributedParticipantsFromNote(noteGuids)

                // With three notes, a participant counted 3 times becomes selected, while one
                // counted 2 times goes to uncommon. Each list gets a participant at most once.
                allAttributedParticipantsCountsFromNote.forEach { participantEntry ->
                    // Filter out users which arent assigned to all elements
                    if(participantEntry.value < noteCount) {
                        if(!uncommonParticipants.contains(participantEntry.key))
                            _uncommonParticipants = uncommonParticipants.plus(participantEntry.key)
                        return@forEach
                    }
                    if(!selectedParticipants.contains(participantEntry.key))
                        _selectedParticipants = _selectedParticipants.plus(participantEntry.key)
                }
            } else {
                val noteCount = noteGuids.count()

                val allInvitedParticipantsCountsFromNote = getAllInvitedParticipantsFromNote(noteGuids)

                allInvitedParticipantsCountsFromNote.forEach { participantEntry ->
                    // Filter out users which arent assigned to all elements
                    if(participantEntry.value < noteCount) {
                        if(!uncommonParticipants.contains(participantEntry.key))
                            _uncommonParticipants = uncommonParticipants.plus(participantEntry.key)
                        return@forEach
                    }
                    if(!selectedParticipants.contains(participantEntry.key))
                        _selectedParticipants = _selectedParticipants.plus(participantEntry.key)
                }
            }

        } catch (ex: SQLException) {
            // A failed query is reported to ErrorManager; the lists keep whatever was added before
            // the failure, and loading is still cleared below.
            ErrorManager.crash(TAG, ex)
        }
        _loading = false
    }

    fun refreshData() {
        // With no current project nothing is queried, and the loading flag is left as it was.
        val currentProject = Session.currentProject ?: return
        _loading = true

        // Only the newest refresh may finish; the previous one is cancelled before the new query
        // starts.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = participantUseCase.getAllParticipants(currentProject.guid, searchText)
                // The isActive checks stop a refresh that was cancelled mid-query from overwriting
                // newer results or clearing the flag early.
                if (isActive) _participants = result
            } catch (ex: SQLException) {
                ErrorManager.crash(TAG, ex)
            }
            if (isActive) _loading = false
        }
    }

    /**
     * oldState is the state shown before the tap. On moves the participant to unselected. Off
     * moves it back to selected. Indeterminate promotes it to selected and removes it from
     * uncommon, so the next tap sees On.
     */
    fun setChecked(
        participant: BBParticipant,
        oldState: ToggleableState
    ) {
        when(oldState) {
            ToggleableState.On -> {
                if(selectedParticipants.contains(participant))
                    _selectedParticipants = _selectedParticipants.minus(participant)
                if(!unselectedParticipants.contains(participant))
                    _unselectedParticipants = unselectedParticipants.plus(participant)
            }
            ToggleableState.Off -> {
                if(!selectedParticipants.contains(participant))
                    _selectedParticipants = _selectedParticipants.plus(participant)
                if(unselectedParticipants.contains(participant))
                    _unselectedParticipants = unselectedParticipants.minus(participant)
            }
            ToggleableState.Indeterminate -> {
                if(!selectedParticipants.contains(participant))
                    _selectedParticipants = _selectedParticipants.plus(participant)
                if(uncommonParticipants.contains(participant))
                    _uncommonParticipants = uncommonParticipants.minus(participant)
            }
        }

    }

    /**
     * Derives the state from the lists, and selection wins over uncommon. A participant that is in
     * both is shown On.
     */
    fun getNextState(
        participant: BBParticipant
    ): ToggleableState {
        if(selectedParticipants.contains(participant))
            return ToggleableState.On
        if (uncommonParticipants.contains(participant))
            return ToggleableState.Indeterminate
        return ToggleableState.Off
    }
}
