/*
 * Turns a row index into a content type by applying contentType to the item at that index.
 */
package com.ixrovo.bulldozair.punchlist.title

import com.ixrovo.bulldozair.data.GroupNoteTitle

 class ItemContentType(
    private val contentType: Function1<GroupNoteTitle, Any?>,
    private val items: List<GroupNoteTitle>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
