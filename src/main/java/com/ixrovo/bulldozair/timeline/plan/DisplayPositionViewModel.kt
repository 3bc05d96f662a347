/*
 * Shows a position pin on a zone's tiled plan image and saves the result. The zone comes from the
 * position block or from a guid lookup, and it must be set before the map state, the zip or a
 * thumbnail is used. The map state is built lazily and reads PNG tiles from the zone's zip
 * archive. Dragging a movable marker replaces the position block with a moved copy.
 * generateThumbnail renders that block to a JPEG, stores and queues the file, and persists the
 * block with the thumbnail attached.
 */
package com.ixrovo.bulldozair.timeline.plan

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.Pin
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.io.IOException
import java.io.InputStream
import java.sql.SQLException
import java.util.zip.ZipFile
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ovh.plrapps.mapcompose.api.addLayer
import ovh.plrapps.mapcompose.api.addMarker
import ovh.plrapps.mapcompose.api.enableMarkerDrag
import ovh.plrapps.mapcompose.api.setMaxScale
import ovh.plrapps.mapcompose.api.setScale
import ovh.plrapps.mapcompose.api.setShouldLoopScale
import ovh.plrapps.mapcompose.core.TileStreamProvider
import ovh.plrapps.mapcompose.ui.state.MapState

class DisplayPositionViewModel @Inject constructor(appContext: Application): BaseViewModel(appContext) {

    companion object {
        private val TAG by lazy { DisplayPositionViewModel::class.java.simpleName }
    }

    // BBPositionBlock from which we extract information
    var positionBlock : BBPositionBlock? by Delegates.observable(null) { _, _: BBPositionBlock?, it: BBPositionBlock? ->
        it?.let { block ->
            block.bbZone?.let { zone = it }
        }
    }

    /**
     * A non-blank guid replaces zone with the looked-up zone. A blank guid, or a lookup that
     * returns null, leaves zone as it was, which may still be uninitialized.
     */
    var zoneGuid : String by Delegates.observable("") {
        _, _, it ->
        if(it.isNotBlank()) {
            getZoneById(it)?.let { zone ->
                this.zone = zone
            }
        }
    }

    private fun getZoneById(guid: String): BBZone? {
        // runBlocking blocks the calling thread until the IO query finishes. A SQLException is
        // reported and turned into null, so the setter keeps the old zone.
        return runBlocking(Dispatchers.IO) {
            try {
                zoneRepository.findById(guid)
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                null
            }
        }
    }

    // Determine if we can edit the current position
    var canEdit : Boolean = false

    var x: Double? = null
    var y: Double? = null
    /**
     * Caches the result of getLastProjectNoteStatus. It starts null, so the first call always
     * queries.
     */
    var lastProjectNoteStatus: BBProjectNoteStatus? = null

    /**
     * Reading this before it is assigned throws, and that includes through state, zipFile or
     * generateThumbnail.
     */
    lateinit var zone : BBZone

    /**
     * Opens the archive at most once, on the first read of zipFile. If opening fails it yields
     * null, and every tile request then returns null. It is kept as a separate Lazy so onCleared
     * can check isInitialized without opening the archive.
     */
    private val zipFileLazy = lazy {
        runBlocking (Dispatchers.IO) {
            try {
                ZipFile(zone.file?.file)
            } catch (e: IOException) {
                ErrorManager.crash(TAG, e)
                null
            }
        }
    }
    val zipFile: ZipFile? by zipFileLazy

    val state: MapState by lazy {
        // Needs the number of zoom levels and the tile size to initialize all the computation
        val state = MapState(zone.maxZoomLevel + 1, zone.width, zone.height, 256)
        state.addLayer(object : TileStreamProvider {
            override suspend fun getTileStream(row: Int, col: Int, zoom: Int): InputStream? {
                // For zoom 2, col 5 and row 1 the entry name is "2_5_1.png". A missing entry
                // returns null.
                val entry = zipFile?.getEntry("${zoom}_${col}_${row}.png")
                var inputStream: InputStream? = null
                entry?.let {
                    try {
                        inputStream = zipFile?.getInputStream(entry)
                    } catch (e: IOException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
                return inputStream
            }
        })
        state.setScale(0.0)
        state.setMaxScale(5.0)
        state.setShouldLoopScale(true)
        state
    }

    override fun onCleared() {
        // If the zip was never opened, reading zipFile here would open it just to close it.
        if (zipFileLazy.isInitialized()) {
            try {
                zipFile?.close()
            } catch (e: IOException) {
                ErrorManager.crash(TAG, e)
            }
        }
        super.onCleared()
    }

    fun addMarker(guid: String, x: Double, y: Double, color: String?, movable: Boolean) {
        state.addMarker(guid, x, y) {
            // A null color falls back to the fixed hex grey.
            Pin(color = color ?: "#8da3a5")
        }
        if(movable) {
            // The marker id is ignored. Every drag of this marker moves the single positionBlock.
            state.enableMarkerDrag(guid, null, { id, relativeX, relativeY ->
                updatePosition(
                    relativeX,
                    relativeY
                )
            })
        }
    }

    fun getLastProjectNoteStatus(projectGuid: String): BBProjectNoteStatus? {
        // A null result from the repository is not cached, so the query runs again on the next
        // call. A SQLException yields null.
        return if(lastProjectNoteStatus != null) lastProjectNoteStatus else {
            try {
                lastProjectNoteStatus = projectNoteStatusRepository.getLastProjectNoteStatus(projectGuid)
                return lastProjectNoteStatus
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                null
            }
        }
    }

    /**
     * Does nothing when positionBlock is null. Assigning the copy runs the positionBlock observer,
     * which resets zone from the copy's bbZone.
     */
    fun updatePosition(x: Double, y: Double) {
        positionBlock?.let {
            val block = it.deepCopy(x = x, y = y)
            block.setUpdated()
            positionBlock = block
        }
    }

    /**
     * If positionBlock is null, completion is never called. Otherwise completion runs on the main
     * thread with either the new block's guid or the exception.
     */
    fun generateThumbnail(completion: (Exception?, String?) -> Unit) {
        positionBlock?.let { block ->
            viewModelScope.launch(Dispatchers.IO) {
                // Create File
                val bbFile = BBFile()
                bbFile.extension = "jpg"
                // A note without a project passes an empty guid to the status lookup.
                val projectGuid = block.note.project?.guid ?: ""
                val lastProjectNoteStatus = getLastProjectNoteStatus(projectGuid)
                // generate thumbnail
                val bitmap = BBPositionBlock.getBitmapPositionBlock(appContext, 1080, 1080, block.x, block.y, block.note, lastProjectNoteStatus, zone)
                ImageHelper.createFileFromBitmap(bitmap, bbFile.fullFilePath, 1080)
                bbFile.projectId = block.note.project?.guid
                // This runs only after the bitmap has been written to fullFilePath.
                bbFile.setSizeAndHash()
                // Attach the file to the position block
                val positionBlock = block.deepCopy(thumbnail = bbFile)
                // The steps run in this order: file record, then upload queue, then block. If a
                // later step throws, the earlier ones are not undone.
                try {
                    // CREATE THE FILE
                    fileRepository.create(bbFile)
                    // Queue the file for upload
                    BulldozairWorkManager.addUploadToQueue(appContext, bbFile)
                    // finally, create the position block
                    positionBlockRepository.createOrUpdate(positionBlock)
                    withContext(Dispatchers.Main) {
                        completion(null, positionBlock.guid)
                    }
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                    withContext(Dispatchers.Main) {
                        completion(e, null)
                    }
                }
            }
        }
    }
}
