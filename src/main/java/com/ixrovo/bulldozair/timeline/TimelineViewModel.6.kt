package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.data.block.BBPriorityBlock
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.sql.SQLException

class TimelineViewModel : BaseViewModel() {

    //positionBlock related code
    //MARK: - Position block CRUD

    fun addPositionBlock(latLng: LatLng, thumbnailGuid: String, geoJSONZoneIds: List<String>, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            addPositionBlockCoroutine(geoJSONZoneIds, latLng, thumbnailGuid, completion)
        }
    }

    fun updatePositionBlock(positionBlock: BBPositionBlock, latLng: LatLng, thumbnailGuid: String, geoJSONZoneIds: List<String>, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { updatePositionBlockCoroutine(geoJSONZoneIds, positionBlock, latLng, thumbnailGuid, completion) }
    }

    fun updatePositionBlock(positionBlock: BBPositionBlock) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getPositionBlockRepository().update(positionBlock)
                // A new list is assigned rather than mutating the old one. It matches blocks by
                // type and guid.
                _blockList = blockList.map {
                    if (it is BBPositionBlock && it.guid == positionBlock.guid) { positionBlock } else { it }
                }
                setNoteUpdated()
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    fun updatePositionBlock(positionBlockGuid: String, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val positionBlock = getPositionBlockRepository().findById(positionBlockGuid)
                _blockList = blockList.map {
                    // The cached entry is swapped for a copy whose edit flag is recomputed by
                    // canEditOrDeleteBlock from the freshly loaded block.
                    if (it is BBPositionBlock && it.guid == positionBlock.guid) { positionBlock!!.deepCopy(canEdit = this@TimelineViewModel.canEditOrDeleteBlock(positionBlock)) } else { it }
                }
                setNoteUpdated()
                // The completion runs on Main, so callers may touch views in it.
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    fun addOrUpdatePositionBlock(positionBlock: BBPositionBlock, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Whether the guid is already stored decides between update and create, so one
                // call covers both cases.
                if (getPositionBlockRepository().idExists(positionBlock.guid)) {
                    getPositionBlockRepository().update(positionBlock)
                    _blockList = blockList.map {
                        if (it is BBPositionBlock && it.guid == positionBlock.guid) { positionBlock } else { it }
                    }
                } else {
                    getPositionBlockRepository().create(positionBlock)
                    _blockList = blockList.toMutableList().apply {
                        // A newly created block goes to the front of the list, with its edit flag
                        // computed here. The update branch keeps the caller's instance as given.
                        add(0, positionBlock.deepCopy(canEdit = this@TimelineViewModel.canEditOrDeleteBlock(positionBlock)))
                    }
                }

                setNoteUpdated()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * This runs on the caller's thread, not in a coroutine. Failures go only to ErrorManager; the
     * caller is not told.
     */
    fun softRemovePositionBlock(positionBlock: BBPositionBlock) {
        try {
            getPositionBlockRepository().softRemove(positionBlock)
            setNoteUpdated()
            positionBlock.cascadeDelete(getNoteRepository(), getPositionBlockRepository(), getFileRepository(), true)
            // The list is trimmed only after the storage calls succeed, so a failure leaves the
            // block visible.
            _blockList = _blockList - positionBlock
        } catch (e: Exception) {
            ErrorManager.crash("TimelineViewModel", e)
        }
    }

    //Mark: set Priority

    fun setPriority(priorityId: Int, completion: (Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Every call creates a new priority block instead of editing an existing one.
                getPriorityBlockRepository().create(BBPriorityBlock(note, priorityId))
                setNoteUpdated()
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

    /**
     * Callers here run this on Dispatchers.IO inside a try, so its exceptions reach their
     * completion.
     */
    @Throws(SQLException::class, EntityMalformedException::class)
    fun setNoteUpdated() {
        getNoteRepository().update(note)
    }


    fun setNoteUpdated(completion: (Exception?) -> Unit){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getNoteRepository().update(note)
                withContext(Dispatchers.Main) { completion(null) }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) { completion(e) }
            }
        }
    }

}
