/*
 * Soft-removes a timeline block by matching its concrete type to the view model's removal call for
 * that type, then reports success to the caller. The removal runs in the calling coroutine's
 * context, and only the completion call is switched to the main dispatcher.
 */
package com.ixrovo.bulldozair.timeline

import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBFileBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.data.block.BBTextBlock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onCloseButtonClicked(block: BBBlock, viewModel: TimelineViewModel, completion: (Exception?) -> Unit) {
    // A block that matches none of these seven types falls through without being removed, but
    // completion still receives null.
    when (block) {
        is BBPictureBlock -> viewModel.softRemovePictureBlock(block)
        is BBFormBlock -> viewModel.softRemoveFormBlock(block)
        is BBSignatureBlock -> viewModel.softRemoveSignatureBlock(block)
        is BBPositionBlock -> viewModel.softRemovePositionBlock(block)
        is BBTextBlock -> viewModel.softRemoveTextBlock(block)
        is BBFileBlock -> viewModel.softRemoveFileBlock(block)
        is BBPlanBlock -> viewModel.softRemovePlanBlock(block)
    }
    withContext(Dispatchers.Main) {
        completion(null)
    }
}
