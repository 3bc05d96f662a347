package com.ixrovo.bulldozair.punchlist.title

import com.ixrovo.bulldozair.data.GroupNoteTitle

/**
 * Row tap-handler for a suggested note title. Forwards [title] to the [onTitleClick]
 * callback.
 */
 class SuggestionTitleClickAction(
    private val onTitleClick: (GroupNoteTitle) -> Unit,
    private val title: GroupNoteTitle
) : () -> Unit {
    /**
     * The title is fixed at construction, so each row needs its own action.
     */
    override fun invoke() {
        onTitleClick(title)
    }
}
