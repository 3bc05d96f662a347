/*
 * Backs a project's note drawer: it keeps a folder breadcrumb, loads folders and notes page by
 * page from the ORMLite repositories, and exposes the results as Compose state. Opening a folder
 * is addFolder, going back is backToFolder or clearBreadcrumb, and each is followed by reset,
 * which loads page 0 of whatever the last breadcrumb entry points to. getNextPage then appends
 * further pages while the previous page came back full. A mutex makes the loads run one at a time,
 * so each page is appended in the order it was requested.
 */
package com.ixrovo.bulldozair.timeline.noteDrawer

import android.app.Application
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.consts.Consts
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.SharedWithMeListItem
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.stmt.SelectArg
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TimelineDrawerViewModel @Inject constructor(appContext: Application) :
    BaseViewModel(appContext) {

    /**
     * Must be assigned before any load or status call, because every query filters by it.
     */
    lateinit var projectGuid: String

    /**
     * Compose state, so UI reading currentTaskGuid recomposes when setCurrentTaskGuid changes it.
     */
    private var _currentTaskGuid: String? by mutableStateOf(null)

    val currentTaskGuid: String?
        get() = _currentTaskGuid

    fun setCurrentTaskGuid(guid: String?) {
        _currentTaskGuid = guid
    }

    /**
     * Breadcrumb of opened folders, root first; its last entry decides what getAllEntitiesFromDB
     * loads.
     */
    var folders: List<BBItem> by mutableStateOf(listOf())
        private set

    fun clearBreadcrumb() {
        folders = listOf()
    }

    fun backToFolder(folder: BBItem) {
        // Drops every folder that comes after the given one in the breadcrumb
        folders = folders.filter {
            // If the folder is absent, indexOf gives -1 and every entry is dropped. Entries equal
            // to a later one are removed as well, since the check is by value and not by position.
            !folders.subList(folders.indexOf(folder) + 1, folders.size).contains(it)
        }
    }

    fun addFolder(folder: BBItem) {
        // A new list is assigned rather than changed in place, so the state change is seen.
        val mutableFolders = folders.toMutableList()
        mutableFolders.add(folder)
        folders = mutableFolders
    }

    var lastProjectNoteStatus: BBProjectNoteStatus? by mutableStateOf(null)

    val lastFolder: BBEntity?
        get() = if (folders.isNotEmpty()) {
            // Throws if the last breadcrumb entry is not a BBEntity.
            folders.last() as BBEntity
        } else null

    val lastFolderGuid: String?
        get() = lastFolder?.guid

    var isLoading by mutableStateOf(false)
        private set

    var data by mutableStateOf<List<BBEntity>>(emptyList())
        private set

    /**
     * Set by each load: true only when the last query filled a whole page.
     */
    var canGetNextPage: Boolean = false
    /**
     * Zero-based page index; reset sets it to 0 and getNextPage increments it.
     */
    var page: Int = 0

    private val loadMutex = Mutex()

    private fun getAllEntitiesFromDB(): List<BBEntity> {
        val allItems = mutableListOf<BBEntity>()

        // The shared-with-me folder has no rows of its own, so it is paged through the
        // shared-notes query instead of the folder queries.
        if (lastFolderGuid == "SHARED_WITH_ME_FOLDER") {
            getTasksSharedWithMe(projectGuid, page).also {
                allItems.addAll(it)
                canGetNextPage = it.size >= Consts.PAGINATION_LIMIT
            }
        } else {
            // Folders and the shared entry are added only on the first page, so appended pages add
            // only notes.
            if (page == 0) {
                if (folders.isEmpty()) {
                    // The synthetic shared-with-me entry appears only at the root, ahead of the
                    // root folders.
                    allItems.add(
                        SharedWithMeListItem().apply {
                            guid = "SHARED_WITH_ME"
                        }
                    )
                }
                allItems.addAll(getNotesFolder(projectGuid, lastFolderGuid))
            }
            getNotes(projectGuid, lastFolderGuid, page).also {
                allItems.addAll(it)
                // For example, if the limit were 20 and 20 notes came back, another page may
                // exist; 19 ends paging.
                canGetNextPage = it.size >= Consts.PAGINATION_LIMIT
            }
        }

        return allItems
    }

    /**
     * Replaces the data when [reset] is true, otherwise appends the loaded page to the
     * existing list of data.
     */
    fun reloadData(reset: Boolean = false) {
        // Set before the coroutine starts, so the UI shows loading while a load waits for the
        // mutex.
        isLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            // Reads page and folders only once it holds the lock, so the values used are those
            // current when the load runs, not when it was called.
            loadMutex.withLock {
                val result = getAllEntitiesFromDB()

                data = if (reset) {
                    result
                } else {
                    // Appends the page after data loaded earlier; duplicates are not filtered out.
                    data + result
                }

                isLoading = false
            }
        }
    }

    fun getNextPage() {
        // Does nothing until a load has returned a full page.
        if (canGetNextPage) {
            page += 1

            reloadData()
        }
    }

    fun reset() {
        page = 0
        // Stops getNextPage from asking for more pages until the fresh load sets this again.
        canGetNextPage = false

        reloadData(true)
    }

    fun updateNote(note: BBNote) {
        // Keeps list order and swaps in the matching entry by guid; if no guid matches, data keeps
        // the same entries.
        data = data.map {
            if (it.guid == note.guid) {
                note
            } else {
                it
            }
        }
    }

    private fun getNotesFolder(
        projectGuid: String,
        parentFolderId: String?
    ): List<BBEntity> {
        try {
            // Loads the unarchived folders of the project that sit directly under parentFolderId,
            // or at the top level when it is null, sorted by title descending, ignoring case.
            return noteFolderRepository.get().queryBuilder().run {
                orderByRaw("title COLLATE NOCASE DESC")
                where().run {
                    eq("project", projectGuid).run {
                        if (parentFolderId != null) {
                            and().eq("note_folder_parent_id", parentFolderId)
                        } else {
                            and().isNull("note_folder_parent_id")
                        }
                    }

                    and().eq("isArchived", false)

                    query()
                }
            }
        } catch (e: SQLException) {
            // On a query error the failure is passed to ErrorManager, and the method falls through
            // to the empty list.
            ErrorManager.crash(TAG, e)
        }
        return listOf()
    }

    private fun getNotes(
        projectGuid: String,
        parentFolderId: String?,
        pageNr: Int
    ): List<BBEntity> {
        // With no signed-in user nothing is queried and the result is empty.
        Session.currentUserGuid?.let { guid ->
            try {
                return noteRepository.get().queryBuilder().run {
                    orderByRaw("updatedAt COLLATE NOCASE DESC")

                    // Page n skips n times the limit, so page 2 starts after two full pages;
                    // passing PAGINATION_NO removes the limit.
                    if (pageNr != Consts.PAGINATION_NO) limit(Consts.PAGINATION_LIMIT).offset(pageNr * Consts.PAGINATION_LIMIT)

                    where().run {
                        eq("project", projectGuid).run {
                            if (parentFolderId != null) {
                                // "ALL" adds no folder filter, so notes from every folder of the
                                // project match.
                                if (parentFolderId == "ALL") {
                                    Log.d("ALL", ("ALL"))
                                } else {
                                    and().eq("note_folder_parent_id", parentFolderId)
                                }
                            } else {
                                // At the root, only notes created by the current user are listed.
                                and().isNull("note_folder_parent_id")
                                and().eq("createdBy", guid)
                            }
                        }

                        and().eq("isArchived", false)

                        and().eq("bbDeleted", false)

                        query()
                    }
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }

        return listOf()
    }

    private fun getTasksSharedWithMe(
        projectGuid: String,
        pageNr: Int
    ): List<BBNote> {
        Session.currentUserGuid?.let { currentUserId ->
            try {
                return noteRepository.get().queryBuilder().run {
                    orderByRaw("updatedAt COLLATE NOCASE DESC")

                    if (pageNr != Consts.PAGINATION_NO) limit(Consts.PAGINATION_LIMIT).offset(pageNr * Consts.PAGINATION_LIMIT)

                    where().run {
                        // Matches notes of the project that were not created by the user and are
                        // not deleted or archived, and that are public or linked to an invitation
                        // or assignment block whose participants include the user, either directly
                        // or through one of the user's groups. The first five arguments bind the
                        // user guid and the last binds the project.
                        raw(
                            " (id IN (SELECT DISTINCT note FROM bbinvitationblock WHERE id IN (SELECT block FROM bbparticipantblockparticipant WHERE participant = ? AND bbDeleted = 0) AND bbDeleted = 0)" +
                                " OR id IN (SELECT DISTINCT note FROM bbinvitationblock WHERE id IN (SELECT block FROM bbparticipantblockparticipant WHERE participant IN (SELECT `group` FROM bbgroupuser WHERE user IN (SELECT id FROM bbuser WHERE id  = ?) AND bbDeleted = 0) AND bbDeleted = 0) AND bbDeleted = 0)" +
                                " OR id IN (SELECT DISTINCT note FROM bbassignmentblock WHERE id IN (SELECT block FROM bbparticipantblockparticipant WHERE participant = ? AND bbDeleted = 0) AND bbDeleted = 0)" +
                                " OR id IN (SELECT DISTINCT note FROM bbassignmentblock WHERE id IN (SELECT block FROM bbparticipantblockparticipant WHERE participant IN (SELECT `group` FROM bbgroupuser WHERE user IN (SELECT id FROM bbuser WHERE id  = ?) AND bbDeleted = 0) AND bbDeleted = 0) AND bbDeleted = 0)" +
                                " OR isPublic = 1)" +
                                " AND createdBy <> ? AND project = ?" +
                                " AND bbDeleted = 0 AND isArchived = 0",
                            SelectArg(SqlType.STRING, currentUserId),
                            SelectArg(SqlType.STRING, currentUserId),
                            SelectArg(SqlType.STRING, currentUserId),
                            SelectArg(SqlType.STRING, currentUserId),
                            SelectArg(SqlType.STRING, currentUserId),
                            SelectArg(SqlType.STRING, projectGuid)
                        )
                        query()
                    }
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }

        return listOf()
    }

    fun getLatestProjectNoteStatus() {
        //Get the latest project note status.
        viewModelScope.launch(Dispatchers.IO) {
            // Loaded only once; a status that is already set is kept and not queried again.
            if (lastProjectNoteStatus == null) {
                try {
                    lastProjectNoteStatus =
                        projectNoteStatusRepository.getLastProjectNoteStatus(projectGuid)
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "TimelineDrawerViewModel"
    }

}
