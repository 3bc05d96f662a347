/*
 * Backs a zoomable floor-plan screen that shows a zone's drawing as tiles read from a zip archive,
 * with task pins from position blocks and form position fields placed on top. newMapState builds
 * the MapCompose state, and initTileView then wires taps, long presses, drag and scroll tracking
 * into the fields that the host screen reads and into its callback lambdas. loadData and
 * refreshObservedData fill entities from the database and may narrow them through updateFilter
 * before each marker is re-added. The remaining methods run batch edits on the selected tasks and
 * report back through completions that run on the main thread.
 */
package com.ixrovo.bulldozair.projectPlanView

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.data.Positionable
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.planFilter
import com.ixrovo.bulldozair.utils.planViewPinClusteringEnabled
import com.ixrovo.bulldozair.utils.removePlanFilter
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.j256.ormlite.field.SqlType
import com.j256.ormlite.stmt.ArgumentHolder
import com.j256.ormlite.stmt.SelectArg
import com.j256.ormlite.stmt.UpdateBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.io.InputStream
import java.sql.SQLException
import java.util.zip.ZipException
import java.util.zip.ZipFile
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ovh.plrapps.mapcompose.api.addClusterer
import ovh.plrapps.mapcompose.api.addLayer
import ovh.plrapps.mapcompose.api.addLazyLoader
import ovh.plrapps.mapcompose.api.addMarker
import ovh.plrapps.mapcompose.api.centroidX
import ovh.plrapps.mapcompose.api.centroidY
import ovh.plrapps.mapcompose.api.disableMarkerDrag
import ovh.plrapps.mapcompose.api.enableMarkerDrag
import ovh.plrapps.mapcompose.api.fullSize
import ovh.plrapps.mapcompose.api.getMarkerInfo
import ovh.plrapps.mapcompose.api.maxScale
import ovh.plrapps.mapcompose.api.onLongPress
import ovh.plrapps.mapcompose.api.onMarkerClick
import ovh.plrapps.mapcompose.api.onMarkerLongPress
import ovh.plrapps.mapcompose.api.onTap
import ovh.plrapps.mapcompose.api.onTouchDown
import ovh.plrapps.mapcompose.api.removeAllMarkers
import ovh.plrapps.mapcompose.api.removeMarker
import ovh.plrapps.mapcompose.api.scale
import ovh.plrapps.mapcompose.api.scroll
import ovh.plrapps.mapcompose.api.setStateChangeListener
import ovh.plrapps.mapcompose.api.shouldLoopScale
import ovh.plrapps.mapcompose.api.visibleAreaFlow
import ovh.plrapps.mapcompose.core.TileStreamProvider
import ovh.plrapps.mapcompose.ui.state.MapState
import ovh.plrapps.mapcompose.ui.state.markers.model.RenderingStrategy

/**
 * Shared state between the map callbacks and the screen: entities holds the pins now loaded,
 * _selectedMarkerIds and _movableMarkerId are Compose state that drive redraws, and the lambda
 * fields are no-ops until the host assigns them. zone must be set before newMapState, zipFile or
 * any query, because each of them reads it.
 */
@HiltViewModel
class ProjectPlanViewViewModel @Inject constructor(override val appContext: Application, private val taskUseCase: TaskUseCase): BaseViewModel(appContext) {

    lateinit var zone: BBZone
    var previousZone: BBZone? = null
    var nextZone: BBZone? = null
    var showArchived: Boolean = false
    lateinit var currentNote: BBNote
    var entities: List<Positionable> = emptyList()
    /**
     * Guids of the pins picked in select mode; it is replaced with a new list on each change,
     * never changed in place, so Compose sees every update.
     */
    internal var _selectedMarkerIds: List<String> by mutableStateOf(listOf())
    val selectedMarkerIds: List<String>
        get() = _selectedMarkerIds
    /**
     * Leaving select mode clears the selection, so entering it again always starts with nothing
     * picked.
     */
    var isSelectMode: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (!newValue) _selectedMarkerIds = emptyList()
    }
    /**
     * Result of updateFilter: a subset of entities that holds only position blocks, and that
     * refreshObservedData draws while filters are active or select mode is on.
     */
    private var filteredPositionBlocks: ArrayList<Positionable> = arrayListOf()
    private var _projectNoteStatuses: List<BBProjectNoteStatus> by mutableStateOf(
        emptyList())
    val projectNoteStatuses: List<BBProjectNoteStatus>
        get() = _projectNoteStatuses
    /**
     * Passed to the thumbnail renderer when a pin is moved; getLatestProjectNoteStatus loads it at
     * most once, and it stays null until that load finishes.
     */
    internal var lastProjectNoteStatus: BBProjectNoteStatus? by mutableStateOf(null)
    var filter: TaskFilterViewModel.TaskFilter = TaskFilterViewModel.TaskFilter()
    var reload = false
    /**
     * Read from preferences only once for each view model, so changing the setting takes effect
     * only when a new view model is created.
     */
    val clusteringEnabled: Boolean by lazy { sharedPreferences.planViewPinClusteringEnabled }
    var openPunchListActivity: (Double, Double) -> Unit = { _, _ -> }
    var showToast: (Int) -> Unit = {_ ->}
    var openDrawer: (BBNote, String?) -> Unit = {_, _ ->}
    var onSelectChanged: (Int) -> Unit = {_ ->}
    var onNewMarkerDragEnd: (Double, Double) -> Unit = {_, _ ->}
    var touching = false
    var canScroll = false
    private var zonesInCurrentFolder = listOf<BBZone>()
    /**
     * Opens the zone's archive on first read. If opening throws, the error is reported, the field
     * stays null and the next read tries again. Assigning null closes the archive that is open.
     */
    var zipFile: ZipFile? = null
        get() {
            if (field == null) {
                try {
                    field = ZipFile(zone.file?.file)
                } catch (e: ZipException) {
                    ErrorManager.crash(TAG, e)
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                }
            }
            return field
        }
        set(value) {
            if (value == null) {
                try {
                    field?.close()
                } catch (e: IOException) {
                    ErrorManager.crash(TAG, e)
                }
            }
            field = value
        }
    internal var _movableMarkerId: String? by mutableStateOf(null)
    val movableMarkerId: String?
        get() = _movableMarkerId

    /**
     * Each tile is a zip entry named from its zoom level, column and row; for example level 2,
     * column 3, row 1 reads "2_3_1.png". A missing entry gives null, and MapCompose then draws no
     * tile there.
     */
    private fun makeTileStreamProvider() = object: TileStreamProvider {
        override suspend fun getTileStream(row: Int, col: Int, zoomLvl: Int): InputStream? =
        try {
            zipFile?.getEntry("${zoomLvl}_${col}_${row}.png")?.let { zipFile?.getInputStream(it) }
        } catch (e: IOException) {
            ErrorManager.crash(TAG, e)
            null
        }
    }

    /**
     * Null until newMapState runs, so every method that uses it goes through a safe call and does
     * nothing before then.
     */
    var state: MapState? by mutableStateOf(null)

    fun isCurrentNoteInitialized(): Boolean = this::currentNote.isInitialized

    fun newMapState() {
        // Level count is maxZoomLevel+1 because levels are counted from 0, so a zone with
        // maxZoomLevel 4 gets five levels; 256 is the tile size in pixels. A scale of 0.0 opens
        // the plan fully zoomed out.
        state = MapState(zone.maxZoomLevel+1, zone.width, zone.height, 256).apply {

            addLayer(makeTileStreamProvider())

            scale = 0.0

            maxScale = 5.0

            shouldLoopScale = true
        }

        // Listeners are attached only after the state exists, because initTileView registers them
        // on whatever state holds at that moment.
        initTileView()
    }

    fun initTileView() {

        // The id "default" must match the rendering strategy id that addMarker passes, or markers
        // would be added to a clusterer or lazy loader that does not exist.
        if (clusteringEnabled) {
            state?.addClusterer(id = "default") { ids ->
                { ClusterLayout(ids) }
            }
        } else {
            state?.addLazyLoader(id = "default")
        }

        // Long press starts a move: only position blocks and form position fields can be moved,
        // and only when the permission check on the owning block passes.
        state?.onMarkerLongPress { id, _, _ ->
            if (isSelectMode) return@onMarkerLongPress
            val positionable = entities.firstOrNull { it.guid == id } ?: return@onMarkerLongPress
            val blockToCheck: BBBlock = when (positionable) {
                is BBPositionBlock -> positionable
                is FormValueIndex -> positionable.formBlock
                else -> return@onMarkerLongPress
            }
            if (!canEditOrDeleteBlock(blockToCheck)) {
                showToast(R.string.error_permission_move_pin)
                return@onMarkerLongPress
            }

            // The movable id is set before the marker is re-added, so addMarker gives it zIndex 1
            // and the screen can style it as the one being dragged.
            _movableMarkerId = id

            // The marker is removed and added again with clustering off, so that it stands alone
            // and can be dragged even when it was folded into a cluster.
            state?.removeMarker(id)
            addMarker(entities.firstOrNull { it.guid == id} , false, false)

            // On drop, drag is turned off and the move state is cleared first. The new position is
            // saved only when the drop lands inside the plan bounds; otherwise nothing is written.
            state?.enableMarkerDrag(id, dragEndListener = { _, newX, newY ->
                state?.disableMarkerDrag(id)
                this._movableMarkerId = null
                if (Utils.insideTileMapBounds(newX, newY)) {
                    // The pin is looked up again at drop time, so the object saved is whatever
                    // entities holds then, not the one captured at press time.
                    val positionable = entities.firstOrNull { it.guid == id }
                    when (positionable) {
                        is BBPositionBlock -> updatePositionBlockPosition(positionable, newX, newY)
                        is FormValueIndex -> updateFormValueIndexPosition(positionable, newX, newY) { exception ->
                            if (exception != null) {
                                showToast(R.string.error)
                            }
                        }
                        else -> {}
                    }
                }
            })
        }

        // Any marker tap ends a pending move. In select mode a tap toggles that pin; otherwise it
        // opens the drawer for the task behind the pin.
        state?.onMarkerClick { id, _, _ ->
            _movableMarkerId = null
            val positionable = entities.firstOrNull { it.guid == id }

            if (isSelectMode) {
                // Form position fields can't be selected, which matches selectAll, where only
                // position blocks are collected.
                if (positionable is FormValueIndex) return@onMarkerClick
                // Toggle example: with the selection [a, b], tapping b leaves [a] and tapping c
                // gives [a, b, c]; the host gets the new count.
                _selectedMarkerIds = if (selectedMarkerIds.contains(id)) {
                    selectedMarkerIds.minus(id)
                } else {
                    selectedMarkerIds.plus(id)
                }
                onSelectChanged(selectedMarkerIds.size)
                return@onMarkerClick
            }

            if (positionable != null && !isSelectMode) {
                when (positionable) {
                    is BBPositionBlock -> {
                        openDrawer(positionable.note, null)
                    }
                    is FormValueIndex -> {
                        val formBlock = positionable.formBlock
                        // A form field only carries its block's note reference, so the full note
                        // is loaded on IO first. The drawer then opens scrolled to that form
                        // block, or a toast is shown if the load fails.
                        getNoteById(formBlock.note.guid) { note ->
                            if (note != null) {
                                openDrawer(note, formBlock.guid)
                            } else {
                                showToast(R.string.error)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        state?.onTap { _, _ ->
            _movableMarkerId = null
        }

        // A long press on empty plan area starts a new task at that point. It is ignored in select
        // mode or while a new marker is being placed, and it is refused with a toast on archived
        // zones.
        state?.onLongPress { x, y ->
            _movableMarkerId = null
            if (!isSelectMode && !hasNewMarker()) {
                if (!zone.isArchived){
                    // The bounds check runs inside the permission callback, so the task screen
                    // opens only when both pass.
                    isAuthorized(Actions.ADD_NOTE, zone.project, null) { isAuthorized ->
                        if (Utils.insideTileMapBounds(x, y) && isAuthorized) openPunchListActivity(x, y)
                    }
                } else showToast(R.string.error_item_archive)
            }
        }

        // Updated by the visible area flow below
        var viewPortRightEdge: Double = state?.fullSize?.width?.toDouble() ?: 0.0

        // Horizontal scrolling is reported as possible only when the plan is scrolled away from
        // its left edge and the visible right edge is at or below 0.995 of the plan width.
        state?.setStateChangeListener {
            canScroll = scroll.x > 0.0 && (viewPortRightEdge <= 0.995)
        }

        // Collecting runs for the life of the view model, so calling initTileView more than once
        // starts further collectors.
        viewModelScope.launch {
            state?.visibleAreaFlow()?.collect { visibleArea ->
                viewPortRightEdge = visibleArea.p2x
            }
        }

        // Only ever set to true in this class; the host reads it to know a touch has started.
        state?.onTouchDown {
            touching = true
        }

    }

    /**
     * Closes the archive without clearing the field, so a later zipFile read returns the same
     * closed object.
     */
    fun closeZipFile() {
        try {
            zipFile?.close()
        } catch(e: IOException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Turns a screen x into a plan x from 0 to 1 by adding the scroll and dividing by the scaled
     * plan width. Example: width 4000, scale 0.5, scroll 200 and screen x 800 give
     * (800+200)/(4000·0.5) = 0.5. It returns 0.0 while there is no map state.
     */
    fun convertAbsoluteXToMapX(absoluteX: Float): Double {
        if (state == null)return 0.0
        return state?.let { (absoluteX + it.scroll.x) / (zone.width * it.scale) }?:0.0
    }

    /**
     * Same conversion on the vertical axis, using the plan height.
     */
    fun convertAbsoluteYToMapY(absoluteY: Float): Double {
        if (state == null) return 0.0
        return state?.let { (absoluteY + it.scroll.y) / (zone.height * it.scale) }?:0.0
    }

    /**
     * A null positionable means the draft new marker: it takes the fixed new-marker id and is
     * placed at the centre of the current view.
     */
    fun addMarker(positionable: Positionable?, shouldCluster: Boolean = true, newMarker: Boolean = false) {
        state?.apply {
            addMarker(
                id = positionable?.guid ?: NEW_MARKER_ID,
                x = positionable?.xValue ?: centroidX,
                y = positionable?.yValue ?: centroidY,
                relativeOffset = if (newMarker) {
                    // The draft marker is centred on its point, while a task pin hangs so that its
                    // bottom tip marks the spot.
                    Offset(-0.5f, -0.5f)
                } else {
                    Offset(-0.5f, -1.0f)
                },
                zIndex = if (newMarker || (positionable != null && positionable.guid == movableMarkerId)) 1F else 0F,
                isConstrainedInBounds = !newMarker,
                renderingStrategy = if (shouldCluster && clusteringEnabled) RenderingStrategy.Clustering("default") else RenderingStrategy.LazyLoading("default")
            ) {
                MarkerLayout(positionable, newMarker, this@ProjectPlanViewViewModel)
            }
            // Dropping the draft marker removes it and passes the drop coordinates to the host,
            // which takes over creating the task.
            if (newMarker) enableMarkerDrag("new_marker", dragEndListener = { _, x, y ->
                disableMarkerDrag("new_marker")
                removeNewMarker()
                onNewMarkerDragEnd(x, y)
            })
        }
    }

    fun clearMovableMarker() {
        _movableMarkerId = null
    }

    /**
     * A draft marker is present when the map still has a marker under the new-marker id.
     */
    fun hasNewMarker(): Boolean = state?.getMarkerInfo("new_marker") != null

    fun removeNewMarker() {
        state?.removeMarker("new_marker")
    }

    fun clearEntities() {
        entities = emptyList()
    }

    fun selectAll() {
        // Selects every position block pin on the plan; form position fields are left out, as they
        // are in the tap rule.
        _selectedMarkerIds = entities.filterIsInstance<BBPositionBlock>().map { it.guid }
        onSelectChanged(selectedMarkerIds.size)
    }

    /**
     * Restores the filter that onActivityPaused saved. An empty string means none was saved, and
     * malformed JSON is reported and leaves the current filter as it is.
     */
    fun loadFilters() {
        viewModelScope.launch(Dispatchers.IO) {
            val json = sharedPreferences.planFilter
            if (json.isNotEmpty()) {
                try {
                    this@ProjectPlanViewViewModel.filter = Gson().fromJson(json, TaskFilterViewModel.TaskFilter::class.java)
                } catch (e: JsonSyntaxException) {
                    ErrorManager.crash(TAG, e)
                }
            }
        }
    }

    /**
     * Loads the pins for the zone on IO. With active filters, entities is narrowed and then
     * redrawn, and completion gets the number of pins kept. Without filters, the markers are
     * redrawn straight from entities and completion is not called.
     */
    fun loadData(completion: (Int, Exception?) -> Unit) {
        Session.currentProject?.guid?.let {
            getLatestProjectNoteStatus(it)
        }

        reload = true
        viewModelScope.launch(Dispatchers.IO) {
            refreshData()
            if (filter.filtersCount > 0) {
                updateFilter()
                refreshObservedData()
                withContext(Dispatchers.Main) {
                    completion(filteredPositionBlocks.size, null)
                }
            } else {
                state?.removeAllMarkers()
                entities.forEach {
                    addMarker(it)
                }
            }
        }
    }

    /**
     * Finds the zones just before and after the current one in its folder, or among top-level
     * zones when the parent is not a folder. Nothing is computed and completion is not called when
     * the zone has no project.
     */
    fun getPreviousAndNextZone(completion: (() -> Unit)? = null) {

        // Si la Zone actuelle n'a pas de projet sortir de la fonction!!
        val project: BBProject = zone.project?:return

        // Si la parent de la Zone actuelle est un dossier le prendre, sinon mettre null
        val parent = zone.parent.let { if (it?.isFolder == true) it else null }

        viewModelScope.launch(Dispatchers.IO) {

            // si on a pas deja tout les zones du folder
            if (zonesInCurrentFolder.isEmpty()) {
                // The folder list is queried only once for each view model; later calls reuse it
                // even if zones were added or renamed since.
                val builder = zoneRepository.get().queryBuilder()
                val where = builder.where()
                val stringBuilder = StringBuilder()
                val arguments = ArrayList<ArgumentHolder>()
                /*
                * Tri par ordre alphabetique de Zone
                * */
                builder.orderByRaw("title COLLATE NOCASE ASC")
                /*
                * Ici si le parent est nul => les zone qui n'ont pas de parent sont selectionnes
                * Sinon les zone avec ce parent
                * */
                stringBuilder.append(if (parent == null) {
                    "parent IS NULL"
                } else {
                    // The parent guid is bound as an argument and is not written into the SQL
                    // text; the project guid is handled the same way below.
                    arguments.add(SelectArg(SqlType.STRING, parent.guid))
                    "parent = ?"
                })
                /*
                * Tout les zones qui n'ont pas de fichier ou qui ne sont pas 2d ne sont pas selectionnees!
                * */
                arguments.add(SelectArg(SqlType.STRING, project.guid))
                // Only the parent clause varies; every query also requires a file, the current
                // project and the '2d' type, and the archived and deleted checks are added next.
                stringBuilder.append(" AND file IS NOT NULL AND project = ? AND type = '2d'")
                where.raw(stringBuilder.toString(), *arguments.toTypedArray())
                try {
                    where.and().eq("isArchived", false)
                    where.and().eq("bbDeleted", false)
                    // A failed query leaves the list empty and ends the coroutine, so
                    // previousZone, nextZone and completion are left untouched.
                    zonesInCurrentFolder = builder.query()
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                    zonesInCurrentFolder = emptyList()
                    return@launch
                }
            }

            // si l'operation precedente a echoue (theoriquement la liste ne peut pas etre vide)
            if (zonesInCurrentFolder.isEmpty())return@launch
            // sinon on trouve la zone courante
            val currentZoneIndex = zonesInCurrentFolder.indexOf(zone)
            // si la zone courante nests pas en index 0 on a une zone precedente
            previousZone = if (currentZoneIndex > 0) {
                // Neighbours come from the case-insensitive title order. Example: with zones [A,
                // B, C] and the current zone B, previous is A and next is C. If the current zone
                // is not in the list, indexOf gives -1, so previous is null and next is the first
                // zone.
                zonesInCurrentFolder[currentZoneIndex-1]
            } else null
            // si la zone courante nest pas en derniere position on a une zone suivante
            nextZone = if (currentZoneIndex < zonesInCurrentFolder.size - 1) {
                zonesInCurrentFolder[currentZoneIndex+1]
            } else null

            withContext(Dispatchers.Main) {
                completion?.invoke()
            }

        }

    }

    /**
     * Replaces entities with a fresh query result, unless refreshFromDB is false, in which case
     * the cached list is returned as it is. It runs blocking queries, so callers call it on IO.
     */
    private fun refreshData(refreshFromDB: Boolean = true): List<Positionable> {
        if (!refreshFromDB) return entities
        val list = ArrayList<Positionable>()
        try {
            val notes = noteRepository.get().queryBuilder()
            // This note query is joined into both pin queries below, so hiding archived or deleted
            // notes applies to both kinds of pin.
            val where = notes.where()

            if (!showArchived) {
                where.eq("isArchived", false).and()
            }

            where.eq("bbDeleted", false)

            // Position blocks for this zone; a coordinate of -1 marks a block that has not been
            // placed on the plan, and such blocks are left out.
            list.addAll(positionBlockRepository.get().queryBuilder()
                .join(notes).where().eq("bbZone", zone.guid).and().ne("x", -1.0).and().ne("y", -1.0).and().eq("bbDeleted", false).query())

            val formBlockQueryBuilder = formBlockRepository.get().queryBuilder()
            formBlockQueryBuilder.join(notes).where().eq("bbDeleted", false)

            // Form values of the position-field type placed in this zone. They are joined through
            // form blocks that are not deleted, and those form blocks are in turn joined to the
            // filtered notes.
            list.addAll(formValueIndexRepository.get().queryBuilder()
                .join(formBlockQueryBuilder).where().eq("type", FormValueIndex.FormValueType.POSITION_FIELD.value).and().eq("zone", zone.guid).and().ne("x", -1.0).and().ne("y", -1.0).and().eq("bbDeleted", false).query())
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
        }
        // If a query throws, entities still receives whatever rows were added before the failure;
        // for example, position blocks stay visible when the form query fails.
        entities = list
        return list
    }

    fun refreshObservedData(refreshFromDB: Boolean = false) {
        reload = true
        viewModelScope.launch(Dispatchers.IO) {
            state?.removeAllMarkers()
            // Read as (filters active and no forced refresh) or select mode. While selecting, the
            // filtered list is always drawn, so pins don't shift under the user.
            val list: List<Positionable> = if (filter.filtersCount > 0 && !refreshFromDB || isSelectMode) {
                filteredPositionBlocks
            } else {
                refreshData(refreshFromDB)
            }
            list.forEach { positionable ->
                addMarker(positionable)
            }
        }
    }

    fun canEditOrDeleteBlock(block: BBBlock): Boolean {
        return taskUseCase.canEditOrDeleteBlock(block)
    }

    /**
     * Completion runs on the main thread with null on success or with the exception that was
     * thrown.
     */
    fun batchUpdateNote(notes: List<BBNote>, completion: ((Exception?) -> Unit)) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                noteRepository.batchUpdate(notes)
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
     * Runs on the caller's thread, that is the drag-end listener, and does file and database work
     * there. It renders a new 512×512 thumbnail with the pin at its new place, saves it as a jpg
     * and queues it for upload.
     */
    fun updatePositionBlockPosition(positionBlock: BBPositionBlock, x: Double, y: Double) {

        val newFile = BBFile().apply { this.extension = "jpg" }
        val thumbnail = BBPositionBlock.getBitmapPositionBlock(appContext, 512, 512, x, y, positionBlock.note, lastProjectNoteStatus, positionBlock.bbZone)
        ImageHelper.createFileFromBitmap(thumbnail, newFile.fullFilePath, 1080)
        newFile.setSizeAndHash()
        newFile.projectId = positionBlock.note.project.guid

        // The block is saved as a copy that carries the new coordinates and thumbnail; the object
        // in entities keeps its old values until the next refresh.
        val newPbl = positionBlock.deepCopy(x = x, y = y, thumbnail = newFile)

        BulldozairWorkManager.addUploadToQueue(appContext, newFile)
        try {
            fileRepository.create(newFile)
            positionBlockRepository.update(newPbl)
            // The owning note is stamped with the current time and user, so the move counts as an
            // edit of the task.
            val updateBuilder: UpdateBuilder<BBNote, String> =
                noteRepository.get().updateBuilder()
            updateBuilder.where().eq("id", positionBlock.note.guid)
            updateBuilder.updateColumnValue(
                "updatedAt",
                System.currentTimeMillis()
            )
            updateBuilder.updateColumnValue("updatedBy", Session.currentUser)
            updateBuilder.update()
        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Changes the form value in place, and then builds a thumbnail. When x or y is -1, meaning the
     * field is not placed, the thumbnail is the zone's mid-size image; otherwise a pin is drawn at
     * the spot using an empty note.
     */
    fun updateFormValueIndexPosition(formValueIndex: FormValueIndex, x: Double, y: Double, completion: (Exception?) -> Unit) {
        formValueIndex.x = x
        formValueIndex.y = y
        formValueIndex.setUpdated()

        val newFile = BBFile().apply { this.extension = "jpg" }

        if (x == -1.0 || y == -1.0) {
            ImageHelper.createFileFromBitmap(ImageHelper.decodeScaledBitmap(zone.midSizeFile?.fullFilePath, 512, 512), newFile.fullFilePath, 1080)
        } else {
            val thumbnail = BBPositionBlock.getBitmapPositionBlock(appContext, 1080, 1080, x, y, BBNote(), lastProjectNoteStatus, zone)
            ImageHelper.createFileFromBitmap(thumbnail, newFile.fullFilePath, 1080)
        }

        newFile.setSizeAndHash()
        // Falls back to the session project when the zone has no project.
        newFile.projectId = zone.project?.guid ?: Session.currentProject?.guid

        try {
            fileRepository.create(newFile)
            BulldozairWorkManager.addUploadToQueue(appContext, newFile)
        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
        }


        // The thumbnail is attached even if creating or queueing the file failed above; then the
        // database update runs and completion is called.
        formValueIndex.thumbnailFile = newFile
        updateFormValueIndex(formValueIndex, completion)
    }

    fun getProjectNoteStatuses() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The status list is Compose state, so the screen redraws once the IO query
                // returns.
                _projectNoteStatuses = projectNoteStatusRepository.getProjectNoteStatuses(zone.project?.guid)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    /**
     * The tag lists are copied first, so the caller can reuse its lists at once. Adds complete
     * before removals start, and completion runs on the main thread after both.
     */
    fun addTags(notes: List<BBNote>, selected: ArrayList<BBTag>, unselected: ArrayList<BBTag>, completion: (() -> Unit)? = null) {
        viewModelScope.launch {
            addTagsToTasksAsync(notes, ArrayList(selected)).await()
            withContext(Dispatchers.IO) { removeTagsFromTasks(notes, ArrayList(unselected)) }
            withContext(Dispatchers.Main) {
                completion?.invoke()
            }
        }

    }

    /**
     * Creates one tag-note link for each pair. A failure on one pair is reported and the loop goes
     * on, so the result can be partial.
     */
    private fun addTagsToTasksAsync(taskList: List<BBNote>, selected: ArrayList<BBTag>): Deferred<Unit> {
        return viewModelScope.async(Dispatchers.IO) {
            selected.forEach { tag ->
                taskList.forEach { note ->
                    try {
                        val tagNote = BBTagNote(tag, note)
                        tagNoteRepository.create(tagNote)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
            }
        }
    }

    private fun removeTagsFromTasksAsync(taskList: List<BBNote>, unselected: ArrayList<BBTag>): Deferred<Unit> {
        return viewModelScope.async(Dispatchers.IO) {
            unselected.forEach { tag ->
                taskList.forEach { note ->
                    try {
                        val deleteBuilder = tagNoteRepository.get().deleteBuilder()
                        deleteBuilder.where().eq("tag", tag.guid).and().eq("note", note.guid)
                        deleteBuilder.delete()
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
            }
        }
    }

    /**
     * Each note is updated on its own; a failed update is reported and skipped, and completion
     * still runs.
     */
    fun archiveTasks(notes: List<BBNote>, completion: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            notes.forEach { note ->
                try {
                    val updateBuilder = noteRepository.get().updateBuilder()
                    updateBuilder.where().eq("id", note.guid)
                    updateBuilder.updateColumnValue("isArchived", true)
                    updateBuilder.update()
                } catch (sqlException: SQLException) {
                    ErrorManager.crash(TAG, sqlException)
                }
            }
            withContext(Dispatchers.Main) {
                completion?.invoke()
            }
        }
    }

    /**
     * Mirror of archiveTasks that clears the archived flag; building the set clause before the
     * where clause has the same result.
     */
    fun restoreTasks(notes: List<BBNote>, completion: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            notes.forEach { note ->
                try {
                    val updateBuilder = noteRepository.get().updateBuilder()
                    updateBuilder.updateColumnValue("isArchived", false)
                    updateBuilder.where().eq("id", note.guid)
                    updateBuilder.update()
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                }
            }
            withContext(Dispatchers.Main) {
                completion?.invoke()
            }
        }
    }

    fun setTasksToPublic(notes: List<BBNote>, completion: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            setTasksToPublic(notes, this@ProjectPlanViewViewModel, completion)
        }
    }

    fun setTasksToPrivate(notes: List<BBNote>, completion: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            setTasksToPrivate(notes, this@ProjectPlanViewViewModel, completion)
        }
    }

    /**
     * Additions are awaited before removals, so a participant that is in both lists ends up
     * removed.
     */
    fun addAssignees(notes: List<BBNote>, selected: List<BBParticipant>, unselected: List<BBParticipant>, completion: (() -> Unit)? = null) {

        viewModelScope.launch {
            addParticipantsToNoteAsync(notes, selected).await()
            removeParticipantsFromNoteAsync(notes, unselected).await()
            withContext(Dispatchers.Main) {
                completion?.invoke()
            }
        }

    }

    private fun addParticipantsToNoteAsync(taskList: List<BBNote>, selected: List<BBParticipant>): Deferred<Unit> {
        return viewModelScope.async(Dispatchers.IO) {
            addParticipantsToNoteAsync(taskList, this@ProjectPlanViewViewModel, selected)
        }
    }


    private fun removeParticipantsFromNoteAsync(taskList: List<BBNote>, unselected: List<BBParticipant>): Deferred<Unit> {
        return viewModelScope.async(Dispatchers.IO) {
            removeParticipantsFromNotes(taskList, unselected)
        }
    }

    /**
     * Same order as addAssignees: invitations are added, then removed, and then completion runs.
     */
    fun addInvitations(notes: List<BBNote>, selected: List<BBParticipant>, unselected: List<BBParticipant>, completion: (() -> Unit)? = null) {
        viewModelScope.launch {
            addInvitationsToNoteAsync(notes, selected).await()
            removeInvitationsFromNoteAsync(notes, unselected).await()
            withContext(Dispatchers.Main) {
                completion?.invoke()
            }
        }

    }

    private fun addInvitationsToNoteAsync(taskList: List<BBNote>, selected: List<BBParticipant>): Deferred<Unit> {
        return viewModelScope.async(Dispatchers.IO) {
            addInvitationsToNoteAsync(taskList, this@ProjectPlanViewViewModel, selected)
        }
    }

    private fun removeInvitationsFromNoteAsync(taskList: List<BBNote>, unselected: List<BBParticipant>): Deferred<Unit> {
        return viewModelScope.async(Dispatchers.IO) {
            removeInvitationsFromNotes(taskList, unselected)
        }
    }

    /**
     * Builds nested subqueries: the ids of the note's assignment blocks, then the participant ids
     * from the user and group link rows that are not deleted, then those groups and users. Groups
     * come before users in the result. It runs blocking on the caller's thread; on error it
     * returns an empty list after calling onError.
     */
    internal fun getAllAssignedParticipantsFromNote(note: BBNote, onError: ((e: Exception) -> Unit)? = null): List<BBParticipant> {
        val assignmentBlockIds = assignmentBlockRepository.get().queryBuilder()
        val where = assignmentBlockIds.selectColumns("id").where()
        try {
            where.eq("note", note.guid)
            val entryUserList = assignmentBlockUserRepository.get().queryBuilder()
            entryUserList.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", assignmentBlockIds)
            val entryGroupList = assignmentBlockGroupRepository.get().queryBuilder()
            entryGroupList.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", assignmentBlockIds)
            val userQuery = userRepository.get().queryBuilder()
            val groupQuery = groupRepository.get().queryBuilder()
            groupQuery.where().`in`("id", entryGroupList)
            userQuery.where().`in`("id", entryUserList)
            return groupQuery.query() + userQuery.query()
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            onError?.invoke(e)
        }
        return emptyList()
    }

    /**
     * Same query shape as the assigned-participant lookup, using the invitation block and
     * invitation link tables.
     */
    internal fun getAllInvitedParticipantsFromNote(note: BBNote, onError: ((e: Exception) -> Unit)? = null): List<BBParticipant> {
        val invitationBlockIds = invitationBlockRepository.get().queryBuilder()
        val where = invitationBlockIds.selectColumns("id").where()
        try {
            where.eq("note", note.guid)
            val entryUserList = invitationBlockUserRepository.get().queryBuilder()
            entryUserList.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", invitationBlockIds)
            val entryGroupList = invitationBlockGroupRepository.get().queryBuilder()
            entryGroupList.selectColumns("participant").where().eq("bbDeleted", false).and().`in`("block", invitationBlockIds)
            val userQuery = userRepository.get().queryBuilder()
            val groupQuery = groupRepository.get().queryBuilder()
            groupQuery.where().`in`("id", entryGroupList)
            userQuery.where().`in`("id", entryUserList)
            return groupQuery.query() + userQuery.query()
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            onError?.invoke(e)
        }
        return emptyList()
    }

    fun setDatesToTask(notes: List<BBNote>, seen: Long?, todo: Long?, done: Long?, started: Long?, completion: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            setDatesToTask(notes, seen, todo, done, started, this@ProjectPlanViewViewModel, completion)
        }
    }

    /**
     * True when the lists share at least one value; for example, [a, b] and [b, c] share b.
     */
    private fun arrayIntersects(array1: List<String>, array2: List<String>): Boolean {
        return array1.toHashSet().intersect(array2.toHashSet()).isNotEmpty()
    }

    /**
     * Narrows entities into filteredPositionBlocks with every active criterion combined by AND; a
     * pin is removed as soon as any criterion fails. Form position fields are always dropped. It
     * runs database queries for each pin, so it belongs on IO.
     */
    fun updateFilter() {
        filteredPositionBlocks = ArrayList(entities)
        for (entity in entities) {
            if (entity !is BBPositionBlock) {
                filteredPositionBlocks.remove(entity)
                continue
            }
            // A note with no status is kept even when statuses are chosen; the zone and creator
            // criteria below treat missing values in the same way.
            if (filter.selectedProjectNoteStatusGuids.isNotEmpty() && entity.note.projectNoteStatus != null && !filter.selectedProjectNoteStatusGuids.contains(entity.note.projectNoteStatus?.guid)) {
                filteredPositionBlocks.remove(entity)
            }
            // The filter's date holds a kind plus optional start and end. Kind 0 tests the note
            // creation time and 1 its update time; 2, 3 and 4 look for date blocks of the
            // observation, to-do and done kinds within the range. Bounds are inclusive.
            if (filter.date?.second != null && filter.date?.third != null) {
                val dateStart = filter.date?.second!!
                val dateEnd = filter.date?.third!!
                when (filter.date?.first) {
                    0 -> if (!entity.note.createdAt.isBetween(dateStart, dateEnd)) {
                        filteredPositionBlocks.remove(entity)
                    }
                    1 -> if (!entity.note.updatedAt.isBetween(dateStart, dateEnd)) {
                        filteredPositionBlocks.remove(entity)
                    }
                    2 -> try {
                        val dateBlocks = dateBlockRepository.getDateBlocksByNoteAndDate(entity.note.guid, "dateObservation", dateStart, dateEnd)
                        if (dateBlocks.isEmpty()) filteredPositionBlocks.remove(entity)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                    3 -> try {
                        val dateBlocks = dateBlockRepository.getDateBlocksByNoteAndDate(entity.note.guid, "dateToDo", dateStart, dateEnd)
                        if (dateBlocks.isEmpty()) filteredPositionBlocks.remove(entity)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                    4 -> try {
                        val dateBlocks = dateBlockRepository.getDateBlocksByNoteAndDate(entity.note.guid, "dateDone", dateStart, dateEnd)
                        if (dateBlocks.isEmpty()) filteredPositionBlocks.remove(entity)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
            } else if (filter.date?.second == null && filter.date?.third != null) {
                val dateEnd = filter.date?.third!!
                when (filter.date?.first) {
                    0 -> if (!entity.note.createdAt.isBetween(0, dateEnd)) {
                        filteredPositionBlocks.remove(entity)
                    }
                    1 -> if (!entity.note.updatedAt.isBetween(0, dateEnd)) {
                        filteredPositionBlocks.remove(entity)
                    }
                    2 -> try {
                        val dateBlocks = dateBlockRepository.getDateBlocksByNoteAndDate(entity.note.guid, "dateObservation", 0, dateEnd)
                        if (dateBlocks.isEmpty()) filteredPositionBlocks.remove(entity)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                    3 -> try {
                        val dateBlocks = dateBlockRepository.getDateBlocksByNoteAndDate(entity.note.guid, "dateToDo", 0, dateEnd)
                        if (dateBlocks.isEmpty()) filteredPositionBlocks.remove(entity)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                    4 -> try {
                        val dateBlocks = dateBlockRepository.getDateBlocksByNoteAndDate(entity.note.guid, "dateDone", 0, dateEnd)
                        if (dateBlocks.isEmpty()) filteredPositionBlocks.remove(entity)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
            } else if (filter.date?.second != null && filter.date?.third == null) {
                val dateStart = filter.date?.second!!
                when (filter.date?.first) {
                    0 -> if (!entity.note.createdAt.isBetween(dateStart, dateStart * 2)) {
                        filteredPositionBlocks.remove(entity)
                    }
                    1 -> if (!entity.note.updatedAt.isBetween(dateStart, dateStart * 2)) {
                        filteredPositionBlocks.remove(entity)
                    }
                    2 -> try {
                        val dateBlocks = dateBlockRepository.getDateBlocksByNoteAndDate(entity.note.guid, "dateObservation", dateStart, dateStart * 2)
                        if (dateBlocks.isEmpty()) filteredPositionBlocks.remove(entity)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                    3 -> try {
                        val dateBlocks = dateBlockRepository.getDateBlocksByNoteAndDate(entity.note.guid, "dateToDo", dateStart, dateStart * 2)
                        if (dateBlocks.isEmpty()) filteredPositionBlocks.remove(entity)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                    4 -> try {
                        val dateBlocks = dateBlockRepository.getDateBlocksByNoteAndDate(entity.note.guid, "dateDone", dateStart, dateStart * 2)
                        if (dateBlocks.isEmpty()) filteredPositionBlocks.remove(entity)
                    } catch (e: SQLException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
            }
            // The priority is read through the repository for each pin, and the pin is kept only
            // when its priority is one of the chosen values.
            if (filter.selectedPriorities.isNotEmpty() && !filter.selectedPriorities.contains(entity.getPriority(priorityBlockRepository))) {
                filteredPositionBlocks.remove(entity)
            }
            if (filter.selectedZoneGuids.isNotEmpty() && entity.bbZone != null && !filter.selectedZoneGuids.contains(entity.bbZone?.guid)) {
                filteredPositionBlocks.remove(entity)
            }
            // A tag lookup that throws leaves the pin in place instead of dropping it.
            if (filter.selectedTagGuids.isNotEmpty()) {
                try {
                    val tags = tagNoteRepository.getTagIdsFromNote(entity.note.guid)
                    if (!arrayIntersects(filter.selectedTagGuids, tags)) {
                        filteredPositionBlocks.remove(entity)
                    }
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                }
            }
            // Both group and user guids count, so choosing a group keeps tasks assigned to that
            // group.
            if (filter.selectedUserGuids.isNotEmpty()) {

                // Check if users are assigned to tasks
                val assignedParticipants = getAllAssignedParticipantsFromNote(entity.note)
                        .map { it.guid }

                if (!arrayIntersects(filter.selectedUserGuids, assignedParticipants)) {
                    filteredPositionBlocks.remove(entity)
                }
            }
            if (filter.selectedCreatorGuids.isNotEmpty() &&
                    entity.note.createdBy != null &&
                    !filter.selectedCreatorGuids.contains(entity.note.createdBy!!.guid)) {
                filteredPositionBlocks.remove(entity)
            }
        }
    }

    /**
     * Inclusive at both ends: 5 lies between 5 and 10, and 11 does not.
     */
    private fun Long.isBetween(min: Long, max: Long) = min <= this && this <= max

    /**
     * Saves the active filter as JSON for loadFilters to read back, or clears the saved copy when
     * no filter is active, so an empty filter is never restored.
     */
    fun onActivityPaused() {
        if (filter.filtersCount != 0) {
            val json = Gson().toJson(filter)
            sharedPreferences.planFilter = json
        } else {
            sharedPreferences.removePlanFilter()
        }
    }

    /**
     * The session project is read before the coroutine starts, so the task goes to the project
     * that was current when the call was made.
     */
    fun createEmptyTask(defaultTaskTitle: String, completion: (BBNote?, Exception?) -> Unit) {
        val currentProject = Session.currentProject
        viewModelScope.launch(Dispatchers.IO) {
            val (exception, note) = taskUseCase.createEmptyTask(defaultTaskTitle, null, currentProject, false)
            withContext(Dispatchers.Main) {
                completion(note, exception)
            }
        }
    }

    /**
     * The indices update is awaited first and the block content update runs next. Completion gets
     * the content error if there is one, otherwise the indices error, or null when both succeed.
     */
    fun updateFormValueIndex(formValueIndex: FormValueIndex, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {

            val indicesDone = updateFormValueIndices(formValueIndex).await()
            val contentDone = updateFormBlockContent(formValueIndex)

            withContext(Dispatchers.Main) {
                completion(contentDone?: indicesDone)
            }
        }
    }

    /**
     * Writes only x, y and the thumbnail reference of this form value, found by its guid; other
     * columns are left as they are.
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
                return@async null
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                return@async e
            }
        }
    }

    /**
     * Completion runs on the main thread with the note, or with null after an SQL error.
     */
    fun getNoteById(noteGuid: String, completion: (BBNote?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val note = noteRepository.findById(noteGuid)
                withContext(Dispatchers.Main) {
                    completion(note)
                }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
        }
    }

    /**
     * The status is loaded once and reused for the life of the view model. Calls made before the
     * first load finishes still start another query, because the null check happens before it
     * begins.
     */
    fun getLatestProjectNoteStatus(projectGuid: String) {
        if (lastProjectNoteStatus != null) {
            return // latest note status already obtained
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                lastProjectNoteStatus = projectNoteStatusRepository.getLastProjectNoteStatus(projectGuid)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
            }
        }
    }

    companion object {
        /**
         * Computed on first use from the class name and used as the tag for every error report in
         * this class.
         */
        internal val TAG: String by lazy {
            ProjectPlanViewViewModel::class.java.simpleName
        }

        /**
         * The id for the draft marker placed before a task exists; it must differ from every pin
         * guid, because addMarker and the drag and remove calls find the marker by this id.
         */
        private  const val NEW_MARKER_ID = "new_marker"
    }
}
