/*
 * Turns a row index into a key by applying key to the item at that index.
 */
package com.ixrovo.bulldozair.punchlist.title

import com.ixrovo.bulldozair.data.GroupNoteTitle

 class ItemKey(
    private val key: Function1<GroupNoteTitle, Any>,
    private val items: List<GroupNoteTitle>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
