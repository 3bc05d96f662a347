/*
 * Binds one node to an arrow-click callback, so a row can hold a handler that takes no arguments.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

internal class FolderTreeArrowClick(
    private val onArrowClick: (BBTreeNode) -> Unit,
    private val node: BBTreeNode,
) : () -> Unit {
    override fun invoke() {
        onArrowClick(
            node
        )
    }
}
