/*
 * Holds the shared state and data access behind the home screen lists: a breadcrumb of open
 * folders, the loaded items, the selection, the sort and group settings, and paging. Subclasses
 * supply the actual loaders; refreshData replaces the list starting from page 0, while loadPage
 * and onItemLastPage append the next page, all on the IO dispatcher. getNotes builds a filtered,
 * sorted, paged note query. When a grouping is chosen, it also builds a parallel raw query that
 * yields each note's group key, so section headers can be interleaved with the notes. Compose
 * state backs the folders, data, selection and archive flags, so UI that reads them recomposes
 * when they change; writes report back on Main through completion callbacks.
 */
package com.ixrovo.bulldozair.home.fragment

import android.app.Application
import android.os.Parcelable
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBArchive
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.ListHeader
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel.TaskFilter
import com.ixrovo.bulldozair.home.fragment.tags.TagsListViewModel
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.taskGrouping
import com.ixrovo.bulldozair.utils.taskSorting
import com.ixrovo.bulldozair.utils.Utils
import java.sql.SQLException
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * Subclasses must provide the full loader, the paged loader and folder creation; paging,
 * selection, folder navigation, persistence of sort and group, and the note query are shared by
 * all of them.
 */
abstract class HomeFragmentViewModel(override val appContext: Application) : BaseViewModel(appContext) {

    /**
     * Keyed by project guid so that each project keeps its own saved sort; the defaults are last
     * modified, newest first, because asc is false.
     */
    @Parcelize
    class Sort(var projectGuid: String?, var sortOption: SortOption = SortOption.LAST_MODIFIED, var asc: Boolean = false) : Parcelable
    /**
     * Keyed by project guid like Sort, so each project keeps its own grouping; the default adds no
     * section headers.
     */
    @Parcelize
    class Group(var projectGuid: String?, var groupOption: GroupOption = GroupOption.NO_GROUPING) : Parcelable

    /**
     * The string values are not read in this class; getNotes maps each option to its own SQL
     * ordering expression instead.
     */
    @Parcelize
    enum class SortOption (val value: String) : Parcelable {
        ABC("title"),
        CREATION_DATE("created_at"),
        START_DATE("dateStart"),
        DUE_DATE("dateToDo"),
        LAST_MODIFIED("updated_at"),
        NUMBER("number"),
    }

    /**
     * As with SortOption, getNotes switches on the enum constant itself and does not read the
     * string values.
     */
    @Parcelize
    enum class GroupOption (val value: String) : Parcelable {
        NO_GROUPING("no_grouping"),
        ASSIGNEES("assignees"),
        GROUP("group"),
        START_DATE("start_date"),
        DUE_DATE("due_date"),
        OBSERVATION_DATE("observation_date"),
        STATUS("status"),
        TAG("tag"),
    }

    var onlyFavorite = false
    /**
     * Zero-based page index. refreshData and reset set it back to 0, and onItemLastPage advances
     * it. With the page size of 50 used in getNotes, page 2 reads rows from offset 100.
     */
    open var page = 0
    /**
     * Keeps sort and group keyed to the current project, so that sort() and group() persist them
     * under the right guid. Setting project to null clears the guid in both. The initial null
     * assignment does not call the observer.
     */
    var project: BBProject? by Delegates.observable(null) { _, _, newValue ->
        sort.projectGuid = newValue?.guid
        group.projectGuid = newValue?.guid
    }
    private var _folders: List<BBItem> by mutableStateOf(emptyList())
    /**
     * Built from project's guid during construction, when project still holds its initial null;
     * afterwards, the project observer keeps the guid in step.
     */
    open var sort: Sort = Sort(project?.guid)
    open var group: Group = Group(project?.guid)
    var searchText: String = ""
    /**
     * Backing Compose state for lastProjectNoteStatus, so composables that read the property
     * recompose when the background load stores its result.
     */
    internal var _lastProjectNoteStatus: BBProjectNoteStatus? by mutableStateOf(null)
    /**
     * Key of the last section header that getNotes emitted. It carries across pages, so a group
     * that continues onto the next page does not get a second header; page 0 resets it to an empty
     * string.
     */
    var lastGroup: String? = ""
    var isTab = true
    private var _selectMode: Boolean by mutableStateOf(false)
    private var _showArchived: Boolean by mutableStateOf(false)
    private var _selectedItems: List<BBEntity> by mutableStateOf(emptyList())

    open val flattenedHierarchy = false

    private var _data: List<BBItem> by mutableStateOf(emptyList())

    /**
     * Starts in LoadingState and is exposed read-only through stateToObserve; subclasses post the
     * later states.
     */
    protected var _state = MutableLiveData<HomeFragmentState>(HomeFragmentState.LoadingState)

    companion object {
        // Used as the log tag for every ErrorManager.crash call in this class.
        internal val TAG by lazy {
            "HomeFragmentViewModel"
        }
    }

    /**
     * Breadcrumb of opened folders, from outermost to innermost; the last entry is the folder
     * being shown, and an empty list means the root.
     */
    val folders get() = _folders

    /**
     * Lazily filled. While the value is null and a project is set, each read starts a background
     * lookup and returns null right away; once the lookup stores its result, the Compose state
     * makes later reads and recompositions see the status.
     */
    var lastProjectNoteStatus: BBProjectNoteStatus?
        get() {
            if(_lastProjectNoteStatus == null) {
                project?.guid?.let { projectGuid ->
                    viewModelScope.launch(Dispatchers.IO) {
                        _lastProjectNoteStatus =
                            getLatestProjectNoteStatus(projectGuid = projectGuid)
                    }
                }
            }
            return _lastProjectNoteStatus
        }
        set(value) {
            _lastProjectNoteStatus = value
        }
    /**
     * Leaving select mode also empties the selection, so no stale selection remains when select
     * mode is turned on again.
     */
    var selectMode
        get() = _selectMode
        set(value) {
            _selectMode = value
            if (!value) {
                clearSelectedItems()
            }
        }
    var showArchived
        get() = _showArchived
        set(value) {
            _showArchived = value
        }
    val selectedItems get() = _selectedItems

    val data get() = _data
    /**
     * True only when the innermost breadcrumb entry is the pseudo folder whose guid is
     * SHARED_WITH_ME_FOLDER; an empty breadcrumb gives false.
     */
    val inSharedWithMeFolder get() = folders.lastOrNull()?.guid == "SHARED_WITH_ME_FOLDER"
    val lastFolder: BBEntity? get() = folders.lastOrNull()
    /**
     * Read-only view of _state, so observers cannot post states themselves.
     */
    val stateToObserve: LiveData<HomeFragmentState> get() = _state

    /**
     * Used by refreshData, whose result replaces the whole list.
     */
    abstract fun getAllEntitiesFromDB(): List<BBItem>

    /**
     * Used by loadPage, whose result is appended to the current list; the implementation is
     * expected to read the current page counter.
     */
    abstract fun loadEntitiesForPage(): List<BBItem>

    abstract fun onAddFolderClick(project: BBProject, title: String, completion: (Exception?) -> Unit)

    /**
     * Runs the page load on IO and appends its result to what is already shown.
     */
    open fun loadPage() {
        viewModelScope.launch(Dispatchers.IO) {
            val entities = loadEntitiesForPage()
            // Two loads can finish on different IO threads at the same time; the lock keeps each
            // read-then-write of _data whole, so one page cannot overwrite another.
            synchronized(this@HomeFragmentViewModel) {
                _data = _data + entities
            }
        }
    }

    /**
     * The page counter is reset before the coroutine starts, so a loadPage that follows reads page
     * 0 onward. The list is replaced only when the query returns, so the old items stay visible
     * until then.
     */
    open fun refreshData() {
        page = 0
        viewModelScope.launch(Dispatchers.IO) {
            val entities = getAllEntitiesFromDB()
            // Locked on the same monitor as loadPage, so a refresh and an append cannot interleave
            // their writes.
            synchronized(this@HomeFragmentViewModel) {
                _data = entities
            }
        }
    }

    /**
     * Toggles membership: an entity that is already selected is removed, and any other entity is
     * added. Selecting the same entity twice leaves it unselected.
     */
    fun setSelectedItems(value: BBEntity) {
        if (selectedItems.contains(value)) {
            _selectedItems = _selectedItems - value
        } else {
            _selectedItems = _selectedItems + value
        }
    }

    /**
     * Selects only the loaded notes, docs, tags and zones that are not folders. Note folders, doc
     * folders and folder zones are left out, and items not yet paged in are not included.
     */
    fun selectAll() {
        _selectedItems = data.filter {
            it is BBNote || it is BBDoc || it is BBTag || (it is BBZone && !it.isFolder)
        }
    }

    fun clearSelectedItems() {
        _selectedItems = emptyList()
    }

    /**
     * Runs on the caller's thread, with no error handling or completion callback, unlike
     * updateDocument.
     */
    fun updateNote(note: BBNote) {
        noteRepository.update(note)
    }

    fun updateNoteFolder(noteFolder: BBNoteFolder) {
        noteFolderRepository.update(noteFolder)
    }

    /**
     * The doc row is created before its file row, so a failure creating the file leaves the doc in
     * place. Any exception is logged through ErrorManager and handed to the completion on Main;
     * success passes null.
     */
    fun addDocument(doc: BBDoc, bbFile: BBFile, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                documentRepository.create(doc)
                fileRepository.create(bbFile)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    /**
     * Same contract as addDocument: the update runs on IO, and the completion on Main receives
     * null or the exception.
     */
    fun updateDocument(document: BBDoc, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                documentRepository.update(document)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    fun updateDocumentFolder(documentFolder: BBDocFolder) {
        documentFolderRepository.update(documentFolder)
    }

    fun addTag(tag: BBTag) {
        tagRepository.create(tag)
    }

    fun updateTag(tag: BBTag) {
        tagRepository.update(tag)
    }

    /**
     * Checks whether the innermost breadcrumb folder still exists and is neither deleted nor
     * archived, so the screen can leave a folder that vanished. An empty breadcrumb counts as
     * existing, because the root is always shown.
     */
    fun currentFolderExists(completion: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val currentFolder = folders.lastOrNull()
                if (currentFolder == null) {
                    withContext(Dispatchers.Main) {
                        completion(true)
                    }
                    return@launch
                }
                // Each folder kind is reloaded from its own repository by guid, so a flag changed
                // after the breadcrumb was built is seen here. A zone that is not a folder matches
                // no check.
                when (currentFolder) {
                    is BBNoteFolder -> {
                        val folder = noteFolderRepository.findById(currentFolder.guid)
                        if (folder != null && !folder.bbDeleted && !folder.isArchived)
                            withContext(Dispatchers.Main) {
                                completion(true)
                            }
                        else withContext(Dispatchers.Main) {
                            completion(false)
                        }
                    }

                    is BBZone -> {
                        if (currentFolder.isFolder) {
                            val folder = zoneRepository.findById(currentFolder.guid)
                            if (folder != null && !folder.bbDeleted && !folder.isArchived)
                                withContext(Dispatchers.Main) {
                                    completion(true)
                                }
                            else withContext(Dispatchers.Main) {
                                completion(false)
                            }
                        }
                    }

                    is BBDocFolder -> {
                        val folder = documentFolderRepository.findById(currentFolder.guid)
                        if (folder != null && !folder.bbDeleted && !folder.isArchived)
                            withContext(Dispatchers.Main) {
                                completion(true)
                            }
                        else withContext(Dispatchers.Main) {
                            completion(false)
                        }
                    }

                    is BBTag -> {
                        val folder = tagRepository.findById(currentFolder.guid)
                        if (folder != null && !folder.bbDeleted && !folder.isArchived)
                            withContext(Dispatchers.Main) {
                                completion(true)
                            }
                        else withContext(Dispatchers.Main) {
                            completion(false)
                        }
                    }
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(false)
                }
            }
        }
    }

    /**
     * Builds two queries with the same filters. queryNotes returns the note entities in display
     * order. When a grouping is chosen, queryRawNotes returns (note id, group key) rows in the
     * same order, which are used to insert ListHeader items between the notes. page -1 returns
     * every note; any other value returns one page of 50. On SQLException, the result is an empty
     * list.
     */
    fun getNotes(
        projectGuid: String,
        tagsGuid: List<String>?,
        tagsOperator: Operator,
        participantsGuid: List<String>?,
        creatorGuids: List<String>?,
        zonesGuid: List<String>?,
        prioritiesLevel: List<Int>?,
        folderGuid: String?,
        sort: Sort,
        showDeleted: Boolean,
        status: List<String>?,
        page: Int,
        onlyFavorite: Boolean,
        searchText: String?,
        dateType: Int,
        start: Long?,
        end: Long?,
        isFlat: Boolean = false
    ): List<BBItem> {
        // Holds the plain note list first; for a grouped request, it is replaced by the list with
        // headers interleaved.
        var payload: List<BBItem>
        // Without a signed-in user, an empty list is returned and no query runs.
        val currentUserGuid = Session.currentUserGuid ?: return arrayListOf()
        val queryNotes = noteRepository.get().queryBuilder()
        // Returns (note id, group key) rows used to build the section headers
        val queryRawNotes = noteRepository.get().queryBuilder()
        // Every filter below is added to both where clauses. The two queries must select the same
        // notes in the same order, or raw rows would name notes that are not loaded, or notes
        // would get no header.
        val noteWhere = queryNotes.where()
        val noteRawWhere = queryRawNotes.where()
        try {
            // Header text for notes whose group key is null, such as a note with no assignee or no
            // tag; it stays empty when there is no grouping.
            var defaultSection = ""
            // Each grouping joins the table that holds its key and orders by that key first. The
            // sort ORDER BY added after this switch therefore only orders notes within a group.
            when (this.group.groupOption) {
                GroupOption.NO_GROUPING -> {
                    // not needed
                }

                // Left joins follow note, assignment block, block user, then user, so notes with
                // no assignee still appear with null names and fall under the default header. A
                // note with two assignees gives two rows and can appear under both.
                GroupOption.ASSIGNEES -> {
                    defaultSection =
                        appContext.getString(R.string.tasks_list_header_no_group_assignee)
                    queryNotes.orderByRaw("bbuser.firstName")
                    queryNotes.orderByRaw("bbuser.lastName")
                    val subQueryAssignmentBlock =
                        assignmentBlockRepository.get().queryBuilder()
                    subQueryAssignmentBlock.selectColumns("note")
                    queryNotes.leftJoin(subQueryAssignmentBlock)

                    val subQueryAssignmentBlockUser =
                        assignmentBlockUserRepository.get().queryBuilder()
                    subQueryAssignmentBlockUser.selectColumns("block")
                    subQueryAssignmentBlock.leftJoin(subQueryAssignmentBlockUser)

                    val subSubQueryUser = userRepository.get().queryBuilder()
                    subSubQueryUser.selectColumns("id")
                    subQueryAssignmentBlockUser.leftJoin(subSubQueryUser)

                    val subQueryAssignmentBlockRaw =
                        assignmentBlockRepository.get().queryBuilder()
                    subQueryAssignmentBlockRaw.selectColumns("note")

                    val fullName =
                        "(bbuser.firstName || ' ' || bbuser.lastName)"
                    // When both names are empty, the concatenation is " " and not '', so it is
                    // trimmed before the comparison that picks the email fallback.
                    val selectedField =
                        "case when (trim($fullName) = '') then bbuser.email else $fullName end"
                    // The raw query returns the note id and the display label of the assignee, the
                    // group key used to build headers.
                    queryRawNotes.selectRaw("bbnote.id")
                    queryRawNotes.selectRaw(selectedField)

                    // Same name ordering as queryNotes, so the raw rows come back in the order the
                    // notes were loaded.
                    queryRawNotes.orderByRaw("bbuser.firstName")
                    queryRawNotes.orderByRaw("bbuser.lastName")

                    queryRawNotes.leftJoin(subQueryAssignmentBlockRaw)
                    val subSubQueryAssignmentBlockUserRaw =
                        assignmentBlockUserRepository.get().queryBuilder()
                    subSubQueryAssignmentBlockUserRaw.selectColumns("block")
                    subQueryAssignmentBlockRaw.leftJoin(subSubQueryAssignmentBlockUserRaw)

                    val subSubSubQueryUserRaw = userRepository.get().queryBuilder()
                    subSubSubQueryUserRaw.selectColumns("id")
                    subSubQueryAssignmentBlockUserRaw.leftJoin(subSubSubQueryUserRaw)
                }

                // Mirrors the assignee path, but through assignment block groups to the group
                // table; the group name is both the order key and the header text.
                GroupOption.GROUP -> {
                    defaultSection =
                        appContext.getString(R.string.tasks_list_header_no_group_group)
                    queryNotes.orderByRaw("bbgroup.name")
                    val subQueryAssignmentBlock =
                        assignmentBlockRepository.get().queryBuilder()
                    subQueryAssignmentBlock.selectColumns("note")
                    queryNotes.leftJoin(subQueryAssignmentBlock)

                    val subQueryAssignmentBlockGroup =
                        assignmentBlockGroupRepository.get().queryBuilder()
                    subQueryAssignmentBlockGroup.selectColumns("block")
                    subQueryAssignmentBlock.leftJoin(subQueryAssignmentBlockGroup)

                    val subSubQueryGroup = groupRepository.get().queryBuilder()
                    subSubQueryGroup.selectColumns("id")
                    subSubQueryGroup.orderBy("name", true)
                    subQueryAssignmentBlockGroup.leftJoin(subSubQueryGroup)

                    val subQueryAssignmentBlockGroupRaw =
                        assignmentBlockRepository.get().queryBuilder()
                    subQueryAssignmentBlockGroupRaw.selectColumns("note")

                    // Column 0 is the note id and column 1 is the group name, matching what the
                    // header step reads.
                    queryRawNotes.selectRaw("bbnote.id, bbgroup.name")
                    queryRawNotes.orderByRaw("bbgroup.name")

                    queryRawNotes.leftJoin(subQueryAssignmentBlockGroupRaw)
                    val subSubQueryAssignmentBlockGroupRaw =
                        assignmentBlockGroupRepository.get().queryBuilder()
                    subSubQueryAssignmentBlockGroupRaw.selectColumns("block")
                    subQueryAssignmentBlockGroupRaw.leftJoin(subSubQueryAssignmentBlockGroupRaw)

                    val subSubSubQueryGroupRaw = groupRepository.get().queryBuilder()
                    subSubSubQueryGroupRaw.selectColumns("id")
                    subSubSubQueryGroupRaw.orderBy("name", true)
                    subSubQueryAssignmentBlockGroupRaw.leftJoin(subSubSubQueryGroupRaw)
                }

                // One row per note, ordered by the latest start date among its date blocks. When
                // the sort option is also START_DATE, the sort ORDER BY added later supplies the
                // same MAX expression, so it is not added here a second time.
                GroupOption.START_DATE -> {
                    defaultSection =
                        appContext.getString(R.string.tasks_list_header_no_group_start_date)
                    // The selected dateStart is the group key; the header step parses it as epoch
                    // time and formats it as a localized date.
                    queryRawNotes.selectRaw("bbnote.id, bbdateblock.dateStart")
                    if (sort.sortOption != SortOption.START_DATE) {
                        queryNotes.orderByRaw("MAX(bbdateblock.dateStart)")
                    }
                    queryNotes.groupByRaw("bbnote.id")
                    queryNotes.leftJoin(dateBlockRepository.get().queryBuilder())
                    val subQueryRawDateBlocks = dateBlockRepository.get().queryBuilder()
                    queryRawNotes.groupByRaw("bbnote.id")
                    if (sort.sortOption != SortOption.START_DATE) {
                        queryRawNotes.orderByRaw("MAX(bbdateblock.dateStart)")
                    }
                    queryRawNotes.leftJoin(subQueryRawDateBlocks)
                }

                // Same shape as START_DATE, but on dateToDo; the MAX ordering is again skipped
                // when the sort option is DUE_DATE.
                GroupOption.DUE_DATE -> {
                    defaultSection =
                        appContext.getString(R.string.tasks_list_header_no_group_due_date)
                    queryRawNotes.selectRaw("bbnote.id, bbdateblock.dateToDo")
                    if (sort.sortOption != SortOption.DUE_DATE) {
                        queryNotes.orderByRaw("MAX(bbdateblock.dateToDo)")
                    }
                    queryNotes.groupByRaw("bbnote.id")
                    queryNotes.leftJoin(dateBlockRepository.get().queryBuilder())
                    val subQueryRawDateBlocks = dateBlockRepository.get().queryBuilder()
                    queryRawNotes.groupByRaw("bbnote.id")
                    if (sort.sortOption != SortOption.DUE_DATE) {
                        queryRawNotes.orderByRaw("MAX(bbdateblock.dateToDo)")
                    }
                    queryRawNotes.leftJoin(subQueryRawDateBlocks)
                }

                // No sort option orders by observation date, so the MAX ordering is always added
                // here.
                GroupOption.OBSERVATION_DATE -> {
                    defaultSection =
                        appContext.getString(R.string.tasks_list_header_no_group_observation_date)
                    queryRawNotes.selectRaw("bbnote.id, bbdateblock.dateObservation")
                    queryNotes.orderByRaw("MAX(bbdateblock.dateObservation)")
                    queryNotes.groupByRaw("bbnote.id")
                    queryNotes.leftJoin(dateBlockRepository.get().queryBuilder())
                    val subQueryRawDateBlocks = dateBlockRepository.get().queryBuilder()
                    queryRawNotes.groupByRaw("bbnote.id")
                    queryRawNotes.orderByRaw("MAX(bbdateblock.dateObservation)")
                    queryRawNotes.leftJoin(subQueryRawDateBlocks)
                }

                // Grouped per note and ordered by status title; the title is the header text.
                GroupOption.STATUS -> {
                    defaultSection =
                        appContext.getString(R.string.tasks_list_header_no_group_status)
                    queryNotes.orderByRaw("bbprojectnotestatus.title")
                    queryNotes.groupByRaw("bbnote.id")
                    queryNotes.leftJoin(projectNoteStatusRepository.get().queryBuilder())
                    queryRawNotes.selectRaw("bbnote.id, bbprojectnotestatus.title")
                    queryRawNotes.orderByRaw("bbprojectnotestatus.title")
                    queryRawNotes.groupByRaw("bbnote.id")
                    queryRawNotes.leftJoin(projectNoteStatusRepository.get().queryBuilder())
                }

                // Notes reach tags through the tag-note link table. The outer ORDER BY on
                // trim(title) puts titles that differ only by surrounding spaces next to each
                // other.
                GroupOption.TAG -> {
                    defaultSection =
                        appContext.getString(R.string.tasks_list_header_no_group_tag)
                    val subQuery = tagNoteRepository.get().queryBuilder()
                    subQuery.selectColumns("note")

                    val subQueryRaw = tagNoteRepository.get().queryBuilder()
                    subQueryRaw.selectColumns("note")

                    queryNotes.orderByRaw("trim(bbtag.title) ASC, bbtag.title")
                    queryRawNotes.selectRaw("bbnote.id, bbtag.title")
                    queryRawNotes.orderByRaw("trim(bbtag.title) ASC, bbtag.title")

                    // filter by tag
                    if (!tagsGuid.isNullOrEmpty()) {
                        // The tag guids are ORed inside the link subquery, so only link rows for
                        // the chosen tags are joined.
                        val tagsWhere = subQuery.where()
                        tagsGuid.forEachIndexed { index, tagGuid ->
                            if (index != 0) {
                                tagsWhere.or()
                            }
                            tagsWhere.eq("tag", tagGuid)
                        }
                        // With OR, distinct keeps a note that matches several tags from being
                        // repeated.
                        if (tagsOperator == Operator.OR) {
                            queryNotes
                                .distinct()
                                .leftJoin(subQuery)
                            queryRawNotes.distinct().leftJoin(subQueryRaw)
                        } else {
                            // With AND, notes are grouped by id and kept only if they match every
                            // tag. With 3 tags, the HAVING test is COUNT > 2, so a note needs 3
                            // joined link rows.
                            queryNotes.leftJoin(subQuery)
                                .groupBy("id")
                                .having("COUNT(bbnote.id) > ${tagsGuid.size - 1}")
                            queryRawNotes.leftJoin(subQueryRaw)
                                .groupBy("id")
                                .having("COUNT(bbnote.id) > ${tagsGuid.size - 1}")
                        }

                    } else {

                        // Without a tag filter, every note is joined to all its tags; untagged
                        // notes remain, with a null title, under the default header.
                        queryNotes.leftJoin(subQuery)
                        queryRawNotes.leftJoin(subQueryRaw)
                    }

                    val subSubQueryTag = tagRepository.get().queryBuilder()
                    subSubQueryTag.selectColumns("id")

                    subQuery.leftJoin(subSubQueryTag)

                    val subSubQueryTagRaw = tagRepository.get().queryBuilder()
                    subSubQueryTagRaw.selectColumns("id")

                    subQueryRaw.leftJoin(subSubQueryTagRaw)
                }
            }

            // Dates are taken as the MAX over a note's date blocks, which depends on the date
            // block join that is added either by the date groupings above or by the block below.
            val orderField =
                when (sort.sortOption) {
                    SortOption.ABC -> "bbnote.title COLLATE NOCASE"
                    SortOption.CREATION_DATE -> "bbnote.createdAt"
                    SortOption.LAST_MODIFIED -> "bbnote.updatedAt"
                    SortOption.START_DATE -> "MAX(bbdateblock.dateStart)"
                    SortOption.DUE_DATE -> "MAX(bbdateblock.dateToDo)"
                    SortOption.NUMBER -> "bbnote.number"
                }

            // For example, ABC with asc true appends "bbnote.title COLLATE NOCASE ASC", which is
            // applied after any group ordering.
            queryNotes.orderByRaw("${orderField} ${if (sort.asc) "ASC" else "DESC"}")

            val orderFieldRaw =
                when (sort.sortOption) {
                    SortOption.ABC -> "bbnote.title COLLATE NOCASE"
                    SortOption.CREATION_DATE -> "bbnote.createdAt"
                    SortOption.LAST_MODIFIED -> "bbnote.updatedAt"
                    SortOption.START_DATE -> "MAX(bbdateblock.dateStart)"
                    SortOption.DUE_DATE -> "MAX(bbdateblock.dateToDo)"
                    SortOption.NUMBER -> "bbnote.number"
                }
            // Kept equal to the queryNotes ordering, so both queries list the notes in the same
            // order.
            queryRawNotes.orderByRaw("${orderFieldRaw} ${if (sort.asc) "ASC" else "DESC"}")


            // Sorting by start or due date needs the date block join and a per-note GROUP BY for
            // the MAX to work. The date groupings already add both; the other groupings do not.
            // For assignees and groups, the GROUP BY also includes the user or group id, so a note
            // keeps one row per assignee or group.
            if ((sort.sortOption == SortOption.START_DATE || sort.sortOption == SortOption.DUE_DATE) && (group.groupOption == GroupOption.NO_GROUPING || group.groupOption == GroupOption.STATUS || group.groupOption == GroupOption.TAG || group.groupOption == GroupOption.ASSIGNEES || group.groupOption == GroupOption.GROUP)) {
                val groupKey = when (group.groupOption) {
                    GroupOption.ASSIGNEES -> "bbnote.id, bbuser.id"
                    GroupOption.GROUP -> "bbnote.id, bbgroup.id"
                    else -> "bbnote.id"
                }
                queryNotes.groupByRaw(groupKey)
                queryNotes.leftJoin(dateBlockRepository.get().queryBuilder())

                queryRawNotes.groupByRaw(groupKey)
                queryRawNotes.leftJoin(dateBlockRepository.get().queryBuilder())
            }

            // Page size used for both queries; page 3 reads 50 rows from offset 150.
            val pageSize = 50L

            // A first page starts the header sequence again, so its first group always gets a
            // header.
            if (page == 0) {
                lastGroup = ""
            }
            // A page of -1 disables LIMIT and OFFSET and returns every matching note.
            if (page != -1) {
                queryNotes.limit(pageSize)
                    .offset(page * pageSize)
                queryRawNotes.limit(pageSize)
                    .offset(page * pageSize)
            }


            // Project filter; it is the first clause of each where, which the participant block
            // below depends on when it combines clauses.
            noteWhere.eq("project", projectGuid)
            noteRawWhere.eq("project", projectGuid)

            // Tag filter for groupings other than TAG, which filtered its own joined tag subquery
            // above. An inner join drops notes with none of the tags. OR and AND work as in the
            // TAG grouping, with distinct for OR and HAVING COUNT > n-1 for AND.
            if (!tagsGuid.isNullOrEmpty() && group.groupOption != GroupOption.TAG) {
                val subQuery = tagNoteRepository.get().queryBuilder()
                subQuery.selectColumns("note")

                val tagsWhere = subQuery.where()
                tagsGuid.forEachIndexed { index, tagGuid ->
                    if (index != 0) {
                        tagsWhere.or()
                    }
                    tagsWhere.eq("tag", tagGuid)
                }
                if (tagsOperator == Operator.OR) {
                    queryNotes
                        .distinct()
                        .join(subQuery)
                    queryRawNotes.distinct().join(subQuery)
                } else {
                    queryNotes
                        .join(subQuery)
                        .groupBy("id")
                        .having("COUNT(bbnote.id) > ${tagsGuid.size - 1}")
                    queryRawNotes
                        .join(subQuery)
                        .groupBy("id")
                        .having("COUNT(bbnote.id) > ${tagsGuid.size - 1}")
                }
            }
            // Keeps notes whose assignment blocks name a participant as a user or a group, or
            // notes created by one of the participants.
            if (!participantsGuid.isNullOrEmpty()) {
                val qBuilderUser = assignmentBlockUserRepository.get().queryBuilder()
                val qBuilderGroup = assignmentBlockGroupRepository.get().queryBuilder()
                val qBuilderBlock = assignmentBlockRepository.get().queryBuilder()
                qBuilderUser.selectColumns("block")
                val qBUWhere = qBuilderUser.where()
                participantsGuid.forEachIndexed { index, participantId ->
                    if (index != 0) {
                        qBUWhere.or()
                    }
                    qBUWhere.eq(
                        "participant",
                        participantId
                    )
                }
                qBuilderGroup.selectColumns("block")
                val qBGWhere = qBuilderGroup.where()
                participantsGuid.forEachIndexed { index, participantId ->
                    if (index != 0) {
                        qBGWhere.or()
                    }
                    qBGWhere.eq(
                        "participant",
                        participantId
                    )
                }
                // Assignment blocks whose id appears among the user or group block ids give the
                // set of assigned note ids.
                qBuilderBlock.selectColumns("note").where()
                    .`in`("id", qBuilderUser)
                    .or().`in`("id", qBuilderGroup)
                noteWhere.`in`("id", qBuilderBlock)
                noteRawWhere.`in`("id", qBuilderBlock)
                participantsGuid.forEach { participantId ->
                    noteWhere.eq("createdBy", participantId)
                }
                // or(n+1) merges the id test and the n createdBy tests into one OR clause, and
                // and(2) joins it to the project clause. With participants a and b: project = guid
                // AND (id IN assigned OR createdBy = a OR createdBy = b).
                noteWhere.or(participantsGuid.size + 1).and(2)
                participantsGuid.forEach { participantId ->
                    noteRawWhere.eq("createdBy", participantId)
                }
                noteRawWhere.or(participantsGuid.size + 1).and(2)
            }

            // Creator filter, ANDed on top of the participant filter; both must hold when both are
            // given.
            if (!creatorGuids.isNullOrEmpty()) {
                noteWhere.and().`in`("createdBy", creatorGuids)
                noteRawWhere.and().`in`("createdBy", creatorGuids)
            }

            // The inner query yields per note the id of its latest updated block that is not
            // deleted, the one the timeline shows. The outer query keeps the notes whose block among
            // those has one of the given levels.
            if (!prioritiesLevel.isNullOrEmpty()) {
                val blockOuterQuery = priorityBlockRepository.get().queryBuilder()
                val blockQuery = priorityBlockRepository.get().queryBuilder()
                blockQuery.selectColumns("id")
                    .groupBy("note")
                    .where().eq("bbDeleted", false).and()
                    .raw("updatedAt = (SELECT MAX(latest.updatedAt) FROM bbpriorityblock latest WHERE latest.note = bbpriorityblock.note AND latest.bbDeleted = 0)")
                blockOuterQuery.selectColumns("note")
                val priorityWhere = blockOuterQuery.where()
                // Levels are ORed, so any listed level matches; the latest-block subquery then
                // limits matches to each note's current priority block.
                prioritiesLevel.forEachIndexed { index, level ->
                    if (index != 0) {
                        priorityWhere.or()
                    }
                    priorityWhere.eq("level", level)
                }
                priorityWhere.and().`in`("id", blockQuery)
                noteWhere.and().`in`("id", blockOuterQuery)
                noteRawWhere.and().`in`("id", blockOuterQuery)
            }

            // Keeps notes with a position block in any of the given zones.
            if (!zonesGuid.isNullOrEmpty()) {
                val blockQuery = positionBlockRepository.get().queryBuilder()
                blockQuery.selectColumns("note")
                blockQuery.where().`in`("bbZone", zonesGuid)
                noteWhere.and().`in`("id", blockQuery)

                noteRawWhere.and().`in`("id", blockQuery)
            }


            // A flat listing ignores folders and shows notes at every depth.
            if(!isFlat) {
                if (folderGuid != null) {
                    // The "ALL" folder adds no folder clause, so notes from every folder are
                    // listed.
                    when (folderGuid) {
                        "ALL" -> {
                            Log.d("ALL", "ALL")
                        }

                        else -> {
                            noteWhere.and()
                                .eq("note_folder_parent_id", folderGuid)
                            noteRawWhere.and()
                                .eq("note_folder_parent_id", folderGuid)
                        }
                    }
                } else {
                    // At the root, only notes outside any folder that the current user created are
                    // shown.
                    noteWhere.and()
                        .isNull("note_folder_parent_id")
                    noteRawWhere.and()
                        .isNull("note_folder_parent_id")
                    noteWhere.and()
                        .eq("createdBy", currentUserGuid)
                    noteRawWhere.and()
                        .eq("createdBy", currentUserGuid)
                }
            }

            if (onlyFavorite) {
                noteWhere.and()
                    .eq("isFavorite", true)
                noteRawWhere.and()
                    .eq("isFavorite", true)
            }

            // Only joined for observation, due and done dates; created and updated dates are
            // columns of the note itself.
            val dateBlockQuery = dateBlockRepository.get().queryBuilder()
            val dateBlockWhere = dateBlockQuery.where()
            // Both bounds give an inclusive BETWEEN. With only an end, the range starts at 0, so
            // every date up to the end matches. When neither bound is set, no date filter applies.
            if (start != null && end != null) {
                when (dateType) {
                    TaskFilter.DATE_TYPE_CREATED -> {
                        noteWhere.and()
                            .between(
                                "createdAt",
                                start,
                                end
                            )
                        noteRawWhere.and()
                            .between(
                                "createdAt",
                                start,
                                end
                            )
                    }

                    TaskFilter.DATE_TYPE_UPDATED -> {
                        noteWhere.and()
                            .between(
                                "updatedAt",
                                start,
                                end
                            )
                        noteRawWhere.and()
                            .between(
                                "updatedAt",
                                start,
                                end
                            )
                    }

                    TaskFilter.DATE_TYPE_OBS -> {
                        dateBlockWhere.between(
                            "dateObservation",
                            start,
                            end
                        )
                        queryNotes.join(dateBlockQuery)
                        // This bbDeleted test is added to the note's where clause, not to the date
                        // block's.
                        noteWhere.and().eq("bbDeleted", false)
                        queryRawNotes.join(dateBlockQuery)
                        noteRawWhere.and().eq("bbDeleted", false)
                    }

                    TaskFilter.DATE_TYPE_DUE -> {
                        dateBlockWhere.between(
                            "dateToDo",
                            start,
                            end
                        )
                        queryNotes.join(dateBlockQuery)
                        noteWhere.and().eq("bbDeleted", false)
                        queryRawNotes.join(dateBlockQuery)
                        noteRawWhere.and().eq("bbDeleted", false)
                    }

                    TaskFilter.DATE_TYPE_DONE -> {
                        dateBlockWhere.between(
                            "dateDone",
                            start,
                            end
                        )
                        queryNotes.join(dateBlockQuery)
                        noteWhere.and().eq("bbDeleted", false)
                        queryRawNotes.join(dateBlockQuery)
                        noteRawWhere.and().eq("bbDeleted", false)
                    }
                }
            } else if (start == null && end != null) {
                when (dateType) {
                    TaskFilter.DATE_TYPE_CREATED -> {
                        noteWhere.and()
                            .between(
                                "createdAt",
                                0,
                                end
                            )
                        noteRawWhere.and()
                            .between(
                                "createdAt",
                                0,
                                end
                            )
                    }

                    TaskFilter.DATE_TYPE_UPDATED -> {
                        noteWhere.and()
                            .between(
                                "updatedAt",
                                0,
                                end
                            )
                        noteRawWhere.and()
                            .between(
                                "updatedAt",
                                0,
                                end
                            )
                    }

                    TaskFilter.DATE_TYPE_OBS -> {
                        dateBlockWhere.between(
                            "dateObservation",
                            0,
                            end
                        )
                        queryNotes.join(dateBlockQuery)
                        noteWhere.and().eq("bbDeleted", false)
                        queryRawNotes.join(dateBlockQuery)
                        noteRawWhere.and().eq("bbDeleted", false)
                    }

                    TaskFilter.DATE_TYPE_DUE -> {
                        dateBlockWhere.between(
                            "dateToDo",
                            0,
                            end
                        )
                        queryNotes.join(dateBlockQuery)
                        noteWhere.and().eq("bbDeleted", false)
                        queryRawNotes.join(dateBlockQuery)
                        noteRawWhere.and().eq("bbDeleted", false)
                    }

                    TaskFilter.DATE_TYPE_DONE -> {
                        dateBlockWhere.between(
                            "dateDone",
                            0,
                            end
                        )
                        queryNotes.join(dateBlockQuery)
                        noteWhere.and().eq("bbDeleted", false)
                        queryRawNotes.join(dateBlockQuery)
                        noteRawWhere.and().eq("bbDeleted", false)
                    }
                }
            } else if (start != null && end == null) {
                when (dateType) {
                    TaskFilter.DATE_TYPE_CREATED -> {
                        noteWhere.and()
                            .between(
                                "createdAt",
                                start,
                                2 * start
                            )
                        noteRawWhere.and()
                            .between(
                                "createdAt",
                                start,
                                2 * start
                            )
                    }

                    TaskFilter.DATE_TYPE_UPDATED -> {
                        noteWhere.and()
                            .between(
                                "updatedAt",
                                start,
                                2 * start
                            )
                        noteRawWhere.and()
                            .between(
                                "updatedAt",
                                start,
                                2 * start
                            )
                    }

                    TaskFilter.DATE_TYPE_OBS -> {
                        dateBlockWhere.between(
                            "dateObservation",
                            start,
                            2 * start
                        )
                        queryNotes.join(dateBlockQuery)
                        noteWhere.and().eq("bbDeleted", false)
                        queryRawNotes.join(dateBlockQuery)
                        noteRawWhere.and().eq("bbDeleted", false)
                    }

                    TaskFilter.DATE_TYPE_DUE -> {
                        dateBlockWhere.between(
                            "dateToDo",
                            start,
                            2 * start
                        )
                        queryNotes.join(dateBlockQuery)
                        noteWhere.and().eq("bbDeleted", false)
                        queryRawNotes.join(dateBlockQuery)
                        noteRawWhere.and().eq("bbDeleted", false)
                    }

                    TaskFilter.DATE_TYPE_DONE -> {
                        dateBlockWhere.between(
                            "dateDone",
                            start,
                            2 * start
                        )
                        queryNotes.join(dateBlockQuery)
                        noteWhere.and().eq("bbDeleted", false)
                        queryRawNotes.join(dateBlockQuery)
                        noteRawWhere.and().eq("bbDeleted", false)
                    }
                }
            }

            // Matches the note's projectNoteStatus against the listed status guids.
            if (!status.isNullOrEmpty()) {
                noteWhere.and()
                    .`in`("projectNoteStatus", status)
                noteRawWhere.and()
                    .`in`("projectNoteStatus", status)
            }

            if (!searchText.isNullOrBlank()) {
                // Search on the title, and on the number when the text is an integer
                val cleanSearchTextToFTSSQLSearch =
                    Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                        "title",
                        searchText
                    )
                // The and() is added before the try, so whichever raw clause follows is ANDed to
                // the earlier filters.
                noteWhere.and()
                noteRawWhere.and()
                try {
                    // "42" matches titles containing 42 or the note numbered 42; "4a" fails the
                    // parse and matches on the title only.
                    val number = searchText.toInt()
                    noteWhere.raw(
                        "($cleanSearchTextToFTSSQLSearch OR `number` = $number)"
                    )
                    noteRawWhere.raw(
                        "($cleanSearchTextToFTSSQLSearch OR `number` = $number)"
                    )
                } catch (e: NumberFormatException) {
                    noteWhere.raw(cleanSearchTextToFTSSQLSearch)
                    noteRawWhere.raw(cleanSearchTextToFTSSQLSearch)
                }
            }

            // The showDeleted flag controls archived notes; deleted notes are excluded below
            // whatever its value.
            if (!showDeleted) {
                noteWhere.and()
                    .eq("isArchived", false)
                noteRawWhere.and()
                    .eq("isArchived", false)
            }
            noteWhere.and().eq("bbDeleted", false)
            noteRawWhere.and().eq("bbDeleted", false)

            // This list of entities fixes the display order; the grouping step below only inserts
            // headers and regroups these same objects.
            payload = queryNotes.query()
            if (this.group.groupOption != GroupOption.NO_GROUPING) {
                // Each raw row is [note id, group key] as strings.
                payload = queryRawNotes.queryRaw().results
                    .map { note ->
                        if (note[1] == "0") {
                            note[1] = null
                        }
                        note
                    }
                    .groupBy { note ->
                        note[1]
                    }
                    .flatMap { entry ->
                        val noteIds = ArrayList(entry.value.map { it[0] }.distinct())
                        (if (entry.key != lastGroup) {
                            listOf(
                                ListHeader(
                                    entry.key?.let {
                                        // Date groupings store epoch values, so the key is parsed
                                        // as a Long and formatted as a date; other keys are shown
                                        // as they are.
                                        if (group.groupOption == GroupOption.START_DATE || group.groupOption == GroupOption.DUE_DATE || group.groupOption == GroupOption.OBSERVATION_DATE) {
                                            Utils.getLocaleFormattedDateFromEpochTime(appContext, it.toLong(), true)
                                        } else {
                                            it
                                        }
                                    } ?: defaultSection)
                            ).also {
                                lastGroup = entry.key
                            }
                        } else {
                            emptyList()
                        }) + payload.filter {
                            if (noteIds.contains(it.guid)) {
                                noteIds.remove(it.guid)
                                true
                            } else {
                                false
                            }
                        }
                    }
            }
        } catch (e: SQLException) {
            // Any SQLException in building or running either query gives an empty list.
            ErrorManager.crash(TAG, e)
            payload = listOf()
        }

        return payload
    }

    /**
     * Stores the entity's read state on IO. Note folders, doc folders and tags are not handled,
     * and failures are only logged.
     */
    fun setRead(entity: BBEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                when (entity) {
                    is BBNote -> {
                        noteRepository.update(entity.setRead())
                    }

                    is BBDoc -> {
                        documentRepository.update(entity.setRead())
                    }

                    is BBZone -> zoneRepository.update(entity.setRead())
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * Runs on the caller's thread. Each entity is saved through the repository for its type, and
     * one failure is logged without stopping the rest.
     */
    open fun archiveEntities(entities: List<BBEntity>) {
        // Archiving entities
        for (entity in entities){
           val archived = (entity as BBArchive).setArchived()
            try {
                when (archived) {
                    is BBNoteFolder -> {
                        noteFolderRepository.update(archived)
                    }

                    is BBNote -> {
                        noteRepository.update(archived)
                    }

                    is BBDocFolder -> {
                        documentFolderRepository.update(archived)
                    }

                    is BBDoc -> {
                        documentRepository.update(archived)
                    }

                    is BBZone -> {
                        zoneRepository.update(archived)
                    }

                    is BBTag -> {
                        tagRepository.update(archived)
                    }
                }
            } catch (e: Exception) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * Same per-type save as archiveEntities, but on IO. The optional completion runs on Main after
     * every entity has been tried, even if some failed.
     */
    fun restoreEntities(entities: List<BBEntity>, completion: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            for (entity in entities) {
                val restored = (entity as BBArchive).setRestored()
                try {
                    when (restored) {
                        is BBNoteFolder -> noteFolderRepository.update(restored)
                        is BBNote -> noteRepository.update(restored)
                        is BBDocFolder -> documentFolderRepository.update(restored)
                        is BBDoc -> documentRepository.update(restored)
                        is BBZone -> zoneRepository.update(restored)
                        is BBTag -> tagRepository.update(restored)
                    }
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                }
            }
            withContext(Dispatchers.Main) {
                completion?.invoke()
            }
        }
    }

    /**
     * Pushes a folder onto the breadcrumb when the user opens it.
     */
    open fun addFolder(folder: BBItem) {
        _folders = _folders + folder
    }

    open fun resetFolders() {
        _folders = emptyList()
    }

    /**
     * Returns to page 0 at the root; the loaded data is not cleared.
     */
    fun reset() {
        page = 0
        resetFolders()
    }

    /**
     * Stores the sort in memory and in shared preferences, replacing any saved entry for the same
     * project, so there is at most one entry per project guid.
     */
    fun sort(sort: Sort) {
        this.sort = sort
        val filters = sharedPreferences.taskSorting.apply {
            removeAll { it.projectGuid == project?.guid }
            add(sort)
        }
        sharedPreferences.taskSorting = filters
    }

    /**
     * Same persistence rule as sort(), applied to the saved groupings.
     */
    fun group(group: Group) {
        this.group = group
        val grouping = sharedPreferences.taskGrouping.apply {
            removeAll { it.projectGuid == project?.guid }
            add(group)
        }
        sharedPreferences.taskGrouping = grouping
    }

    /**
     * Cuts the breadcrumb back so that the given folder is the last entry. For folders [A, B, C],
     * choosing B leaves [A, B]. A folder not in the list gives an index of -1, which leaves an
     * empty list, the root.
     */
    open fun updateFolderList(folder: BBEntity) {
        val position = folders.indexOf(folder)
        _folders = folders.subList(0, position + 1)
    }

    /**
     * Goes up one level. last() throws on an empty breadcrumb, so this must not be called at the
     * root. Subtracting removes the first element equal to the last one.
     */
    fun removeLastFolder() {
        _folders = _folders - folders.last()
    }

    /**
     * A tags list showing a tag's tasks pages with taskPage; every other list advances page. In
     * both cases, the next page is then loaded and appended.
     */
    fun onItemLastPage() {
        when (this) {
            is TagsListViewModel -> if (tagGuid != null) taskPage += 1 else page += 1
            else -> page += 1
        }
        loadPage()
    }

    /**
     * Blocking lookup meant for a background thread; a SQLException is logged and gives null.
     */
    internal fun getLatestProjectNoteStatus(projectGuid: String): BBProjectNoteStatus? {
        try {
            return projectNoteStatusRepository.getLastProjectNoteStatus(projectGuid)
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
        return null
    }
}
