/*
 * Maps any row index to a null content type.
 */
package com.ixrovo.bulldozair.punchlist.title

import com.ixrovo.bulldozair.data.GroupNoteTitle

 class SuggestionNullContentType(
    private val items: List<GroupNoteTitle>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items still throws here.
        items[index]
        return null
    }
}
