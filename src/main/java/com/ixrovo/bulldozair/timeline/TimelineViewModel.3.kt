package com.ixrovo.bulldozair.timeline

import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager
import com.j256.ormlite.dao.RawRowMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.sql.SQLException

class TimelineViewModel : BaseViewModel() {

    fun getLatestDateBlock(callback: (BBDateBlock?, Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val queryBuilder = getDateBlockRepository().get().queryBuilder()
                queryBuilder.where().eq(
                    "note",
                    getNote().guid
                ).and().eq(
                    "bbDeleted",
                    false
                )
                // Ascending by updatedAt, so last() is the most recently updated block. For blocks
                // updated at 5, 9 and 12, the block at 12 is used.
                queryBuilder.orderBy("updatedAt", true)
                val dateBlocks = queryBuilder.query()

                if (dateBlocks.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        callback(null, null)
                    }
                    return@launch
                }

                val latestDateBlock = dateBlocks.last()
                // A date of 0 counts as missing; missing dates are taken from earlier blocks, newest first
                if (latestDateBlock.dateObservation == null || latestDateBlock.dateObservation == 0L || latestDateBlock.dateToDo == null || latestDateBlock.dateToDo == 0L || latestDateBlock.dateDone == null || latestDateBlock.dateDone == 0L || latestDateBlock.dateStart == null || latestDateBlock.dateStart == 0L) {
                    // Walks from the second-newest block back to the oldest, filling only dates
                    // that are still missing. With a single block the range is empty.
                    for (i in (dateBlocks.size - 2) downTo 0) {
                        val dateBlock = dateBlocks[i]
                        if (latestDateBlock.dateObservation == null || latestDateBlock.dateObservation == 0L) {
                            if (dateBlock.dateObservation != null && dateBlock.dateObservation != 0L) {
                                // Only the fetched object is changed in memory; this method never
                                // writes the merged dates back through the repository.
                                latestDateBlock.dateObservation = dateBlock.dateObservation
                            }
                        }
                        if (latestDateBlock.dateToDo == null || latestDateBlock.dateToDo == 0L) {
                            if (dateBlock.dateToDo != null && dateBlock.dateToDo != 0L) {
                                latestDateBlock.dateToDo = dateBlock.dateToDo
                            }
                        }
                        if (latestDateBlock.dateDone == null || latestDateBlock.dateDone == 0L) {
                            if (dateBlock.dateDone != null && dateBlock.dateDone != 0L) {
                                latestDateBlock.dateDone = dateBlock.dateDone
                            }
                        }
                        if (latestDateBlock.dateStart == null || latestDateBlock.dateStart == 0L) {
                            if (dateBlock.dateStart != null && dateBlock.dateStart != 0L) {
                                latestDateBlock.dateStart = dateBlock.dateStart
                            }
                        }
                        // Stops once all four dates are non-zero, so older blocks cannot overwrite
                        // values taken from newer ones.
                        if (latestDateBlock.dateObservation != null && latestDateBlock.dateObservation != 0L && latestDateBlock.dateToDo != null && latestDateBlock.dateToDo != 0L && latestDateBlock.dateDone != null && latestDateBlock.dateDone != 0L && latestDateBlock.dateStart != null && latestDateBlock.dateStart != 0L) {
                            break
                        }
                    }
                }

                // A date still 0 after the merge becomes null, so the callback only ever sees null
                // for a missing date.
                if (latestDateBlock.dateObservation == 0L) {
                    latestDateBlock.dateObservation = null
                }
                if (latestDateBlock.dateToDo == 0L) {
                    latestDateBlock.dateToDo = null
                }
                if (latestDateBlock.dateDone == 0L) {
                    latestDateBlock.dateDone = null
                }
                if (latestDateBlock.dateStart == 0L) {
                    latestDateBlock.dateStart = null
                }
                withContext(Dispatchers.Main) {
                    callback(latestDateBlock, null)
                }
                // Runs on the IO thread after the callback has returned on Main.
                setTaskDates(latestDateBlock)
            } catch (e: SQLException) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    callback(null, e)
                }
            }
        }
    }

    fun getDraftFormBlocks() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // COUNT(*) yields one row; both a null column and an empty result map to a count
                // of 0.
                val queryResult = getFormBlockRepository().get().queryRaw(
                    "SELECT COUNT(*) FROM bbformblock WHERE note = ? AND draft = 1 AND bbDeleted = 0",
                    RawRowMapper { _, resultColumns ->
                        resultColumns[0]?.toInt() ?: 0
                    },
                    getNote().guid
                )
                setTaskFormDraftCount(queryResult.firstResult ?: 0)
            } catch (e: SQLException) {
                ErrorManager.crash("TimelineViewModel", e)
            }
        }
    }

    /**
     * Runs on the caller's thread. The error is always logged, then passed to onError if given,
     * otherwise rethrown.
     */
    @Throws(SQLException::class, EntityMalformedException::class)
    fun addFile(file: BBFile, onError: ((exception: Exception) -> Unit)? = null) {
        try {
            getFileRepository().createOrUpdate(file)
        } catch (exception: Exception) {
            ErrorManager.crash("TimelineViewModel", exception)
            if (onError != null) {
                onError(exception)
            } else {
                throw exception
            }
        }
    }

    fun softRemovePictureBlock(pictureBlock: BBPictureBlock) {
        // Runs on the caller's thread. If any step throws, the later steps are skipped and the
        // block list is left unchanged.
        try {
            getPictureBlockRepository().softRemove(pictureBlock)
            updateNoteThumbnailFile()
            pictureBlock.cascadeDelete(
                getNoteRepository(),
                getPictureBlockRepository(),
                getFileRepository(),
                true,
            )
            // List minus drops only the first element equal to pictureBlock.
            set_blockList(get_blockList() - pictureBlock)
        } catch (exception: Exception) {
            ErrorManager.crash("TimelineViewModel", exception)
        }
    }

    fun updatePictureBlock(
        pictureBlock: BBPictureBlock,
        completion: ((exception: Exception?) -> Unit)? = null
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                getPictureBlockRepository().update(pictureBlock)
                // Only picture blocks with a matching guid are replaced; other block types keep
                // their place.
                val blockList = getBlockList().map { block ->
                    if ((block is BBPictureBlock) && (block.guid == pictureBlock.guid)) {
                        pictureBlock
                    } else {
                        block
                    }
                }
                set_blockList(blockList)
                setNoteUpdated()
                // The completion is always invoked on Main, with null on success or the caught
                // exception.
                withContext(Dispatchers.Main) {
                    completion?.invoke(null)
                }
            } catch (e: Exception) {
                ErrorManager.crash("TimelineViewModel", e)
                withContext(Dispatchers.Main) {
                    completion?.invoke(e)
                }
            }
        }
    }

}
