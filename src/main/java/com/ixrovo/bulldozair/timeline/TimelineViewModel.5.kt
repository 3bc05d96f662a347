package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.block.BBSignatureBlock
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ImageHelper
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each edit runs on Dispatchers.IO and replaces note or _blockList as a whole rather than mutating
 * the list; callbacks are invoked on Dispatchers.Main.
 */
class TimelineViewModel : BaseViewModel() {

    /**
     * Cache filled only by getLastProjectNoteStatus. It stays null until that runs, and also when
     * the lookup fails or finds nothing.
     */
    var lastProjectNoteStatus: BBProjectNoteStatus? = null
        private set

    lateinit var note : BBNote

    fun updateSignatureBlock(signatureBlock: BBSignatureBlock, function: ((Exception?) -> Unit)?) {

        viewModelScope.launch(Dispatchers.IO) {
            try {

                // Update.
                signatureBlockRepository.update(signatureBlock)

                // Refresh list.
                val newBlockList = blockList.map { block ->
                    if (block is BBSignatureBlock && block.guid == signatureBlock.guid) signatureBlock else block
                }
                // The block with a matching guid is replaced in place, so order and size stay the
                // same. With no match, the list is unchanged.
                _blockList = newBlockList

                // Mark dirty.
                setNoteUpdated()

                // Notify completion.
                withContext(Dispatchers.Main) {
                    function?.invoke(null)
                }
            }
            catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    function?.invoke(e)
                }
            }
        }
    }

    fun setTitle(title: String, completion: (error: Exception?) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            try {

                // Update.
                note = note.deepCopy(title = title)

                // Update task title.
                setTaskTitle(title)

                // Flag
                setTitleUpdated(true)

                // Mark dirty.
                setNoteUpdated()

                // Notify completion.
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
            catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }



    fun setProjectNoteStatus(status: BBProjectNoteStatus, completion: (Exception?) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Set copy with new status.
                note = note.deepCopy(
                    projectNoteStatus = status
                )

                // Create info.
                note.statusChangedBy = Session.getCurrentUser()
                // Set after deepCopy, on the object note now refers to, as epoch milliseconds.
                note.statusChangedAt = System.currentTimeMillis()

                // Mark dirty.
                setNoteUpdated()

                // Notify completion.
                withContext(Dispatchers.Main) {
                    completion(null)
                }
            }
            catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

    fun getLastProjectNoteStatus(projectGuid: String): BBProjectNoteStatus? {

        // Only a non-null result is kept, so a null from the repository is queried again on the
        // next call.
        if (lastProjectNoteStatus == null) {
            return try {
                lastProjectNoteStatus = projectNoteStatusRepository.getLastProjectNoteStatus(projectGuid)
                lastProjectNoteStatus
            } catch (e: SQLException) {
                // Crash.
                ErrorManager.crash("TimelineViewModel", e)
                null
            }
        }

        return lastProjectNoteStatus
    }

    fun addSignatureBlock(picture: Picture, description : String, onError: (Exception?) -> Unit) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Create block from the signature picture.
                val newBlock = BBSignatureBlock(note, picture, description, lastProjectNoteStatus)

                // Create block in table.
                signatureBlockRepository.create(newBlock)

                // Refresh list.
                _blockList = blockList.toMutableList().apply {
                    // Index 0 keeps the newest block first.
                    add(0, newBlock)
                }

                // Mark dirty.
                setNoteUpdated(onError)
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    onError(e)
                }
            }
        }
    }


    fun addPositionBlock(x: Double, y: Double, z: Double?, ifcObjectId: String?, zone: BBZone) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Create file object.
                val newFile = BBFile().apply {
                    this.extension = "jpg"
                }

                // Create block bitmap while in IO thread.
                val lastProjectNoteStatus =
                    getLastProjectNoteStatus(this@TimelineViewModel.note.project.guid)
                val positionBitmap = BBPositionBlock.getBitmapPositionBlock(
                    appContext,
                    512,
                    512,
                    x,
                    y,
                    this@TimelineViewModel.note,
                    lastProjectNoteStatus,
                    zone
                )
                ImageHelper.createFileFromBitmap(
                    positionBitmap,
                    newFile.fullFilePath,
                    1080
                )

                // Set file info.
                newFile.setSizeAndHash()
                // The file is sized and hashed only after the bitmap has been written to
                // fullFilePath.
                newFile.projectId = this@TimelineViewModel.note.project.guid

                // Persist.
                fileRepository.create(newFile)

                // Add image to upload queue.
                BulldozairWorkManager.addUploadToQueue(appContext, newFile)

                // Create block.
                val newBlock = BBPositionBlock(
                    this@TimelineViewModel.note,
                    x = x,
                    y = y,
                    z = z,
                    file = newFile,
                    zone = zone,
                    ifcObjectId = ifcObjectId
                )

                // Create block in table.
                positionBlockRepository.create(newBlock)

                // Mark dirty
                setNoteUpdated()

                // Refresh list.
                val newList = this@TimelineViewModel.blockList.toMutableList().apply {
                    // The list gets a copy with _canEdit set; the stored block is the one created
                    // above.
                    add(
                        0,
                        newBlock.deepCopy(_canEdit = canEditOrDeleteBlock(newBlock))
                    )
                }


                _blockList = newList
            } catch (e: Exception) {

                // This overload has no callback, so failures are only reported through
                // ErrorManager.
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    fun addPositionBlock(
        positionBlockGuid: String,
        completion: (error: Exception?) -> Unit
    ) {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Fetch block.
                val newBlock = positionBlockRepository.findById(positionBlockGuid)!!

                // Refresh list.
                val newList = this@TimelineViewModel.blockList.toMutableList().apply {
                    add(
                        0,
                        newBlock.deepCopy(_canEdit = canEditOrDeleteBlock(newBlock))
                    )
                }
                _blockList = newList

                // Mark dirty.
                setNoteUpdated()

                // Notify completion.
                withContext(Dispatchers.Main) {
                    completion(null)
                }

            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion(e)
                }
            }
        }
    }

}
