/*
 * Stores the breadcrumb row's folder path, show flags, view icon resource and click handlers, and
 * when invoked renders Breadcrumb at full width with all of them. Build it once with the current
 * values, then call it as a composable from a block that receives an AnimatedVisibilityScope.
 */
package com.ixrovo.bulldozair.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixrovo.bulldozair.Breadcrumb
import com.ixrovo.bulldozair.data.BBItem

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER")
internal class HomeListBreadcrumbLambda(
    private val onHomeButtonClick: () -> Unit,
    private val breadcrumbFolders: List<BBItem>,
    private val onBreadcrumbFolderClick: (BBItem) -> Unit,
    private val showNewFolderButton: Boolean,
    private val onNewFolderButtonClick: () -> Unit,
    private val showViewButton: Boolean,
    private val viewIconRes: Int,
    private val onViewButtonClick: () -> Unit,
    private val showSortButton: Boolean,
    private val onSortButtonClick: () -> Unit,
    private val showGroupButton: Boolean,
    private val onGroupButtonClick: () -> Unit
) {
    /**
     * Each show flag is fixed together with its own handler, so changing a button's visibility or
     * action means building a new instance.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Only the modifier is chosen here; every other argument is passed on exactly as given to
        // the constructor.
        Breadcrumb(
            modifier = Modifier.fillMaxWidth(),
            onHomeButtonClick = onHomeButtonClick,
            breadcrumbFolders = breadcrumbFolders,
            onBreadcrumbFolderClick = onBreadcrumbFolderClick,
        showNewFolderButton = showNewFolderButton,
        onNewFolderButtonClick = onNewFolderButtonClick,
        showViewButton = showViewButton,
        viewIconRes = viewIconRes,
        onViewButtonClick = onViewButtonClick,
        showSortButton = showSortButton,
        onSortButtonClick = onSortButtonClick,
        showGroupButton = showGroupButton,
        onGroupButtonClick = onGroupButtonClick
    )
    }
}
