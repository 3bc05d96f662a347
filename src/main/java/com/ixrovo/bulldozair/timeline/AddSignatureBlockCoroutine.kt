/*
 * Turns a drawn signature into a file, registers it and queues it for upload, then saves a
 * signature block and prepends it to the block list. On success, no callback is called; onError
 * runs on the main thread only when something throws.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addSignatureBlockCoroutine(
    signatureAsPicture: Picture,
    viewModel: TimelineViewModel,
    description: String,
    onError: (Exception?) -> Unit
) {
    try {
        val file = signatureAsPicture.createSignature(
            viewModel.appContext,
            viewModel.note.project.guid
        )
        // The same file object is registered, queued for upload and then referenced by the block,
        // all before the block is saved.
        viewModel.addFile(
            file = file
        )
        BulldozairWorkManager.addUploadToQueue(
            context = viewModel.appContext,
            bbFile = file
        )

        val newSignatureBlock = BBSignatureBlock(
            note = viewModel.note,
            signatureFile = file,
            description = description,
            signerName = signatureAsPicture.description,
            signedBlocks = viewModel.blockList.map { it.guid }.toString()
        )

        viewModel.signatureBlockRepository.create(newSignatureBlock)
        viewModel._blockList = viewModel.blockList.toMutableList().apply {
            add(
                0, newSignatureBlock.deepCopy(
                    canEditOrDelete = viewModel.canEditOrDeleteBlock(
                        newSignatureBlock
                    )
                )
            )
        }

        // Runs after the list update here, whereas the position flow calls it before.
        viewModel.setNoteUpdated()
    } catch (e: Exception) {
        ErrorManager.crash(
            "TimelineViewModel",
            e
        )

        withContext(Dispatchers.Main) {
            addSignatureBlockErrorHandler(
                onError,
                e
            )
        }
    }
}
