/*
 * Backs the project list screen and the project create and edit form with Compose state, and runs
 * their database work on the IO dispatcher. Setting searchText, or calling refreshData directly,
 * runs getProjects with the current sort, order, filter and flags. Its rows come back as project,
 * file count and total file size. They are split into syncedProjects and unSyncedProjects by the
 * guids stored in sharedPreferences.projectsNotToSync. The form fields are read by addNewProject
 * and updateProject, which write pictures, projects and links and report back on the main thread
 * through a completion callback, while selectProject, selectAll and setProjectsNotToSync share
 * selectedProjects to decide which projects rejoin the not-to-sync set.
 */
package com.ixrovo.bulldozair.project

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.createFile
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.ProjectCustomProperty
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyCheckFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyDateFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertySelectFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyTextFilter
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.toDateString
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.projectsNotToSync
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.sql.SQLException
import javax.inject.Inject

/**
 * The injected customPropertyRepository is used only for the custom-property filter subquery in
 * getProjects, while getCustomProps reads through projectCustomPropertyRepository.
 */
class ProjectListViewModel @Inject constructor(
    override val appContext: Application,
    private val customPropertyRepository: ProjectCustomPropertyRepository
) : BaseViewModel(
    appContext
) {
    /**
     * Holds the pending debounced search so that a newer keystroke can cancel it before it reaches
     * refreshData.
     */
    private var searchJob: Job? = null

    /**
     * Each mutableStateOf backing field below is read through a plain property, so Compose
     * recomposes whatever reads that property when the value changes.
     */
    private val _selectMode = mutableStateOf(false)
    var selectMode: Boolean
        get() = _selectMode.value
        set(value) {
            _selectMode.value = value
        }

    private val _searchText = mutableStateOf("")
    var searchText: String
        get() = _searchText.value
        set(value) {
            _searchText.value = value
            // Cancelling only stops a search still waiting in delay; once refreshData has been
            // called it launches its own coroutine, which this cancel does not reach. Example:
            // three letters typed 200 ms apart leave one refresh, 500 ms after the last letter.
            searchJob?.let { if (!it.isCompleted) searchJob?.cancel() }
            searchJob = viewModelScope.launch {
                delay(500)
                refreshData()
            }
        }

    private val _filterCount = mutableIntStateOf(value = 0)
    var filterCount: Int
        get() = _filterCount.intValue
        set(value) {
            _filterCount.intValue = value
        }

    /**
     * Any value other than "updatedAt" sorts by title, case-insensitively, in getProjects.
     */
    var sortProject = "title"

    /**
     * Appended unchanged after the ORDER BY column, so it must be a valid sort direction such as
     * ASC or DESC.
     */
    var orderProject = "ASC"

    /**
     * Supplies the phase list, the three date ranges and the custom property filters that
     * refreshData passes to getProjects.
     */
    var filter: ProjectFilterViewModel.ProjectFilter = ProjectFilterViewModel.ProjectFilter()

    private val _project = mutableStateOf<BBProject?>(null)
    var project: BBProject?
        get() = _project.value
        set(value) {
            _project.value = value
        }

    private val _isCurrentProject = mutableStateOf(value = false)
    var isCurrentProject: Boolean
        get() = _isCurrentProject.value
        private set(value) {
            _isCurrentProject.value = value
        }

    fun setIsCurrentProject(value: Boolean) {
        isCurrentProject = value
    }

    private val _projectPhotoFile = mutableStateOf<File?>(null)
    var projectPhotoFile: File?
        get() = _projectPhotoFile.value
        private set(value) {
            _projectPhotoFile.value = value
        }

    fun setProjectPictureFile(file: File?) {
        projectPhotoFile = file
    }

    private val _projectCreation = mutableStateOf(value = false)
    var projectCreation: Boolean
        get() = _projectCreation.value
        set(value) {
            _projectCreation.value = value
        }

    private val _projectModification = mutableStateOf(value = false)
    var projectModification: Boolean
        get() = _projectModification.value
        set(value) {
            _projectModification.value = value
        }

    private val _projectTitle = mutableStateOf("")
    var projectTitle: String
        get() = _projectTitle.value
        set(value) {
            _projectTitle.value = value
        }

    private val _projectDescription = mutableStateOf("")
    var projectDescription: String
        get() = _projectDescription.value
        set(value) {
            _projectDescription.value = value
        }

    private val _sync = mutableStateOf(value = false)
    var sync: Boolean
        get() = _sync.value
        set(value) {
            _sync.value = value
        }

    private val _archive = mutableStateOf(value = false)
    var archive: Boolean
        get() = _archive.value
        set(value) {
            _archive.value = value
        }

    private val _selectedPhasePosition = mutableIntStateOf(value = 0)
    var selectedPhasePosition: Int
        get() = _selectedPhasePosition.intValue
        set(value) {
            _selectedPhasePosition.intValue = value
        }

    /**
     * A plain field, not Compose state, so changing it alone does not recompose; it is read when a
     * project is saved.
     */
    var latLng: LatLng? = null

    private val _startDate = mutableStateOf<Long?>(null)
    var startDate: Long?
        get() = _startDate.value
        set(value) {
            _startDate.value = value
        }

    private val _endDate = mutableStateOf<Long?>(null)
    var endDate: Long?
        get() = _endDate.value
        set(value) {
            _endDate.value = value
        }

    private val _customProps = mutableStateOf<List<ProjectCustomProperty>>(emptyList())
    var customProps: List<ProjectCustomProperty>
        get() = _customProps.value
        private set(value) {
            _customProps.value = value
        }

    private val _address = mutableStateOf("")
    var address: String
        get() = _address.value
        set(value) {
            _address.value = value
        }

    private val _loading = mutableStateOf(false)
    var loading: Boolean
        get() = _loading.value
        private set(value) {
            _loading.value = value
        }

    /**
     * Each Triple is the project, its number of linked files and their summed size, as built in
     * getProjects; this list holds projects whose guid is not in projectsNotToSync.
     */
    private val _syncedProjects = mutableStateOf<List<Triple<BBProject, Int, Long>>>(emptyList())
    var syncedProjects: List<Triple<BBProject, Int, Long>>
        get() = _syncedProjects.value
        private set(value) {
            _syncedProjects.value = value
        }

    /**
     * Projects whose guid is listed in projectsNotToSync.
     */
    private val _unSyncedProjects = mutableStateOf<List<Triple<BBProject, Int, Long>>>(emptyList())
    var unSyncedProjects: List<Triple<BBProject, Int, Long>>
        get() = _unSyncedProjects.value
        private set(value) {
            _unSyncedProjects.value = value
        }

    private val _selectedProjects = mutableStateOf<List<BBProject>>(emptyList())
    var selectedProjects: List<BBProject>
        get() = _selectedProjects.value
        private set(value) {
            _selectedProjects.value = value
        }

    /**
     * Filled by setProjectsNotToSync with the listed projects that are neither selected nor the
     * current project; not Compose state.
     */
    var unSelectedProjects: List<BBProject> = emptyList()
        private set

    private val _showUnSyncProjectsDialog = mutableStateOf(value = false)
    var showUnSyncProjectsDialog: Boolean
        get() = _showUnSyncProjectsDialog.value
        set(value) {
            _showUnSyncProjectsDialog.value = value
        }

    var isSelector = false
    /**
     * Passed to getProjects as includeSyncedOnly, which then drops projects whose id is in
     * projectsNotToSync.
     */
    var isOnlySyncProject = false
    /**
     * Passed to getProjects as isArchived; while false, archived and deleted projects are left
     * out.
     */
    var showDeleted = false

    /**
     * Toggles membership; contains and minus rely on BBProject equality, and minus removes only
     * the first equal entry.
     */
    fun selectProject(project: BBProject) {
        if (selectedProjects.contains(project)) {
            selectedProjects = selectedProjects - project
        } else {
            selectedProjects = selectedProjects + project
        }
    }

    /**
     * Does nothing when there is no current project; otherwise selects every listed project except
     * the current one.
     */
    fun selectAll() {
        val currentProject = Session.currentProject ?: return
        selectedProjects =
            (syncedProjects.map { it.first } + unSyncedProjects.map { it.first }) - currentProject
    }

    fun unselectAll() {
        selectedProjects = emptyList()
    }

    /**
     * Clears the form fields before a new entry; projectTitle, sync, archive and project are left
     * as they are.
     */
    fun reset() {
        projectPhotoFile = null
        projectDescription = ""
        selectedPhasePosition = 0
        // Both dates end up as 0L rather than null, because startDate copies endDate after it is
        // set.
        endDate = 0L
        startDate = endDate
        customProps = emptyList()
        latLng = null
        address = ""
    }

    /**
     * loading is set on the calling thread before the IO work starts, and cleared once the split
     * lists are published.
     */
    fun refreshData() {
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            val projects = getProjects(
                showDeleted,
                sortProject,
                orderProject,
                isOnlySyncProject,
                searchText,
                filter.getSelectedPhasesList(),
                filter.creationDate,
                filter.startDate,
                filter.endDate,
                filter.customPropertyFilters
            )
            val projectGuidNotToSync = sharedPreferences.projectsNotToSync
            // groupBy keys each row by whether it is excluded from sync; a key with no rows is
            // absent from the map, hence the empty-list fallbacks.
            val splitProjects =
                projects.groupBy { projectGuidNotToSync.contains(it.first.guid) }
            syncedProjects = splitProjects[false] ?: emptyList()
            unSyncedProjects = splitProjects[true] ?: emptyList()

            loading = false
        }
    }

    /**
     * Builds the new project from the form state on the IO dispatcher, then calls completion on
     * the main thread with null on success or with the caught exception.
     */
    fun addNewProject(completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var projectToAdd = BBProject(projectTitle.trim())

                val uri = projectPhotoFile?.let { Uri.fromFile(it) }
                // A chosen photo wins. With none, the default picture is used only when no
                // existing project is loaded; otherwise the project is saved without a picture, as
                // it also is when decoding returns null.
                val bitmap = if (uri != null) getBitmapFromUri(uri)
                    else if (project == null) ImageHelper.getDefaultProjectBitmap(appContext) else null
                // The picture is written to disk, recorded, queued for upload and attached before
                // the project row exists; projectId comes from the new project's guid.
                bitmap?.let { bmp ->
                    val file = BBFile().apply {
                        extension = "jpg"
                        projectId = projectToAdd.guid
                    }

                    ImageHelper.createFileFromBitmap(bmp, file.fullFilePath, 1080)
                    fileRepository.create(file)
                    BulldozairWorkManager.addUploadToQueue(appContext, file)
                    projectToAdd = projectToAdd.deepCopy(pictureFile = file)
                }
                projectToAdd.description = projectDescription.trim()
                // Positions 0 to 4 map to the five phase strings; any other value, such as -1 or
                // 7, falls back to "study".
                projectToAdd.phase = when (selectedPhasePosition) {
                    0 -> "study"
                    1 -> "design"
                    2 -> "implementation"
                    3 -> "delivery"
                    4 -> "done"
                    else -> "study"
                }
                projectToAdd.startDate = startDate
                projectToAdd.endDate = endDate
                projectToAdd.latitude = latLng?.latitude
                projectToAdd.longitude = latLng?.longitude
                projectToAdd.address = address

                // Links the current user to the project with the owner role; the membership join
                // in getProjects needs this link for the project to appear in this user's list.
                val userProject = BBProjectUser().apply {
                    project = projectToAdd
                    user = Session.currentUser
                    role = Roles.OWNER.roleId
                }
                // The project is stored before the user link and the default statuses, both of
                // which are built with a reference to it.
                projectRepository.create(projectToAdd)
                projectUserRepository.create(userProject)
                createDefaultProjectStatuses(projectToAdd)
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
     * Works on a deep copy of project carrying the trimmed title; when project is null nothing
     * runs and completion is never called.
     */
    fun updateProject(completion: (Exception?) -> Unit) {
        project?.let {
            var projectToUpdate = it.deepCopy(title = projectTitle.trim())
            viewModelScope.launch(Dispatchers.IO) {
                try {

                    // Only a newly chosen photo that decodes replaces the picture; otherwise the
                    // current pictureFile is kept.
                    val bitmap = projectPhotoFile?.let { file ->
                        getBitmapFromUri(
                            Uri.fromFile(file)
                        )
                    }
                    bitmap?.let { bmp ->
                        projectToUpdate.pictureFile?.apply {
                            bbDeleted = true
                            setUpdated()
                            try {
                                if (!fileExists())
                                    file.createFile()
                                fileRepository.update(this)
                            } catch (e: IOException) {
                                ErrorManager.crash(TAG, e)
                            }
                        }

                        // projectId is set after the bitmap is written and before the record is
                        // created.
                        val file = BBFile().apply { extension = "jpg" }

                        ImageHelper.createFileFromBitmap(bmp, file.fullFilePath, 1080)
                        file.projectId = projectToUpdate.guid
                        fileRepository.create(file)
                        BulldozairWorkManager.addUploadToQueue(appContext, file)
                        projectToUpdate = projectToUpdate.deepCopy(pictureFile = file)
                    }

                    projectToUpdate.description = projectDescription.trim()
                    // Same position-to-phase mapping as addNewProject, with "study" for
                    // out-of-range positions.
                    projectToUpdate.phase = when (selectedPhasePosition) {
                        0 -> "study"
                        1 -> "design"
                        2 -> "implementation"
                        3 -> "delivery"
                        4 -> "done"
                        else -> "study"
                    }
                    projectToUpdate.startDate = startDate
                    projectToUpdate.endDate = endDate
                    projectToUpdate.latitude = latLng?.latitude
                    projectToUpdate.longitude = latLng?.longitude
                    projectToUpdate.address = address

                    // Marks the copy as updated after all fields are set, just before it is saved.
                    projectToUpdate.setUpdated()

                    projectRepository.update(projectToUpdate)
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
    }

    /**
     * Loads the project's custom properties into customProps on the IO dispatcher; on SQLException
     * the previous list stays.
     */
    fun getCustomProps(project: BBProject) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                customProps = projectCustomPropertyRepository.findByProject(project.guid)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private fun escapeSql(value: String): String = value.replace("'", "''")

    /**
     * Builds one query over projects joined to the current user's non-deleted memberships and adds
     * a where term for each active filter. It then selects each project together with its file
     * count and total file size. Returns an empty list when there is no current user or on
     * SQLException; other exceptions reach the caller.
     */
    private fun getProjects(
        isArchived: Boolean,
        sortType: String,
        sortOrder: String,
        includeSyncedOnly: Boolean,
        query: String,
        projectPhases: List<String?>,
        dateCreated: Pair<Long?, Long?>?,
        dateStart: Pair<Long?, Long?>?,
        dateEnd: Pair<Long?, Long?>?,
        filterCustomProperties: List<CustomPropertyFilter>,
    ): List<Triple<BBProject, Int, Long>> {
        val results = mutableListOf<Triple<BBProject, Int, Long>>()
        return try {
            if (Session.currentUser == null) return results

            // Limits the result to projects linked to the current user through a non-deleted
            // membership row.
            val projectUserQB = projectUserRepository.get().queryBuilder()
            projectUserQB.where().eq("bbDeleted", false)
                .and().eq("user", Session.currentUserGuid)

            val queryBuilder = projectRepository.get().queryBuilder()
            queryBuilder.join(projectUserQB)
            queryBuilder.orderByRaw((if (sortType == "updatedAt") "updatedAt " else "title COLLATE NOCASE ") + sortOrder)

            queryBuilder.where().apply {
                // An always-true first term, so every filter below can begin with and() whether or
                // not earlier ones were added.
                raw("1 = 1")
                if (!isArchived) {
                    and().eq("isArchived", false).and()
                        .eq("bbDeleted", false)
                }
                if (projectPhases.isNotEmpty()) {
                    // A null in the phase list stands for projects without a phase. Example:
                    // [null] gives phase IS NULL, ["design"] gives phase IN ('design'), and [null,
                    // "design"] gives phase IS NULL OR phase IN ('design').
                    if (projectPhases.contains(null) && projectPhases.size == 1) {
                        and().isNull("phase")
                    } else if (!projectPhases.contains(null) && projectPhases.isNotEmpty()) {
                        and().`in`("phase", projectPhases)
                    } else {
                        and().or(
                            isNull("phase"),
                            `in`("phase", projectPhases.filterNotNull())
                        )
                    }
                }
                if (query.isNotBlank()) {
                    // Title, address and description are each matched with the helper's case- and
                    // accent-insensitive test; a match in any one of them keeps the project.
                    and().raw(
                        "(" +
                                Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                                    "title",
                                    query
                                ) +
                                " OR " +
                                Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                                    "address",
                                    query
                                ) +
                                " OR " +
                                Utils.getSearchStringColumnQueryIgnoringCaseAndAccents(
                                    "description",
                                    query
                                ) +
                                ")"
                    )
                }
                // The upper bound is extended to the end of the last selected day
                if (dateCreated != null) {
                    val from = dateCreated.first
                    val to = dateCreated.second
                    if (from != null && to != null) {
                        // Example: from = to = 1000 gives createdAt between 1000 and 87399, and
                        // from 1000 to 5000 gives 1000 to 91399. A lone lower bound is used as is,
                        // without any extension.
                        if (from == to) {
                            and().between(
                                "createdAt",
                                from,
                                from + 86399
                            )
                        } else {
                            and().between(
                                "createdAt",
                                from,
                                to + 86399
                            )
                        }
                    } else if (from != null && to == null) {
                        and().ge("createdAt", from)
                    } else if (from == null && to != null) {
                        and().le(
                            "createdAt",
                            to + 86399
                        )
                    }
                }
                // Same range rules as the creation date, applied to startDate.
                if (dateStart != null) {
                    val from = dateStart.first
                    val to = dateStart.second
                    if (from != null && to != null) {
                        if (from == to) {
                            and().between(
                                "startDate",
                                from,
                                from + 86399
                            )
                        } else {
                            and().between(
                                "startDate",
                                from,
                                to + 86399
                            )
                        }
                    } else if (from != null && to == null) {
                        and().ge("startDate", from)
                    } else if (from == null && to != null) {
                        and().le(
                            "startDate",
                            to + 86399
                        )
                    }
                }
                // Same range rules, applied to endDate.
                if (dateEnd != null) {
                    val from = dateEnd.first
                    val to = dateEnd.second
                    if (from != null && to != null) {
                        if (from == to) {
                            and().between(
                                "endDate",
                                from,
                                from + 86399
                            )
                        } else {
                            and().between(
                                "endDate",
                                from,
                                to + 86399
                            )
                        }
                    } else if (from != null && to == null) {
                        and().ge("endDate", from)
                    } else if (from == null && to != null) {
                        and().le(
                            "endDate",
                            to + 86399
                        )
                    }
                }
                if (filterCustomProperties.isNotEmpty()) {
                    // Drops the filters the user left empty, so they add no clause and don't count
                    // toward the HAVING total; return@forEach skips just that one filter.
                    val customPropertyFilters = mutableListOf<CustomPropertyFilter>().apply {
                        filterCustomProperties.forEach { filter ->
                            when (filter) {
                                is CustomPropertyTextFilter -> if (filter.text.isBlank()) return@forEach
                                is CustomPropertyNumberFilter -> if (filter.number.isBlank()) return@forEach
                                is CustomPropertyDateFilter -> if (filter.startDate == null && filter.endDate == null) return@forEach
                                is CustomPropertyCheckFilter -> if (filter.values.isEmpty()) return@forEach
                                is CustomPropertySelectFilter -> if (filter.value.isBlank()) return@forEach
                            }
                            add(filter)
                        }
                    }
                    if (customPropertyFilters.isNotEmpty()) {
                        // Builds a subquery on customPropertyRepository's table that finds the
                        // projects meeting every kept filter.
                        val customValuesBuilder = customPropertyRepository.get().queryBuilder()
                        val customValuesQuery = customValuesBuilder.where()
                        var columnQuery = "("

                        // Every kept filter adds one parenthesised clause. Clauses after the first
                        // (index taken from the kept list) are joined with " or " inside a single
                        // outer group; a project passes when its rows match every filter's name.
                        customPropertyFilters.forEachIndexed { i, filter ->
                            var separator = ""

                            when (filter) {
                                is CustomPropertyTextFilter -> {
                                    if (i != 0) separator = " or "

                                    columnQuery += "$separator(name = '${escapeSql(filter.name)}' and type = '${escapeSql(filter.type)}' and value like '%${escapeSql(filter.text)}%')"
                                }
                                is CustomPropertyNumberFilter -> {
                                    if (i != 0) separator = " or "

                                    // The number is trimmed and parsed. A parsable value is
                                    // written in plain notation, for example " 1e3 " becomes 1000;
                                    // otherwise the literal NULL is written, and no row matches a
                                    // comparison with NULL.
                                    columnQuery += "$separator(name = '${escapeSql(filter.name)}' and type = '${escapeSql(filter.type)}' and value ${filter.sign.symbol} ${filter.number.trim().toBigDecimalOrNull()?.toPlainString() ?: "NULL"})"
                                }
                                is CustomPropertyDateFilter -> {
                                    if (i != 0) separator = " or "
                                    var betweenDate = ""

                                    // betweenDate also closes the clause's parenthesis, and it is
                                    // never empty here because the both-null case was dropped
                                    // above. Dates are compared as the strings that toDateString
                                    // produces.
                                    if (filter.startDate != null && filter.endDate != null) {
                                        betweenDate =
                                            "and value between '${filter.startDate!!.toDateString()}' and '${
                                                filter.endDate!!.toDateString()
                                            }')"
                                    } else if (filter.startDate != null && filter.endDate == null) {
                                        betweenDate =
                                            "and value >= '${filter.startDate!!.toDateString()}')"
                                    } else if (filter.startDate == null && filter.endDate != null) {
                                        betweenDate =
                                            "and value <= '${filter.endDate!!.toDateString()}')"
                                    }

                                    columnQuery += "$separator(name = '${escapeSql(filter.name)}' and type = '${escapeSql(filter.type)}' $betweenDate"
                                }
                                is CustomPropertyCheckFilter -> {
                                    // Each checked value becomes a like test on values_json_array,
                                    // and the tests are joined by the operator's enum name used as
                                    // the SQL keyword. Example: values a and b with an operator
                                    // named OR match rows containing either one.
                                    var values =
                                        "values_json_array like '%" + escapeSql(filter.values[0].toString()) + "%'"

                                    for (valueIndex in 1 until filter.values.size) {
                                        values += filter.operator.name + " values_json_array like '%" + escapeSql(filter.values[valueIndex].toString()) + "%'"
                                    }
                                    if (i != 0) separator = " or "

                                    columnQuery += "$separator(name = '${escapeSql(filter.name)}' and type = '${escapeSql(filter.type)}' and ($values))"
                                }
                                is CustomPropertySelectFilter -> {
                                    if (i != 0) separator = " or "

                                    columnQuery += "$separator(name = '${escapeSql(filter.name)}' and type = '${escapeSql(filter.type)}' and value like '%${escapeSql(filter.value)}%')"
                                }
                            }
                        }

                        columnQuery += ")"
                        customValuesQuery.raw(columnQuery)
                        // A project is kept when its matching rows cover as many distinct names as
                        // the kept filters have. Example: filters on Budget and Client need 2
                        // distinct names, while two filters on the same name count once, so either
                        // of them can satisfy it.
                        customValuesBuilder.groupBy("project").having("COUNT(DISTINCT name) = " + customPropertyFilters.map { it.name }.toSet().size)

                        val customValues = customValuesQuery.query()

                        // The project id column is compared with guids. A matched row without a
                        // project throws a NullPointerException, which the SQLException catch does
                        // not handle.
                        and().`in`("id", customValues.map { it.project!!.guid })
                    }
                }
                if (includeSyncedOnly) {
                    // Excludes projects whose id appears in projectsNotToSync, with each guid
                    // quoted as an SQL string.
                    and().raw(
                        "bbproject.id NOT IN (${
                            sharedPreferences.projectsNotToSync
                                .joinToString { "'$it'" }
                        })"
                    )
                }
            }

            // Selects the file count and the size sum ahead of all project columns. The left join
            // keeps projects that have no files, giving a count of 0 and a null sum.
            queryBuilder.selectRaw("COUNT(bbfile.size)", "SUM(bbfile.size)", "bbproject.*")
            // Grouping by project id folds the joined file rows into one row per project.
            queryBuilder.groupBy("id")
            queryBuilder.leftJoin(fileRepository.get().queryBuilder())
            projectRepository.get().queryRaw(
                queryBuilder.prepareStatementString(),
                { columns, resultColumns ->
                    // The first two columns hold the file count and the total file size
                    val project = projectRepository.get().rawRowMapper
                        .mapRow(columns.drop(2).toTypedArray(), resultColumns.drop(2).toTypedArray())
                    // A null count or sum, as for a project without files, becomes 0.
                    val fileCount = resultColumns[0]?.toInt() ?: 0
                    val fileSum = resultColumns[1]?.toLong() ?: 0L

                    return@queryRaw Triple(project, fileCount, fileSum)
                }
            ).results

        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            results
        }
    }

    /**
     * Recomputes unSelectedProjects from both lists, leaving out the current project and the
     * selection.
     */
    fun setProjectsNotToSync() {
        val unSelectedProjectMutable = mutableListOf<BBProject>()
        syncedProjects.plus(unSyncedProjects).forEach {
            if ((it.first.guid != Session.currentProject?.guid) && (!selectedProjects.contains(it.first)))
                unSelectedProjectMutable.add(it.first)
        }
        unSelectedProjects = unSelectedProjectMutable

        val projectsGuidNotToSync = sharedPreferences.projectsNotToSync
        // If there are any unselected synced projects, prompt user with a confirmation dialog
        // Otherwise just reset the data
        if (unSelectedProjectMutable.any { project -> !projectsGuidNotToSync.contains(project.guid) }) {
            showUnSyncProjectsDialog = true
        } else {
            // Reached only when every unselected project is already excluded. The selected guids
            // are removed from the set and the changed set is assigned back. Example: with B
            // selected and C already excluded, B's guid is removed; had C not been excluded, the
            // dialog would be shown and nothing stored.
            selectedProjects.forEach { project ->
                projectsGuidNotToSync.remove(project.guid)
            }
            projectsGuidNotToSync.let { sharedPreferences.projectsNotToSync = it }
        }
    }

    /**
     * Updates the projects one by one. An exception stops the loop, so projects updated before it
     * stay archived, and completion receives the error on the main thread.
     */
    fun archiveProjects(projects: List<BBProject>, completion: (Exception?) -> (Unit)) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                projects.forEach { project ->
                    projectRepository.update(project.setArchived())
                }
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
     * Same flow as archiveProjects, using setRestored; projects restored before a failure stay
     * restored.
     */
    fun restoreProjects(projects: List<BBProject>, completion: (Exception?) -> (Unit)) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                projects.forEach { project ->
                    projectRepository.update(project.setRestored())
                }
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
     * Opens the file read-only and decodes it, and use closes the descriptor afterwards. Any
     * failure is reported and gives null.
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap? {
        return try {
            appContext.contentResolver.openFileDescriptor(uri, "r").use { desc ->
                BitmapFactory.decodeFileDescriptor(desc?.fileDescriptor)
            }
        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
            null
        }
    }

    /**
     * Creates three statuses in one batch with positions 0, 1 and 2; only the third passes false
     * as its last flag.
     */
    private fun createDefaultProjectStatuses(projectToAdd: BBProject) {
        val on = appContext.getString(R.string.note_status_on)
        // The mask drops the alpha byte before hex formatting, for example 0xFF8A8D91 becomes
        // "#8a8d91".
        val onBackground =
            "#" + Integer.toHexString(ContextCompat.getColor(appContext, R.color.color_cool_gray) and 0x00FFFFFF)
        val onStatus =
            BBProjectNoteStatus(on, onBackground, 0, true, true, true, projectToAdd)

        val sub = appContext.getString(R.string.note_status_sub)
        val subBackground =
            "#" + Integer.toHexString(ContextCompat.getColor(appContext, R.color.color_yellow) and 0x00FFFFFF)
        val subStatus =
            BBProjectNoteStatus(sub, subBackground, 1, true, true, true, projectToAdd)

        val off = appContext.getString(R.string.note_status_off)
        val offBackground =
            "#" + Integer.toHexString(ContextCompat.getColor(appContext, R.color.color_green) and 0x00FFFFFF)
        val offStatus =
            BBProjectNoteStatus(off, offBackground, 2, true, true, false, projectToAdd)
        projectNoteStatusRepository.batchCreate(*arrayOf(onStatus, subStatus, offStatus))
    }

    companion object {
        /**
         * Tag passed to ErrorManager.crash in every error path of this class.
         */
        internal val TAG by lazy { "ProjectListViewModel" }

        /**
         * Five string resources, the same count as the phase positions 0 to 4 that are mapped when
         * saving.
         */
        val phases = arrayOf(
            R.string.project_phase1,
            R.string.project_phase2,
            R.string.project_phase3,
            R.string.project_phase4,
            R.string.project_phase5
        )
    }
}
