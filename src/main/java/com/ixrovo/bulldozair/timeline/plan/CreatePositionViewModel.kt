/*
 * Lets the user place a single draggable pin on a zone's tiled plan and turn that position into a
 * thumbnail image and a position block. The map state is built lazily from the zone, and its tiles
 * are streamed out of the zone's zip file. That zip file is opened on first use and closed when
 * the view model is cleared. Taps inside the bounds replace the pin and record raw coordinates,
 * and drags keep those coordinates updated. generateThumbnail renders and stores the image off the
 * main thread, then reports back on the main thread; zone must be set before state, zipFile or
 * generateThumbnail is used.
 */
package com.ixrovo.bulldozair.timeline.plan

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.Pin
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.util.zip.ZipFile
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.properties.Delegates
import ovh.plrapps.mapcompose.api.addLayer
import ovh.plrapps.mapcompose.api.addMarker
import ovh.plrapps.mapcompose.api.enableMarkerDrag
import ovh.plrapps.mapcompose.api.maxScale
import ovh.plrapps.mapcompose.api.onTap
import ovh.plrapps.mapcompose.api.removeMarker
import ovh.plrapps.mapcompose.api.scale
import ovh.plrapps.mapcompose.api.shouldLoopScale
import ovh.plrapps.mapcompose.core.TileStreamProvider
import ovh.plrapps.mapcompose.ui.state.MapState

class CreatePositionViewModel @Inject constructor(
    override val appContext: Application
) : BaseViewModel(appContext) {
    var fromForm: Boolean = false
    var note: BBNote? = null
    /**
     * Assigning a non-null block also replaces note with that block's note, while assigning null
     * leaves note as it was.
     */
    var positionBlock: BBPositionBlock? by Delegates.observable(null) { _, _, positionBlock ->
        if(positionBlock != null)
            note = positionBlock.note
    }
    lateinit var zone: BBZone
    var rawCoordinates: Coordinates? = null
    class Coordinates(var x: Double, var y: Double): Serializable

    /**
     * Built on first access, once the zone is set. Tiles are read from the zone's zip file,
     * named "zoom_col_row.png".
     */
    val state by lazy {
        // Level count is maxZoomLevel + 1 with 256-pixel tiles, so a zone whose maxZoomLevel is 4
        // gets levels 0 to 4.
        MapState(zone.maxZoomLevel + 1, zone.width, zone.height, 256).apply {
            addLayer(TileStreamProvider { row, col, zoomLvl ->
                val entry = zipFile?.getEntry("${zoomLvl}_${col}_${row}.png")
                var stream: InputStream? = null
                if (entry != null) {
                    try {
                        stream = zipFile?.getInputStream(entry)
                    } catch (ex: IOException) {
                        ErrorManager.crash(TAG, ex)
                    }
                }
                stream
            })
            scale = 0.0
            maxScale = 5.0
            shouldLoopScale = true
        }.apply {
            onTap { x, y ->
                if(!Utils.insideTileMapBounds(x, y)) return@onTap
                _showSaveButton = true
                // Removing the previous pin first keeps a single new marker on the map; its colour
                // comes from the note's status, or the fixed fallback when there is none.
                removeMarker(NEW_MARKER_ID)
                val color = note?.projectNoteStatus?.color ?: "#8da3a5"
                this@CreatePositionViewModel.addMarker(x, y, color)
                rawCoordinates = Coordinates(x, y)
            }
        }
    }

    /**
     * The offset centres the pin on the point, and every drag overwrites rawCoordinates, so the
     * latest tap or drag wins.
     */
    fun addMarker(x: Double, y: Double, color: String) {
        state.addMarker(
            NEW_MARKER_ID,
            x,
            y,
            relativeOffset = Offset(-0.5f, -0.5f),
        ) {
            Pin(color = color)
        }
        state.enableMarkerDrag(NEW_MARKER_ID, onDrag = { _, x, y ->
            rawCoordinates = Coordinates(x, y)
        })
    }

    /**
     * Compose state, so the UI recomposes once the first valid tap shows the save button; nothing
     * here sets it back to false.
     */
    private var _showSaveButton by mutableStateOf(false)
    val showSaveButton: Boolean
        get() = _showSaveButton

    private val zipFileLazy = lazy {
        // Blocks the calling thread until the zip opens; on IOException it reports through crash
        // and yields null, after which every tile is null.
        runBlocking(Dispatchers.IO){
            try {
                ZipFile(zone.file?.file)
            } catch (ex: IOException) {
                ErrorManager.crash(TAG, ex)
                null
            }
        }
    }
    val zipFile by zipFileLazy

    override fun onCleared() {
        super.onCleared()
        // Checking isInitialized avoids opening the zip only to close it.
        if (zipFileLazy.isInitialized())
            zipFile?.close()
    }

    fun generateThumbnail(x: Double, y: Double, completion: ((Exception?, BBPositionBlock?) -> Unit)) {
        viewModelScope.launch(Dispatchers.IO) {
            val file = BBFile().apply {
                extension = "jpg"
            }
            // A coordinate of -1 means no position, so the thumbnail comes from the zone's
            // mid-size image decoded at 512 by 512.
            if(x == -1.0 || y == -1.0)
                ImageHelper.createFileFromBitmap(ImageHelper.decodeScaledBitmap(zone.midSizeFile?.fullFilePath, 512, 512), file.fullFilePath, 1080)
            else {
                val status = projectNoteStatusRepository.getLastProjectNoteStatus((note?.project ?: zone.project)?.guid)
                val positionNote = positionBlock?.note ?: note ?: BBNote()
                ImageHelper.createFileFromBitmap(BBPositionBlock.getBitmapPositionBlock(appContext, 1080, 1080, x, y, positionNote, status, zone), file.fullFilePath, 1080)
            }
            file.setSizeAndHash()
            file.projectId = note?.project?.guid ?: Session.currentProject?.guid
            // An existing block is copied with the new position, thumbnail and zone; otherwise a
            // new block is built around note or an empty note.
            val block = positionBlock?.deepCopy(
                x = x,
                y = y,
                thumbnail = file,
                bbZone = zone
            ) ?: BBPositionBlock(
                x = x,
                y = y,
                thumbnail = file,
                note = note ?: BBNote(),
                bbZone = zone
            )
            try {
                fileRepository.create(file)
                BulldozairWorkManager.addUploadToQueue(appContext, file)
                // When opened from a form the block is not saved here, but the completion still
                // receives it.
                if(fromForm == false)
                    positionBlockRepository.createOrUpdate(block)
                withContext(Dispatchers.Main){
                    completion(null, block)
                }
            }catch (ex: Exception){
                ErrorManager.crash(TAG, ex)
                withContext(Dispatchers.Main){
                    completion(ex, null)
                }
            }
        }
    }

    companion object {
        private const val NEW_MARKER_ID = "new_marker"
        private val TAG by lazy { CreatePositionViewModel::class.java.simpleName }
    }
}
