/*
 * Turns each picture into two file rows, the overlay-processed image and the original, plus a
 * picture block that references both. It saves the files, queues each one for upload, saves the
 * blocks and puts them at the front of the timeline list. On success it tracks an analytics event,
 * refreshes the note thumbnail and calls completion on the main dispatcher before loading is
 * cleared. On failure only loading is cleared.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TimelineViewModel.addPictureBlocks(
    pictures: List<Picture>,
    completion: () -> Unit
) {
    val files = mutableListOf<BBFile>()
    val blocks = mutableListOf<BBPictureBlock>()
    
    val concurrentPictures = ConcurrentLinkedQueue(pictures)

    // Create files that needs to be uploaded
    for (picture in concurrentPictures) {
        // Create processed bitmap
        val processedBitmapBBFile = picture.createOverlayBBFile(appContext, note.project.guid)
        // Create original bitmap
        val originalBitmapBBFile = picture.getOriginalBitmapBBFile(note.project.guid)

        // Two files per picture, processed then original, so three pictures give six files and
        // three blocks.
        files.add(processedBitmapBBFile)
        files.add(originalBitmapBBFile)

        val pictureBlock = BBPictureBlock(
            note,
            originalBitmapBBFile,
            processedBitmapBBFile,
            processedBitmapBBFile,
            picture.description,
            picture.location?.latitude,
            picture.location?.longitude,
            picture.location?.altitude
        )

        // The list keeps a deep copy whose canEditOrDelete flag is computed from the block just
        // built.
        blocks.add(pictureBlock.deepCopy(canEditOrDelete = canEditOrDeleteBlock(pictureBlock)))
    }

    try {
        // Add file rows
        fileRepository.batchCreate(files)

        // Add files to upload manager
        for (file in files) {
            // Uploads are queued once the file rows exist and before the blocks are inserted.
            BulldozairWorkManager.addUploadToQueue(appContext, file)
        }

        // Batch insert blocks
        pictureBlockRepository.batchCreate(blocks)

        // Most recent block first
        val newList = blockList.toMutableList()
        // Index 0 keeps the new blocks in picture order ahead of the old ones, so [A, B] plus [P1,
        // P2] gives [P1, P2, A, B].
        newList.addAll(0, blocks)
        _blockList = newList

    } catch (e: Exception) {
        // Errors are logged; analytics, thumbnail update and completion are skipped.
        ErrorManager.crash("TimelineViewModel", e)
        _loading.postValue(false)
        return
    }

    Analytics.getInstance(appContext).track(
        appContext, EventType.ACTION, appContext.getString(R.string.ga_act_picture_block_creation))

    // Update note thumbnail
    updateNoteThumbnailFile()

    withContext(Dispatchers.Main) {
        completion()
    }

    _loading.postValue(false)
}
