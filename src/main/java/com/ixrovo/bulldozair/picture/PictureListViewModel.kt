/*
 * Backs a picture browser screen with a map tab and a list tab, keeping screen state in Compose
 * snapshot state so the UI recomposes when it is reassigned. getAllPictures builds ORMLite joins
 * from picture blocks or form value indexes through notes to projects, turns the rows into map
 * cluster items and spreads pictures that share one position around a small circle.
 * getGroupedPictureBlocks runs the same kind of filtered joins twice, once for full entities and
 * once for raw id and creation time, to build a list interleaved with date headers. Both loads
 * read the shared filter and order fields, so those must be set before a load starts, and both
 * query on Dispatchers.IO and publish by assigning state.
 */
package com.ixrovo.bulldozair.picture

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.data.ListHeader
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel
import com.ixrovo.bulldozair.picture.map.PictureClusterItem
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.projectsNotToSync
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.j256.ormlite.stmt.QueryBuilder
import java.io.File
import java.sql.SQLException
import java.util.UUID
import javax.inject.Inject
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repositories and sharedPreferences used below come from BaseViewModel; taskUseCase is only used
 * for the per-block edit permission check.
 */
class PictureListViewModel @Inject constructor(
    appContext: Application,
    private val taskUseCase: TaskUseCase,
) : BaseViewModel(appContext) {

    companion object {
        /**
         * Tag passed to ErrorManager.crash when a query fails.
         */
        private val TAG by lazy { "PictureListViewModel" }
    }

    /**
     * Sort direction by createdAt for the grouped list; reverseOrder flips it and reloads.
     */
    enum class Order { ASC, DESC }
    /**
     * index is the value stored in currentTab, so MAP is 0 and LIST is 1.
     */
    enum class Tab(val index: Int) {
        MAP(0),
        LIST(1)
    }

    /**
     * Key of the last date header emitted; reset to empty at the start of each grouped load so the
     * first group always gets a header.
     */
    var lastGroup: String = ""
    /**
     * Read by getGroupedPictureBlocks for both the entity sort and the id sort, so both lists
     * follow the same direction.
     */
    var order: Order = Order.DESC

    /**
     * Read by both loads on the IO thread; replacing it has no effect until the next load is
     * started.
     */
    var filter = PictureFilterViewModel.PictureFilter()

    /**
     * While true, taps toggle selection through setSelected; turning it off via setSelectMode also
     * empties the selection.
     */
    private var _selectMode by mutableStateOf(false)
    val selectMode: Boolean
        get() = _selectMode

    /**
     * True from the start of getGroupedPictureBlocks until its coroutine finishes, including after
     * a failed query.
     */
    var loadingList by mutableStateOf(false)
        private set

    /**
     * Flat list for the list tab, holding date headers followed by the pictures of that date.
     */
    var pictureList by mutableStateOf(listOf<PictureItem>())
        private set

    /**
     * Picture items chosen in select mode; compared by data-class equality in setSelected.
     */
    var selectedPictures by mutableStateOf(listOf<PictureItem>())
        private set

    /**
     * True while getAllPictures is querying; cleared once markers are published.
     */
    var loadingMarkers by mutableStateOf(false)
        private set

    /**
     * Markers shown on the map, with overlapping positions already offset apart.
     */
    var pictureMarkers by mutableStateOf(listOf<PictureClusterItem>())
        private set

    /**
     * Centre of the bounds around all markers; only set by calculateCenterPosition, which skips an
     * empty marker list.
     */
    var centerPosition by mutableStateOf<LatLng?>(null)
        private set

    /**
     * Position set by the UI through setCurrentPosition; nothing here reads it.
     */
    private var _currentPosition by mutableStateOf<LatLng?>(null)
    val currentPosition: LatLng?
        get() = _currentPosition

    /**
     * Starts on the map tab; holds a Tab index, not the enum itself.
     */
    private var _currentTab by mutableIntStateOf(Tab.MAP.index)
    val currentTab: Int
        get() = _currentTab

    /**
     * Count set from outside through setFilterCount; not derived from filter here.
     */
    private var _filterCount by mutableIntStateOf(0)
    val filterCount: Int
        get() = _filterCount

    /**
     * Visibility of the sheet that lists the pictures of one map cluster.
     */
    var showClusterPictureBottomSheet by mutableStateOf(false)
        private set

    /**
     * True while getClusterPictures loads the cluster's items.
     */
    var loadingClusterList by mutableStateOf(false)
        private set

    /**
     * Pictures behind one tapped cluster, picture blocks first and then form field pictures.
     */
    var pictureClusterList by mutableStateOf(listOf<PictureItem>())
        private set

    /**
     * Visibility of the dialog that edits the position of the selected pictures.
     */
    var showEditPositionDialog by mutableStateOf(false)
        private set

    /**
     * Leaving select mode always clears the selection so a later session starts empty.
     */
    fun setSelectMode(enabled: Boolean) {
        _selectMode = enabled
        if (!enabled) {
            clearSelectedPictures()
        }
    }

    /**
     * Takes a raw index; callers are expected to pass a Tab.index value.
     */
    fun setCurrentTab(index: Int) {
        _currentTab = index
    }

    /**
     * Asks taskUseCase whether the current user is the only one in the block's note, then passes
     * that to the edit-or-delete check.
     */
    private fun canEditBlock(block: BBBlock): Boolean {
        val amIAloneInTheTask = taskUseCase.amIAloneInTheTask(block.note)
        return taskUseCase.canEditOrDeleteBlock(block, amIAloneInTheTask)
    }

    /**
     * Checks every selected picture on Dispatchers.IO, because the permission checks go through
     * taskUseCase, and reports the result on the main thread; an empty selection reports true.
     */
    fun canEditPictures(completion: (editable: Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            var editable = true
            // Does not stop early, so every selected item is checked even after one fails; form
            // field pictures are judged by their owning form block.
            this@PictureListViewModel.selectedPictures.forEach { pictureItem: PictureItem ->
                if (pictureItem is PictureBlockItem) {
                    val itEditable = canEditBlock(pictureItem.pictureBlock)
                    if (!itEditable) {
                        editable = false
                    }
                } else if (pictureItem is PictureFieldItem) {
                    val itEditable = canEditBlock(pictureItem.formValueIndex.formBlock)
                    if (!itEditable) {
                        editable = false
                    }
                }
            }
            // The callback runs on Main so it can touch UI state directly.
            withContext(Dispatchers.Main) {
                completion.invoke(editable)
            }
        }
    }

    /**
     * Assigning a new empty list, rather than mutating, is what notifies Compose.
     */
    fun clearSelectedPictures() {
        this.selectedPictures = listOf()
    }

    /**
     * Toggles membership: a picture already in the list is removed, otherwise appended, so calling
     * twice restores the previous selection.
     */
    fun setSelected(picture: PictureItem) {
        selectedPictures = if (selectedPictures.contains(picture)) {
            selectedPictures - picture
        } else {
            selectedPictures + picture
        }
    }

    /**
     * Plain setter; the caller computes the count from its own filter state.
     */
    fun setFilterCount(count: Int) {
        _filterCount = count
    }

    /**
     * Rewrites pictureList so every item whose guid matches a selected picture gets the new
     * position; a null geolocation clears it, and header items are left unchanged.
     */
    fun updateSelectedItems(geolocation: LatLng?) {
        selectedPictures.forEach { pictureItem: PictureItem ->
            pictureList = pictureList.map {
                // Matching is by guid, not equality, because the selected copies may differ from
                // the list items in their latLng.
                if (it.guid == pictureItem.guid) {
                    when (it) {
                        is PictureBlockItem -> it.copy(latLng = geolocation)
                        is PictureFieldItem -> it.copy(latLng = geolocation)
                        else -> it
                    }
                } else {
                    it
                }
            }
        }
    }

    /**
     * Only stores the value; no query or recentre follows.
     */
    fun setCurrentPosition(latLng: LatLng) {
        _currentPosition = latLng
    }

    /**
     * Plain visibility setter for the cluster sheet.
     */
    fun showClusterPictureBottomSheet(show: Boolean) {
        showClusterPictureBottomSheet = show
    }

    /**
     * Plain visibility setter for the edit-position dialog.
     */
    fun showEditPositionDialog(show: Boolean) {
        showEditPositionDialog = show
    }

    /**
     * Loads map markers; zoomToCenter also recentres the map on the loaded markers once they are
     * published.
     */
    fun getAllPictures(zoomToCenter: Boolean) {
        // Set before launching so the UI shows loading as soon as the call returns.
        this.loadingMarkers = true
        viewModelScope.launch(Dispatchers.IO) {
            // Any SQLException is reported to ErrorManager and yields an empty marker list, so
            // loadingMarkers is still reset below.
            val pictures = try {
                // Projects flagged as not to sync are excluded only when the user picked no
                // projects; an explicit project selection takes precedence.
                val noSyncedGuids = sharedPreferences.projectsNotToSync
                val projectQb = projectRepository.get().queryBuilder()
                val projectWhere = projectQb.where()
                    .eq("bbDeleted", false)
                    .and()
                    .eq("isArchived", false)
                // Example: with selectedProjectGuids of two ids, only those two projects count,
                // even if one is in projectsNotToSync.
                if (filter.selectedProjectGuids.isNotEmpty()) {
                    projectWhere.and()
                        .`in`("id", filter.selectedProjectGuids)
                } else {
                    projectWhere.and()
                        .notIn("id", noSyncedGuids)
                }
                // Notes must be live and unarchived; joining to projectQb also brings in the
                // project conditions.
                val noteQb = noteRepository.get().queryBuilder()
                val noteWhere = noteQb.where()
                noteWhere.eq("bbDeleted", false)
                    .and()
                    .eq("isArchived", false)
                // Inner join, so notes without a matching project row are dropped.
                noteQb.join(projectQb)
                // Picture blocks are skipped only when the filter asks for forms but not tasks;
                // with both flags true or both false, both sources are queried.
                val pictureBlockQb = if (!filter.onlyPicturesFromTasks && filter.onlyPicturesFromForms) {
                    null
                } else {
                    val pictureBlockQb = pictureBlockRepository.get().queryBuilder()
                    val blockWhere = pictureBlockQb.where()
                    // Keeps only live blocks with a drawn file and a latitude and longitude that
                    // are neither null nor exactly 0.0.
                    blockWhere.eq("bbDeleted", false)
                        .and()
                        .isNotNull("drawnFile")
                        .and()
                        .and(
                            blockWhere.isNotNull("latitude"),
                            blockWhere.ne("latitude", 0.0)
                        )
                        .and()
                        .and(
                            blockWhere.isNotNull("longitude"),
                            blockWhere.ne("longitude", 0.0)
                        )
                    // Chains block to note to project, so a picture counts only if its note and
                    // project pass their conditions too.
                    pictureBlockQb.join(noteQb)
                    pictureBlockQb
                }
                // Mirror of the check above: form pictures are skipped only when the filter asks
                // for tasks but not forms.
                val formValueIndexQb = if (!filter.onlyPicturesFromForms && filter.onlyPicturesFromTasks) {
                    null
                } else {
                    val formBlockQb = formBlockRepository.get().queryBuilder()
                    val formBlockWhere = formBlockQb.where()
                    formBlockWhere.eq("bbDeleted", false)
                    // Form blocks join the same note builder, so form pictures follow the same
                    // note and project rules as picture blocks.
                    formBlockQb.join(noteQb)
                    val formValueIndexQb = formValueIndexRepository.get().queryBuilder()
                    val formValueIndexWhere = formValueIndexQb.where()
                    formValueIndexWhere.eq("bbDeleted", false)
                        .and()
                        .isNotNull("drawnFile")
                        .and()
                        .and(
                            formValueIndexWhere.isNotNull("x"),
                            formValueIndexWhere.ne("x", 0.0)
                        )
                        .and()
                        .and(
                            formValueIndexWhere.isNotNull("y"),
                            formValueIndexWhere.ne("y", 0.0)
                        )
                    // Form value indexes use x and y as coordinates and must have a drawn file,
                    // both filtered the same way as block latitude and longitude.
                    formValueIndexQb.join(formBlockQb)
                    formValueIndexQb
                }
                // A null builder means that source was filtered out, giving an empty list instead
                // of a query.
                val pictureBlockMarkers = pictureBlockQb?.query()?.map {
                    PictureClusterItem(PictureBlockItem(it))
                } ?: emptyList()
                val pictureFieldMarkers = formValueIndexQb?.query()?.map {
                    PictureClusterItem(PictureFieldItem(it))
                } ?: emptyList()
                // Block markers come first, then form field markers.
                pictureBlockMarkers + pictureFieldMarkers
            } catch (e: SQLException) {
                // Reported through ErrorManager, then the load carries on with no markers.
                ErrorManager.crash(TAG, e)
                listOf()
            }
            // Collects the markers to publish, with each group of identical positions spread
            // apart.
            val filteredList = mutableListOf<PictureClusterItem>()
            if (pictures.isNotEmpty()) {
                // Items without a position cannot be drawn on the map and are dropped here.
                val picturesWithLatLng = pictures.filter { it.pictureItem.latLng != null }
                // Groups by exact LatLng equality, so only pictures at identical coordinates are
                // spread apart.
                val pictureGroups = picturesWithLatLng.groupBy { it.pictureItem.latLng }
                pictureGroups.values.forEach { pictureItems ->
                    if (pictureItems.size == 1) {
                        filteredList.addAll(pictureItems)
                    } else {
                        // add a small offset to the position of the overlapping picture in a circle
                        val angle = 360 / pictureItems.size
                        // Integer division: with 3 pictures angle is 120, so they sit at 120, 240
                        // and 360 degrees; with 7 it is 51, so the last one lands at 357.
                        var offset = angle
                        pictureItems.forEach {
                            // Moves each picture 0.00005 degrees along the circle, sine on
                            // latitude and cosine on longitude; at 120 degrees latitude rises
                            // about 0.0000433 and longitude falls 0.000025.
                            val latLng = LatLng(
                                (it.pictureItem.latLng?.latitude ?: 0.0) + (0.00005 * sin(offset * PI / 180)),
                                (it.pictureItem.latLng?.longitude ?: 0.0) + (0.00005 * cos(offset * PI / 180))
                            )
                            // copy is called on the concrete data class so the new latLng replaces
                            // the overridden property; other item types are not added.
                            if (it.pictureItem is PictureBlockItem) {
                                filteredList.add(
                                    it.copy(
                                        pictureItem = it.pictureItem.copy(latLng = latLng)
                                    )
                                )
                            } else if (it.pictureItem is PictureFieldItem) {
                                filteredList.add(
                                    it.copy(
                                        pictureItem = it.pictureItem.copy(latLng = latLng)
                                    )
                                )
                            }
                            // Advances to the next slot of the circle for the next picture in the
                            // group.
                            offset += angle
                        }
                    }
                }
            }
            // Published from the IO coroutine by assigning state, then the loading flag is
            // cleared.
            this@PictureListViewModel.pictureMarkers = filteredList
            this@PictureListViewModel.loadingMarkers = false
            // Recentring reads the markers just published, so it must follow the assignment.
            if (zoomToCenter) {
                calculateCenterPosition()
            }
        }
    }

    /**
     * Centre of the bounding box of all marker positions, so it moves with the spread offsets
     * applied above.
     */
    fun calculateCenterPosition() {
        // Returns early because LatLngBounds.builder().build() throws when nothing has been
        // included.
        if (pictureMarkers.isEmpty()) {
            return
        }
        // Markers without a position are skipped, so at least one position must exist for build to
        // succeed.
        val boundBuilder = LatLngBounds.builder()
        pictureMarkers.forEach { pictureClusterItem: PictureClusterItem ->
            pictureClusterItem.pictureItem.latLng?.let {
                boundBuilder.include(it)
            }
        }
        // Center of the bounds, not an average; a single marker centres exactly on itself.
        centerPosition = boundBuilder.build().center
    }

    /**
     * Builds the list tab: date headers in order, each followed by the pictures created on that
     * date.
     */
    fun getGroupedPictureBlocks() {
        loadingList = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Cleared before grouping so the header check below compares only against headers
                // of this run.
                this@PictureListViewModel.lastGroup = ""
                val noSyncedGuids = sharedPreferences.projectsNotToSync
                val projectQb = projectRepository.get().queryBuilder()
                val projectWhere = projectQb.where()
                    .eq("bbDeleted", false)
                    .and()
                    .eq("isArchived", false)
                if (filter.selectedProjectGuids.isNotEmpty()) {
                    projectWhere.and()
                        .`in`("id", filter.selectedProjectGuids)
                } else {
                    projectWhere.and()
                        .notIn("id", noSyncedGuids)
                }
                val noteQb = noteRepository.get().queryBuilder()
                val noteWhere = noteQb.where()
                noteWhere.eq("bbDeleted", false)
                    .and()
                    .eq("isArchived", false)
                noteQb.join(projectQb)
                // Each source gets two builders over the same joins: one returns full entities,
                // the other only id and createdAt for grouping.
                val pictureBlockQb: QueryBuilder<BBPictureBlock, String>?
                val pictureBlockQb2: QueryBuilder<BBPictureBlock, String>?
                if (!filter.onlyPicturesFromTasks && filter.onlyPicturesFromForms) {
                    pictureBlockQb = null
                    pictureBlockQb2 = null
                } else {
                    // Same project, note and source switch rules as getAllPictures, but without
                    // requiring a position unless onlyGeolocatedPictures adds conditions.
                    val qb = pictureBlockRepository.get().queryBuilder()
                    val blockWhere = qb.where()
                    blockWhere.eq("bbDeleted", false)
                    // Latitude and longitude conditions are added only when this flag is set.
                    if (filter.onlyGeolocatedPictures) {
                        blockWhere
                            .and()
                            .or(
                                blockWhere.isNull("latitude"),
                                blockWhere.eq("latitude", 0.0)
                            )
                            .and()
                            .or(
                                blockWhere.isNull("longitude"),
                                blockWhere.eq("longitude", 0.0)
                            )
                    }
                    qb.join(noteQb)
                    // A query builder can only be run once for one select, so a second builder
                    // with matching conditions is made for the raw id query.
                    val qb2 = pictureBlockRepository.get().queryBuilder()
                    // Raw select returns string arrays: index 0 is the id, index 1 the createdAt
                    // value as text.
                    qb2.selectRaw("bbpictureblock.id, bbpictureblock.createdAt")
                    val blockWhere2 = qb2.where()
                    blockWhere2.eq("bbDeleted", false)
                    if (filter.onlyGeolocatedPictures) {
                        blockWhere2
                            .and()
                            .or(
                                blockWhere2.isNull("latitude"),
                                blockWhere2.eq("latitude", 0.0)
                            )
                            .and()
                            .or(
                                blockWhere2.isNull("longitude"),
                                blockWhere2.eq("longitude", 0.0)
                            )
                    }
                    qb2.join(noteQb)
                    pictureBlockQb = qb
                    pictureBlockQb2 = qb2
                }
                // Form pictures are built the same way; both builders require a drawn file, which
                // picture blocks here do not.
                val formValueIndexQb: QueryBuilder<FormValueIndex, String>?
                val formValueIndexQb2: QueryBuilder<FormValueIndex, String>?
                if (!filter.onlyPicturesFromForms && filter.onlyPicturesFromTasks) {
                    formValueIndexQb = null
                    formValueIndexQb2 = null
                } else {
                    val formBlockQb = formBlockRepository.get().queryBuilder()
                    val formBlockWhere = formBlockQb.where()
                    formBlockWhere.eq("bbDeleted", false)
                    formBlockQb.join(noteQb)
                    // Joined through form blocks to the shared note builder, so note and project
                    // rules apply.
                    val qb = formValueIndexRepository.get().queryBuilder()
                    val pictureWhere = qb.where()
                    pictureWhere.eq("bbDeleted", false)
                        .and()
                        .isNotNull("drawnFile")
                    if (filter.onlyGeolocatedPictures) {
                        pictureWhere
                            .and()
                            .or(
                                pictureWhere.isNull("x"),
                                pictureWhere.eq("x", 0.0)
                            )
                            .and()
                            .or(
                                pictureWhere.isNull("y"),
                                pictureWhere.eq("y", 0.0)
                            )
                    }
                    qb.join(formBlockQb)
                    // Second builder for the raw id and createdAt select of form value indexes.
                    val qb2 = formValueIndexRepository.get().queryBuilder()
                    qb2.selectRaw("formvalueindex.id, formvalueindex.createdAt")
                    val pictureWhere2 = qb2.where()
                    pictureWhere2.eq("bbDeleted", false)
                        .and()
                        .isNotNull("drawnFile")
                    if (filter.onlyGeolocatedPictures) {
                        pictureWhere2
                            .and()
                            .or(
                                pictureWhere2.isNull("x"),
                                pictureWhere2.eq("x", 0.0)
                            )
                            .and()
                            .or(
                                pictureWhere2.isNull("y"),
                                pictureWhere2.eq("y", 0.0)
                            )
                    }
                    qb2.join(formBlockQb)
                    formValueIndexQb = qb
                    formValueIndexQb2 = qb2
                }
                // Full entities of both sources; a null builder contributes nothing.
                val filteredPictureBlocks = pictureBlockQb ?.query() ?: listOf()
                val formValueIndexes = formValueIndexQb?.query() ?: listOf()
                val allPictures = filteredPictureBlocks + formValueIndexes
                // Entities sorted by createdAt in the chosen order; this order decides how
                // pictures of one date are listed.
                val all = if (order == Order.ASC) {
                    allPictures.sortedBy { it.createdAt }
                } else {
                    allPictures.sortedByDescending { it.createdAt }
                }

                // Raw rows from both sources, combined before sorting so dates from tasks and
                // forms mix into shared groups.
                val pictureBlockIds = pictureBlockQb2?.queryRaw()?.results ?: listOf()
                val formValueIndexIds = formValueIndexQb2?.queryRaw()?.results ?: listOf()
                val allIds = pictureBlockIds + formValueIndexIds
                // Sorted by the createdAt text returned in column 1, in the same direction as the
                // entities.
                val allIdsOrdered = if (order == Order.ASC) {
                    allIds.sortedBy { it[1] }
                } else {
                    allIds.sortedByDescending { it[1] }
                }
                // group by creation date
                val sortedIds = mutableListOf<Array<String?>>()
                // A createdAt of "0" is turned into null, which the grouping below formats as
                // epoch time 0.
                allIdsOrdered.forEach { idAndCreatedAt ->
                    if (idAndCreatedAt[1] == "0") {
                        idAndCreatedAt[1] = null
                    }
                    sortedIds.add(idAndCreatedAt)
                }
                // Group keys are locale formatted dates, so rows created at different times on one
                // day share a key; groupBy keeps the first-seen order of keys.
                val grouped = sortedIds.groupBy {
                    Utils.getLocaleFormattedDateFromEpochTime(appContext, it[1]?.toLong() ?: 0L, true, true)
                }
                // Output list mixing ListHeader and entity rows, converted to PictureItem below.
                val sorted = mutableListOf<BBEntity>()
                grouped.entries.forEach { entry ->
                    val ids = entry.value.map { it[0] }.distinct().toMutableList()
                    // Adds a header only when the date differs from the last header emitted.
                    if (entry.key != lastGroup) { // avoid duplicate headers
                        sorted.add(ListHeader(entry.key))
                        lastGroup = entry.key
                    }
                    // Walks the sorted entities and takes those whose guid is in this group's ids,
                    // removing each id so one entity is added at most once per group.
                    all.forEach { bbEntity ->
                        if (ids.contains(bbEntity.guid)) {
                            sorted.add(bbEntity)
                            ids.remove(bbEntity.guid)
                        }
                    }
                }
                // Converts each row to its item type; any row that is neither picture type becomes
                // a header with its ListHeader text, or an empty title.
                pictureList = mutableListOf<PictureItem>().apply {
                    sorted.forEach {
                        add(
                            when (it) {
                                is BBPictureBlock -> PictureBlockItem(it)
                                is FormValueIndex -> PictureFieldItem(it)
                                else -> HeaderItem((it as? ListHeader)?.text ?: "")
                            }
                        )
                    }
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
            // Runs after success or a caught SQLException, so the spinner never stays on after a
            // query error; on error pictureList keeps its old value.
            this@PictureListViewModel.loadingList = false
        }
    }

    /**
     * Loads the items behind one map cluster from their guids, split by source type.
     */
    fun getClusterPictures(
        pictureBlockGuids: List<String>,
        formValueIndexes: List<String>
    ) {
        loadingClusterList = true
        viewModelScope.launch(Dispatchers.IO) {
            // The form query is started only after this await returns, so the two lookups run one
            // after another.
            val pictureBlocks = getPictureBlocksFromGuids(pictureBlockGuids).await()
            val fieldPictures = getFormValueIndexesFromGuids(formValueIndexes).await()
            // Picture blocks first, then form pictures; a failed lookup contributes an empty list.
            val pictures = pictureBlocks + fieldPictures
            this@PictureListViewModel.pictureClusterList = pictures
            loadingClusterList = false
        }
    }

    // region PRIVATE METHODS ------------------------------------------------------------------------------------------

    private fun getPictureBlocksFromGuids(
        guids: List<String>
    ): Deferred<List<PictureBlockItem>> {
        // Any exception is reported and turned into an empty list, so the awaiting caller does not
        // fail.
        return viewModelScope.async(Dispatchers.IO) {
            try {
                val pictureBlocks = pictureBlockRepository.findByIds(guids)
                pictureBlocks.map { PictureBlockItem(it) }
            } catch (e: java.lang.Exception) {
                ErrorManager.crash(TAG, e)
                listOf()
            }
        }
    }

    /**
     * Same pattern as the block lookup, for form value indexes turned into PictureFieldItem.
     */
    private fun getFormValueIndexesFromGuids(
        guids: List<String>
    ): Deferred<List<PictureFieldItem>> {
        return viewModelScope.async(Dispatchers.IO) {
            try {
                val formValueIndexes = formValueIndexRepository.findByIds(guids)
                formValueIndexes.map { PictureFieldItem(it) }
            } catch (e: java.lang.Exception) {
                ErrorManager.crash(TAG, e)
                listOf()
            }
        }
    }

    // endregion PRIVATE METHODS ---------------------------------------------------------------------------------------

    fun reverseOrder() {
        // Flips between ASC and DESC, then reloads the grouped list so the new order is shown.
        order = if (order == Order.ASC) {
            Order.DESC
        } else {
            Order.ASC
        }
        getGroupedPictureBlocks()
    }

    /**
     * Common shape for map and list rows; guid is the key used for selection updates and latLng is
     * open so subclasses can override it.
     */
    abstract class PictureItem(
        val guid: String,
        open val latLng:LatLng?,
        val title: String,
        val file: File?
    )

    /**
     * Default position needs both latitude and longitude; if either is null the item has no
     * position, and copy(latLng = ...) can override it.
     */
    data class PictureBlockItem(
        val pictureBlock: BBPictureBlock,
        override val latLng:LatLng? = pictureBlock.latitude?.let { lat -> pictureBlock.longitude?.let { lng -> LatLng(lat, lng) } },
    ) : PictureItem(
        guid = pictureBlock.guid,
        latLng = latLng,
        title = pictureBlock.note.title ?: "",
        file = pictureBlock.drawnFile?.file
    )

    /**
     * Uses x as latitude and y as longitude, and takes its title from the owning form block.
     */
    data class PictureFieldItem(
        val formValueIndex: FormValueIndex,
        override val latLng:LatLng? = formValueIndex.x?.let { x -> formValueIndex.y?.let { y -> LatLng(x, y) } },
    ) : PictureItem(
        guid = formValueIndex.guid,
        latLng = latLng,
        title = formValueIndex.formBlock.title,
        file = formValueIndex.drawnFile?.file
    )

    /**
     * guid is a fresh random UUID for each instance, so a header never shares a guid with another
     * item; it has no position or file.
     */
    data class HeaderItem(
        val text: String
    ) : PictureItem("${UUID.randomUUID()}", null, text, null)
}
