/*
 * Renders one row of a lazy timeline list by choosing a composable for the block at a given index
 * according to its concrete block type. The class holds the block list and every click callback,
 * and invoke is called from inside a LazyItemScope with an index. Each branch derives the same
 * header values (author picture and name, timestamps, edited flag, editability), applies the same
 * padding and item animation, and wraps the callbacks in lambdas that capture the block and, for
 * edit-style actions, the index. A block matching none of the branches emits no content.
 */
package com.ixrovo.bulldozair.timeline

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.data.block.BBFileBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.data.block.BBTextBlock

/**
 * The Int passed to the index-taking callbacks is always the same i given to invoke, so it is a
 * position in items; lastProjectNoteStatus and statusColor are read only by the position branch.
 */
class BlockListItemContent(
    val items: List<BBBlock>,
    val onEditButtonClick: (BBBlock, Int) -> Unit,
    val onDeleteButtonClick: (BBBlock) -> Unit,
    val onMenuButtonClick: (BBBlock, Int) -> Unit,
    val onPicturePlanClick: (BBBlock) -> Unit,
    val onDescriptionEditClick: (BBBlock, Int) -> Unit,
    val onPositionClick: (BBBlock) -> Unit,
    val lastProjectNoteStatus: BBProjectNoteStatus?,
    val statusColor: String,
    val onFileClick: (BBBlock) -> Unit,
    val onFormClick: (BBBlock) -> Unit,
    val onSelectSignatureOption: (BBBlock, Int) -> Unit,
    val onRemarkEditClick: (BBBlock, Int) -> Unit,
    val onSignerNameEditClick: (BBBlock, Int) -> Unit,
    val onViewSignedItemsButtonClick: (BBBlock) -> Unit,
) {
    /**
     * As an operator, an instance can be called like a function, for example content(this, index)
     * inside an items block; i must be a valid index of items or items[i] throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        i: Int,
    ) {
        // animateItem is only available inside the item scope
        with(item) {
            // Binding the block here smart-casts it in each branch, so type-specific properties
            // are reachable without explicit casts except in the shared picture/plan branch.
            when (val block = items[i]) {
                is BBTextBlock -> {
                    // isUpdated is true only when updatedAt exceeds createdAt by more than 500 in
                    // the timestamps' own unit: createdAt 1000 with updatedAt 1500 gives false,
                    // 1501 gives true. Unlike most other branches, the menu here calls
                    // onEditButtonClick, and a missing author or text becomes an empty string.
                    TextBlockItem(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 0.dp)
                            .animateItem(),
                        profilPicFile = block.createdBy?.pictureFile?.file,
                        createdBy = block.createdBy?.name ?: "",
                        createdAt = block.createdAt,
                        isUpdated = block.updatedAt > block.createdAt + 500,
                        isEditable = block.canEditOrDelete,
                        showMenu = { onEditButtonClick(block, i) },
                        onDeleteButtonClick = { onDeleteButtonClick(block) },
                        text = block.text ?: "",
                    )
                }

                is BBPictureBlock, is BBPlanBlock -> {
                    // Pictures and plans share this branch, so block is cast to BBDrawableBlock to
                    // reach drawnFile; the drawn file is preferred over the original, and image is
                    // null only when both are missing.
                    PicturePlanBlockItem(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 0.dp)
                            .animateItem(),
                        profilPicFile = block.createdBy?.pictureFile?.file,
                        createdBy = block.createdBy?.name ?: "",
                        createdAt = block.createdAt,
                        isUpdated = block.updatedAt > block.createdAt + 500,
                        isEditable = block.canEditOrDelete,
                        showMenu = { onMenuButtonClick(block, i) },
                        onDeleteButtonClick = { onDeleteButtonClick(block) },
                        image = ((block as BBDrawableBlock).drawnFile ?: block.originalFile)?.file,
                        onPicturePlanClick = { onPicturePlanClick(block) },
                        description = block.description ?: "",
                        onDescriptionEditClick = { onDescriptionEditClick(block, i) },
                    )
                }

                is BBPositionBlock -> {
                    // isPositionSet is false when either coordinate is -1.0, so x = 12.5 with y =
                    // -1.0 counts as unset. isCurrentStatus compares guids with ==, so it is also
                    // true when both the note's status and lastProjectNoteStatus are null.
                    PositionBlockItem(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 0.dp)
                            .animateItem(),
                        profilPicFile = block.createdBy?.pictureFile?.file,
                        createdBy = block.createdBy?.name ?: "",
                        createdAt = block.createdAt,
                        isUpdated = block.updatedAt > block.createdAt + 500,
                        isEditable = block.canEditOrDelete,
                        showMenu = { onMenuButtonClick(block, i) },
                        onDeleteButtonClick = { onDeleteButtonClick(block) },
                        planThumbnailFile = block.thumbnail?.file,
                        onPositionClick = { onPositionClick(block) },
                        isPositionSet = !(block.x == -1.0 || block.y == -1.0),
                        sequenceNumber = block.note.number,
                        isCurrentStatus = block.note.projectNoteStatus?.guid == lastProjectNoteStatus?.guid,
                        statusColor = statusColor,
                        description = block.description ?: "",
                        onDescriptionEditClick = { onDescriptionEditClick(block, i) }
                    )
                }

                is BBFileBlock -> {
                    // When block.file is null the file itself is null and fileName and extension
                    // fall back to empty strings, so the item receives no nulls except for the
                    // file.
                    FileBlockItem(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 0.dp)
                            .animateItem(),
                        profilPicFile = block.createdBy?.pictureFile?.file,
                        createdBy = block.createdBy?.name ?: "",
                        createdAt = block.createdAt,
                        isUpdated = block.updatedAt > block.createdAt + 500,
                        isEditable = block.canEditOrDelete,
                        showMenu = { onMenuButtonClick(block, i) },
                        onDeleteButtonClick = { onDeleteButtonClick(block) },
                        file = block.file?.file,
                        fileName = block.file?.fileName ?: "",
                        extension = block.file?.extension ?: "",
                        onFileClick = { onFileClick(block) }
                    )
                }

                is BBFormBlock -> {
                    // The menu here also routes to onEditButtonClick. A null previewFields becomes
                    // an empty list while previewFieldCount is passed unchanged, so the count is
                    // not derived from the list.
                    FormBlockItem(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 0.dp)
                            .animateItem(),
                        profilPicFile = block.createdBy?.pictureFile?.file,
                        createdBy = block.createdBy?.name ?: "",
                        createdAt = block.createdAt,
                        isUpdated = block.updatedAt > block.createdAt + 500,
                        isEditable = block.canEditOrDelete,
                        showMenu = { onEditButtonClick(block, i) },
                        onDeleteButtonClick = { onDeleteButtonClick(block) },
                        title = block.title,
                        previewFields = block.previewFields ?: emptyList(),
                        previewFieldCount = block.previewFieldCount,
                        onFormClick = { onFormClick(block) }
                    )
                }

                is BBSignatureBlock -> {
                    // The context is read only in this branch because
                    // getSelectedSignatureOptionPosition needs it to work out the selected option
                    // position.
                    val context = LocalContext.current
                    // onSelectSignatureOption forwards the option position chosen inside the item
                    // (it), not the list index, while the remark and signer-name edits pass i. The
                    // block's description is shown as the remark text, and signatureFile is read
                    // without a null check, unlike the other file properties.
                    SignatureBlockItem(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 0.dp)
                            .animateItem(),
                        profilPicFile = block.createdBy?.pictureFile?.file,
                        createdBy = block.createdBy?.name ?: "",
                        createdAt = block.createdAt,
                        isUpdated = block.updatedAt > block.createdAt + 500,
                        isEditable = block.canEditOrDelete,
                        showMenu = { onMenuButtonClick(block, i) },
                        onDeleteButtonClick = { onDeleteButtonClick(block) },
                        selectedOptionPosition = block.getSelectedSignatureOptionPosition(context),
                        onSelectSignatureOption = {
                            onSelectSignatureOption(block, it)
                        },
                        description = block.description ?: "",
                        onRemarkEditClick = { onRemarkEditClick(block, i) },
                        signatureFile = block.signatureFile.file,
                        signerName = block.signerName ?: "",
                        onSignerNameEditClick = { onSignerNameEditClick(block, i) },
                        hasUnsyncedBlocks = block.hasUnsyncedBlocks,
                        onViewSignedItemsButtonClick = { onViewSignedItemsButtonClick(block) },
                    )
                }
            }
        }
    }
}
