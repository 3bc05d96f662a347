/*
 * Small building blocks for the picture filter panel: a clear-all button, the collapsible projects
 * header, the project rows and the filter checkboxes. They hold no state. Each one takes current
 * values and callbacks from its caller, and the project rows mark selection by project guid.
 */
package com.ixrovo.bulldozair.picture.filter

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.ixrovo.bulldozair.FilterSectionHeader
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProject

@Composable
internal fun ClearAllButton(onClearAll: () -> Unit) {
    TextButton(onClick = onClearAll, content = `ComposableSingletons$PictureFilterFragmentKt`.lambda_1)
}

@Composable
internal fun ProjectsHeader(projectCount: Int, onRefresh: () -> Unit, expanded: Boolean, onExpandedChange: (Boolean) -> Unit) {
    // Opening a collapsed section asks for a refresh first, so the project list reloads each time
    // it is expanded; collapsing only flips the flag.
    FilterSectionHeader(
        leadingIcon = R.drawable.ic_baseline_folder_24,
        leadingIconTextResId = R.string.drawer_projects,
        filterCount = projectCount,
        contentVisible = expanded,
        onFilterClick = {
            if (!expanded) onRefresh()
            onExpandedChange(!expanded)
        }
    )
}

@Composable
internal fun PictureFilterFragment.ProjectItemContent(
    index: Int,
    project: BBProject,
    selectedProjectGuids: List<String>,
    onProjectSelected: (BBProject) -> Unit,
    projects: List<BBProject>,
) {
    // The row is checked when the project's guid appears in the selected list. A toggle passes the
    // whole project to the caller, which decides whether to add or remove it. A project without a
    // picture file gets a null file.
    ProjectItem(
        file = project.pictureFile?.file,
        name = project.title,
        checked = selectedProjectGuids.contains(project.guid),
        onCheckedChange = { onProjectSelected(project) }
    )
    // Dividers separate rows, with none after the last: with three projects, indexes 0 and 1 get
    // one and index 2 does not.
    if (index < projects.lastIndex) HorizontalDivider()
}

@Composable
internal fun PictureFilterFragment.OnlyGeolocatedCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // No label is passed, so ProjectFilterCheckBox's default label applies.
    ProjectFilterCheckBox(checked = checked, onCheckedChange = onCheckedChange)
}

@Composable
internal fun PictureFilterFragment.OnlyPicturesFromTasksCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    ProjectFilterCheckBox(label = R.string.activity_picture_show_only_pictures_from_tasks, checked = checked, onCheckedChange = onCheckedChange)
}

@Composable
internal fun PictureFilterFragment.OnlyPicturesFromFormsCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    ProjectFilterCheckBox(label = R.string.activity_picture_show_only_pictures_from_forms, checked = checked, onCheckedChange = onCheckedChange)
}
