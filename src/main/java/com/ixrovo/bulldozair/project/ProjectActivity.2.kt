package com.ixrovo.bulldozair.project

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.BaseConfirmDialog
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.databinding.ActivityProjectBinding
import com.ixrovo.bulldozair.geolocation.GeolocationActivity
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.ConnectivityManager
import com.ixrovo.bulldozair.utils.projectsNotToSync
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * [ProjectActivity] display projects
 */
class ProjectActivity : BaseActivity(), ProjectFilterFragment.ProjectsFiltersFragmentListener,
    FileDeletionServiceResultReceiver.AppReceiver, GeolocationFragment.FormGeolocationFragmentListener {

    /**
     * SELECTED is used while choosing projects, and DEFAULT once unsynced projects are cleared.
     */
    enum class ToolbarMode {
        DEFAULT, SELECTED
    }

    /**
     * Holds the millis the date picker opens on, or null for no selection.
     */
    private var dateToEdit: Long? = null
    /**
     * Any preference change reloads the list, whatever the key, so each setProjectsNotToSync call
     * below also triggers a refresh. It is kept in a field because SharedPreferences holds its
     * listeners weakly, and a lambda passed inline could be collected.
     */
    private val sharedPreferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        viewModel.refreshData()
    }
    /**
     * This is replaced on each date-field click, so the picker writes into whichever field opened
     * it last.
     */
    internal var onDatePickerDatePicked: ((timestamp: Long?) -> Unit)? = null
    /**
     * registerForActivityResult must run before the activity is started, which a property
     * initializer ensures.
     */
    private val pickPhoto =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? -> handleSelectedPhoto(uri) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Analytics runs on IO so it does not hold up onCreate.
        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(this@ProjectActivity).track(this@ProjectActivity, EventType.PAGEVIEW, getString(R.string.ga_sv_project_list))
        }
        binding = ActivityProjectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The selector flag is read before the first refreshData so the first load uses it.
        viewModel.setSelector(intent.getBooleanExtra("IS_SELECTOR", false))


        viewModel.refreshData()

        // ================== COMPOSABLE PROJECT ==================

        binding.projectView.setContent {
            // rememberSaveable keeps dialog visibility across configuration changes.
            var showSyncDialog by rememberSaveable { mutableStateOf(false) }
            var showArchiveDialog by rememberSaveable { mutableStateOf(false) }
            var showDatePicker by rememberSaveable { mutableStateOf(false) }

            // The toggles below flip order between "DESC" and "ASC", so any other value becomes
            // "DESC". They flip sort between "title" and "updatedAt", and then reload.
            ProjectScreen(
                onBack = { onBackPressed() },
                // state
                projectCreation = viewModel.projectCreation,
                projectModification = viewModel.projectModification,
                isSelector = viewModel.isSelector,
                isSelectMode = viewModel.selectMode,
                showDeletedProjects = viewModel.showDeleted,
                showOnlySyncProjects = viewModel.onlySyncProject,
                orderByANDSort = viewModel.orderProject,
                sortByAND = viewModel.sortProject,
                onMapClick = { startActivity(GeolocationActivity.newIntent(this@ProjectActivity, true)) },
                onShowSelectMode = { setToolbarMode(ToolbarMode.SELECTED) },
                onToggleShowDeletedProjects = {
                    viewModel.showDeleted = !viewModel.showDeleted
                    viewModel.refreshData()
                },
                onToggleShowOnlySyncProjects = {
                    viewModel.onlySyncProject = !viewModel.onlySyncProject
                    viewModel.refreshData()
                },
                onToggleOrderBy = {
                    viewModel.orderProject = if (viewModel.orderProject == "DESC") "ASC" else "DESC"
                    viewModel.refreshData()
                },
                onToggleSortBy = {
                    viewModel.sortProject = if (viewModel.sortProject == "title") "updatedAt" else "title"
                    viewModel.refreshData()
                },
                onClearUnSyncedProjects = {
                    viewModel.setProjectsNotToSync()
                    setToolbarMode(ToolbarMode.DEFAULT)
                },
                // List screen
                currentProjectTitle = Session.currentProject?.guid ?: "",
                searchText = viewModel.searchText,
                onSearchText = { viewModel.setSearchText(it) },
                onCloseKeyboard = { closeKeyboard(this@ProjectActivity) },
                onShowFilters = {
                    binding.popupFilters.setVisible(true)
                    replaceFragment(
                        binding.filterFragmentContainer.id,
                        ProjectFilterFragment.newInstance(viewModel.filter),
                        "ProjectFilterFragment"
                    )
                },
                filterCount = viewModel.filterCount,
                selectedAll = viewModel.selectedProjects.size == (viewModel.syncedProjects.size + viewModel.unSyncedProjects.size) - 1,
                onSelectAll = { checked -> if (checked) viewModel.selectAll() else viewModel.unselectAll() },
                syncedProjects = viewModel.syncedProjects,
                unSyncedProjects = viewModel.unSyncedProjects,
                selectedSynProjects = viewModel.selectedProjects,
                onSelectProject = { viewModel.selectProject(it) },
                onProjectClick = {
                    when {
                        // Archived projects are rejected before the sync check. Not-synced
                        // projects are only blocked outside selector mode.
                        it.isArchived -> toast(R.string.project_activity_message_current_project_archived, true)

                        viewModel.sharedPreferences.projectsNotToSync.contains(it.guid) &&
                        !viewModel.isSelector -> toast(R.string.error_project_not_synced, true)

                        else -> {
                            // Picking a project in selector mode skips the not-synced block above
                            // and takes the project off the not-to-sync list. distinct() first
                            // drops duplicate entries, so one remove() clears the guid.
                            if (viewModel.isSelector) {
                                val list = ArrayList(viewModel.sharedPreferences.projectsNotToSync.distinct())
                                if (list.contains(it.guid)) list.remove(it.guid)
                                viewModel.sharedPreferences.projectsNotToSync = list
                            }

                            // The session project is set before HomeActivity starts, so it reads
                            // the new one. finish() keeps this screen off the back stack.
                            Session.currentProject = it
                            startActivity(HomeActivity.newIntent(this@ProjectActivity).apply {
                                putExtra("PROJECT_CHANGED", true)
                            })
                            finish()
                        }
                    }
                },

                // Project details
                onEditItemClick = { onItemEditClick(it) },
                onShowDetails = { showProjectDetailsView(show = true, add = true) },

                loading = viewModel.loading,

                // project photo
                projectPhotoFile = viewModel.projectPhotoFile,
                onPickPhoto = {
                    pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    closeKeyboard(this@ProjectActivity)
                },

                detailsProjectCreation = viewModel.projectCreation,
                detailsProjectModification = viewModel.projectModification,

                // project title
                projectTitle = viewModel.projectTitle,
                onProjectTitle = { viewModel.setProjectTitle(it) },


                // project description
                projectDescription = viewModel.projectDescription,
                onProjectDescription = { viewModel.setProjectDescription(it) },


                // project sync
                isCurrentProject = viewModel.isCurrentProject,
                syncChecked = viewModel.sync,
                onSyncChanged = to@{ checked ->
                    if (viewModel.isCurrentProject) return@to
                    viewModel.sync = checked

                    // viewModel.sync is updated before this check, so the switch moves even when
                    // no project is loaded.
                    val project = viewModel.project ?: return@to
                    val unSyncProjects = viewModel.sharedPreferences.projectsNotToSync

                    if (viewModel.sync) {
                        if (unSyncProjects.contains(project.guid)) {
                            unSyncProjects.remove(project.guid)
                            viewModel.sharedPreferences.projectsNotToSync = unSyncProjects
                            viewModel.refreshData()
                            // The toast shows only when the guid was actually on the list.
                            toast(getString(R.string.the_files_of_this_project), true)
                        }
                    } else if (!unSyncProjects.contains(project.guid)) {
                        // Turning sync off writes nothing yet. The dialog's confirm does the
                        // write, and cancel or dismiss set sync back to true.
                        showSyncDialog = true
                    }
                },


                // project archive
                archiveProject = viewModel.archive,
                onArchiveChanged = to@{ checked ->
                    if (viewModel.isCurrentProject) return@to
                    viewModel.archive = checked

                    val project = viewModel.project ?: return@to

                    if (viewModel.archive)
                        // Archiving needs confirmation, but unchecking restores the project at
                        // once.
                        showArchiveDialog = true
                    else
                        viewModel.restoreProjects(listOf(project)) {

                            // A null error means the call succeeded.
                            if (it == null)
                                viewModel.refreshData()
                            else
                                toast(R.string.error)
                        }
                },

                // phases
                selectedPhasePosition = viewModel.selectedPhasePosition,
                onPhasePositionSelected = { viewModel.selectedPhasePosition = it },
                onStartDateClick = {
                    dateToEdit = viewModel.startDate
                    showDatePicker = true
                    onDatePickerDatePicked = { timestamp ->
                        viewModel.startDate = timestamp
                    }
                },
                startDate = viewModel.startDate,
                onClearStartDate = { viewModel.startDate = null },
                onEndDateClick = {
                    dateToEdit = viewModel.endDate
                    showDatePicker = true
                    onDatePickerDatePicked = { timestamp ->
                        viewModel.endDate = timestamp
                    }
                },
                endDate = viewModel.endDate,
                onClearEndDate = { viewModel.endDate = null },

                // custom props
                customProps = viewModel.customProps,

                // geolocation
                onGeolocationClick = {
                    if (ConnectivityManager(this@ProjectActivity).isInternetAvailable()) {
                        // Geolocation needs a connection. Missing coordinates open the map at 0.0,
                        // 0.0 with an empty address.
                        closeKeyboard(this@ProjectActivity)
                        // With no loaded project, nothing opens, even when online.
                        viewModel.project?.also { project ->
                            binding.fragmentContainer.setVisible(true)
                            // The fragment is added, not replaced, on a container that is made
                            // visible just above.
                            addFragment(
                                binding.fragmentContainer.id, GeolocationFragment.newInstance(
                                    project.latitude?.toDouble() ?: 0.0,
                                    project.longitude?.toDouble() ?: 0.0,
                                    project.address ?: "",
                                    false
                                ), "KEY_GEOLOCATION_FRAGMENT"
                            )
                        }
                    } else toast(R.string.error_no_connection)
                },

                address = viewModel.address,

                // validate button
                onValidate = { validProjectView() },
            )

            // Because this is a when, at most one dialog shows at a time, in this priority: sync,
            // archive, bulk unsync, then the date picker.
            when {
                // sync dialog
                showSyncDialog -> {
                    BaseConfirmDialog(
                        title = R.string.by_setting_this_project,
                        onConfirm = {
                            viewModel.project?.also { project ->
                                DownloadService.stopDownloadService(this@ProjectActivity)

                                // No contains check is needed here: the dialog is only opened when
                                // the guid is not already on the list.
                                val unSyncList = viewModel.sharedPreferences.projectsNotToSync
                                unSyncList.add(project.guid)
                                startFileDeletionService(listOf(project.guid))
                                viewModel.sharedPreferences.projectsNotToSync = unSyncList
                                viewModel.refreshData()
                                showSyncDialog = false
                            }
                        },
                        onCancel = {
                            showSyncDialog = false
                            viewModel.sync = true
                        },
                        onDismiss = {
                            showSyncDialog = false
                            viewModel.sync = true
                        }
                    )
                }
                // archive project
                showArchiveDialog -> {
                    BaseConfirmDialog(
                        title = R.string.by_archiving_this_project,
                        onConfirm = to@{
                            val project = viewModel.project ?: return@to
                            DownloadService.stopDownloadService(this@ProjectActivity)
                            val projectsNotToSync = viewModel.sharedPreferences.projectsNotToSync
                            // This keeps the guid from being stored twice.
                            if (!projectsNotToSync.contains(project.guid)) {
                                projectsNotToSync.add(project.guid)
                                viewModel.sharedPreferences.projectsNotToSync = projectsNotToSync
                            }

                            // Local files are removed straight away, without waiting for
                            // archiveProjects to report.
                            startFileDeletionService(listOf(project.guid))

                            // A null exception means the archive succeeded.
                            viewModel.archiveProjects(listOf(project)) { e ->
                                if (e == null) {
                                    viewModel.refreshData()
                                } else toast(R.string.error)
                            }
                            // The dialog closes at once, not when the archive callback returns.
                            showArchiveDialog = false
                        },
                        onCancel = {
                            showArchiveDialog = false
                            viewModel.archive = false
                        },
                        onDismiss = {
                            showArchiveDialog = false
                            viewModel.archive = false
                        }
                    )
                }
                // un sync projects
                viewModel.showUnSyncProjectsDialog -> {
                    // Selection here means "keep synced". With A, B and C listed and only A
                    // selected, B and C join the not-to-sync list and have their files deleted,
                    // and A is taken off the list if it was on it.
                    BaseConfirmDialog(
                        title = R.string.by_setting_these_projects,
                        onConfirm = {
                            val unSyncProjects = viewModel.sharedPreferences.projectsNotToSync

                            val projectsToDelete = mutableListOf<String>()
                            viewModel.unSelectedProjects.forEach {
                                // The check avoids duplicate guids in the stored list, but every
                                // unselected project is still passed for file deletion, even one
                                // already unsynced.
                                if (!unSyncProjects.contains(it.guid))
                                    unSyncProjects.add(it.guid)

                                projectsToDelete.add(it.guid)
                            }
                            DownloadService.stopDownloadService(this@ProjectActivity)
                            viewModel.selectedProjects.forEach {
                                // Runs after the unselected ones are added, so a guid that is in
                                // both sets ends up removed.
                                unSyncProjects.remove(it.guid)
                            }

                            viewModel.sharedPreferences.projectsNotToSync = unSyncProjects
                            startFileDeletionService(projectsToDelete)
                            viewModel.showUnSyncProjectsDialog = false
                        },
                        onCancel = { viewModel.showUnSyncProjectsDialog = false },
                        onDismiss = { viewModel.showUnSyncProjectsDialog = false }
                    )
                }

                // date picker
                showDatePicker -> {
                    // dateToEdit seeds the picker. When it is null, nothing is preselected.
                    val datePickerState = rememberDatePickerState(initialSelectedDateMillis = dateToEdit)
                    Box(modifier = Modifier.fillMaxSize()) {
                        // A 50% black layer is drawn behind the dialog to dim the screen.
                        Box(modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.5f))
                            .fillMaxSize())
                        DatePickerDialog(
                            onDismissRequest = { showDatePicker = false },
                            confirmButton = { datePickerConfirmButton(state = { showDatePicker = it }, datePickerState) },
                            dismissButton = { datePickerDismissButton { showDatePicker = it } },
                            content = { DatePicker(state = datePickerState) }
                        )
                    }
                }
            }
        }

        // Tapping the mask closes the filters through the same path as the fragment's close
        // callback.
        binding.maskPopupFilters.setOnClickListener {
            onProjectsFiltersClosed()
        }

        // Registered after setup so refreshes only reach a built screen.
        viewModel.sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferencesListener)
    }

    companion object {
        fun newIntent(context: Context, isSelector: Boolean = false) =
            Intent(context, ProjectActivity::class.java).apply {
                // This key must match the one read in onCreate. When it is absent, the activity is
                // not a selector.
                putExtra("IS_SELECTOR", isSelector)
            }
    }
}
