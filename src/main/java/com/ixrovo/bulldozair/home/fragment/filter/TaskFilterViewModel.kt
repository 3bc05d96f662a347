/*
 * View model for a task filter screen. It holds the user's current TaskFilter choices and loads
 * the lists to pick from (note statuses, plans and plan folders, tags, creators, participants) for
 * the session's current project. Each fetch method sets a loading flag, runs its query on the IO
 * dispatcher and writes the result into Compose state. The tag and participant fetches drop a
 * result if the search text changed while the query ran. Every selection setter replaces
 * _taskFilter with a modified copy so that observers see a new value, and selecting a plan also
 * selects its folder contents and its parent folders.
 */
package com.ixrovo.bulldozair.home.fragment.filter

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.consts.Consts
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.data.block.BBPriorityBlock
import com.ixrovo.bulldozair.domain.ParticipantUseCase
import com.ixrovo.bulldozair.domain.PlanUseCase
import com.ixrovo.bulldozair.domain.TagUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel.Sort
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel.SortOption
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.priority.PriorityViewModel
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class TaskFilterViewModel @Inject constructor(appContext: Application, val planUseCase: PlanUseCase, val tagUseCase: TagUseCase, val participantUseCase: ParticipantUseCase): BaseViewModel(appContext) {

    companion object {
        /**
         * Tag passed to ErrorManager.crash by every catch block in this class.
         */
        private val TAG by lazy {"TaskFilterFragment"}
    }

    // TaskFilter contains all the possible filters selected by a user in Task filter
    data class TaskFilter(
        var projectGuid: String? = null,
        var selectedProjectNoteStatusGuids: List<String> = listOf(),
        var selectedTagGuids: List<String> = listOf(),
        var tagsOperator: Operator = Operator.OR,
        var selectedZoneGuids: List<String> = listOf(),
        var selectedUserGuids: List<String> = listOf(),
        var selectedCreatorGuids: List<String> = listOf(),
        var priorityNone: Boolean = false,
        var priority1: Boolean = false,
        var priority2: Boolean = false,
        var priority3: Boolean = false,
        var priority4: Boolean = false,
        var priority5: Boolean = false,
        var priority6: Boolean = false,
        var date: Triple<Int, Long?, Long?>? = Triple(0, null, null)
    ): Parcelable {
        /**
         * The DATE_TYPE_* values are positions in dateTypes, so the order of both must stay
         * aligned. tagsOperators lists the labels in OR, AND order.
         */
        companion object {
            const val DATE_TYPE_CREATED = 0
            const val DATE_TYPE_UPDATED = 1
            const val DATE_TYPE_OBS = 2
            const val DATE_TYPE_DUE = 3
            const val DATE_TYPE_DONE = 4
            val dateTypes = arrayOf(R.string.date_filters_created, R.string.date_filters_updated, R.string.date_filters_observed, R.string.date_filters_due, R.string.date_filters_done)
            val tagsOperators = listOf(R.string.custom_property_operator_or, R.string.custom_property_operator_and)

            @JvmField
            val CREATOR: Parcelable.Creator<TaskFilter> = Creator()
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Booleans come back as true
         * for any non-zero int, and the operator is rebuilt from its enum name.
         */
        class Creator : Parcelable.Creator<TaskFilter> {
            override fun createFromParcel(parcel: Parcel): TaskFilter {
                return TaskFilter(
                    parcel.readString(),
                    parcel.createStringArrayList() as List<String>,
                    parcel.createStringArrayList() as List<String>,
                    Operator.valueOf(parcel.readString()!!),
                    parcel.createStringArrayList() as List<String>,
                    parcel.createStringArrayList() as List<String>,
                    parcel.createStringArrayList() as List<String>,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Triple<Int, Long?, Long?>?
                )
            }

            override fun newArray(size: Int): Array<TaskFilter?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match createFromParcel one for one. The operator is stored by
         * name, so renaming an Operator constant makes older parcels fail in valueOf. The date
         * Triple goes through Java serialization.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(projectGuid)
            dest.writeStringList(selectedProjectNoteStatusGuids)
            dest.writeStringList(selectedTagGuids)
            dest.writeString(tagsOperator.name)
            dest.writeStringList(selectedZoneGuids)
            dest.writeStringList(selectedUserGuids)
            dest.writeStringList(selectedCreatorGuids)
            dest.writeInt(if (priorityNone) 1 else 0)
            dest.writeInt(if (priority1) 1 else 0)
            dest.writeInt(if (priority2) 1 else 0)
            dest.writeInt(if (priority3) 1 else 0)
            dest.writeInt(if (priority4) 1 else 0)
            dest.writeInt(if (priority5) 1 else 0)
            dest.writeInt(if (priority6) 1 else 0)
            dest.writeSerializable(date)
        }

        /**
         * Builds the selected levels in ascending order from the six level flags; priorityNone is
         * not included. Example: priority2 and priority5 set gives [PRIORITY_LEVEL_2,
         * PRIORITY_LEVEL_5].
         */
        val selectedPriorities: List<Int> get() {
            val priority = mutableListOf<Int>()
            if (priority1) {
                priority.add(BBPriorityBlock.PRIORITY_LEVEL_1)
            }
            if (priority2) {
                priority.add(BBPriorityBlock.PRIORITY_LEVEL_2)
            }
            if (priority3) {
                priority.add(BBPriorityBlock.PRIORITY_LEVEL_3)
            }
            if (priority4) {
                priority.add(BBPriorityBlock.PRIORITY_LEVEL_4)
            }
            if (priority5) {
                priority.add(BBPriorityBlock.PRIORITY_LEVEL_5)
            }
            if (priority6) {
                priority.add(BBPriorityBlock.PRIORITY_LEVEL_6)
            }
            return priority
        }

        /**
         * Total of all active criteria: each selected guid counts once, each true priority flag
         * (priorityNone included) counts once, and each non-null date bound counts once. The date
         * type alone adds nothing. Example: 2 tags, 1 zone, priority3 and a start date gives
         * 2+1+1+1 = 5.
         */
        val filtersCount: Int get() {
            var filterCount = selectedProjectNoteStatusGuids.size + selectedTagGuids.size + selectedZoneGuids.size + selectedUserGuids.size + selectedCreatorGuids.size
            if (priorityNone) filterCount += 1
            if (priority1) filterCount += 1
            if (priority2) filterCount += 1
            if (priority3) filterCount += 1
            if (priority4) filterCount += 1
            if (priority5) filterCount += 1
            if (priority6) filterCount += 1
            if (date?.second != null) filterCount += 1
            if (date?.third != null) filterCount += 1
            return filterCount
        }
    }

    /**
     * Backing fields are Compose snapshot state, so UI that reads the public getters recomposes
     * when a fetch or setter assigns a new value. The getters expose them read-only.
     */
    private var _projectNoteStatuses by mutableStateOf(listOf<BBProjectNoteStatus>())
    val projectNoteStatuses: List<BBProjectNoteStatus>
        get() = _projectNoteStatuses

    private var _loadingProjectNoteStatuses by mutableStateOf(false)
    val loadingProjectNoteStatuses: Boolean
        get() = _loadingProjectNoteStatuses

    private var _plans by mutableStateOf(listOf<BBZone>())
    val plans: List<BBZone>
        get() = _plans

    private var _loadingPlans by mutableStateOf(false)
    val loadingPlans: Boolean
        get() = _loadingPlans

    /**
     * Path of plan folders the user has opened. The last entry is the folder whose contents
     * fetchPlans loads.
     */
    private var _planFolders by mutableStateOf(listOf<BBItem>())
    val planFolders: List<BBItem>
        get() = _planFolders

    /**
     * Null when no folder has been opened, and fetchPlans then passes a null folderGuid.
     */
    val lastPlanFolder: BBItem?
        get() {
            return if (planFolders.isNotEmpty()) {
                planFolders.last()
            } else {
                null
            }
        }

    private var _tags by mutableStateOf(listOf<BBTag>())
    val tags: List<BBTag>
        get() = _tags

    private var _loadingTags by mutableStateOf(false)
    val loadingTags: Boolean
        get() = _loadingTags

    private var _tagSearchText by mutableStateOf("")
    val tagSearchText: String
        get() = _tagSearchText

    private var _creators by mutableStateOf(listOf<BBUser>())
    val creators: List<BBUser>
        get() = _creators

    private var _loadingCreators by mutableStateOf(false)
    val loadingCreators: Boolean
        get() = _loadingCreators

    private var _participants by mutableStateOf(listOf<BBParticipant>())
    val participants: List<BBParticipant>
        get() = _participants

    private var _loadingParticipants by mutableStateOf(false)
    val loadingParticipants: Boolean
        get() = _loadingParticipants

    private var _participantSearchText by mutableStateOf("")
    val participantSearchText: String
        get() = _participantSearchText

    /**
     * Starts with the current project's guid and defaults for everything else. The guid is read
     * once when the view model is created.
     */
    private var _taskFilter by mutableStateOf(TaskFilter(projectGuid = Session.currentProject?.guid))
    /**
     * Assigning replaces the whole filter and notifies observers just as the internal setters do.
     */
    var taskFilter: TaskFilter
        get() = _taskFilter
        set(taskFilter) { _taskFilter = taskFilter }

    /**
     * Plain field, not Compose state, so changing it does not trigger recomposition by itself.
     */
    var showZoneFilter = true

    /**
     * The flag is set before the project check, and the load is skipped when there is no current
     * project. The flag is cleared only after a successful load.
     */
    fun fetchProjectNoteStatuses() {
        _loadingProjectNoteStatuses = true
        Session.currentProject?.guid?.also { projectGuid ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    _projectNoteStatuses = projectNoteStatusRepository.getProjectNoteStatuses(projectGuid)
                    _loadingProjectNoteStatuses = false
                } catch (ex: SQLException) {
                    ErrorManager.crash(TAG, ex)
                }
            }
        }
    }

    fun fetchPlans() {
        _loadingPlans = true
        Session.currentProject?.guid?.also { projectGuid ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Folders come first, then plans, both from the current folder, sorted
                    // alphabetically ascending, excluding deleted items and unpaginated. Both
                    // queries must succeed before _plans is replaced.
                    _plans = planUseCase.getPlanFolders(projectGuid, sort = Sort(projectGuid, SortOption.ABC, asc = true), showDeleted = false, page = Consts.PAGINATION_NO, folderGuid = lastPlanFolder?.guid, searchText = null) + planUseCase.getPlans(projectGuid, sort = Sort(projectGuid, SortOption.ABC, asc = true), showDeleted = false, page = Consts.PAGINATION_NO, onlyFavorite = false, folderGuid = lastPlanFolder?.guid, searchText = null, isTab = false)
                    _loadingPlans = false
                } catch (ex: SQLException) {
                    ErrorManager.crash(TAG, ex)
                }
            }
        }
    }

    fun fetchTags() {
        _loadingTags = true
        Session.currentProject?.guid?.also { projectGuid ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Captures the text the query is run with, so that it can be compared with the
                    // live value afterwards.
                    val searchText = tagSearchText
                    val result = tagUseCase.getTags(projectGuid, sort = Sort(projectGuid, SortOption.ABC, asc = true), showDeleted = false, page = Consts.PAGINATION_NO, onlyFavorite = false, searchText = searchText)
                    // Keeps the result only if the search text did not change meanwhile. Example:
                    // typing "ab" then "abc" starts two queries; if the "ab" query finishes last,
                    // tagSearchText is "abc" and that stale result is dropped.
                    if (searchText == tagSearchText) {
                        _tags = result
                        _loadingTags = false
                    }
                } catch (ex: SQLException) {
                    ErrorManager.crash(TAG, ex)
                }
            }
        }
    }

    fun fetchCreators() {
        _loadingCreators = true
        Session.currentProject?.guid?.also { projectGuid ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Subquery of the createdBy column of every note in the project. It is used
                    // below as the id set for users.
                    val noteQuery = noteRepository.get().queryBuilder()
                    noteQuery.selectColumns("createdBy").where().eq("project", projectGuid)
                    // Distinct users who created at least one note in the project, excluding API
                    // bot accounts.
                    _creators = userRepository.get().queryBuilder().distinct().where().`in`("id", noteQuery).and().eq("isApiBot", false).query()
                    _loadingCreators = false
                } catch (ex: SQLException) {
                    ErrorManager.crash(TAG, ex)
                }
            }
        }
    }

    fun fetchParticipants() {
        _loadingParticipants = true
        Session.currentProject?.guid?.also { projectGuid ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // Same stale-result check as fetchTags: only the query whose text still
                    // matches the search field updates the list and clears the loading flag.
                    val searchText = participantSearchText
                    val result = participantUseCase.getAllParticipants(projectGuid, searchText = searchText)
                    if (searchText == participantSearchText) {
                        _participants = result
                        _loadingParticipants = false
                    }
                } catch (ex: SQLException) {
                    ErrorManager.crash(TAG, ex)
                }
            }
        }
    }

    /**
     * Blocks the calling thread until the IO query finishes. A SQLException yields an empty list,
     * but a null result from the repository throws at the non-null assertion and is not caught.
     */
    fun getZoneChildren(parentId: String): List<BBZone> = runBlocking(Dispatchers.IO) {
        return@runBlocking try {
            zoneRepository.getChildren(parentId)!!
        } catch (ex: SQLException) {
            ErrorManager.crash(TAG, ex)
            listOf()
        }
    }

    /**
     * Counts non-deleted notes that have a position block in the given zone, using a subquery of
     * the blocks' note column. Blocks the caller and returns 0 on SQLException.
     */
    fun getNotesCount(zoneGuid: String): Int = runBlocking(Dispatchers.IO) {
        return@runBlocking try {
            val positions = positionBlockRepository.get().queryBuilder()
            positions.selectColumns("note").where().eq("bbZone", zoneGuid)
            noteRepository.get().queryBuilder().where().`in`("id", positions).and().eq("bbDeleted", false).countOf().toInt()
        } catch (ex: SQLException) {
            ErrorManager.crash(TAG, ex)
            0
        }
    }

    /**
     * These per-section counts are the selection list sizes of the current filter.
     */
    fun getStatusCount() = taskFilter.selectedProjectNoteStatusGuids.size

    fun getZoneCount() = taskFilter.selectedZoneGuids.size

    fun getTagCount() = taskFilter.selectedTagGuids.size

    fun getUserCount() = taskFilter.selectedUserGuids.size

    fun getCreatorCount() = taskFilter.selectedCreatorGuids.size

    /**
     * Counts only the six level flags; priorityNone is left out here although filtersCount
     * includes it.
     */
    fun getPriorityCount(): Int {
        var count = 0
        if (taskFilter.priority1) count += 1
        if (taskFilter.priority2) count += 1
        if (taskFilter.priority3) count += 1
        if (taskFilter.priority4) count += 1
        if (taskFilter.priority5) count += 1
        if (taskFilter.priority6) count += 1
        return count
    }

    /**
     * Returns 0 to 2, one for each date bound that is set.
     */
    fun getDateCount(): Int {
        var count = 0
        if (taskFilter.date?.second != null) count += 1
        if (taskFilter.date?.third != null) count += 1
        return count
    }

    /**
     * Toggles the status guid. A copy is assigned instead of mutating the var field, because
     * changing a field in place would not notify Compose state.
     */
    fun setSelectedProjectNoteStatusGuids(status: BBProjectNoteStatus) {
        _taskFilter = if (_taskFilter.selectedProjectNoteStatusGuids.contains(status.guid)) {
            _taskFilter.copy(selectedProjectNoteStatusGuids = _taskFilter.selectedProjectNoteStatusGuids.minus(status.guid))
        } else {
            _taskFilter.copy(selectedProjectNoteStatusGuids = _taskFilter.selectedProjectNoteStatusGuids.plus(status.guid))
        }
    }

    /**
     * Builds the guids to toggle: the zone itself, every descendant when the zone is a folder, and
     * then its ancestors. Whether the zone's own guid is already selected decides removal or
     * addition. Example: plan P inside folder F selects [P, F]; deselecting P later removes both P
     * and F. distinct stops duplicates when sets overlap.
     */
    fun setSelectedPlanGuids(zone: BBZone) {
        val zoneGuids = mutableListOf<String>()
        if (!zone.isFolder) {
            zoneGuids.add(zone.guid)
        } else {
            zoneGuids.add(zone.guid)
            addZoneFolderChildren(this, zoneGuids, zone)
        }
        addZoneParent(zoneGuids, zone)
        _taskFilter = if (_taskFilter.selectedZoneGuids.contains(zone.guid)) {
            _taskFilter.copy(selectedZoneGuids = _taskFilter.selectedZoneGuids.minus(zoneGuids))
        } else {
            _taskFilter.copy(selectedZoneGuids = _taskFilter.selectedZoneGuids.plus(zoneGuids).distinct())
        }
    }

    /**
     * Depth-first walk over the zone tree. Each level runs a blocking getZoneChildren query, so a
     * deep folder tree means one query per folder on the caller's thread.
     */
    private fun addZoneFolderChildren(model: TaskFilterViewModel, zoneGuids: MutableList<String>, zone: BBZone) {
        val zones = model.getZoneChildren(zone.guid)
        zoneGuids.addAll(zones.map { it.guid })
        zones.filter { it.isFolder }.forEach { folderZone ->
            addZoneFolderChildren(model, zoneGuids, folderZone)
        }
    }

    /**
     * Walks up the parent chain, adding each ancestor. It stops at the root or at the first
     * ancestor already in the list.
     */
    private fun addZoneParent(zoneGuids: MutableList<String>, zone: BBZone) {
        zone.parent?.also {
            if (!zoneGuids.contains(it.guid)) {
                zoneGuids.add(it.guid)
                addZoneParent(zoneGuids, it)
            }
        }
    }

    /**
     * Returns to the top level and reloads the plan list.
     */
    fun clearFolders() {
        _planFolders = listOf()
        fetchPlans()
    }

    /**
     * Opens a folder by appending it to the path, then reloads that folder's contents.
     */
    fun addFolders(folder: BBItem) {
        _planFolders = _planFolders.plus(folder)
        fetchPlans()
    }

    /**
     * Truncates the path after the given folder. Example: [A, B, C] with B gives indexOf 1,
     * subList(2, 3) = [C], leaving [A, B]. A folder not in the path gives index -1, so subList
     * covers everything and the path becomes empty.
     */
    fun setCurrentFolder(folder: BBItem) {
        _planFolders = _planFolders.minus(_planFolders.subList((_planFolders.indexOf(folder) + 1), planFolders.size))
        fetchPlans()
    }

    /**
     * The text is stored before fetching because fetchTags reads it both to query and to check for
     * staleness.
     */
    fun setTagSearchText(searchText: String) {
        _tagSearchText = searchText
        fetchTags()
    }

    /**
     * Sets how the selected tags are combined, OR or AND.
     */
    fun setTagOperator(operator: Operator) {
        _taskFilter = _taskFilter.copy(tagsOperator = operator)
    }

    /**
     * Toggles the tag guid by replacing the filter with a copy.
     */
    fun setSelectedTagGuids(tag: BBTag) {
        _taskFilter = if (_taskFilter.selectedTagGuids.contains(tag.guid)) {
            _taskFilter.copy(selectedTagGuids = _taskFilter.selectedTagGuids.minus(tag.guid))
        } else {
            _taskFilter.copy(selectedTagGuids = _taskFilter.selectedTagGuids.plus(tag.guid))
        }
    }

    /**
     * Toggles the creator guid by replacing the filter with a copy.
     */
    fun setSelectedCreatorGuids(creator: BBUser) {
        _taskFilter = if (_taskFilter.selectedCreatorGuids.contains(creator.guid)) {
            _taskFilter.copy(selectedCreatorGuids = _taskFilter.selectedCreatorGuids.minus(creator.guid))
        } else {
            _taskFilter.copy(selectedCreatorGuids = _taskFilter.selectedCreatorGuids.plus(creator.guid))
        }
    }

    /**
     * Participant selections are stored in selectedUserGuids.
     */
    fun setSelectedParticipantGuids(participant: BBParticipant) {
        _taskFilter = if (_taskFilter.selectedUserGuids.contains(participant.guid)) {
            _taskFilter.copy(selectedUserGuids = _taskFilter.selectedUserGuids.minus(participant.guid))
        } else {
            _taskFilter.copy(selectedUserGuids = _taskFilter.selectedUserGuids.plus(participant.guid))
        }
    }

    /**
     * The text is stored before fetching because fetchParticipants compares its captured text with
     * this value.
     */
    fun setParticipantSearchText(searchText: String) {
        _participantSearchText = searchText
        fetchParticipants()
    }

    /**
     * Flips the flag for the given level. A number outside levels 1 to 6 returns without changing
     * the filter, and priorityNone is not set here.
     */
    fun setSelectedPriority(priority: PriorityViewModel.Priority) {
        _taskFilter = when (priority.number) {
            BBPriorityBlock.PRIORITY_LEVEL_1 -> _taskFilter.copy(priority1 = !_taskFilter.priority1)
            BBPriorityBlock.PRIORITY_LEVEL_2 -> _taskFilter.copy(priority2 = !_taskFilter.priority2)
            BBPriorityBlock.PRIORITY_LEVEL_3 -> _taskFilter.copy(priority3 = !_taskFilter.priority3)
            BBPriorityBlock.PRIORITY_LEVEL_4 -> _taskFilter.copy(priority4 = !_taskFilter.priority4)
            BBPriorityBlock.PRIORITY_LEVEL_5 -> _taskFilter.copy(priority5 = !_taskFilter.priority5)
            BBPriorityBlock.PRIORITY_LEVEL_6 -> _taskFilter.copy(priority6 = !_taskFilter.priority6)
            else -> return
        }
    }

    /**
     * dateType is expected to be one of the string resource ids in dateTypes, and its index
     * becomes the stored type. Example: R.string.date_filters_due gives 3, which is DATE_TYPE_DUE;
     * an id not in the array gives -1. A null date stays null.
     */
    fun setDateType(dateType: Int) {
        _taskFilter = _taskFilter.copy(date = _taskFilter.date?.copy(first = TaskFilter.dateTypes.indexOf(dateType)))
    }

    /**
     * Passing null clears the start bound, so it no longer counts in filtersCount or getDateCount.
     * A null date stays null.
     */
    fun setStartDate(value: Long?) {
        _taskFilter = _taskFilter.copy(date = _taskFilter.date?.copy(second = value))
    }

    /**
     * Passing null clears the end bound, with the same effect on the counts as the start bound.
     */
    fun setEndDate(value: Long?) {
        _taskFilter = _taskFilter.copy(date = _taskFilter.date?.copy(third = value))
    }
}
