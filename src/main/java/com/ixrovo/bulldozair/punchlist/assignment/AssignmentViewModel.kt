/*
 * Backs an assignee picker by holding the search text, three displayed lists (frequently used
 * participants, groups and people) and the chosen assignees as Compose state. Each list has a
 * private unfiltered cache that is filled from the database on the IO dispatcher the first time
 * its load function finds it empty. Later load calls only filter that cache by the search text.
 * Typing goes through setSearchText, which debounces and then reloads all three lists, while
 * selection is toggled one participant at a time or added in bulk from guids.
 */
package com.ixrovo.bulldozair.punchlist.assignment

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.domain.ParticipantUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AssignmentViewModel @Inject constructor(
    appContext: Application,
    private val participantUseCase: ParticipantUseCase,
) : BaseViewModel(appContext) {
    companion object {
        private val TAG by lazy { "AssignmentViewModel" }
    }

    private var _searchText by mutableStateOf("")
    val searchText: String
        get() = _searchText

    /**
     * Each private list here is the unfiltered cache, and the public state beside it is what the
     * screen shows after filtering by the search text.
     */
    private var frequentlyUsedParticipants = listOf<BBParticipant>()
    var frequentlyUsed by mutableStateOf(listOf<BBParticipant>())
        private set

    private var groupList = listOf<BBGroup>()
    var groups by mutableStateOf(listOf<BBGroup>())
        private set

    private var userList = listOf<BBUser>()
    var people by mutableStateOf(listOf<BBUser>())
        private set

    private var _selectedAssignees by mutableStateOf(listOf<BBParticipant>())
    val selectedAssignees: List<BBParticipant>
        get() = _selectedAssignees

    /**
     * Holds the pending debounced reload, so the next keystroke can cancel it before it runs.
     */
    private var searchJob: Job? = null

    private fun fetchPeople() {
        // Without a current project nothing is queried and people stays as it was.
        val project = Session.currentProject ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val projectUserSubQuery = projectUserRepository.get().queryBuilder()
                    .selectColumns("user")
                    .where()
                projectUserSubQuery
                    .eq("bbDeleted", false)
                    .and()
                    .eq("project", project.guid)
                    .query()

                // Keeps users whose id appears in the user column of the subquery's non-deleted
                // project rows, skipping API bots and deleted users, sorted by first name ignoring
                // case.
                userList = userRepository.get().queryBuilder()
                    .orderByRaw("firstName COLLATE NOCASE")
                    .where()
                    .`in`(
                        "id",
                        projectUserSubQuery.queryBuilder()
                    )
                    .and()
                    .eq("isApiBot", false)
                    .and()
                    .eq("bbDeleted", false)
                    .query()
                people = userList
            } catch (e: SQLException) {
                // On a database error the cache stays empty, so the next loadPeople call fetches
                // again.
                ErrorManager.crash(TAG, e)
            }
        }
    }

    fun loadPeople() {
        // An empty cache always triggers a fetch, so a project with no users queries again on
        // every call.
        if (userList.isNotEmpty()) {
            val filteredList = if (searchText.isNotBlank()) {
                // Matching runs over "first last" joined by a space, so the search "a s" matches
                // "Joanna Smith".
                userList.filter { user ->
                    "${user.firstName} ${user.lastName}".contains(
                        searchText, ignoreCase = true
                    )
                }
            } else {
                userList
            }
            people = filteredList
        } else {
            fetchPeople()
        }
    }

    private fun fetchGroups() {
        val project = Session.currentProject ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Keeps the current project's non-deleted groups, sorted by name ignoring case.
                groupList = groupRepository.get()
                    .queryBuilder()
                    .orderByRaw("name COLLATE NOCASE")
                    .where()
                    .eq("project", project)
                    .and()
                    .eq("bbDeleted", false)
                    .query()
                groups = groupList
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    fun loadGroups() {
        if (groupList.isNotEmpty()) {
            val filteredList = if (searchText.isNotBlank()) {
                // Only the group name is searched.
                groupList.filter { group ->
                    group.name.contains(
                        searchText, ignoreCase = true
                    )
                }
            } else {
                groupList
            }
            groups = filteredList
        } else {
            fetchGroups()
        }
    }

    // Loads the three participants the current user assigned most often in this project
    private fun fetchFrequentlyUsed() {
        val project = Session.currentProject ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // The same SQL runs through both assignment repositories, with the project and
            // current-user guids bound to the two placeholders in that order, and each row yields
            // its participant id column.
            val participantList: List<String> = try {
                val query = "SELECT bbparticipantblockparticipant.participant" +
                        " FROM bbparticipantblockparticipant\n" +
                        "JOIN bbassignmentblock ON bbparticipantblockparticipant.block = bbassignmentblock.id\n" +
                        "JOIN bbnote ON bbassignmentblock.note = bbnote.id \n" +
                        "WHERE bbnote.project = ? " +
                        "AND bbassignmentblock.createdBy = ? " +
                        "AND bbparticipantblockparticipant.participant IS NOT NULL " +
                        "ORDER BY bbparticipantblockparticipant.participant"
                val projectGuid = project.guid.toString()
                val currentUserGuid = Session.currentUserGuid.toString()

                val usersList = assignmentBlockUserRepository.get().queryRaw(
                    query,
                    { _, columnResults -> columnResults[0] },
                    projectGuid,
                    currentUserGuid
                ).results

                val groupsList =
                    assignmentBlockGroupRepository.get().queryRaw(
                        query,
                        { _, columnResults -> columnResults[0] },
                        projectGuid,
                        currentUserGuid
                    ).results
                usersList + groupsList
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                // A failed query leaves the list empty, so no frequent participants appear.
                listOf()
            }
            val frequenciesMap =
                participantList.filterNotNull().groupingBy { it }.eachCount()
            // For ids a,a,b,c,c,c,d the counts are a=2, b=1, c=3, d=1. The stable ascending sort
            // gives b,d,a,c, reversing gives c,a,d,b, and take(3) keeps c,a,d, so among equal
            // counts the id seen later wins.
            val sortedElements = frequenciesMap.toList().sortedBy { (_, value) ->
                value
            }.reversed().toMap()
            val mostFrequentElements = sortedElements.keys.take(3)
            val participantsList = mutableListOf<BBParticipant?>()
            try {
                mostFrequentElements.forEach {
                    // Each id is looked up as a user first and then as a group, and ids matching
                    // neither are dropped when nulls are filtered below.
                    participantsList.add(
                        userRepository.findById(it) ?: groupRepository.findById(it)
                    )
                }
            } catch (e: SQLException) {
                // A failed lookup skips the remaining ids but keeps those already found.
                ErrorManager.crash(TAG, e)
            }

            frequentlyUsedParticipants = participantsList.filterNotNull()
            frequentlyUsed = frequentlyUsedParticipants
        }
    }

    fun loadFrequentlyUsed() {
        if (frequentlyUsedParticipants.isNotEmpty()) {
            // While a search is active the frequent list is hidden entirely rather than filtered.
            frequentlyUsed = if (searchText.isNotBlank()) {
                listOf()
            } else {
                frequentlyUsedParticipants
            }
        } else {
            fetchFrequentlyUsed()
        }
    }

    fun setSearchText(value: String) {
        _searchText = value
        searchJob?.let {
            if (!it.isCompleted) {
                it.cancel()
            }
        }
        // Reload the lists once typing has paused
        searchJob = viewModelScope.launch {
            // Typing "abc" within half a second per key reloads only once, 500 ms after the last
            // key.
            delay(500)
            loadFrequentlyUsed()
            loadPeople()
            loadGroups()
        }
    }

    /**
     * Resolves the guids off the main thread, then updates state on Main. Existing selections are
     * kept and duplicates are skipped, so this only ever adds.
     */
    fun setSelectedAssignees(guids: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val participantList =
                participantUseCase.idListToParticipantsList(guids)
            withContext(Dispatchers.Main) {
                participantList.forEach { participant ->
                    if (!_selectedAssignees.contains(participant)) {
                        _selectedAssignees = _selectedAssignees + participant
                    }
                }
            }
        }
    }

    /**
     * Toggles membership, removing the participant if it is already selected and appending it
     * otherwise.
     */
    fun setSelectedAssignees(participant: BBParticipant) {
        if(selectedAssignees.contains(participant)) {
            _selectedAssignees = _selectedAssignees - participant
        } else {
            _selectedAssignees = _selectedAssignees + participant
        }
    }
}
