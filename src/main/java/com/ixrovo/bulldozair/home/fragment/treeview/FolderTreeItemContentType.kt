/*
 * Adapts an item-based content-type function to an index-based one by passing items[index] to it.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

internal class FolderTreeItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(
            items[index],
        )
}
