/*
 * Builds a position block from a map marker and an optional list of zone ids, saves it through the
 * repository, marks the note updated and puts a copy at the head of the view model's block list.
 * It then hands completion to positionBlockSaved on the main thread. Any exception is logged via
 * ErrorManager and passed to completion instead.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.error.ErrorManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

suspend fun addPositionBlockCoroutine(
    geoJSONZoneIds: List<String>,
    viewModel: TimelineViewModel,
    markerPosition: LatLng,
    thumbnailGuid: String,
    completion: (Exception?) -> Unit
) {
    try {
        // Zone ids are stored as a JSON array string, for example ["z1","z2"]; an empty list gives
        // null rather than "[]".
        val geoJSONZoneIdsString = if (geoJSONZoneIds.isNotEmpty()) {
            JSONArray(geoJSONZoneIds).toString()
        } else null

        val newPositionBlock = BBPositionBlock(
            note = viewModel.note,
            x = markerPosition.latitude,
            y = markerPosition.longitude,
            thumbnail = viewModel.fileRepository.findById(thumbnailGuid),
            gisZoneIds = geoJSONZoneIdsString
        )

        viewModel.positionBlockRepository.create(newPositionBlock)
        viewModel.setNoteUpdated()

        // The list is copied and reassigned rather than changed in place. The new block goes in at
        // index 0, so the newest block shows first, with canEditOrDelete taken from
        // canEditOrDeleteBlock.
        viewModel._blockList = viewModel.blockList.toMutableList().apply {
            add(
                0, newPositionBlock.deepCopy(
                    canEditOrDelete = viewModel.canEditOrDeleteBlock(
                        newPositionBlock
                    )
                )
            )
        }

        withContext(Dispatchers.Main) {
            viewModel.positionBlockSaved(completion)
        }
    } catch (e: Exception) {
        // If create throws, the block list is left as it was, because the reassignment only runs
        // after create.
        ErrorManager.crash(
            "TimelineViewModel",
            e
        )

        withContext(Dispatchers.Main) {
            addPositionBlockErrorHandler(
                completion,
                e
            )
        }
    }
}
