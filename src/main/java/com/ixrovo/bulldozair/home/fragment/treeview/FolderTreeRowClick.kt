/*
 * Binds one node to a row-click callback and exposes it as a handler that takes no arguments.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

internal class FolderTreeRowClick(
    private val onClick: (BBTreeNode) -> Unit,
    private val node: BBTreeNode,
) : () -> Unit {
    override fun invoke() {
        onClick(
            node
        )
    }
}
