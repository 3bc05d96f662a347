package com.ixrovo.bulldozair.punchlist.title

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.GroupNoteTitle

/**
 * LazyItemScope hook for the suggestions list. Same shape as
 * [FrequentlyUsedItem] — renders a row and a divider between rows.
 */
 class SuggestionItem(
    private val items: List<GroupNoteTitle>,
    private val fragment: PunchListTitleFragment,
    private val onTitleClick: (GroupNoteTitle) -> Unit,
    private val suggestions: List<GroupNoteTitle>
) {

    /**
     * The index must be within items. The row comes from items, while the divider check counts
     * suggestions.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        //region GET ITEM
        val noteTitle = items[index]
        //endregion

        //region RENDER ITEM
        // A title with no group shows an empty group label instead of null.
        val name = noteTitle.group?.name ?: ""
        fragment.GroupNoteTitle(
            title = noteTitle.title,
            subtitle = name,
            onClick = { onTitleClick(noteTitle) }
        )
        //endregion

        //region RENDER HORIZONTAL DIVIDER BETWEEN ITEMS
        // Don't display the divider after the last item
        if (index < suggestions.size - 1) {
            // A divider follows every index below suggestions.size - 1. With 3 entries, rows 0 and
            // 1 get one and row 2 does not. An empty list gives -1, so there is none.
            HorizontalDivider(
                modifier = Modifier.background(Color.White),
                color = colorResource(R.color.grey_light_background)
            )
        }
        //endregion

    }
}
