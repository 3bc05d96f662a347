/*
 * Backs a map screen that shows located projects, position blocks and geolocation form fields, and
 * lets the user move those points. Reads run on the IO dispatcher through ORMLite query builders.
 * Results go back to the caller on the main thread through completion callbacks. After an
 * SQLException is reported to ErrorManager, the caller gets an empty list or null instead. The
 * task filter, project filter and search text are mutable fields that must be set before a loader
 * is called; the loaders read them while building each query, so a later change affects only later
 * loads. Saving a new location creates a thumbnail file and writes the repository row, and for
 * form fields it also rewrites the JSON content of the owning form block.
 */
package com.ixrovo.bulldozair.geolocation

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.db.repository.i.ProjectCustomPropertyRepository
import com.ixrovo.bulldozair.domain.GeolocationUseCase
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.network.FileDownloadAPI
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyCheckFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyDateFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyNumberFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertySelectFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyTextFilter
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.GeolocationField
import com.ixrovo.bulldozair.toDateString
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Repositories not passed to the constructor, such as noteRepository, formBlockRepository and
 * positionBlockRepository, are inherited from BaseViewModel, as are appContext and
 * sharedPreferences.
 */
class GeolocationViewModel @Inject constructor(
        appContext: Application,
        private val customPropertyRepository: ProjectCustomPropertyRepository,
        private val fileDownloadAPI: FileDownloadAPI,
        internal val taskUseCase: TaskUseCase,
        private val geolocationUseCase: GeolocationUseCase) : BaseViewModel(appContext) {

    var geoJSONZone: BBZone? = null
    var mode: String? = null
    var zoomed = false
    /**
     * Marker lists for the three kinds of clustered map items, held on the view model so they
     * outlive a recreated view.
     */
    var projectMarkers: ArrayList<ProjectClusterItem> = ArrayList()
    var positionBlockMarkers: ArrayList<PositionBlockClusterItem> = ArrayList()
    var formValueIndexMarkers: ArrayList<FormValueIndexClusterItem> = ArrayList()
    /**
     * Free search text: queryFilter matches it against note titles and numbers, and getAllProjects
     * matches it against project title, address and description. A blank value adds no condition
     * in either place.
     */
    var searchText: String = ""
    /**
     * Read only by getAllProjects, so it narrows projects but not position blocks or form values.
     */
    var projectFilter = ProjectFilterViewModel.ProjectFilter()
    /**
     * Read by queryFilter, so it shapes both the position block load and the form value index
     * load.
     */
    var taskFilter = TaskFilterViewModel.TaskFilter()

    /**
     * GeoJSON layers keyed by a string, kept so a layer already added to the map can be found
     * again.
     */
    var addedZoneGeoJSONs: MutableMap<String, GeoJsonLayer> = mutableMapOf()

    /**
     * Loads the statuses of the current project that are not deleted. Session.currentProject is
     * read inside the coroutine, so the project current when the query runs is the one used.
     */
    fun getProjectNoteStatuses(completion: (statuses: List<BBProjectNoteStatus>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val projectNoteStatuses = projectNoteStatusRepository.get().queryBuilder().where()
                        .eq("project", Session.currentProject?.guid).and().eq("bbDeleted", false)
                        .query()

                // The query ran on IO; the switch makes the callback run on the main thread.
                withContext(Dispatchers.Main) {
                    completion(projectNoteStatuses)
                }
            } catch (exception: SQLException) {
                // After the report, an empty list is still delivered, so a failed query still ends
                // in one callback.
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) {
                    completion(emptyList())
                }
            }
        }
    }

    /**
     * Rewrites the JSON content of the form block that owns the index so that the matching
     * geolocation field carries the new coordinates and thumbnail. It loads the block, parses its
     * fields, edits the field whose id equals formFieldId, serialises every field back in order
     * and updates the row. The Deferred resolves to the SQLException on failure and to null on
     * success.
     */
    private fun updateFormBlockContent(formValueIndex: FormValueIndex): Deferred<Exception?> {
        return viewModelScope.async(Dispatchers.IO) {
            try {
                val formBlock = formBlockRepository.findById(formValueIndex.formBlock.guid)
                val fieldList: List<AbstractField> = Utils.jsonStringToListOfFields(formBlock.content)

                fieldList.forEach { field ->
                    if (field is GeolocationField) {
                        // Other geolocation fields in the same form keep their values; if no id
                        // matches, the content is written back with no field changed.
                        if (field.id == formValueIndex.formFieldId) {
                            field.x = formValueIndex.x
                            field.y = formValueIndex.y
                            // A null thumbnail on the index keeps the field's current thumbnail id
                            // instead of clearing it.
                            field.thumbnailFileId = formValueIndex.thumbnailFile?.guid?: field.thumbnailFileId
                            // Stamped in milliseconds on the field itself, separate from the row's
                            // own timestamps.
                            field.updatedAt = System.currentTimeMillis()
                        }
                    }
                }

                // create a new JSONArray and add the updated JSON objects to it
                val jsonArray = JSONArray()
                // Every field, edited or not, is serialised, because the new string replaces the
                // whole stored array.
                for (field in fieldList) {
                    jsonArray.put(field.toJson())
                }

                // set the content back to the JSON string
                formBlock.content = jsonArray.toString()

                formBlockRepository.update(formBlock)
            } catch (error: SQLException) {
                ErrorManager.crash(TAG, error)
                // Returned rather than thrown so updateFormValueIndex can chain the two update
                // steps with the elvis operator.
                return@async error
            }
            return@async null
        }
    }

    /**
     * Finds geolocation form value indices in the current project whose form block isn't deleted
     * and whose note passes the same filters as the position blocks. Three builders are chained by
     * join: notes narrowed by queryFilter, form blocks joined to those notes, and index rows of
     * the GEOLOCATION_FIELD type joined to those form blocks. It blocks on the database, so it is
     * called from the IO coroutine in getPositionBlocksAndFormValueIndices.
     */
    private fun getFormValueIndicesInProject(): List<FormValueIndex> {
        try {
            val noteQueryBuilder = noteRepository.get().queryBuilder()
            val whereNote = noteQueryBuilder.where()
            whereNote.eq("project", Session.currentProject?.guid).and().eq("isArchived", false).and().eq("bbDeleted", false)
            // The note conditions must be complete at this point, because the note builder is
            // joined below with whatever conditions it holds.
            queryFilter(noteQueryBuilder, whereNote)
            
            val formBlockQueryBuilder = formBlockRepository.get().queryBuilder()
            formBlockQueryBuilder.join(noteQueryBuilder).where().eq("bbDeleted", false)
            
            return formValueIndexRepository.get().queryBuilder()
                    .join(formBlockQueryBuilder).where()
                    .eq("type", FormValueIndex.FormValueType.GEOLOCATION_FIELD.value).and().eq("bbDeleted", false)
                    .query()
        } catch (sql: SQLException) {
            ErrorManager.crash(TAG, sql)
        }

        // Reached only after an SQLException, so to the caller a failure looks the same as having
        // no results.
        return emptyList()
    }

    /**
     * Appends the task filter and the search text to a note where clause that already holds the
     * base project conditions, mutating both the builder and the where. Each filter category adds
     * conditions only when it has values, and categories are combined with AND. Subqueries select
     * note ids from the tag, assignment, priority and position tables and match them against the
     * note id. Declared to throw SQLException, which both callers catch.
     */
    @Throws(SQLException::class)
    private fun queryFilter(noteQueryBuilder: QueryBuilder<BBNote, String>, whereNote: Where<BBNote, String>) {
        val selectedTagGuids = taskFilter.selectedTagGuids
        if (selectedTagGuids.isNotEmpty()) {
            // Keeps notes carrying at least one of the selected tags.
            val tagNoteQueryBuilder = tagNoteRepository.get().queryBuilder()
            tagNoteQueryBuilder.selectColumns("note")
            tagNoteQueryBuilder.where().`in`("tag", selectedTagGuids)
            whereNote.and().`in`("id", tagNoteQueryBuilder)
        }
        val selectedUserGuids = taskFilter.selectedUserGuids
        if (selectedUserGuids.isNotEmpty()) {
            // A note matches a selected user when that user is assigned to it through a user or
            // group assignment block, or when that user created the note.
            val assignmentBlockQueryBuilder = assignmentBlockRepository.get().queryBuilder()
            val assignmentBlockUserQueryBuilder = assignmentBlockUserRepository.get().queryBuilder()
            assignmentBlockUserQueryBuilder.selectColumns("block")
            assignmentBlockUserQueryBuilder.where().`in`("participant", selectedUserGuids)

            val assignmentBlockGroupQueryBuilder = assignmentBlockGroupRepository.get().queryBuilder()
            assignmentBlockGroupQueryBuilder.selectColumns("block")
            assignmentBlockGroupQueryBuilder.where().`in`("participant", selectedUserGuids)

            assignmentBlockQueryBuilder.selectColumns("note").where().`in`("id", assignmentBlockUserQueryBuilder).or().`in`("id", assignmentBlockGroupQueryBuilder)
            // No and() is issued here. ORMLite keeps these clauses on its stack, or(n + 1) merges
            // the id clause with the n createdBy clauses, and and(2) joins that OR to the
            // conditions already built. With two users, three clauses are ORed and the result is
            // ANDed with the rest.
            whereNote.`in`("id", assignmentBlockQueryBuilder)
            selectedUserGuids.forEach { userGuid ->
                whereNote.eq("createdBy", userGuid)
            }
            whereNote.or(selectedUserGuids.size + 1)
            whereNote.and(2)
        }
        val selectedCreatorGuids = taskFilter.selectedCreatorGuids
        if (selectedCreatorGuids.isNotEmpty()) {
            // Unlike the user filter above, this matches only the note's createdBy column.
            whereNote.and().`in`("createdBy", selectedCreatorGuids)
        }
        val selectedPriorities = taskFilter.selectedPriorities
        if (selectedPriorities.isNotEmpty()) {
            val priorityBlockQueryBuilder = priorityBlockRepository.get().queryBuilder()
            val mostRecentPriorityBlocks = priorityBlockRepository.get().queryBuilder()
            // Per note, the id of its latest updated block that is not deleted, the one the timeline
            // shows as the task's priority, so each note is matched against that block only.
            mostRecentPriorityBlocks.selectColumns("id").groupBy("note").where().eq("bbDeleted", false).and()
                    .raw("updatedAt = (SELECT MAX(latest.updatedAt) FROM bbpriorityblock latest WHERE latest.note = bbpriorityblock.note AND latest.bbDeleted = 0)")
            priorityBlockQueryBuilder.selectColumns("note")
            // Worked example: a note whose older block has level 1 and whose latest block has
            // level 3 passes a filter of {3} but not a filter of {1}.
            priorityBlockQueryBuilder.where().`in`("level", selectedPriorities).and().`in`("id", mostRecentPriorityBlocks)
            whereNote.and().`in`("id", priorityBlockQueryBuilder)
        }
        val selectedZoneGuids = taskFilter.selectedZoneGuids
        if (selectedZoneGuids.isNotEmpty()) {
            // Keeps notes that have a position block in one of the selected zones.
            val positionQueryBuilder = positionBlockRepository.get().queryBuilder()
            positionQueryBuilder.selectColumns("note")
            positionQueryBuilder.where().`in`("bbZone", selectedZoneGuids)
            whereNote.and().`in`("id", positionQueryBuilder)
        }
        // taskFilter.date carries the date type and the lower and upper bounds. Nothing is added
        // when both bounds are null or when the type matches none of the five cases.
        val selectedDate = taskFilter.date?.first
        val smallerDate = taskFilter.date?.second
        val largerDate = taskFilter.date?.third
        // Built every time but joined only for observation, due and done dates, where the bounds
        // apply to the note's date block rather than to the note itself.
        val dateBlockQueryBuilder = dateBlockRepository.get().queryBuilder()
        val whereDateBlock = dateBlockQueryBuilder.where()
        // With both bounds, an inclusive between is applied to the column of the chosen type.
        if (smallerDate != null && largerDate != null) {
            when (selectedDate) {
                TaskFilterViewModel.TaskFilter.DATE_TYPE_CREATED -> {
                    whereNote.and().between("createdAt", smallerDate, largerDate)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_UPDATED -> {
                    whereNote.and().between("updatedAt", smallerDate, largerDate)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_OBS -> {
                    whereDateBlock.between("dateObservation", smallerDate, largerDate)
                    noteQueryBuilder.join(dateBlockQueryBuilder)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_DUE -> {
                    whereDateBlock.between("dateToDo", smallerDate, largerDate)
                    noteQueryBuilder.join(dateBlockQueryBuilder)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_DONE -> {
                    whereDateBlock.between("dateDone", smallerDate, largerDate)
                    noteQueryBuilder.join(dateBlockQueryBuilder)
                }
            }
        } else if (smallerDate == null && largerDate != null) {
            when (selectedDate) {
                TaskFilterViewModel.TaskFilter.DATE_TYPE_CREATED -> {
                    whereNote.and().between("createdAt", 0, largerDate)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_UPDATED -> {
                    whereNote.and().between("updatedAt", 0, largerDate)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_OBS -> {
                    whereDateBlock.between("dateObservation", 0, largerDate)
                    noteQueryBuilder.join(dateBlockQueryBuilder)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_DUE -> {
                    whereDateBlock.between("dateToDo", 0, largerDate)
                    noteQueryBuilder.join(dateBlockQueryBuilder)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_DONE -> {
                    whereDateBlock.between("dateDone", 0, largerDate)
                    noteQueryBuilder.join(dateBlockQueryBuilder)
                }
            }
        } else if (smallerDate != null && largerDate == null) {
            when (selectedDate) {
                TaskFilterViewModel.TaskFilter.DATE_TYPE_CREATED -> {
                    whereNote.and().between("createdAt", smallerDate, smallerDate * 2)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_UPDATED -> {
                    whereNote.and().between("updatedAt", smallerDate, smallerDate * 2)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_OBS -> {
                    whereDateBlock.between("dateObservation", smallerDate, smallerDate * 2)
                    noteQueryBuilder.join(dateBlockQueryBuilder)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_DUE -> {
                    whereDateBlock.between("dateToDo", smallerDate, smallerDate * 2)
                    noteQueryBuilder.join(dateBlockQueryBuilder)
                }
                TaskFilterViewModel.TaskFilter.DATE_TYPE_DONE -> {
                    whereDateBlock.between("dateDone", smallerDate, smallerDate * 2)
                    noteQueryBuilder.join(dateBlockQueryBuilder)
                }
            }
        }
        // Keeps notes in any of the selected project note statuses.
        val selectedProjectNoteStatusGuids = taskFilter.selectedProjectNoteStatusGuids
        if (selectedProjectNoteStatusGuids.isNotEmpty()) {
            whereNote.and().`in`("projectNoteStatus", selectedProjectNoteStatusGuids)
        }
        // and() is issued first so the raw clause is ANDed to the existing conditions, since raw()
        // takes no operator.
        if (!this.searchText.isBlank()) {
            val textQuery = Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("title", this.searchText)
            whereNote.and()
            try {
                // A search of "42" matches the title text or the note number 42, while "4a" throws
                // NumberFormatException and only the title is used. Interpolating the parsed Int
                // puts only digits and a sign into the SQL.
                val number = this.searchText.toInt()
                whereNote.raw("($textQuery OR `number` = $number)")
            } catch (nfe: NumberFormatException) {
                whereNote.raw(textQuery)
            }
        }
    }

    /**
     * Loads both kinds of map points for the current project on IO and passes them to the callback
     * on the main thread as one list, position blocks first. Each loader catches its own
     * SQLException and returns an empty list, so a failure in one still delivers the other.
     */
    fun getPositionBlocksAndFormValueIndices(completion: (List<BBEntity>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val entities: List<BBEntity> = getAllPositionBlocksInProject() + getFormValueIndicesInProject()

            withContext(Dispatchers.Main) {
                completion(entities)
            }
        }
    }

    /**
     * Loads position blocks that aren't deleted and have no zone, for each filtered note of the
     * current project that isn't archived. Notes are queried once, then one raw query per note
     * fetches that note's blocks, so the cost grows with the number of matching notes. A fresh
     * note builder is created here because queryFilter mutates the one it receives.
     */
    private fun getAllPositionBlocksInProject(): List<BBPositionBlock> {
        try {
            val positionBlocks = arrayListOf<BBPositionBlock>()
            val noteQueryBuilder = noteRepository.get().queryBuilder()
            val whereNote = noteQueryBuilder.where()
            whereNote.eq("project", Session.currentProject?.guid).and().eq("bbDeleted", false).and().eq("isArchived", false)
            queryFilter(noteQueryBuilder, whereNote)
            val notes = noteQueryBuilder.query()

            // The note guid is bound as the single ? parameter, and the repository's raw row
            // mapper turns each row back into a BBPositionBlock.
            notes.forEach { note ->
                positionBlocks.addAll(positionBlockRepository.get()
                        .queryRaw("SELECT * FROM bbpositionblock WHERE bbDeleted = 0 AND note = ? AND bbZone is null",
                                positionBlockRepository.get().rawRowMapper, note.guid)
                        .results)
            }

            return positionBlocks
        } catch (sql: SQLException) {
            ErrorManager.crash(TAG, sql)
        }

        return emptyList()
    }

    /**
     * Loads projects that aren't deleted or archived and have a non-null, non-zero latitude and
     * longitude, narrowed by the search text and projectFilter. Each filter section appends with
     * and(), so every active section must hold. Custom property filters run a separate query
     * first, and the main query then keeps only the project ids it returned. The result, or an
     * empty list after an SQLException, is delivered on the main thread.
     */
    fun getAllProjects(completion: (List<BBProject>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val queryBuilder = projectRepository.get().queryBuilder()
                val where = queryBuilder.where()
                where.eq("bbDeleted", false).and().eq("isArchived", false).and()
                        .and(where.ne("latitude", 0.0), where.isNotNull("latitude")).and()
                        .and(where.ne("longitude", 0.0), where.isNotNull("longitude"))
                // Matches when any one of title, address or description passes the case- and
                // accent-insensitive helper.
                if (!this@GeolocationViewModel.searchText.isBlank()) {
                    where.and().or(
                            where.raw(Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("title", this@GeolocationViewModel.searchText)),
                            where.raw(Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("address", this@GeolocationViewModel.searchText)),
                            where.raw(Utils.getSearchStringColumnQueryIgnoringCaseAndAccents("description", this@GeolocationViewModel.searchText))
                    )
                }

                // phase
                val phases = projectFilter.getSelectedPhasesList()
                // "none" stands for projects with no phase. Only "none" selected gives phase IS
                // NULL, a list without "none" gives phase IN the list, and a mix such as "none"
                // plus "p1" gives phase IS NULL OR phase IN the list.
                if (phases.isNotEmpty()) {
                    if (phases.contains("none") && phases.size == 1) {
                        where.and().isNull("phase")
                    } else if (!phases.contains("none")) {
                        where.and().`in`("phase", phases)
                    } else {
                        where.and().or(
                                where.isNull("phase"),
                                where.`in`("phase", phases.filterNotNull())
                        )
                    }
                }

                // creation date
                var creationDate = projectFilter.creationDate
                // For equal bounds 1000 and 1000, createdAt must fall between 1000 and 87399. A
                // lower bound alone becomes ge, and an upper bound alone becomes le with the same
                // end-of-day extension.
                if (creationDate != null) {
                    val smallerDate = creationDate.first
                    val largerDate = creationDate.second

                    if (smallerDate != null && largerDate != null) {
                        if (smallerDate == largerDate) {
                            where.and().between("createdAt", smallerDate, smallerDate + 86399)
                        } else {
                            where.and().between("createdAt", smallerDate, largerDate + 86399) // add the end of the day which are 86399 seconds
                        }
                    } else if (smallerDate != null && largerDate == null) {
                        where.and().ge("createdAt", smallerDate)
                    } else if (smallerDate == null && largerDate != null) {
                        where.and().le("createdAt", largerDate + 86399)
                    }
                }

                // start date
                var startDate = projectFilter.startDate
                // Same bound rules as the creation date, applied to the startDate column.
                if (startDate != null) {
                    val smallerDate = startDate.first
                    val largerDate = startDate.second

                    if (smallerDate != null && largerDate != null) {
                        if (smallerDate == largerDate) {
                            where.and().between("startDate", smallerDate, smallerDate + 86399)
                        } else {
                            where.and().between("startDate", smallerDate, largerDate + 86399) // add the end of the day which are 86399 seconds
                        }
                    } else if (smallerDate != null && largerDate == null) {
                        where.and().ge("startDate", smallerDate)
                    } else if (smallerDate == null && largerDate != null) {
                        where.and().le("startDate", largerDate + 86399)
                    }
                }

                // end date
                var endDate = projectFilter.endDate
                // Same bound rules as the creation date, applied to the endDate column.
                if (endDate != null) {
                    val smallerDate = endDate.first
                    val largerDate = endDate.second

                    if (smallerDate != null && largerDate != null) {
                        if (smallerDate == largerDate) {
                            where.and().between("endDate", smallerDate, smallerDate + 86399)
                        } else {
                            where.and().between("endDate", smallerDate, largerDate + 86399) // add the end of the day which are 86399 seconds
                        }
                    } else if (smallerDate != null && largerDate == null) {
                        where.and().ge("endDate", smallerDate)
                    } else if (smallerDate == null && largerDate != null) {
                        where.and().le("endDate", largerDate + 86399)
                    }
                }

                // filter by custom properties
                val customPropertyFilters = projectFilter.customPropertyFilters

                if (customPropertyFilters.isNotEmpty()) {
                    var hasCustomPropertyFilter = false // check if there is at least a custom property filter. Cause if there is not, we don't have to query the database and we will simply display all the projects
                    var sqlQuery = "("
                    val filterNames = mutableSetOf<String>()

                    // Drops filters the user left empty. A date filter needs at least one bound
                    // and a check filter at least one value, while filters of any other type are
                    // kept.
                    val filtersWithValues = customPropertyFilters.filter { filter ->
                        when (filter) {
                            is CustomPropertyTextFilter -> return@filter filter.text.isNotBlank()
                            is CustomPropertyNumberFilter -> return@filter filter.number.isNotBlank()
                            is CustomPropertyDateFilter -> return@filter filter.startDate != null || filter.endDate != null
                            is CustomPropertyCheckFilter -> return@filter filter.values.isNotEmpty()
                            is CustomPropertySelectFilter -> return@filter filter.value.isNotBlank()
                            else -> return@filter true
                        }
                    }

                    if (filtersWithValues.isNotEmpty()) {
                        hasCustomPropertyFilter = true

                        // single quotes are doubled so that values can be embedded in SQL string literals
                        filtersWithValues.forEachIndexed { i, filter ->
                            if (filter is CustomPropertyTextFilter) {
                                filterNames.add(filter.name)
                                // The separator is chosen by the index in filtersWithValues, so
                                // the first kept filter opens the group without an operator.
                                sqlQuery += if (i != 0) {
                                    " or "
                                } else {
                                    ""
                                }
                                // A text filter matches when the stored value contains the text
                                // anywhere, through LIKE with a wildcard on both sides.
                                sqlQuery += "(name = '" + filter.name.replace("'", "''") + "' and type = '" + filter.type.replace("'", "''") + "' and value like '%" + filter.text.replace("'", "''") + "%')"
                            } else if (filter is CustomPropertyNumberFilter) {
                                filterNames.add(filter.name)
                                sqlQuery += if (i != 0) {
                                    " or "
                                } else {
                                    ""
                                }
                                // Parsing to BigDecimal and writing it with toPlainString puts
                                // only a number into the SQL. Text that doesn't parse throws
                                // SQLException, which the outer catch turns into an empty project
                                // list.
                                val number = filter.number.trim().toBigDecimalOrNull()
                                        ?: throw SQLException("Invalid number filter value")
                                // sign.symbol is placed as the comparison operator; a symbol of
                                // ">" with "12.50" gives value > 12.50.
                                sqlQuery += "(name = '" + filter.name.replace("'", "''") + "' and type = '" + filter.type.replace("'", "''") + "' and value " + filter.sign.symbol + " " + number.toPlainString() + ")"
                            } else if (filter is CustomPropertyDateFilter) {
                                var dateQuery = ""
                                filterNames.add(filter.name)
                                sqlQuery += if (i != 0) {
                                    " or "
                                } else {
                                    ""
                                }

                                // Dates are compared as strings formatted by toDateString, and
                                // dateQuery also carries the closing parenthesis of this filter's
                                // group.
                                if (filter.startDate != null && filter.endDate != null) {
                                    dateQuery = "and value between '" + filter.startDate.toDateString() + "' and '" + filter.endDate.toDateString() + "')"
                                } else if (filter.startDate != null && filter.endDate == null) {
                                    dateQuery = "and value >= '" + filter.startDate.toDateString() + "')"
                                } else if (filter.startDate == null && filter.endDate != null) {
                                    dateQuery = "and value <= '" + filter.endDate.toDateString() + "')"
                                }

                                sqlQuery += "(name = '" + filter.name.replace("'", "''") + "' and type = '" + filter.type.replace("'", "''") + "' " + dateQuery
                            } else if (filter is CustomPropertyCheckFilter) {
                                // Each checked value is matched as a substring of
                                // values_json_array, and the matches are ORed so any one checked
                                // value is enough.
                                var valuesQuery = "values_json_array like '%" + filter.values.get(0).toString().replace("'", "''") + "%'"
                                for (i2 in 1 until filter.values.size) {
                                    valuesQuery += "or values_json_array like '%" + filter.values.get(i2).toString().replace("'", "''") + "%'"
                                }
                                filterNames.add(filter.name)
                                sqlQuery += if (i != 0) {
                                    " or "
                                } else {
                                    ""
                                }
                                sqlQuery += ("(name = '" + filter.name.replace("'", "''") + "' and type = '" + filter.type.replace("'", "''") + "' and (" + valuesQuery
                                        + "))")
                            } else if (filter is CustomPropertySelectFilter) {
                                filterNames.add(filter.name)
                                sqlQuery += if (i != 0) {
                                    " or "
                                } else {
                                    ""
                                }
                                sqlQuery += "(name = '" + filter.name.replace("'", "''") + "' and type = '" + filter.type.replace("'", "''") + "' and value like '%" + filter.value.replace("'", "''") + "%')"
                            }
                        }
                    }
                    // Closes the group opened at the start of sqlQuery.
                    sqlQuery += ")"

                    if (hasCustomPropertyFilter) {
                        val queryBuilder = customPropertyRepository.get().queryBuilder()
                        val customPropertyWhere = queryBuilder.where()
                        customPropertyWhere.raw(sqlQuery)
                        // Rows are grouped by project, and a project passes only when rows matched
                        // every distinct filtered name. With filters on "Area" and "Owner", a
                        // project matching only "Area" counts 1 against 2 and is dropped. This
                        // local builder shadows the project builder only inside the if; the outer
                        // project builder is the one queried afterwards.
                        queryBuilder.groupBy("project").having("COUNT(DISTINCT name) = " + filterNames.size)
                        val projectCustomProperties = customPropertyWhere.query()
                        where.and().`in`("id", projectCustomProperties.map { it.project.guid })
                    }
                }

                val projects = queryBuilder.query()

                withContext(Dispatchers.Main) {
                    completion(projects)
                }
            } catch (exception: SQLException) {
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) {
                    completion(emptyList())
                }
            }
        }
    }

    /**
     * Asks the use case whether the current user is alone in the block's task, then passes that
     * answer into the edit-or-delete check. Both calls run on IO and the result goes to the main
     * thread.
     */
    fun canEditOrDeleteBlock(block: BBBlock, completion: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val amITheOnlyParticipant = taskUseCase.amIAloneInTheTask(block.note)
            val canBeEditedOrDeleted = taskUseCase.canEditOrDeleteBlock(block, amITheOnlyParticipant)

            withContext(Dispatchers.Main) {
                completion(canBeEditedOrDeleted)
            }
        }
    }

    /**
     * Creates or updates a position block for the note at latLng; an existing block updates that
     * row, and null creates a new one. x takes the latitude and y the longitude. When a bitmap is
     * given, a thumbnail file is created, and a copy of the block carrying it is saved and
     * returned. Any exception during the save is reported and produces null.
     */
    fun savePositionBlock(latLng: LatLng, note: BBNote, positionBlock: BBPositionBlock?, mapBitmap: Bitmap?, completion: (positionBlock: BBPositionBlock?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            var block = positionBlock ?: BBPositionBlock()
            block.note = note
            block.x = latLng.latitude
            block.y = latLng.longitude
            if (mapBitmap != null) {
                // generateThumbnail may return null, in which case the copy carries a null
                // thumbnail.
                block = block.deepCopy(thumbnail = generateThumbnail(mapBitmap))
            }

            try {
                // Branches on the argument rather than on block, which is never null at this
                // point.
                if (positionBlock == null) {
                    positionBlockRepository.create(block)
                } else {
                    positionBlockRepository.update(block)
                }

                withContext(Dispatchers.Main) {
                    completion(block)
                }
            } catch (exception: Exception) {
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    /**
     * Fetches a map image through the use case, handing it the download API and shared
     * preferences, and delivers the bitmap, which may be null, on the main thread.
     */
    fun downloadMap(latLng: LatLng, zoom: Int, completion: (Bitmap?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = geolocationUseCase.downloadMapImage(fileDownloadAPI, sharedPreferences, latLng, zoom)

            withContext(Dispatchers.Main) {
                completion(bitmap)
            }
        }
    }

    /**
     * Writes the bitmap to a new jpg file at the entity's path, tags it with the current project,
     * queues its upload and inserts the file row. Returns the file on success, or null when the
     * insert fails with SQLException or EntityMalformedException. It does blocking file and
     * database work, so both callers invoke it from IO coroutines.
     */
    private fun generateThumbnail(bitmap: Bitmap): BBFile? {
        var thumbnail = BBFile()
        thumbnail.extension = "jpg"
        ImageHelper.createFileFromBitmap(bitmap, thumbnail.fullFilePath, 1080)
        thumbnail.projectId = Session.currentProject?.guid

        //upload image by adding it to the workManager queue
        BulldozairWorkManager.addUploadToQueue(appContext, thumbnail)

        //create the image in the db
        try {
            fileRepository.create(thumbnail)
            return thumbnail
        } catch (sqle: SQLException) {
            ErrorManager.crash(TAG, sqle)
        } catch (eme: EntityMalformedException) {
            ErrorManager.crash(TAG, eme)
        }

        return null
    }

    /**
     * Moves a geolocation form value to latLng with a new thumbnail built from the bitmap; here x
     * takes the longitude and y the latitude. The index row is updated first, and the elvis
     * operator starts the form block rewrite only when that step yields null. The callback
     * receives the first error, or null when both steps succeed.
     */
    fun updateFormValueIndex(formValueIndex: FormValueIndex, latLng: LatLng, bitmap: Bitmap, completion: (exception: Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            formValueIndex.x = latLng.longitude
            formValueIndex.y = latLng.latitude
            // The in-memory index takes the new values first, because both update steps read them
            // from it.
            formValueIndex.thumbnailFile = generateThumbnail(bitmap)

            val error = updateFormValueIndices(formValueIndex).await() ?: updateFormBlockContent(formValueIndex).await()

            withContext(Dispatchers.Main) {
                completion(error)
            }
        }
    }

    /**
     * Updates only x, y and thumbnailFile on the row whose id equals the index guid, leaving its
     * other columns untouched. Resolves to the SQLException or to null.
     */
    private fun updateFormValueIndices(formValueIndex: FormValueIndex): Deferred<Exception?> {
        return viewModelScope.async(Dispatchers.IO) {
            try {
                val updateBuilder = formValueIndexRepository.get().updateBuilder()
                updateBuilder.where().eq("id", formValueIndex.guid)
                updateBuilder.updateColumnValue("x", formValueIndex.x)
                updateBuilder.updateColumnValue("y", formValueIndex.y)
                updateBuilder.updateColumnValue("thumbnailFile", formValueIndex.thumbnailFile)
                updateBuilder.update()
            } catch (error: SQLException) {
                ErrorManager.crash(TAG, error)
                return@async error
            }
            return@async null
        }
    }

    /**
     * Asks the use case for an empty task titled defaultTaskTitle in the current project with
     * saveTask set to false. The note and the error are delivered, in that order, on the main
     * thread. The project is read before the coroutine starts, so a later Session change doesn't
     * affect this call.
     */
    fun createEmptyTask(defaultTaskTitle: String, completion: (BBNote?, Exception?) -> Unit) {
        val currentProject = Session.currentProject
        viewModelScope.launch(Dispatchers.IO) {
            val (error, emptyTask) = taskUseCase.createEmptyTask(defaultTaskTitle, null, currentProject, saveTask = false)

            withContext(Dispatchers.Main) {
                completion(emptyTask, error)
            }
        }
    }

    /**
     * Looks up a note by guid on IO; an SQLException is reported and produces null.
     */
    fun getNoteById(noteGuid: String, completion: (note: BBNote?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val note = noteRepository.findById(noteGuid)

                withContext(Dispatchers.Main) {
                    completion(note)
                }
            } catch (exception: SQLException) {
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    /**
     * Accepts a string that parses as a Double from -180 to 180 inclusive; "45.5" gives true,
     * while "200" and "abc" give false.
     */
    fun isCoordinateValid(coordinate: String): Boolean {
        val value = coordinate.toDoubleOrNull() ?: return false
        return value >= -180.0 && value <= 180.0
    }

    /**
     * Launched on viewModelScope's default dispatcher; the use case reads zones through
     * zoneRepository and delivers them through completion.
     */
    fun getGeoJSONBBZones(completion: (List<BBZone>) -> Unit) {
        viewModelScope.launch {
            geolocationUseCase.getGeoJSONBBZones(zoneRepository, completion)
        }
    }

    /**
     * Hands the selected zones to the use case, which reports through onLoop for zones and their
     * JSON objects, which may be null, and through completion.
     */
    fun processSelectedGeoJSONZones(selectedZones: List<BBZone>, onLoop: (zone: BBZone, obj: JSONObject?) -> Unit, completion: () -> Unit) {
        viewModelScope.launch {
            geolocationUseCase.processSelectedGeoJSONZones(selectedZones, onLoop, completion)
        }
    }

    /**
     * Single-zone form of the call above; the JSON object handed to completion may be null.
     */
    fun processSelectedGeoJSONZone(zone: BBZone, completion: (obj: JSONObject?) -> Unit) {
        viewModelScope.launch {
            geolocationUseCase.processSelectedGeoJSONZone(zone, completion)
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    //                                                      TAG
    //-----------------------------------------------------------------------------------------------------------------

    companion object {
        /**
         * Computed once on first use and passed as the tag to every ErrorManager.crash call here.
         */
        internal val TAG by lazy { GeolocationViewModel::class.java.simpleName }
    }

}
