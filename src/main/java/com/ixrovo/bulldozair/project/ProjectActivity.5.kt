package com.ixrovo.bulldozair.project

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SearchBar
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment

class ProjectActivity: BaseActivity(),
    ProjectFilterFragment.ProjectsFiltersFragmentListener,
    FileDeletionServiceResultReceiver.AppReceiver,
    GeolocationFragment.FormGeolocationFragmentListener {

    /**
     * This is a stateless list screen: the caller supplies all state and callbacks. With every
     * default it renders an empty search bar and an empty list.
     */
    @Composable
    fun ProjectList(
        modifier: Modifier = Modifier,
        isCurrentProjectArchived: Boolean = false,
        isOfflineSelectionVisible: Boolean = false,
        filter: String = "",
        query: String = "",
        onQueryChange: (String) -> Unit = {},
        onSearch: () -> Unit = {},
        onFilterClick: () -> Unit = {},
        filterCount: Int = 0,
        isAllSelected: Boolean = false,
        onAllSelectedChange: (Boolean) -> Unit = {},
        downloadingProjects: List<Triple<BBProject, Int, Long>> = listOf(),
        downloadedProjects: List<Triple<BBProject, Int, Long>> = listOf(),
        projects: List<BBProject> = emptyList(),
        onProjectClick: (BBProject) -> Unit = {},
        onProjectLongClick: (BBProject) -> Unit = {},
        onProjectDownload: (BBProject) -> Unit = {},
        isLoading: Boolean = false
    ) {
        Column(
            modifier = modifier
        ) {
            // ------------------------------- SEARCH BAR -----------------------

            SearchBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 12.dp),
                query = query,
                onQueryChange = onQueryChange,
                onSearch = onSearch,
                content = {
                    // Filter button, badged with the number of active filters
                    IconButton(onClick = onFilterClick) {
                        BadgedBox(
                            badge = {
                                if (filterCount > 0) {
                                    Badge { Text(text = filterCount.toString()) }
                                }
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Default.List,
                                contentDescription = null
                            )
                        }
                    }
                }
            )

            // ------------------------------- OFFLINE SELECTION MESSAGE --------
            if (isOfflineSelectionVisible) {
                Text(
                    text = stringResource(id = R.string.select_the_projects_that_should_be_available_offline),
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }

            // This message does not depend on selection mode, so it can appear with or without the
            // offline message above.
            if (isCurrentProjectArchived) {
                Text(
                    text = stringResource(R.string.project_activity_message_current_project_archived),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }

            // ------------------------------- ALL SELECTION --------------------
            if (isOfflineSelectionVisible) {
                // The whole row is the toggle target, so tapping the label also flips the value.
                // Passing null for the interaction source and indication draws no ripple on the
                // row.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .toggleable(
                            value = isAllSelected,
                            interactionSource = null,
                            indication = null,
                            role = Role.Checkbox,
                            onValueChange = onAllSelectedChange
                        )
                        .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.select_all_unselect_all),
                        color = Color.DarkGray
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // onCheckedChange is null so the checkbox has no click handler of its own and
                    // taps reach the row's toggleable. The single positional colour is
                    // CheckboxDefaults' checked colour.
                    Checkbox(
                        checked = isAllSelected, onCheckedChange = null,
                        colors = CheckboxDefaults.colors(colorResource(id = R.color.vert))
                    )
                }
            }

            // --------------------------- PROJECTS LIST --------------------------
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The arguments are passed by position, so their order must match the parameter
                // list of projectListItems. Two neighbours share a type (the two Triple lists, and
                // the two Boolean flags), so a swap would still compile. The Box around this list
                // uses weight(1f) to take the height left after the header rows, which gives the
                // LazyColumn a bounded height.
                LazyColumn {
                    projectListItems(
                        downloadingProjects,
                        isCurrentProjectArchived,
                        downloadedProjects,
                        this@ProjectActivity,
                        filter,
                        isOfflineSelectionVisible,
                        projects,
                        onProjectClick,
                        onProjectLongClick,
                        onProjectDownload
                    )
                }

                // This is drawn after the LazyColumn in the same Box, so the spinner overlays the
                // centre of the list and does not replace it.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(id = R.color.vert)
                    )
                }
            }
        }
    }

}
