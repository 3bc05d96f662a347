/*
 * Keeps the list of pictures taken or imported on the camera screen and drives thumbnail creation
 * for them. Adding a picture records its guid as pending, and one of the startThumbnailGeneration
 * overloads later clears that guid and pushes the picture's index into a StateFlow. The collector
 * started by getUpdatedPictureIndex builds the thumbnail for each index and reports it on the main
 * thread. In single-photo mode, existing picture files are deleted before the new picture replaces
 * the list.
 */
package com.ixrovo.bulldozair.camera

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.buffer

class CameraViewModel @Inject constructor(
    appContext: Application,
): BaseViewModel(appContext) {

    enum class PositionState { DISABLED, NOT_FOUND, SEARCHING, AVAILABLE }

    var blockPosition: Int? = null
    var singlePhoto = false
    var picture: Picture? = null
    var positionState: PositionState = PositionState.NOT_FOUND
    var pictureBlock: BBPictureBlock? = null
    var note: BBNote? = null
    var isPunchList: Boolean = false

    /**
     * Holds the index whose thumbnail should be built; a StateFlow drops a value equal to its
     * current one, so callers write null first to emit the same index again.
     */
    private val _processingPictures = MutableStateFlow<Int?>(null)
    /**
     * Guids of pictures whose thumbnail has not been requested yet.
     */
    val processingPictureIds = arrayListOf<String>()
    val processingImportedPictureIds = arrayListOf<String>()
    private val _pictures = MutableLiveData(arrayListOf<Picture>())
    val pictures: ArrayList<Picture>?
        get() = _pictures.value
    val picturesToObserve: LiveData<ArrayList<Picture>>
        get() = _pictures

    fun addPicture(picture: Picture) {
        if (singlePhoto) {
            // The new list and index 0 are set only after the old files are deleted on the IO
            // dispatcher, and the completion runs on the main thread.
            deleteAllPictures {
                note?.project?.let { project ->
                    pictureBlock = pictureBlock?.deepCopy(
                        originalFile = picture.getOriginalBitmapBBFile(project.guid)
                    )
                }
                _pictures.value = arrayListOf(picture)
                startThumbnailGeneration(0)
            }
        } else {
            // The same list instance is changed and posted again, so observers get it
            // asynchronously.
            val updatedArray = pictures ?: arrayListOf()
            updatedArray.add(picture)
            _pictures.postValue(updatedArray)
        }

        // Runs before the single-photo completion, so the guid is pending when
        // startThumbnailGeneration(0) clears it.
        processingPictureIds.add(picture.guid)
    }

    // Starts thumbnail generation for the picture saved at the given path
    fun startThumbnailGeneration(savedImagePath: String) {
        val pictures = _pictures.value ?: return
        var pictureIndex: Int? = null
        // If several pictures match the path, the last match wins.
        pictures.forEachIndexed { index, item ->
            if (Picture.getFullFilePath(appContext.filesDir.path, item.guid, item.extension) == savedImagePath) {
                pictureIndex = index
            }
        }
        val index = pictureIndex ?: return

        processingPictureIds.remove(pictures[index].guid)

        // Reset the value so that an unchanged index is emitted again
        if (pictures.size == 1) _processingPictures.value = null

        _processingPictures.value = index
    }

    fun startThumbnailGeneration(index: Int) {
        val guid = _pictures.value?.get(index)?.guid ?: return
        processingPictureIds.remove(guid)

        _processingPictures.value = null
        _processingPictures.value = index
    }

    // Start thumbnail generation for imported pictures
    fun startThumbnailGeneration() {
        // Handles the newest imported guid first, and the recursion below works back through the
        // rest until the list is empty.
        val pictureGuid = processingImportedPictureIds.last()
        processingPictureIds.remove(pictureGuid)
        processingImportedPictureIds.remove(pictureGuid)

        // Reset the value so that an unchanged index is emitted again
        _processingPictures.value = null

        // indexOfFirst gives -1 for an unknown guid, and the collector skips -1.
        val index = pictures?.indexOfFirst { it.guid == pictureGuid }
        _processingPictures.value = index

        if (processingImportedPictureIds.isNotEmpty()) {
            startThumbnailGeneration()
        }
    }

    // This function will listen to _processingPictures flow and update the picture's thumbnail
    fun getUpdatedPictureIndex(completion: (Int?) -> Unit) {
        // Each call starts another collector that lives until the view model's scope is cancelled.
        viewModelScope.launch {
            _processingPictures.buffer().collect { index ->
                if (index == null) return@collect
                if (index == -1) return@collect
                val picture = _pictures.value?.get(index) ?: return@collect
                picture.createThumbnail(appContext)

                withContext(Dispatchers.Main) {
                    completion(index)
                }
            }
        }
    }

    fun removePicture(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            pictures?.get(position)?.let { photo ->
                photo.delete()
                processingPictureIds.remove(photo.guid)

                // The existing list is changed in place rather than copied.
                val updatedPictures = pictures
                updatedPictures?.removeAt(position)

                _pictures.postValue(updatedPictures)
                // Resets the flow so a later request for the same index is emitted.
                _processingPictures.value = null
            }
        }
    }

    fun removePicture(picture: Picture) {
        viewModelScope.launch(Dispatchers.IO) {
            picture.delete()
            processingPictureIds.remove(picture.guid)

            val updatedPictures = pictures
            updatedPictures?.remove(picture)

            _pictures.postValue(updatedPictures)
        }
    }

    fun setDescriptionAt(index: Int, description: String) {
        // The change is made in place and is not posted, so observers are not notified.
        _pictures.value?.get(index)?.description = description
    }
    /**
     * Only empties the list; picture files stay on disk.
     */
    fun clearPictures() { _pictures.postValue(arrayListOf()) }
    /**
     * Deletes the files but leaves the entries in the list.
     */
    fun deleteAllPictures(completion: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            pictures?.forEach { it.delete() }
            withContext(Dispatchers.Main) {
                completion?.invoke()
            }
        }
    }

    override fun onCleared() {
        _pictures.value = arrayListOf()
        super.onCleared()
    }
}
