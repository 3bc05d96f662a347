package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.block.BBFileBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.data.block.BBTextBlock
import com.ixrovo.bulldozair.error.ErrorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This part holds the loading flag and the create, update and soft-remove
// operations for picture, text, file, form and signature blocks. It relies on
// these members declared elsewhere in the class:
// private fun get_blockList(): List<BBBlock>
// fun set_blockList(list: List<out BBBlock>)
// val blockList: List<BBBlock>
// fun setNoteUpdated()
// fun updateNoteThumbnailFile()
// fun canEditOrDeleteBlock(block: BBBlock): Boolean
class TimelineViewModel: BaseViewModel() {

    /**
     * lateinit, so addPictureBlocks throws UninitializedPropertyAccessException if this is read
     * before it is assigned.
     */
    private lateinit var _loading: MutableLiveData<Boolean>

    fun createOrUpdatePictureBlock(
        pictureBlock: BBPictureBlock,
        completion: (Exception?) -> Unit
    ) {
        // Runs on the IO dispatcher, but completion is always switched to Main, with null on
        // success or the caught exception on failure.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // An existing guid means update and replace in place; otherwise the block is
                // created and put at index 0, so new blocks head the list.
                if (pictureBlockRepository.idExists(pictureBlock.guid)) {
                    pictureBlockRepository.update(pictureBlock)
                    set_blockList(blockList.map {
                        // Only a picture block with the same guid is swapped, so a block of
                        // another type that shares the guid keeps its entry.
                        if (it is BBPictureBlock && it.guid == pictureBlock.guid) pictureBlock else it
                    })
                } else {
                    pictureBlockRepository.create(pictureBlock)
                    // Changes are made on a copy, and set_blockList receives a new list.
                    val list = blockList.toMutableList()
                    list.add(0, pictureBlock)

                    set_blockList(list)
                }
                setNoteUpdated()
                // Only picture changes refresh the note thumbnail; the other block types stop at
                // setNoteUpdated.
                updateNoteThumbnailFile()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                // The exception is reported here and still passed to completion.
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    fun addPictureBlocks(
        pictures: List<Picture>,
        completion: () -> Unit
    ) {
        // postValue makes this safe to call from any thread.
        _loading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            addPictureBlocksInBackground(pictures, this@TimelineViewModel, completion)
        }
    }

    fun addTextBlock(textBlock: BBTextBlock, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                textBlockRepository.create(textBlock)
                val list = blockList.toMutableList()
                // The list holds a copy carrying the edit/remove permission, not the caller's
                // instance.
                list.add(0, textBlock.deepCopy(canEditOrRemoveThis = canEditOrDeleteBlock(textBlock)))
                set_blockList(list)
                setNoteUpdated()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * Runs on the caller's thread with no completion, so failures are only reported through
     * ErrorManager.
     */
    fun softRemoveTextBlock(textBlock: BBTextBlock) {
        try {
            textBlockRepository.softRemove(textBlock)
            textBlock.cascadeDelete(noteRepository, textBlockRepository, shouldMarkDeleted = true)
            // Removes the first element equal to textBlock and keeps the rest in order.
            set_blockList(_blockList - textBlock)
            setNoteUpdated()
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    /**
     * No completion here, so a failed update only reaches ErrorManager.
     */
    fun updateTextBlock(textBlock: BBTextBlock) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                textBlockRepository.update(textBlock)
                set_blockList(blockList.map {
                    if (it is BBTextBlock && it.guid == textBlock.guid) textBlock else it
                })
                setNoteUpdated()
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    fun addOrUpdateFileBlock(fileBlock: BBFileBlock, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (fileBlockRepository.idExists(fileBlock.guid)) { // Update the FileBlock
                    fileBlockRepository.update(fileBlock)
                    set_blockList(blockList.map {
                        if (it is BBFileBlock && it.guid == fileBlock.guid) fileBlock else it
                    })
                } else { // Create the FileBlock
                    fileBlockRepository.create(fileBlock)
                    val list = blockList.toMutableList()
                    list.add(0, fileBlock.deepCopy(canEditOrRemoveThis = canEditOrDeleteBlock(fileBlock)))
                    set_blockList(list)
                }
                setNoteUpdated()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    fun softRemoveFileBlock(fileBlock: BBFileBlock) {
        try {
            fileBlockRepository.update(fileBlock)
            setNoteUpdated()
            fileBlock.cascadeDelete(
                noteRepository,
                fileBlockRepository,
                fileRepository,
                true
            )
            set_blockList(_blockList - fileBlock)
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    fun softRemoveFormBlock(formBlock: BBFormBlock) {
        try {
            formBlockRepository.softRemove(formBlock)
            setNoteUpdated()
            formBlock.cascadeDelete(
                noteRepository,
                formBlockRepository,
                fileRepository,
                true
            )
            set_blockList(_blockList - formBlock)
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    fun softRemoveSignatureBlock(signatureBlock: BBSignatureBlock) {
        try {
            signatureBlockRepository.softRemove(signatureBlock)
            setNoteUpdated()
            signatureBlock.cascadeDelete(
                noteRepository, signatureBlockRepository, fileRepository, true
            )
            set_blockList(_blockList - signatureBlock)
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }
}
