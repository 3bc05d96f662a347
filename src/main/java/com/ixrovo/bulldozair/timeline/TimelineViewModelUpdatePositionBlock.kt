/*
 * Updates a position block in the background. On the IO dispatcher it copies the block with new
 * coordinates, a thumbnail file and zone ids, saves the copy, swaps it into the in-memory block
 * list and marks the note updated. The completion then runs on the main dispatcher with null, or
 * with the caught exception after it is passed to ErrorManager.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.error.ErrorManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

fun TimelineViewModel.updatePositionBlock(
    geoJSONZoneIds: List<String>,
    positionBlock: BBPositionBlock,
    latLng: LatLng,
    thumbnailGuid: String,
    completion: (Exception?) -> Unit
) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            var historyJsonStr: String? = null
            // An empty id list leaves gisZoneIds null, not an empty JSON array. For example, ids a
            // and b become the string ["a","b"].
            if (geoJSONZoneIds.isNotEmpty()) {
                val arr = JSONArray(geoJSONZoneIds)
                historyJsonStr = arr.toString()
            }

            // Longitude is stored in y and latitude in x.
            val geoBlock = positionBlock.deepCopy(
                y = latLng.longitude,
                x = latLng.latitude,
                thumbnail = fileRepository.findById(thumbnailGuid),
                gisZoneIds = historyJsonStr
            )

            positionBlockRepository.update(geoBlock)

            // Replace the updated block in the local block list
            val newBlockList = blockList.map {
                // Only a position block with the same guid is replaced, so the list keeps its
                // order and length.
                if (it is BBPositionBlock && it.guid == geoBlock.guid) geoBlock else it
            }
            _blockList = newBlockList

            setNoteUpdated()

            withContext(Dispatchers.Main, updatePositionBlockSuccess(completion))
        } catch (error: Exception) {
            // If the repository update throws, the local list is left as it was.
            ErrorManager.crash("TimelineViewModel", error)
            withContext(Dispatchers.Main, updatePositionBlockFailure(completion, error))
        }
    }
}
