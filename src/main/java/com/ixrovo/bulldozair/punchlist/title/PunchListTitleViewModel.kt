/*
 * Keeps Compose-observable state for picking a note title scoped to a set of groups: the typed
 * title, a catalog of saved group titles filtered by that title, the three most-used titles, and
 * the task-sharing info text and avatars. Database reads run in viewModelScope on Dispatchers.IO
 * and write their results straight into the state properties, while callbacks are switched back to
 * Dispatchers.Main. Catalog and frequently-used results are cached in private lists, which later
 * calls reuse until a refresh. groups should be filled through fetchGroups before the catalog or
 * frequently-used queries run, since both build their SQL placeholders and arguments from it.
 * SQLExceptions are passed to ErrorManager.crash.
 */
package com.ixrovo.bulldozair.punchlist.title

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.GroupNoteTitle
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.session.Session
import java.io.File
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PunchListTitleViewModel @Inject constructor(appContext: Application): BaseViewModel(appContext) {

    /**
     * Passed to createGroupNoteTitle's completion when the group already has a title equal to the
     * current one.
     */
    class TitleAlreadyExistsException : Exception()

    /**
     * Backing text for title; only setTitle changes it, so every edit also refilters the catalog.
     */
    private var _title by mutableStateOf("")
    /**
     * Scope for every title query; it is replaced only by fetchGroups, and only with a non-empty
     * list.
     */
    var groups by mutableStateOf<List<BBGroup>>(emptyList())
        private set
    var frequentlyUsed by mutableStateOf(emptyList<GroupNoteTitle>())
        private set

    /**
     * Unfiltered cache of the groups' titles; while it is empty, loadCatalog queries the database
     * instead of filtering.
     */
    private var catalogTitles = emptyList<GroupNoteTitle>()
    var catalog by mutableStateOf(emptyList<GroupNoteTitle>())
        private set

    var avatars by mutableStateOf<List<File>>(emptyList())
    /**
     * Stays -1 until fillDefaultTaskSharingSection picks a string resource, and remains -1 if
     * there is no current project.
     */
    var infoTextRes by mutableIntStateOf(-1)
        private set

    /**
     * Starts false and is only ever switched to true, by setCanCreateTitles.
     */
    var canCreateTitles by mutableStateOf(false)
        private set

    val title: String get() = _title

    fun setTitle(value: String) {
        this._title = value
        loadCatalog()
    }

    private fun getGroupNoteTitles() {
        // The SQL gets one "?" per group, and the group guids are passed as arguments in the same
        // order, so two groups give "IN (?, ?)" bound to [g1, g2].
        viewModelScope.launch(Dispatchers.IO) {
            try {
                catalogTitles = groupNoteTitleRepository.get()
                    .queryRaw(
                        "SELECT * FROM group_note_title WHERE `group` IN (${
                            groups.joinToString { "?" }
                        })",
                        groupNoteTitleRepository.get().rawRowMapper,
                        *groups.map { it.guid }.toTypedArray()
                    ).results
                // Reloading an empty catalog would query again without end
                if (catalogTitles.isEmpty())
                    catalog = emptyList()
                else
                    loadCatalog()
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * Filters the cache with a case-insensitive substring match on the current title, or keeps all
     * of it when the title is blank; for example, the cache ["Paint wall", "Fix door"] with the
     * title "WALL" gives ["Paint wall"]. An empty cache or refreshData = true instead starts an
     * asynchronous reload, which calls back here once the cache is filled.
     */
    fun loadCatalog(refreshData: Boolean = false) {
        if (catalogTitles.isEmpty() || refreshData) {
            getGroupNoteTitles()
            return
        }

        val filtered = if (_title.isBlank()) {
            catalogTitles
        } else {
            catalogTitles.filter { it.title.contains(_title, true) }
        }

        catalog = filtered
    }

    /**
     * Builds groups from the saved default assignees first, looked up after duplicate guids are
     * dropped, then appends each selected group not already in the list by equals, so the saved
     * groups stay at the front. It blocks the caller until the lookup in loadSavedGroups finishes.
     */
    fun fetchGroups(
        selectedGroups: List<BBGroup>,
        defaultAssigneesGuids: List<String>
    ) {
        val finalList = mutableListOf<BBGroup>()
        finalList.addAll(
            loadSavedGroups(defaultAssigneesGuids.distinct())
        )
        for (group in selectedGroups) {
            if (!finalList.contains(group))
                finalList.add(group)
        }
        // An empty result leaves the previous groups in place.
        if (finalList.isNotEmpty())
            groups = finalList
    }

    /**
     * Cache for loadFrequentlyUsed; an empty result leaves it empty, so the next call queries
     * again.
     */
    private var frequentlyUsedTitles = emptyList<GroupNoteTitle>()
    private fun fetchFrequentlyUsed() {
        // Nothing is fetched without a current project.
        val project = Session.currentProject ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Counts a title once per assignment of its note to one of the groups and once per
                // titled note the current user created in the project, keeps only titles saved for
                // these groups, and takes the three most used. Arguments must follow the
                // placeholder order (group guids, project guid, user guid, group guids again);
                // with two groups that is six arguments: g1, g2, project, user, g1, g2.
                frequentlyUsedTitles = groupNoteTitleRepository.get()
                    .queryRaw(
                        "SELECT group_note_title.* FROM group_note_title JOIN (" +
                                "\nSELECT title, COUNT(*) AS usageCount FROM (\n" +
                                "    SELECT title FROM bbnote \n" +
                                "    JOIN bbassignmentblock ON bbnote.id = bbassignmentblock.note \n" +
                                "    JOIN bbparticipantblockparticipant ON bbparticipantblockparticipant.block = bbassignmentblock.id \n" +
                                "    WHERE bbparticipantblockparticipant.participant in(" +
                                groups.joinToString { "?" } +
                                ") AND bbnote.title IS NOT NULL" +
                                "\n    UNION ALL\n    SELECT title FROM bbnote WHERE project = " +
                                "?" +
                                " AND createdBy = " +
                                "?" +
                                " AND title IS NOT NULL AND title != ''" +
                                "\n) combined\nGROUP BY title) counts ON group_note_title.title = counts.title WHERE `group` IN (" +
                                groups.joinToString { "?" } +
                                ") ORDER BY counts.usageCount DESC LIMIT 3",
                        groupNoteTitleRepository.get().rawRowMapper,
                        *(groups.map { it.guid } + project.guid + Session.currentUserGuid +
                                groups.map { it.guid }).toTypedArray()
                    ).results
                frequentlyUsed = frequentlyUsedTitles
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * Serves the cached list when it has entries, otherwise runs the query.
     */
    fun loadFrequentlyUsed() {
        if (frequentlyUsedTitles.isNotEmpty())
            frequentlyUsed = frequentlyUsedTitles
        else
            fetchFrequentlyUsed()
    }

    /**
     * The role arrives asynchronously on the main thread; a lookup error or any role other than
     * owner or admin leaves canCreateTitles unchanged.
     */
    fun setCanCreateTitles() {
        getRole { role, e ->
            if (e != null) return@getRole
            when (role) {
                Roles.OWNER.roleId -> canCreateTitles = true
                Roles.ADMIN.roleId -> canCreateTitles = true
            }
        }
    }

     /**
      * Creates the current title for the group only if the group has no title equal to it; _title
      * is read when the IO block runs. completion runs on Main with null on success,
      * TitleAlreadyExistsException on a duplicate, or the SQLException.
      */
     fun createGroupNoteTitle(
         group: BBGroup,
         completion: (Exception?) -> Unit
    ){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val existing = groupNoteTitleRepository.findByGroupAndTitle(group.guid, _title)!!
                if (existing.isEmpty()) {
                    groupNoteTitleRepository.create(GroupNoteTitle(_title, group))
                    // Forces a refetch, so the cached catalog includes the new title instead of
                    // being filtered from the stale cache.
                    loadCatalog(true)
                    withContext(Dispatchers.Main) {
                        completion(null)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        completion(TitleAlreadyExistsException())
                    }
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Looks up the current user's role in the current project and hands it to completion on Main;
     * with no user or project it returns without calling completion.
     */
    private fun getRole(
        completion: (Int?, Exception?) -> Unit
    ) {
        val currentUserGuid = Session.currentUserGuid ?: return
        val projectGuid = Session.currentProject?.guid ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val role =
                    projectUserRepository.findByUserAndProject(
                        currentUserGuid,
                        projectGuid
                    ).role
                withContext(Dispatchers.Main) {
                    completion(role, null)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null, e)
                }
            }
        }
    }

    /**
     * runBlocking makes this synchronous: the calling thread waits for the IO query. Ids with no
     * matching group yield null entries, which are dropped, and an SQLException yields an empty
     * list.
     */
    private fun loadSavedGroups(savedSelectedAssigneesIds: List<String>): List<BBGroup> =
        runBlocking(Dispatchers.IO) {
            try {
                groupRepository.findByIds(savedSelectedAssigneesIds).filterNotNull()
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                emptyList()
            }
        }

    /**
     * Collects the project's default sharing participants: non-deleted users whose non-deleted
     * membership in this project has taskSharingByDefault, followed by non-deleted groups of the
     * project with that flag. Without a current project completion is never called; on an
     * SQLException it receives an empty list.
     */
    private fun getProjectDefaultTaskSharingParticipants(
        completion: (List<BBParticipant>) -> Unit
    ) {

        val project = Session.currentProject ?: return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val participants = mutableListOf<BBParticipant>()

                // Get users with taskSharingByDefault = true and bbDeleted = false
                val usersQueryBuilder = userRepository.get().queryBuilder()
                val projectUsersQueryBuilder = projectUserRepository.get().queryBuilder()

                projectUsersQueryBuilder.where()
                    .eq("project", project.guid)
                    .and()
                    .eq("taskSharingByDefault", true)
                    .and()
                    .eq("bbDeleted", false)

                // The join keeps only users that have a project-user row matching the conditions
                // set above.
                val users = usersQueryBuilder
                    .join(projectUsersQueryBuilder)
                    .where()
                    .eq("bbDeleted", false)
                    .query()

                participants.addAll(users)

                // Get groups with taskSharingByDefault = true and bbDeleted = false
                val groupsQuery = groupRepository.get().queryBuilder()
                    .where()
                    .eq("project", project.guid)
                    .and()
                    .eq("taskSharingByDefault", true)
                    .and()
                    .eq("bbDeleted", false)
                    .query()

                participants.addAll(groupsQuery)

                withContext(Dispatchers.Main) {
                    completion(participants)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(emptyList())
                }
            }
        }
    }

    /**
     * A forced project sharing type overrides punchListVisibility; otherwise the visibility picks
     * the message, and any visibility other than private or public is treated as shared. Only the
     * shared cases load avatars, keeping participants that have a picture file, and avatars are
     * not cleared in the other cases.
     */
    fun fillDefaultTaskSharingSection(punchListVisibility: PunchListSettings.Visibility) {
        val project = Session.currentProject ?: return

        val taskSharingType = project.defaultTaskSharingType
        when {
            taskSharingType == BBProject.TaskSharingType.FORCED_PUBLIC.value -> {
                infoTextRes = R.string.task_creation_message_forced_public
            }
            taskSharingType == BBProject.TaskSharingType.FORCED_SHARED.value -> {
                infoTextRes = R.string.task_creation_message_forced_shared
                getProjectDefaultTaskSharingParticipants { sharedParticipants ->
                    avatars = sharedParticipants.map { it.pictureFile?.file }.filterNotNull()
                }
            }
            else -> {
                when(punchListVisibility) {
                    PunchListSettings.Visibility.PRIVATE -> {
                        infoTextRes = R.string.task_creation_message_private
                    }
                    PunchListSettings.Visibility.PUBLIC -> {
                        infoTextRes = R.string.task_creation_message_public
                    }
                    else -> {
                        infoTextRes = R.string.task_creation_message_shared
                        getProjectDefaultTaskSharingParticipants { sharedParticipants ->
                            avatars =
                                sharedParticipants.map { it.pictureFile?.file }.filterNotNull()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Log tag handed to ErrorManager.crash: the class's simple name.
         */
        private val TAG by lazy { PunchListTitleViewModel::class.java.simpleName }
    }
}
