/*
 * Lays out the project screen as a stateless composable: every piece of display state arrives as a
 * parameter and every user action leaves through a callback lambda, so the caller owns all state
 * and this code only routes it. Data takes one path, from the parameters into three child
 * composables placed in the Scaffold's top bar, floating action button and body slots. The four
 * mode flags showList, showMap, showSearch and showFilters go to all three children, so each one
 * can adapt to the current mode. Each other parameter goes to exactly one destination.
 */
package com.ixrovo.bulldozair.project

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.ProjectCustomProperty
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import java.io.File

// This file shows part 4 of 9 of the ProjectActivity class. This part holds the
// ProjectScreen composable, which lays out the project screen as a Scaffold and
// wires its callbacks, filters, sort settings and lists to the screen content.
class ProjectActivity: BaseActivity(), ProjectFilterFragment.ProjectsFiltersFragmentListener,
    FileDeletionServiceResultReceiver.AppReceiver, GeolocationFragment.FormGeolocationFragmentListener {

    /**
     * Every parameter has a default, so a caller can pass only the values it needs and leave the
     * rest empty, false or a no-op. Parameters are split by slot. The top bar gets the navigation,
     * menu and toolbar actions, plus showMenu, showDetails and the sort settings; with no
     * arguments these default to "DESC" and "title". The floating action button slot gets only
     * onConfirm and the mode flags. The showFab flag is not passed to that slot; it goes to the
     * body along with the two project lists, the selection, search, filter, date range and custom
     * property values. The Int and Long in each project Triple are passed through unread.
     */
    @Composable
    private fun ProjectScreen(
        modifier: Modifier = Modifier,
        onBackClick: () -> Unit = {},
        showFilters: Boolean = false,
        showSearch: Boolean = false,
        showMap: Boolean = false,
        showList: Boolean = false,
        showMenu: Boolean = false,
        showDetails: Boolean = false,
        sortOrder: String = "DESC",
        sortField: String = "title",
        onFilterClick: () -> Unit = {},
        onSearchClick: () -> Unit = {},
        onMapClick: () -> Unit = {},
        onAddClick: () -> Unit = {},
        onRefreshClick: () -> Unit = {},
        onSyncClick: () -> Unit = {},
        onExportClick: () -> Unit = {},
        searchQuery: String = "",
        filterText: String = "",
        onQueryChange:(String) -> Unit = {},
        onDismiss: () -> Unit = {},
        onSelectAll: () -> Unit = {},
        selectedTab: Int = 0,
        isEmpty: Boolean = false,
        onFilterChanged: (Boolean) -> Unit = {},
        projects: List<Triple<BBProject,Int,Long>> = emptyList(),
        archivedProjects: List<Triple<BBProject,Int,Long>> = emptyList(),
        selectedProjects: List<BBProject> = emptyList(),
        onProjectClick: (BBProject) -> Unit = { },
        onProjectEdit: (BBProject) -> Unit = {},
        onProjectDelete: (BBProject) -> Unit = {},
        onConfirm: () -> Unit = {},
        isSelecting: Boolean = false,
        file: File = File(""),
        onCancel: () -> Unit = {},
        showBanner: Boolean = false,
        showFab: Boolean = true,
        searchHint: String = "",
        onSearchChange:(String) -> Unit = {},
        title: String = "",
        onTitleChange: (String) -> Unit = {},
        isRefreshing: Boolean = false,
        isExpanded: Boolean = true,
        onExpandChange: (Boolean) -> Unit = {},
        showHeader: Boolean = true,
        onHeaderChange: (Boolean) -> Unit = {},
        count: Int = 0,
        onCountChange: (Int) -> Unit = {},
        onResetClick: () -> Unit = {},
        minDate: Long? = null,
        onMinDateClick: () -> Unit = {},
        onMaxDateClick: () -> Unit = {},
        maxDate: Long? = null,
        onDateClick: () -> Unit = {},
        customProperties: List<ProjectCustomProperty> = emptyList(),
        onPropertyClick: () -> Unit = {},
        propertyValue: String = "",
        onPropertyApply: () -> Unit = {},
    ) {
        // The Scaffold places the top bar and the floating action button first, then calls the
        // content lambda with PaddingValues for the space the bars take. Passing that padding on
        // to the body keeps the list from being drawn under the top bar. If it were dropped, the
        // first rows would sit behind the bar and could not be seen.
        Scaffold(
            modifier = modifier,
            topBar = {
                ProjectScreen29(
                    showList = showList,
                    onBackClick = onBackClick,
                    showFilters = showFilters,
                    showSearch = showSearch,
                    showMap = showMap,
                    onFilterClick = onFilterClick,
                    onSearchClick = onSearchClick,
                    onExportClick = onExportClick,
                    onMapClick = onMapClick,
                    onAddClick = onAddClick,
                    onRefreshClick = onRefreshClick,
                    onSyncClick = onSyncClick,
                    showMenu = showMenu,
                    showDetails = showDetails,
                    sortOrder = sortOrder,
                    sortField = sortField
                )
            },
            floatingActionButton = {
                ProjectScreen30(
                    showMap = showMap,
                    showList = showList,
                    showFilters = showFilters,
                    showSearch = showSearch,
                    onConfirm = onConfirm
                )
            }
        ){ padding ->
            ProjectScreen31(
                isEmpty = isEmpty,
                showList = showList,
                showMap = showMap,
                showSearch = showSearch,
                showFilters = showFilters,
                projects = projects,
                archivedProjects = archivedProjects,
                selectedProjects = selectedProjects,
                file = file,
                padding = padding,
                searchQuery = searchQuery,
                filterText = filterText,
                onQueryChange = onQueryChange,
                onSearchChange = onSearchChange,
                onSelectAll = onSelectAll,
                selectedTab = selectedTab,
                onFilterChanged = onFilterChanged,
                onProjectClick = onProjectClick,
                onProjectEdit = onProjectEdit,
                onProjectDelete = onProjectDelete,
                onDismiss = onDismiss,
                onCancel = onCancel,
                isSelecting = isSelecting,
                showBanner = showBanner,
                showFab = showFab,
                isRefreshing = isRefreshing,
                isExpanded = isExpanded,
                onExpandChange = onExpandChange,
                showHeader = showHeader,
                onHeaderChange = onHeaderChange,
                count = count,
                onCountChange = onCountChange,
                onResetClick = onResetClick,
                minDate = minDate,
                maxDate = maxDate,
                onDateClick = onDateClick,
                customProperties = customProperties,
                onPropertyClick = onPropertyClick,
                propertyValue = propertyValue,
                onPropertyApply = onPropertyApply,
                title = title,
                onTitleChange = onTitleChange,
                searchHint = searchHint,
                onMinDateClick = onMinDateClick,
                onMaxDateClick = onMaxDateClick,

                )
        }
    }


}
