/*
 * Renders the body of the project screen as one grey-blue box that shows either the project edit
 * form or the project list. Every value and callback arrives through the constructor as a val, so
 * an instance holds fixed values and a new one is needed for the screen to reflect any change.
 * invoke picks the branch from the two mode flags and forwards the matching group of fields to
 * ProjectDetails or ProjectList, both called on the activity.
 */
package com.ixrovo.bulldozair.project

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.ProjectCustomProperty

import java.io.File

import kotlin.Triple

/**
 * Only the list branch reads isSelector through loading, and only the form branch reads
 * projectPhotoFile through onSaveButtonClick. Values for the branch that is not shown are ignored
 * in that mode.
 */
class ProjectScreenBody(
    private val projectCreation: Boolean,
    private val projectModification: Boolean,
    private val activity: ProjectActivity,
    private val isSelector: Boolean,
    private val selectMode: Boolean,
    private val currentProjectGuid: String,
    private val searchText: String,
    private val onSearchTextChange: (String) -> Unit,
    private val onKeyboardSearchButtonClick: () -> Unit,
    private val onFilterButtonClick: () -> Unit,
    private val filterCount: Int,
    private val selectAllChecked: Boolean,
    private val onSelectAllCheck: (Boolean) -> Unit,
    private val syncedProjects: List<Triple<BBProject, Int, Long>>,
    private val unSyncedProjects: List<Triple<BBProject, Int, Long>>,
    private val selectedProjects: List<BBProject>,
    private val onProjectCheck: (BBProject) -> Unit,
    private val onProjectClick: (BBProject) -> Unit,
    private val onEditProjectButtonClick: (BBProject) -> Unit,
    private val loading: Boolean,
    private val projectPhotoFile: File?,
    private val onAddPictureButtonClick: () -> Unit,
    private val showProjectCreationInfo: Boolean,
    private val showSyncAndArchiveToggles: Boolean,
    private val projectTitle: String,
    private val onProjectTitleValueChange: (String) -> Unit,
    private val projectDescription: String,
    private val onProjectDescriptionValueChange: (String) -> Unit,
    private val isCurrentProject: Boolean,
    private val syncValue: Boolean,
    private val onSyncClick: (Boolean) -> Unit,
    private val archiveValue: Boolean,
    private val onArchiveClick: (Boolean) -> Unit,
    private val selectedPhasePosition: Int,
    private val onSelectPhase: (Int) -> Unit,
    private val onStartDateClick: () -> Unit,
    private val startDate: Long?,
    private val onStartDateClearButtonClick: () -> Unit,
    private val onEndDateClick: () -> Unit,
    private val endDate: Long?,
    private val onEndDateClearButtonClick: () -> Unit,
    private val customProps: List<ProjectCustomProperty>,
    private val onLocateOnMapButtonClick: () -> Unit,
    private val address: String,
    private val onSaveButtonClick: () -> Unit
) {
    // The background is applied before the padding, so the grey-blue fill also covers the inset
    // area, such as space under a top bar, while the content sits inside the padding.
    @Composable
    operator fun invoke(contentPadding: PaddingValues) {
        // TopStart pins the chosen child to the top-left corner when it is smaller than the box.
        Box(
            modifier = Modifier
                .background(color = colorResource(R.color.grey_blue))
                .padding(contentPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Either flag selects the form. With both false, for example when browsing projects,
            // the list is shown instead.
            if (projectCreation || projectModification) {
                // isCurrentProject is passed as isReadOnly, so the form for the current project is
                // read-only. The white background sets the form apart from the grey-blue box.
                activity.ProjectDetails(
                    modifier = Modifier.background(Color.White),
                    file = projectPhotoFile,
                    onImageClick = onAddPictureButtonClick,
                    isTutorialVisible = showProjectCreationInfo,
                    isSyncVisible = showSyncAndArchiveToggles,
                    title = projectTitle,
                    onTitleChange = onProjectTitleValueChange,
                    description = projectDescription,
                    onDescriptionChange = onProjectDescriptionValueChange,
                    isReadOnly = isCurrentProject,
                    isSynced = syncValue,
                    onSyncChange = onSyncClick,
                    isArchived = archiveValue,
                    onArchiveChange = onArchiveClick,
                    phaseIndex = selectedPhasePosition,
                    onPhaseSelected = onSelectPhase,
                    onStartDateClick = onStartDateClick,
                    startDate = startDate,
                    onStartDateCleared = onStartDateClearButtonClick,
                    onEndDateClick = onEndDateClick,
                    endDate = endDate,
                    onEndDateCleared = onEndDateClearButtonClick,
                    properties = customProps,
                    onLocalizationClick = onLocateOnMapButtonClick,
                    localizationNote = address,
                    onSaveClick = onSaveButtonClick
                )
            } else {
                // Several names change in this call: isSelector becomes isCurrentProjectArchived,
                // selectMode becomes isOfflineSelectionVisible, syncedProjects becomes
                // downloadingProjects, unSyncedProjects becomes downloadedProjects,
                // selectedProjects becomes projects, onProjectCheck becomes onProjectLongClick and
                // onEditProjectButtonClick becomes onProjectDownload. A change on either side must
                // keep this mapping.
                activity.ProjectList(
                    modifier = Modifier.fillMaxSize(),
                    isCurrentProjectArchived = isSelector,
                    isOfflineSelectionVisible = selectMode,
                    currentProjectGuid = currentProjectGuid,
                    query = searchText,
                    onQueryChange = onSearchTextChange,
                    onSearch = onKeyboardSearchButtonClick,
                    onFilterClick = onFilterButtonClick,
                    filterCount = filterCount,
                    isAllSelected = selectAllChecked,
                    onAllSelectedChange = onSelectAllCheck,
                    downloadingProjects = syncedProjects,
                    downloadedProjects = unSyncedProjects,
                    projects = selectedProjects,
                    onProjectLongClick = onProjectCheck,
                    onProjectClick = onProjectClick,
                    onProjectDownload = onEditProjectButtonClick,
                    isLoading = loading
                )
            }
        }
    }
}
