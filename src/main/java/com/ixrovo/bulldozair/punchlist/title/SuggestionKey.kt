package com.ixrovo.bulldozair.punchlist.title

import com.ixrovo.bulldozair.data.GroupNoteTitle

/**
 * Key for a row in the suggestions list, built from the row index and its item.
 */
 class SuggestionKey(
    private val key: Function2<Int, GroupNoteTitle, Any>,
    private val items: List<GroupNoteTitle>
) : Function1<Int, Any> {
    /**
     * An index outside items throws before key is called. Key receives both index and
     * items[index].
     */
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
