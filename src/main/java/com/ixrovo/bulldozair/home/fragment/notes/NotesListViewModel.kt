/*
 * Supplies the notes list screen with its rows by querying the local database for a project's note
 * folders, its notes and the notes shared with the current user, and posts a loading, default,
 * empty or result state alongside. getAllEntitiesFromDB builds the first page, which can begin
 * with a shared-with-me entry and the current folder's subfolders ahead of the notes;
 * loadEntitiesForPage fetches later pages and changes no state. Both read state declared outside
 * this class (project, lastFolder, folders, search text, favourite and archive flags) together
 * with page, sort, the Compose-observed taskFilter and the flattened-hierarchy flag. Rename and
 * create work on the IO dispatcher and report through callbacks run on the main dispatcher, while
 * the saved sort, grouping and filter are read from shared preferences per project.
 */
package com.ixrovo.bulldozair.home.fragment.notes

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBNoteNode
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.SharedWithMeListItem
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeFragmentState
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.tasksChanged
import com.ixrovo.bulldozair.utils.taskFilter
import com.ixrovo.bulldozair.utils.taskGroup
import com.ixrovo.bulldozair.utils.taskSort
import com.ixrovo.bulldozair.utils.Utils
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The injected TaskUseCase is used only when creating an empty note; every query goes through
 * repositories reached through the base view model.
 */
class NotesListViewModel @Inject constructor(
    application: Application,
    private val taskUseCase: TaskUseCase
) : HomeFragmentViewModel(application) {

    /**
     * Held in Compose state so that composables reading flattenedHierarchy recompose when it
     * changes. When true, the shared-with-me list is never opened, no folders or placeholder are
     * added, and getNotes receives the flag.
     */
    private var _flattenedHierarchy: Boolean by mutableStateOf(false)
    override val flattenedHierarchy: Boolean get() = _flattenedHierarchy

    companion object {
        private val TAG by lazy { "NotesListViewModel" }
        /**
         * Compared with lastFolder?.guid: when the open folder carries this guid, both loaders
         * return the notes shared with the current user instead of the folder's contents.
         */
        const val SHARED_WITH_ME_FOLDER = "SHARED_WITH_ME_FOLDER"
    }

    /**
     * Starts as a filter for the current project guid and is replaced by getSavedTaskFiltering;
     * the query builders read its tags, priorities, zones, dates and statuses.
     */
    private var _taskFilter: TaskFilterViewModel.TaskFilter by mutableStateOf(TaskFilterViewModel.TaskFilter(
        project?.guid))
    var taskFilter: TaskFilterViewModel.TaskFilter get() = _taskFilter
        set(value) { _taskFilter = value }

    /**
     * Zero-based page index. Folders and the placeholder are added only on page 0, and the
     * shared-with-me query takes 50 rows per page, so page 2 reads from offset 100; -1 lifts the
     * limit.
     */
    override var page = 0
    /**
     * Default order is by note number with asc set to false, so the highest numbers come first
     * until getSavedTaskSorting replaces it.
     */
    override var sort: Sort = Sort(project?.guid, SortOption.NUMBER, false)

    fun setFlattenedHierarchy(value: Boolean) {
        _flattenedHierarchy = value
    }

    /**
     * Posts the loading state first, then fills one list in display order: placeholder,
     * subfolders, then notes, or only shared notes inside the shared-with-me folder, and finally
     * posts a state that depends on whether anything besides the placeholder came back.
     */
    override fun getAllEntitiesFromDB() : List<BBItem> {
        _state.postValue(HomeFragmentState.LoadingState)
        val projectGuid = project?.guid
        projectGuid?.let {
            val notes = ArrayList<BBItem>()
            // The shared-with-me branch adds only shared notes, so no folders or placeholder
            // appear inside it.
            if (lastFolder?.guid == SHARED_WITH_ME_FOLDER && !flattenedHierarchy) {
                notes.addAll(getTasksSharedWithMe(
                    it,
                    sort,
                    page,
                    onlyFavorite,
                    searchText
                ))

            } else {
                // if we have no subfolder, add the shared with me folder
                if (page == 0 && !flattenedHierarchy){
                    // The placeholder is offered only at the top of an unsearched, non-flattened
                    // list.
                    if (folders.isEmpty() && searchText.isEmpty()){
                        val sharedWithMeFolder = SharedWithMeListItem()
                        // This literal is the guid that the emptiness check filters out, so a list
                        // holding only the placeholder still counts as having no results.
                        sharedWithMeFolder.guid = "SHARED_WITH_ME"
                        notes.add(sharedWithMeFolder)
                    }
                    // get folders
                    notes.addAll(getNotesFolder(
                        it,
                        lastFolder?.guid,
                        sort,
                        showArchived,
                        searchText
                    ))
                }
                // get notes
                notes.addAll(getNotes(
                    it,
                    taskFilter.selectedTagGuids,
                    taskFilter.tagsOperator,
                    taskFilter.selectedUserGuids,
                    taskFilter.selectedCreatorGuids,
                    taskFilter.selectedZoneGuids,
                    taskFilter.selectedPriorities,
                    lastFolder?.guid,
                    sort,
                    showArchived,
                    taskFilter.selectedProjectNoteStatusGuids,
                    page,
                    onlyFavorite,
                    searchText,
                    taskFilter.date?.first ?: 0,
                    taskFilter.date?.second,
                    taskFilter.date?.third,
                    flattenedHierarchy
                ))
            }
            // check if result
             val isEmpty = notes.filter { it.guid != "SHARED_WITH_ME" }.isEmpty()
            // With no filters, page 0, no favourite restriction and no search, an empty result
            // gives DefaultState; for example, a search for "abc" that matches nothing gives
            // EmptyState instead.
            if (isEmpty) {
                if (taskFilter.filtersCount == 0 && page == 0 && !onlyFavorite && searchText.isEmpty())
                    _state.postValue(HomeFragmentState.DefaultState)
                else
                    _state.postValue(HomeFragmentState.EmptyState)
            } else {
                _state.postValue(HomeFragmentState.ResultState)
            }
            // The returned list still contains the placeholder when it was added, even when the
            // state says empty.
            return notes
        } ?: run {
            // Without a project, no query runs; the same rule chooses between the default and
            // empty states and an empty list is returned.
            if (taskFilter.filtersCount == 0 && page == 0 && !onlyFavorite && searchText.isEmpty())
                _state.postValue(HomeFragmentState.DefaultState)
            else
                _state.postValue(HomeFragmentState.EmptyState)
        }
        return arrayListOf()
    }

    /**
     * Posts no state, so the screen keeps whatever getAllEntitiesFromDB last posted; without a
     * project it returns an empty list.
     */
    override fun loadEntitiesForPage() : List<BBItem> {
        val projectGuid = project?.guid ?: return listOf()
        // Like getAllEntitiesFromDB, a flattened view never opens the shared-with-me list; this
        // never adds folders or the placeholder, so later pages carry notes only.
        if (lastFolder?.guid == SHARED_WITH_ME_FOLDER && !flattenedHierarchy){
            return getTasksSharedWithMe(
                projectGuid,
                sort,
                page,
                onlyFavorite,
                searchText
            )
        }
        // Passes the same filter arguments as the first page, with date type 0 when no date filter
        // is set, so later pages continue the same query.
        return getNotes(
            projectGuid,
            taskFilter.selectedTagGuids,
            taskFilter.tagsOperator,
            taskFilter.selectedUserGuids,
            taskFilter.selectedCreatorGuids,
            taskFilter.selectedZoneGuids,
            taskFilter.selectedPriorities,
            lastFolder?.guid,
            sort,
            showArchived,
            taskFilter.selectedProjectNoteStatusGuids,
            page,
            onlyFavorite,
            searchText,
            taskFilter.date?.first ?: 0,
            taskFilter.date?.second,
            taskFilter.date?.third,
            flattenedHierarchy
        )
    }

    /**
     * The tasksChanged preference flag is cleared after the base refresh has run.
     */
    override fun refreshData(){
        super.refreshData()
        sharedPreferences.tasksChanged = false
    }
    /**
     * Returns the folders directly inside folderGuid, or the root folders when it is null, ordered
     * by the sort and narrowed by search and archive state.
     */
    fun getNotesFolder(
        projectGuid : String,
        folderGuid : String?,
        sort : Sort,
        showDeleted : Boolean,
        searchText : String?,
    ) : List<BBNoteFolder> {
        // The alias "nf" lets the raw parent check below refer to the outer folder row from inside
        // its subquery.
        val select = noteFolderRepository.get().queryBuilder().setAlias("nf")
        val where = select.where()
        // Only creation date and last modified map to their own columns; every other option,
        // number and due date included, falls back to a case-insensitive title sort.
        when (sort.sortOption) {
            SortOption.CREATION_DATE -> select.orderByRaw("createdAt ${if(sort.asc) "ASC" else "DESC"}")
            SortOption.LAST_MODIFIED -> select.orderByRaw("updatedAt ${if(sort.asc) "ASC" else "DESC"}")
            else -> select.orderByRaw("title COLLATE NOCASE ${if(sort.asc) "ASC" else "DESC"}")
        }
        try {
            where.eq("project", projectGuid)
            // With a folder guid only its direct children match; without one, top-level folders
            // match, and so do folders whose parent id points at no existing folder, which places
            // them at the root.
            folderGuid?.let{
                where.and().eq("note_folder_parent_id", folderGuid)
            } ?: kotlin.run {
                where.and().raw("(note_folder_parent_id IS NULL OR NOT EXISTS (SELECT * FROM bbnotefolder WHERE id = nf.note_folder_parent_id))")
            }
            // A null or blank search adds no condition; otherwise the title is matched through
            // Utils ignoring case and accents.
            if (!searchText.isNullOrBlank()){
                where.and().raw(Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("title", searchText))
            }
            // When showDeleted is false, archived folders are left out; when true, no archive
            // condition is added.
            if (!showDeleted) {
                where.and().eq("isArchived", false)
            }
            return where.query()
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            return listOf()
        }
    }

    /**
     * Returns, for the shared-with-me folder, notes that another user created in this project and
     * that reach the current user, narrowed by the taskFilter and the search; with no signed-in
     * user it returns an empty list.
     */
    private fun getTasksSharedWithMe(
        projectGuid : String,
        sort : Sort,
        page: Int,
        onlyFavorite : Boolean,
        searchText : String?
    ) : List<BBNote> {
        val user = Session.currentUserGuid ?: return listOf()
        val select = noteRepository.get().queryBuilder()
        val where = select.where()
        try {
            when (sort.sortOption) {
                SortOption.ABC -> select.orderByRaw("title COLLATE NOCASE ${if(sort.asc) "ASC" else "DESC"}")
                // The due and start date sorts order by the latest date block of each note, which
                // needs the join and grouping added below.
                SortOption.DUE_DATE -> select.orderByRaw("MAX(bbdateblock.dateToDo) ${if(sort.asc) "ASC" else "DESC"}")
                SortOption.START_DATE -> select.orderByRaw("MAX(bbdateblock.dateStart) ${if(sort.asc) "ASC" else "DESC"}")
                SortOption.CREATION_DATE -> select.orderByRaw("createdAt ${if(sort.asc) "ASC" else "DESC"}")
                SortOption.LAST_MODIFIED -> select.orderByRaw("updatedAt ${if(sort.asc) "ASC" else "DESC"}")
                SortOption.NUMBER -> select.orderByRaw("number ${if(sort.asc) "ASC" else "DESC"}")
            }
            // The date-block join and the grouping by note id are added only for these two sorts,
            // so MAX yields one value per note and the other sorts avoid the join.
            if(sort.sortOption == SortOption.START_DATE || sort.sortOption == SortOption.DUE_DATE) {
                select.groupByRaw("bbnote.id")
                select.leftJoin(dateBlockRepository.get().queryBuilder())
            }

            // Fifty rows per page: page 0 reads rows 0 to 49, page 3 starts at offset 150; -1
            // returns every row.
            if (page != -1) {
                select.limit(50L).offset(page * 50L)
            }

            // notes the current user is invited to or assigned on (directly or through a group), or public ones,
            // created by someone else in this project
            where.raw(
            " (" +
            "\nid IN (" +
                    "SELECT DISTINCT note FROM bbinvitationblock WHERE id IN " +
                    "(SELECT block FROM bbparticipantblockparticipant " +
                    "WHERE participant = '$user' AND bbDeleted = 0) " +
                    "AND bbDeleted = 0" +
                    ") " +
                "\nOR id IN (" +
                    "SELECT DISTINCT note FROM bbinvitationblock " +
                    "WHERE id IN " +
                    "(" +
                        "SELECT block FROM bbparticipantblockparticipant " +
                        "WHERE participant IN " +
                        "(" +
                            "SELECT `group` FROM bbgroupuser WHERE user IN (" +
                                "SELECT id FROM bbuser WHERE id  = '$user'" +
                            ") AND bbDeleted = 0" +
                        ") " +
                        "AND bbDeleted = 0" +
                    ") " +
                    "AND bbDeleted = 0" +
                ") " +

                "\nOR id IN (" +
                    "SELECT DISTINCT note FROM bbassignmentblock " +
                    "WHERE id IN " +
                        "(SELECT block FROM bbparticipantblockparticipant " +
                        "WHERE participant = '$user' AND bbDeleted = 0) " +
                        "AND bbDeleted = 0" +

                        ") " +

                "\nOR id IN (" +
                    "SELECT DISTINCT note FROM bbassignmentblock " +
                    "WHERE id IN " +
                    "(" +
                        "SELECT block FROM bbparticipantblockparticipant " +
                        "WHERE participant IN " +
                        "(" +
                        "SELECT `group` FROM bbgroupuser WHERE user IN (" +
                            "SELECT id FROM bbuser WHERE id  = '$user'" +
                        ") AND bbDeleted = 0" +
                        ") " +
                        "AND bbDeleted = 0" +
                    ") " +
                    "AND bbDeleted = 0" +
                ")" +

        "\nOR isPublic = 1" +
        "\n)\n" +
        " AND createdBy <> '$user' " +
        "AND project = '$projectGuid' AND bbDeleted = 0 AND isArchived = 0")

            // A note passes when it is linked to any one of the selected tags; an empty selection
            // adds no condition.
            taskFilter.selectedTagGuids.also { selectedTags ->
                if (selectedTags.isNotEmpty()){
                    val tagNoteSelect = tagNoteRepository.get().queryBuilder()
                    tagNoteSelect.selectColumns("note")
                    val tagNoteWhere = tagNoteSelect.where()
                    // The flag puts or() between the equality terms but not before the first, so
                    // tags A and B produce tag = A OR tag = B.
                    var started = false
                    for (selectedTag in selectedTags){
                        if (started) tagNoteWhere.or()
                        else started = true
                        tagNoteWhere.eq("tag", selectedTag)
                    }
                    where.and().`in`("id", tagNoteSelect)
                }
            }

            // The level must match one of the selected priorities, and the block id must be among
            // those returned by the subquery: per note, its latest updated block that is not
            // deleted, the one the timeline shows.
            taskFilter.selectedPriorities.also { selectedPriorities ->
                if (selectedPriorities.isNotEmpty()){
                    val priorityBlockSelect = priorityBlockRepository.get().queryBuilder()
                    val subSelect = priorityBlockRepository.get().queryBuilder()
                    // Groups by note and keeps only non-deleted blocks whose updatedAt equals the
                    // newest one for that note, so each note contributes its latest priority block
                    // id.
                    subSelect.selectColumns("id").groupBy("note").where().eq("bbDeleted", false).and()
                        .raw("updatedAt = (SELECT MAX(latest.updatedAt) FROM bbpriorityblock latest WHERE latest.note = bbpriorityblock.note AND latest.bbDeleted = 0)")
                    priorityBlockSelect.selectColumns("note")
                    val priorityWhere = priorityBlockSelect.where()
                    var started = false
                    // Each selected priority adds an equality on level, joined by or() in the same
                    // way as the tags.
                    for (priority in selectedPriorities){
                        if (started) priorityWhere.or()
                        else started = true
                        priorityWhere.eq("level", priority)
                    }
                    priorityWhere.and().`in`("id", subSelect)

                    where.and().`in`("id", priorityBlockSelect)
                }
            }

            // A note passes when any of its position blocks lies in one of the selected zones.
            taskFilter.selectedZoneGuids.also { selectedZones ->
                if (selectedZones.isNotEmpty()){
                    val positionBlockSelect = positionBlockRepository.get().queryBuilder()
                    positionBlockSelect.selectColumns("note")
                    positionBlockSelect.where().`in`("bbZone", selectedZones)

                    where.and().`in`("id", positionBlockSelect)
                }
            }

            // Applied only when the flag is true; otherwise favourites and others are returned
            // alike.
            if (onlyFavorite) {
                where.and().eq("isFavorite", onlyFavorite)
            }

            // Created and updated dates compare the note's own columns; observation, due and done
            // dates select note ids from date blocks whose column falls in the range. An unset
            // date or an unknown type adds no condition.
            taskFilter.date.also { date ->
                val dateType = date?.first
                val dateStart = date?.second
                val dateEnd = date?.third

                // Built on every call, but joined into the query only when an observation, due or
                // done range is used.
                val selectDate = dateBlockRepository.get().queryBuilder()
                val whereDate = selectDate.where()

                // Both bounds set: BETWEEN keeps values equal to either bound.
                if (dateStart != null && dateEnd != null){
                    when(dateType){
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_CREATED-> where.and().between("createdAt", dateStart, dateEnd)
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_UPDATED-> where.and().between("updatedAt", dateStart, dateEnd)
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_OBS-> {
                            whereDate.between("dateObservation", dateStart, dateEnd)
                            where.and().`in`("id", selectDate.selectColumns("note"))
                        }
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_DUE-> {
                            whereDate.between("dateToDo", dateStart, dateEnd)
                            where.and().`in`("id", selectDate.selectColumns("note"))
                        }
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_DONE-> {
                            whereDate.between("dateDone", dateStart, dateEnd)
                            where.and().`in`("id", selectDate.selectColumns("note"))
                        }
                    }
                } else if (dateStart == null && dateEnd != null){
                    // Only an end set: the lower bound becomes 0, so everything up to the end
                    // matches.
                    when(dateType){
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_CREATED-> where.and().between("createdAt", 0, dateEnd)
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_UPDATED-> where.and().between("updatedAt", 0, dateEnd)
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_OBS-> {
                            whereDate.between("dateObservation", 0, dateEnd)
                            where.and().`in`("id", selectDate.selectColumns("note"))
                        }
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_DUE-> {
                            whereDate.between("dateToDo", 0, dateEnd)
                            where.and().`in`("id", selectDate.selectColumns("note"))
                        }
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_DONE-> {
                            whereDate.between("dateDone", 0, dateEnd)
                            where.and().`in`("id", selectDate.selectColumns("note"))
                        }
                    }
                } else if (dateStart != null && dateEnd == null){
                    // Only a start set: the upper bound is start doubled, so a start of 1000
                    // matches values from 1000 to 2000.
                    when(dateType){
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_CREATED-> where.and().between("createdAt", dateStart, dateStart * 2)
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_UPDATED-> where.and().between("updatedAt", dateStart, dateStart * 2)
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_OBS-> {
                            whereDate.between("dateObservation", dateStart, dateStart * 2)
                            where.and().`in`("id", selectDate.selectColumns("note"))
                        }
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_DUE-> {
                            whereDate.between("dateToDo", dateStart, dateStart * 2)
                            where.and().`in`("id", selectDate.selectColumns("note"))
                        }
                        TaskFilterViewModel.TaskFilter.DATE_TYPE_DONE-> {
                            whereDate.between("dateDone", dateStart, dateStart * 2)
                            where.and().`in`("id", selectDate.selectColumns("note"))
                        }
                    }
                }

                // An empty status selection returns from the labelled lambda and adds no
                // condition; otherwise the note's status must be one of the selected guids.
                taskFilter.selectedProjectNoteStatusGuids.also intent@{
                    if (it.isEmpty()) return@intent
                    where.and().`in`("projectNoteStatus", it)
                }

            }

            // A blank search adds nothing. Text that parses as an integer also matches the note
            // number, so "42" finds titles containing it or note 42, while "abc" throws
            // NumberFormatException and falls back to the title match alone.
            searchText?.also {
                if (it.isNullOrBlank()) return@also
                val searchCondition = Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("title", it)
                where.and()
                try {
                    where.raw("($searchCondition OR `number` = ${it.toInt()})")
                } catch (e: NumberFormatException){
                    where.raw(searchCondition)
                }
            }

            // Notes inside a folder are removed after the query, so after the 50-row limit a page
            // can hold fewer rows.
            return select.query().filter { it.noteFolderParent == null }
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            return listOf()
        }
    }

    /**
     * Authorization is checked for every note before anything is written; the callback always runs
     * on the main dispatcher with null on success or the exception.
     */
    fun renameNotes(title : String, notes : List<BBNote>, completion: (Exception?) -> Unit){
        // If one or more tasks cannot be renamed, then no task will be renamed
        viewModelScope.launch(Dispatchers.IO) {
            // Each note is checked against the current session project for the rename action.
            val notAuthorized = notes.map { isAuthorized(Actions.RENAME_NOTE, Session.currentProject, it) }.contains(false)
            if (notAuthorized){
                withContext(Dispatchers.Main) {
                    completion(Exception("Not authorized"))
                }
                return@launch
            }
            try {
                // Each note's deepCopy with the new title goes to noteRepository in one
                // batchUpdate; any exception is reported through ErrorManager and handed to the
                // callback.
                val modifiedList = notes.map { it.deepCopy(title = title) }
                noteRepository.batchUpdate(modifiedList)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            } catch (e: Exception){
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    fun onMoveSelection(
        selected: List<BBNoteNode>,
        folderGuid: String,
        completion: (Exception?) -> Unit,
    ) {
    }

    /**
     * The project is read from the session on the calling thread before the coroutine starts, and
     * the note is created in the open folder; saveTask is passed through to the use case.
     */
    fun createEmptyTask(
        defaultTaskTitle: String,
        saveTask : Boolean,
        completion: (BBNote?, Exception?) -> Unit
    ) {
        val project   = Session.currentProject
        viewModelScope.launch(Dispatchers.IO) {
            // The use case returns the error first and the note second, while the callback takes
            // them in the opposite order.
            val (e,task) = taskUseCase.createEmptyTask(defaultTaskTitle, this@NotesListViewModel.lastFolder?.guid, project, saveTask)
            withContext(Dispatchers.Main) {
                completion(task, e)
            }
        }
    }

    fun getSavedTaskSorting(){
        // Each of these three loaders reads its value from shared preferences for the current
        // project guid and replaces the value used by the next load.
        sort = sharedPreferences.taskSort(project?.guid)
    }
    fun getSavedTaskGrouping(){
        group = sharedPreferences.taskGroup(project?.guid)
    }

    fun getSavedTaskFiltering(){
        taskFilter = sharedPreferences.taskFilter(project?.guid)
    }

    override fun onAddFolderClick(project: BBProject, title: String, completion: (Exception?) -> Unit) {
    }

}
