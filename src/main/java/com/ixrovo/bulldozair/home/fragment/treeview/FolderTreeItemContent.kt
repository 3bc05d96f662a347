/*
 * Renders one row of a lazy folder list. It looks up the node at the given index, flags it as
 * selected, and passes it to the fragment's FolderItem with a placement-animation modifier and two
 * click handlers.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class FolderTreeItemContent(
    private val items: List<BBTreeNode>,
    private val fragment: FoldersTreeViewDialogFragment,
    private val selectedItem: BBTreeNode?,
    private val onArrowClick: (BBTreeNode) -> Unit,
    private val onClick: (BBTreeNode) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val node = items[index]
        val modifier = scope.run { Modifier.animateItem() }

        // Matching is by id, not by instance, and a null selectedItem leaves every row unselected.
        val isSelected = node.id == selectedItem?.id

        fragment.FolderItem(
            modifier,
            node,
            isSelected,
            remember(onArrowClick, node) { FolderTreeArrowClick(onArrowClick, node) },
            remember(onClick, node) { FolderTreeRowClick(onClick, node) },
        )
    }
}
