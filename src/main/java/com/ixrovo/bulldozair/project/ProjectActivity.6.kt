package com.ixrovo.bulldozair.project

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProject

// Fills the project LazyColumn: the in-progress projects, then the completed ones, each group
// under a heading unless headings are hidden, followed by a bottom spacer.
private fun addProjectGroups(
    projectsInProgress: List<Triple<BBProject, Int, Long?>>?,
    hideHeadings: Boolean,
    projectsCompleted: List<Triple<BBProject, Int, Long?>>?,
    activity: ProjectActivity,
    searchQuery: String?,
    canWriteIR: Boolean,
    regions: List<RegionItem>?,
    onProjectClick: (BBProject) -> Unit,
    onProjectLongClick: (BBProject) -> Unit,
    onProjectMenu: (BBProject) -> Unit,
    scope: LazyListScope
) {
    // In Progress group
    if (!projectsInProgress.isNullOrEmpty() && !hideHeadings) {
        // Shown only when its group has rows, so a null or empty list leaves no heading behind.
        // Each row's last flag is checked against its own group.
        scope.item {
            SectionHeader(stringResource(R.string.in_progress))
        }
    }
    (projectsInProgress ?: emptyList()).let { items ->
        scope.itemsIndexed(
            items,
            key = { _, project -> project.first.guid }
        ) { index, project ->
            activity.ProjectItem(project, searchQuery, canWriteIR, regions, onProjectClick, onProjectLongClick, onProjectMenu, index == projectsInProgress?.lastIndex)
        }
    }

    // Completed group
    if (!projectsCompleted.isNullOrEmpty() && !hideHeadings) {
        // Both groups share one list keyed by project guid, so a project must not appear in both;
        // Compose rejects duplicate keys.
        scope.item {
            SectionHeader(stringResource(R.string.completed))
        }
    }
    (projectsCompleted ?: emptyList()).let { items ->
        scope.itemsIndexed(
            items,
            key = { _, project -> project.first.guid }
        ) { index, project ->
            activity.ProjectItem(project, searchQuery, canWriteIR, regions, onProjectClick, onProjectLongClick, onProjectMenu, index == projectsCompleted?.lastIndex)
        }
    }

    // Always added, even when both groups are empty, leaving 80 dp of space after the last row.
    scope.item {
        Box(modifier = Modifier.height(80.dp))
    }
}
