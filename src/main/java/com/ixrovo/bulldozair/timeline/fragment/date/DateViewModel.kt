/*
 * Loads a date block and exposes its start, due, done and observed timestamps as Compose state for
 * editing. Assigning dateBlockGuid starts a background query for every non-deleted date block of
 * the same note, ordered by updatedAt ascending. The newest block is taken, and its null or zero
 * dates are filled from older blocks, newest first. The merged block comes back on the main
 * thread, is stored in dateBlock, and its non-zero dates are copied into the four state fields.
 * setDate then writes a picked value into whichever field selectedDateItem names.
 */
package com.ixrovo.bulldozair.timeline.fragment.date

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.error.ErrorManager
import java.sql.SQLException
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DateViewModel @Inject constructor(
    appContext: Application
): BaseViewModel(appContext) {

    companion object {
        private val TAG: String by lazy { "DateViewModel" }
    }

    /**
     * Each non-null assignment starts a new load, and the callback runs later on the main thread,
     * so dateBlock and the date fields keep their earlier values until it does. Assigning null
     * starts no load and clears nothing.
     */
    var dateBlockGuid by Delegates.observable<String?>(null) { _, _, newValue ->
        if (newValue != null) {
            getLatestDateBlock(newValue) {
                if (it != null) {
                    dateBlock = it
                    // The outer test passes for null or non-zero values, and the inner one drops
                    // null, so only non-zero dates are copied. A date of 0L or null never
                    // overwrites a field; for example, dateObservation = 0L leaves dateObservation
                    // as it was.
                    if (it.dateObservation == null || it.dateObservation!! != 0L) {
                        if (it.dateObservation != null) dateObservation = it.dateObservation
                    }
                    if (it.dateToDo == null || it.dateToDo!! != 0L) {
                        if (it.dateToDo != null) dateTodo = it.dateToDo
                    }
                    if (it.dateDone == null || it.dateDone!! != 0L) {
                        if (it.dateDone != null) dateDone = it.dateDone
                    }
                    if (it.dateStart == null || it.dateStart!! != 0L) {
                        if (it.dateStart != null) dateStarted = it.dateStart
                    }
                }
            }
        }
    }

    var dateBlock: BBDateBlock? = null

    /**
     * Chooses which of the four date fields setDate writes to.
     */
    enum class DateItem {
        START,
        DUE,
        DONE,
        OBSERVED
    }

    /**
     * Compose tracks reads of the public property through this state holder, so UI that reads it
     * recomposes when it is set.
     */
    private var _dateObservation = mutableStateOf<Long?>(null)
    var dateObservation: Long?
        get() = _dateObservation.value
        set(value) {
            _dateObservation.value = value
        }
    private var _dateTodo = mutableStateOf<Long?>(null)
    var dateTodo: Long?
        get() = _dateTodo.value
        set(value) {
            _dateTodo.value = value
        }
    private var _dateDone = mutableStateOf<Long?>(null)
    var dateDone: Long?
        get() = _dateDone.value
        set(value) {
            _dateDone.value = value
        }
    private var _dateStarted = mutableStateOf<Long?>(null)
    var dateStarted: Long?
        get() = _dateStarted.value
        set(value) {
            _dateStarted.value = value
        }
    /**
     * Defaults to START, so calling setDate before any selection writes dateStarted.
     */
    private var _selectedDateItem = mutableStateOf<DateItem>(DateItem.START)
    var selectedDateItem: DateItem
        get() = _selectedDateItem.value
        set(value) {
            _selectedDateItem.value = value
        }

    /**
     * A null value clears the selected field, and 0L is stored as given, unlike the load path,
     * which skips zeros.
     */
    fun setDate(value: Long?) {
        when(selectedDateItem) {
            DateItem.START -> dateStarted = value
            DateItem.DUE -> dateTodo = value
            DateItem.DONE -> dateDone = value
            DateItem.OBSERVED -> dateObservation = value
        }
    }

    /**
     * completion receives the merged newest block, or null when no block matches or a SQLException
     * is caught.
     */
    private fun getLatestDateBlock(dateBlockGuid: String, completion: (BBDateBlock?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val currentBlock = dateBlockRepository.findById(dateBlockGuid)
                val queryBuilder = dateBlockRepository.get().queryBuilder()
                // The current block supplies only its note guid. The query covers all of that
                // note's non-deleted blocks.
                queryBuilder.where().eq("note", currentBlock.note.guid).and().eq("bbDeleted", false)
                // Ascending order leaves the most recently updated block last in the list.
                queryBuilder.orderBy("updatedAt", true)
                val resultBlocks = queryBuilder.query()

                if (resultBlocks.isNotEmpty()) {
                    val latestBlock = resultBlocks.last()
                    // Fill the latest block's missing dates from older blocks, newest first
                    if ((latestBlock.dateObservation == null || latestBlock.dateObservation == 0L)
                        || (latestBlock.dateToDo == null || latestBlock.dateToDo == 0L)
                        || (latestBlock.dateDone == null || latestBlock.dateDone == 0L)
                        || (latestBlock.dateStart == null || latestBlock.dateStart == 0L)) {
                        // Walks from the second-newest block down to the oldest, so each empty
                        // field takes the newest non-zero value found. Example: the latest block
                        // has dateStart 0, and older blocks, newest first, hold null and then 500,
                        // so dateStart becomes 500.
                        for (index in resultBlocks.size - 2 downTo 0) {
                            val block = resultBlocks[index]
                            if (latestBlock.dateObservation == null || latestBlock.dateObservation == 0L) {
                                if (block.dateObservation != null && block.dateObservation!! != 0L) {
                                    // Writes into latestBlock, the object the query returned,
                                    // which is then handed to completion.
                                    latestBlock.dateObservation = block.dateObservation
                                }
                            }
                            if (latestBlock.dateToDo == null || latestBlock.dateToDo == 0L) {
                                if (block.dateToDo != null && block.dateToDo!! != 0L) {
                                    latestBlock.dateToDo = block.dateToDo
                                }
                            }
                            if (latestBlock.dateDone == null || latestBlock.dateDone == 0L) {
                                if (block.dateDone != null && block.dateDone!! != 0L) {
                                    latestBlock.dateDone = block.dateDone
                                }
                            }
                            if (latestBlock.dateStart == null || latestBlock.dateStart == 0L) {
                                if (block.dateStart != null && block.dateStart!! != 0L) {
                                    latestBlock.dateStart = block.dateStart
                                }
                            }
                            // Stops once all four dates are filled. Otherwise every block is
                            // scanned, and a field that no block has stays null or 0.
                            if ((latestBlock.dateObservation != null && latestBlock.dateObservation!! != 0L)
                                && (latestBlock.dateToDo != null && latestBlock.dateToDo!! != 0L)
                                && (latestBlock.dateDone != null && latestBlock.dateDone!! != 0L)
                                && (latestBlock.dateStart != null && latestBlock.dateStart!! != 0L)) {
                                break
                            }
                        }
                    }

                    // Switches to the main thread because completion sets Compose state.
                    withContext(Dispatchers.Main) {
                        completion.invoke(latestBlock)
                    }
                }
                else {
                    withContext(Dispatchers.Main) {
                        completion.invoke(null)
                    }
                }
            }
            catch (e: SQLException) {
                // Reports the error, then still calls completion with null, so the caller sees no
                // block.
                ErrorManager.crash(TAG, e)
                withContext(Dispatchers.Main) {
                    completion.invoke(null)
                }
            }
        }
    }
}
