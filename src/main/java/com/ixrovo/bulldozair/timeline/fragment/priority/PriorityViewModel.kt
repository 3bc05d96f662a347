/*
 * Loads a note's most recently updated priority block in the background and exposes its level as
 * Compose state, next to a fixed list of six selectable priorities. The note must be assigned
 * before getCurrentPriorityLevel runs, because the query reads its guid. The state changes only
 * when at least one non-deleted block exists.
 */
package com.ixrovo.bulldozair.timeline.fragment.priority

import android.app.Application
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBPriorityBlock
import com.ixrovo.bulldozair.error.ErrorManager
import com.j256.ormlite.stmt.QueryBuilder
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PriorityViewModel @Inject constructor(
    appContext: Application
) : BaseViewModel(appContext) {
    companion object {
        private const val TAG = "PriorityViewModel"

        // Liste
        val priorities = listOf(
            Priority(1, R.color.echelle1, R.string.priority_1),
            Priority(2, R.color.echelle2, R.string.priority_2),
            Priority(3, R.color.echelle3, R.string.priority_3),
            Priority(4, R.color.echelle4, R.string.priority_4),
            Priority(5, R.color.echelle5, R.string.priority_5),
            Priority(6, R.color.echelle6, R.string.priority_6),
        )
    }

    /**
     * The constructor does not set this; reading it before it is assigned throws.
     */
    lateinit var note: BBNote

    // Priority actuelle
    var currentPriorityLevel by mutableIntStateOf(-1)
        private set

    fun getCurrentPriorityLevel() {
        viewModelScope.launch(Dispatchers.IO) {
            val priorityBlocks = getPriorityBlocks()

            // Blocks arrive newest first, so index 0 is the latest. With no blocks the level keeps
            // its previous value, which starts at -1. The state is written from the IO dispatcher.
            if(priorityBlocks.isNotEmpty()) currentPriorityLevel = priorityBlocks[0].level
        }
    }

    private fun getPriorityBlocks(): List<BBPriorityBlock> {
        val qb: QueryBuilder<BBPriorityBlock, String> = priorityBlockRepository.get().queryBuilder()
        // Sorts on updatedAt as text, ignoring case, in descending order.
        qb.orderByRaw("updatedAt COLLATE NOCASE DESC")

        try {
            // Matches rows linked to this note's guid that are not flagged as deleted.
            qb.where().apply {
                eq("note", note.guid)
                and()
                eq("bbDeleted", false)
            }

            return qb.query()
        }
        catch (err: SQLException) { ErrorManager.crash(TAG, err) }

        // Reached when the query throws an SQLException after it is passed to ErrorManager.crash;
        // the caller then treats the note as having no blocks.
        return emptyList()
    }

    /**
     * Pairs a priority number with its colour resource and label resource.
     */
    class Priority(val number: Int, @ColorRes val colorRes: Int, @StringRes val textRes: Int)
}
