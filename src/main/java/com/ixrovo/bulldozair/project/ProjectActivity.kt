/*
 * Runs the project list screen and the project create and edit form in one activity, with its
 * Compose content reading and writing ProjectListViewModel state. User actions in the composables
 * call back into the activity. The activity updates view-model fields, the stored list of projects
 * not to sync and Session.currentProject, then calls refreshData to reload the lists. Turning sync
 * off or archiving stops the download service and starts a file deletion service, whose result
 * receiver starts downloads again when deletion completes or fails. Filter, custom property choice
 * and geolocation panels are fragments laid over the screen, and the back handler closes them in a
 * fixed order.
 */
package com.ixrovo.bulldozair.project

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HighlightOff
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.android.gms.maps.model.LatLng
import com.ixrovo.bulldozair.BaseConfirmDialog
import com.ixrovo.bulldozair.DropDown
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.SearchBar
import com.ixrovo.bulldozair.SectionHeader
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.data.ProjectCustomProperty
import com.ixrovo.bulldozair.databinding.ActivityProjectBinding
import com.ixrovo.bulldozair.geolocation.GeolocationActivity
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.humanReadableSize
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel.ProjectFilter
import com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet.CustomPropertyChoiceFragment
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.services.file.FileDeletionService
import com.ixrovo.bulldozair.services.file.FileDeletionServiceResultReceiver
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.ConnectivityManager
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.projectsNotToSync
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Activity behind the project list, the project details form, and the panels and pickers opened
 * from them. It implements the listeners of the filter fragment, the file deletion result receiver
 * and the geolocation form, so those components report back through the overrides below.
 */
@Suppress("DuplicatedCode")
class ProjectActivity : BaseActivity(),
                        ProjectFilterFragment.ProjectsFiltersFragmentListener,
                        FileDeletionServiceResultReceiver.AppReceiver,
                        GeolocationFragment.FormGeolocationFragmentListener {

    /**
     * Holds the intent extra key and the fragment tags, plus the factory that builds the launch
     * intent.
     */
    companion object {

        // --------------------------------------------
        // Constants
        // --------------------------------------------

        private const val KEY_EXTRA_IS_SELECTOR = "IS_SELECTOR"
        /**
         * Tag for the geolocation form fragment. onGeolocationClick and onBackPressed use the same
         * text as a literal, so changing it here means changing it there too.
         */
        private const val KEY_GEOLOCATION_FRAGMENT = "KEY_GEOLOCATION_FRAGMENT"
        /**
         * Tag for the custom property choice sheet. showCustomPropertyChoiceFragment and
         * onBackPressed use the same text as a literal.
         */
        private const val KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT = "KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT"

        /**
         * Builds the intent that opens this screen. isSelector defaults to false. onCreate reads
         * it back under IS_SELECTOR into viewModel.isSelector, which blocks back navigation and
         * changes what a tapped project does.
         */
        fun newIntent(context: Context, isSelector: Boolean = false): Intent {
            val intent = Intent(context, ProjectActivity::class.java)
            intent.putExtra(KEY_EXTRA_IS_SELECTOR, isSelector)
            return intent
        }
    }

    // --------------------------------------------
    // Variables
    // --------------------------------------------

    override lateinit var binding: ActivityProjectBinding
    /**
     * Initial date handed to the date picker. Each date row's click handler copies the matching
     * view-model date here just before raising the picker flag, so the picker opens on that value,
     * or with no selection when it is null.
     */
    private var dateToEdit : Long? = null
    /**
     * Receiver for the most recently started file deletion service. Each start replaces it, and
     * onReceiveResult reacts only while it is non-null.
     */
    private var fileDeletionServiceResultReceiver: FileDeletionServiceResultReceiver? = null

    // --------------------------------------------
    // ViewModel
    // --------------------------------------------

    override val viewModel: ProjectListViewModel by viewModels()

    /**
     * Reloads the lists whenever the SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC entry changes and
     * ignores every other key. It is registered in onCreate and onStart and unregistered in
     * onStop.
     */
    private val sharedPreferencesListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC" -> {
                viewModel.refreshData()
            }
        }
    }

    // --------------------------------------------
    // Media Selection
    // --------------------------------------------

    private val pickPhoto: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri == null) {
            // A null uri means the picker closed without a choice, so the current picture stays as
            // it is.
            return@registerForActivityResult
        }

        // Turns the picked content uri into a file through FileHelper. If that yields no file,
        // null is passed on to the view model.
        val file = FileHelper.getBBFileFromUri(this, uri)?.file
        this.viewModel.setProjectPictureFile(file)
    }



    /**
     * Selection state of the list: DEFAULT is normal browsing and SELECTED turns on
     * multi-selection. setToolbarMode maps it onto viewModel.selectMode.
     */
    enum class ToolbarMode {
        DEFAULT, SELECTED
    }

    /**
     * Callback the date picker's OK button invokes with the chosen epoch millis, or null when no
     * day is selected. The start and end date handlers each replace it right before opening the
     * picker, so it writes the field whose row opened the dialog.
     */
    internal var onDatePickerDatePicked: ((timestamp: Long?) -> Unit)? = null

    /**
     * Sets up view binding, starts loading the project lists and mounts the Compose screen. The
     * screen's callbacks send each action to the view model or to this activity. Dialogs are
     * chosen by local flags after the screen is drawn.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page view tracking runs on the IO dispatcher so it does not hold up the UI setup below.
        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(this@ProjectActivity).track(this@ProjectActivity, EventType.PAGEVIEW, getString(R.string.ga_sv_project_list))
        }
        binding = ActivityProjectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Selector mode comes from the launch intent. It is set before the first composition
        // because ProjectScreen and several callbacks read it.
        viewModel.isSelector = intent.getBooleanExtra("IS_SELECTOR", false)


        // Starts loading the project lists before the Compose content exists. The screen reads the
        // results from the view model.
        viewModel.refreshData()

        // ================== COMPOSABLE PROJECT ==================

        binding.projectView.setContent {
            // The dialog flags use rememberSaveable, so an open dialog or picker survives a
            // configuration change. Each flag is cleared by its dialog's confirm, cancel or
            // dismiss path.
            var showSyncDialog by rememberSaveable { mutableStateOf(false) }
            var showArchiveDialog by rememberSaveable { mutableStateOf(false) }
            var showDatePicker by rememberSaveable { mutableStateOf(false) }

            // All state passed here comes from the view model, and each event is a lambda that
            // writes to it or calls the activity. The order toggle flips between DESC and ASC and
            // the sort toggle between title and updatedAt, each followed by a reload. selectedAll
            // is true when the selection size equals the two lists' combined size minus one. For
            // example, 4 synced and 3 unsynced projects give 7, so it turns on at 6 selected.
            ProjectScreen(
                onBack = { onBackPressed() },
                // state
                projectCreation = viewModel.projectCreation,
                projectModification = viewModel.projectModification,
                isSelector = viewModel.isSelector,
                isSelectMode = viewModel.selectMode,
                showDeletedProjects = viewModel.showDeleted,
                showOnlySyncProjects = viewModel.isOnlySyncProject,
                orderProject = viewModel.orderProject,
                sortProject = viewModel.sortProject,
                onMapClick = { startActivity(GeolocationActivity.newIntent(this@ProjectActivity, true)) },
                onShowSelectMode = { setToolbarMode(ToolbarMode.SELECTED) },
                onToggleShowDeletedProjects = {
                    viewModel.showDeleted = !viewModel.showDeleted
                    viewModel.refreshData()
                },
                onToggleShowOnlySyncProjects = {
                    viewModel.isOnlySyncProject = !viewModel.isOnlySyncProject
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
                currentProjectGuid = Session.currentProject?.guid ?: "",
                searchText = viewModel.searchText,
                onSearchText = { viewModel.searchText = it },
                onCloseKeyboard = { closeKeyboard() },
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
                        // Archived projects cannot be opened. The tap only shows a message and no
                        // other branch runs.
                        it.isArchived -> toast(R.string.project_activity_message_current_project_archived, true)

                        // Outside selector mode, a project in the stored not-to-sync list is
                        // refused with the not-synced error and stays unopened.
                        viewModel.sharedPreferences.projectsNotToSync.contains(it.guid) &&
                        !viewModel.isSelector -> toast(R.string.error_project_not_synced, true)

                        else -> {
                            // In selector mode the picked project is taken off the not-to-sync
                            // list so it syncs again. distinct drops duplicate guids from the
                            // stored list while it is rewritten.
                            if (viewModel.isSelector) {
                                val list = ArrayList(viewModel.sharedPreferences.projectsNotToSync.distinct())
                                if (list.contains(it.guid)) list.remove(it.guid)
                                viewModel.sharedPreferences.projectsNotToSync = list
                            }

                            // The tapped project becomes the session's current project before
                            // HomeActivity starts. The intent carries the PROJECT_CHANGED extra,
                            // and finish removes this screen.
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
                onShowDetails = { showProjectDetailsView(show = true, newProject = true) },

                loading = viewModel.loading,

                // project photo
                projectPhotoFile = viewModel.projectPhotoFile,
                onPickPhoto = {
                    pickPhoto.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    closeKeyboard()
                },

                detailsProjectCreation = viewModel.projectCreation,
                detailsProjectModification = viewModel.projectModification,

                // project title
                projectTitle = viewModel.projectTitle,
                onProjectTitle = { viewModel.projectTitle = it },


                // project description
                projectDescription = viewModel.projectDescription,
                onProjectDescription = { viewModel.projectDescription = it },


                // project sync
                isCurrentProject = viewModel.isCurrentProject,
                syncChecked = viewModel.sync,
                onSyncChanged = to@{ checked ->
                    if (viewModel.isCurrentProject) return@to
                    viewModel.sync = checked

                    // A toggle on the current project has already returned unchanged. With no
                    // loaded project, only viewModel.sync changes and nothing is stored.
                    val project = viewModel.project ?: return@to
                    val unSyncProjects = viewModel.sharedPreferences.projectsNotToSync

                    // Turning sync on takes effect at once. If the guid was listed, it leaves the
                    // not-to-sync list, the list is saved, the lists reload and a toast is shown.
                    // If it was not listed, nothing more happens.
                    if (viewModel.sync) {
                        if (unSyncProjects.contains(project.guid)) {
                            unSyncProjects.remove(project.guid)
                            viewModel.sharedPreferences.projectsNotToSync = unSyncProjects
                            viewModel.refreshData()
                            toast(getString(R.string.the_files_of_this_project), true)
                        }
                    } else if (!unSyncProjects.contains(project.guid)) {
                        // Turning sync off is not applied here. It opens the confirm dialog, whose
                        // confirm does the work and whose cancel or dismiss sets sync back to
                        // true. If the guid is already listed, only the switch changes.
                        showSyncDialog = true
                    }
                },


                // project archive
                archiveProject = viewModel.archive,
                onArchiveChanged = to@{ checked ->
                    if (viewModel.isCurrentProject) return@to
                    viewModel.archive = checked

                    // Archiving needs confirmation through the dialog below, while un-archiving
                    // restores the project straight away without a dialog.
                    val project = viewModel.project ?: return@to

                    if (viewModel.archive)
                        showArchiveDialog = true
                    else
                        viewModel.restoreProjects(listOf(project)) {

                            if (it == null)
                                // restoreProjects reports a null error on success, which reloads
                                // the lists. Any other value shows a generic error toast.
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
                        // Reached only when ConnectivityManager reports internet. Otherwise the
                        // no-connection toast is shown and nothing opens.
                        closeKeyboard()
                        // The form opens only while a project is being edited; during creation
                        // viewModel.project is null and the tap does nothing. Missing coordinates
                        // start the form at 0.0, 0.0 with an empty address.
                        viewModel.project?.also { project ->
                            binding.fragmentContainer.setVisible(true)
                            // Added under the geolocation tag, which onBackPressed looks up to
                            // close it. The container is made visible first so the fragment can be
                            // seen.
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

            // Only one overlay shows at a time. The first true flag wins, in the order sync,
            // archive, un-sync list, date picker.
            when {
                // sync dialog
                showSyncDialog -> {
                    // Confirms turning sync off for the edited project: downloads stop, the guid
                    // joins the not-to-sync list and the deletion service starts for it. With no
                    // loaded project, confirm does nothing and the dialog stays open.
                    BaseConfirmDialog(
                        title = R.string.by_setting_this_project,
                        onConfirm = {
                            viewModel.project?.also { project ->
                                DownloadService.stopDownloadService(this@ProjectActivity)

                                // The stored list is read, changed and written back. The write
                                // comes after the deletion service has started, and refreshData
                                // then reloads the lists.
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
                    // Confirms archiving. The project is also marked not to sync and its files are
                    // queued for deletion before the archive request goes out.
                    BaseConfirmDialog(
                        title = R.string.by_archiving_this_project,
                        onConfirm = to@{
                            // With no loaded project, confirm returns early and the dialog stays
                            // open.
                            val project = viewModel.project ?: return@to
                            DownloadService.stopDownloadService(this@ProjectActivity)
                            val projectsNotToSync = viewModel.sharedPreferences.projectsNotToSync
                            // Adding only when absent keeps the guid once in the stored list.
                            if (!projectsNotToSync.contains(project.guid)) {
                                projectsNotToSync.add(project.guid)
                                viewModel.sharedPreferences.projectsNotToSync = projectsNotToSync
                            }

                            startFileDeletionService(listOf(project.guid))

                            // archiveProjects reports through a callback: null means success and
                            // reloads the lists, and anything else shows an error toast. The
                            // dialog flag below is cleared at once, without waiting for that
                            // callback.
                            viewModel.archiveProjects(listOf(project)) { e ->
                                if (e == null) {
                                    viewModel.refreshData()
                                } else toast(R.string.error)
                            }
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
                    // Confirms the offline selection made in select mode. Each project not
                    // selected is marked not to sync and queued for deletion. Each selected one is
                    // taken off the list so it syncs.
                    BaseConfirmDialog(
                        title = R.string.by_setting_these_projects,
                        onConfirm = {
                            val unSyncProjects = viewModel.sharedPreferences.projectsNotToSync

                            val projectsToDelete = mutableListOf<String>()
                            viewModel.unSelectedProjects.forEach {
                                // The contains check keeps each guid once in the stored list.
                                // projectsToDelete receives every unselected guid, whether or not
                                // it was already listed.
                                if (!unSyncProjects.contains(it.guid))
                                    unSyncProjects.add(it.guid)

                                projectsToDelete.add(it.guid)
                            }
                            DownloadService.stopDownloadService(this@ProjectActivity)
                            viewModel.selectedProjects.forEach {
                                // Removal runs after the additions, so every selected project ends
                                // up off the list whatever it held before.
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
                    // The picker state is remembered only while this branch is composed. Each
                    // opening therefore starts fresh from dateToEdit.
                    val datePickerState = rememberDatePickerState(initialSelectedDateMillis = dateToEdit)
                    // The outer box places a half-transparent black layer under the dialog to dim
                    // the screen behind it.
                    Box(modifier = Modifier.fillMaxSize()) {
                        Box(modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.5f))
                            .fillMaxSize())
                        // Dismissing from outside the dialog closes the picker without calling
                        // onDatePickerDatePicked, so the date stays as it was. Only the confirm
                        // button writes a date.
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

        // Tapping the mask around the filters popup closes it the same way the filter fragment's
        // own close does.
        binding.maskPopupFilters.setOnClickListener {
            onProjectsFiltersClosed()
        }

        // Registers the not-to-sync listener once the view model is in use. onStart registers the
        // same listener again.
        viewModel.sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferencesListener)
    }



    /**
     * Registers the preferences listener each time the screen becomes visible, so reloads resume
     * after onStop removed it.
     */
    override fun onStart() {
        super.onStart()
        viewModel.sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferencesListener)
    }

    /**
     * Hides the keyboard and stops listening for not-to-sync changes while the screen is not
     * visible. super.onStop runs last.
     */
    override fun onStop() {
        closeKeyboard()
        viewModel.sharedPreferences.unregisterOnSharedPreferenceChangeListener(sharedPreferencesListener)
        super.onStop()
    }

    /**
     * Saves the details form. It checks permission, then the title, then updates or creates the
     * project, and it closes the form only on success. It runs on the main dispatcher because it
     * shows toasts and navigates.
     */
    private fun validProjectView() {
        lifecycleScope.launch(Dispatchers.Main) {
            // A null project means creation, checked with ADD_PROJECT against the session's
            // current project. Otherwise EDIT_PROJECT is checked for the edited project itself. A
            // denied check ends the save here with no message from this code.
            when (viewModel.project == null) {
                true -> {
                    if (!viewModel.isAuthorized(Actions.ADD_PROJECT, Session.currentProject, null))
                        return@launch
                }
                else -> {
                    if (!viewModel.isAuthorized(Actions.EDIT_PROJECT, viewModel.project, viewModel.project as BBEntity))
                        return@launch
                }
            }

            // verification de contenu

            if (viewModel.projectTitle.trim().isBlank())  {
                // A title made only of whitespace counts as empty. For example, three spaces are
                // refused here and nothing is sent.
                toast(R.string.error_project_empty_title)
                return@launch
            }

            // The same null check picks update or create. On success the lists reload and
            // onBackPressed closes the form, because project or projectCreation is set.
            if (viewModel.project != null) {
                viewModel.updateProject() {
                    if (it != null) {
                        toast(R.string.error_message_project_update, true)
                    } else {
                        viewModel.refreshData()
                        onBackPressed()
                    }
                }
            } else {
                // A failed create shows a toast and leaves the form open. After a successful
                // create, creation tracking runs on the IO dispatcher once the form has closed.
                viewModel.addNewProject() {
                    if (it != null) {
                        toast(R.string.error_message_project_create, true)
                    } else {
                        viewModel.refreshData()
                        onBackPressed()
                        this@ProjectActivity.lifecycleScope.launch(Dispatchers.IO) {
                            trackProjectCreation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads a project into the edit form by copying its fields into view-model state. project is
     * set first, then showProjectDetailsView opens the form in modification mode.
     */
    private fun onItemEditClick(project: BBProject) {
        viewModel.project = project
        showProjectDetailsView(true, false)

        // Custom properties are fetched through the view model for this project. The form reads
        // them from viewModel.customProps.
        viewModel.getCustomProps(project)

        viewModel.projectTitle = project.title

        // A null description or address becomes an empty string, because the form fields take
        // non-null text.
        viewModel.projectDescription = project.description ?: ""
        viewModel.address = project.address ?: ""
        viewModel.setProjectPictureFile(project.pictureFile?.file)

        // coordinates
        if (project.latitude != null && project.longitude != null) {
            // Both coordinates must be present. If either is null, viewModel.latLng is left as it
            // was.
            viewModel.latLng = LatLng(project.latitude!!, project.longitude!!)
        }

        val currentProject = Session.currentProject
        // Marks whether this is the session's current project; the sync and archive handlers
        // ignore toggles when it is. The value is false when there is no session project.
        viewModel.setIsCurrentProject((currentProject != null) && (project.guid == currentProject.guid))
        // The sync switch is on unless the guid is in the stored not-to-sync list.
        viewModel.sync = !viewModel.sharedPreferences.projectsNotToSync.contains(project.guid)

        viewModel.archive = project.isArchived

        // Maps the phase text to the dropdown index: study 0, design 1, implementation 2, delivery
        // 3, done 4. Any other value, or null, falls back to 0.
        when(project.phase) {
            "design" -> {
                viewModel.selectedPhasePosition = 1
            }
            "implementation" -> {
                viewModel.selectedPhasePosition = 2
            }
            "delivery" -> {
                viewModel.selectedPhasePosition = 3
            }
            "done" -> {
                viewModel.selectedPhasePosition = 4
            }
            "study" -> {
                viewModel.selectedPhasePosition = 0
            }
            else -> {
                viewModel.selectedPhasePosition = 0
            }
        }

        // Dates are copied as stored. The form shows both null and 0 as no date.
        viewModel.startDate = project.startDate
        viewModel.endDate = project.endDate
    }

    /**
     * Starts the file deletion service in the foreground for the given project guids. It hands the
     * service a new result receiver bound to the main looper, so onReceiveResult runs on the main
     * thread.
     */
    private fun startFileDeletionService(projectsIds: List<String>) {
        val intent = Intent(this, FileDeletionService::class.java)
        fileDeletionServiceResultReceiver = FileDeletionServiceResultReceiver(Handler(Looper.getMainLooper()), this)
        // The receiver goes in under "receiver" and the guids go in as a string array list under
        // "projectsIds". The service reads them by these extra names.
        intent.putExtra("receiver", fileDeletionServiceResultReceiver)
        intent.putStringArrayListExtra("projectsIds", ArrayList(projectsIds))
        ContextCompat.startForegroundService(this, intent)
    }

    /**
     * Result callback from the deletion service. Completed and failed both start the download
     * service again, so downloads resume after the stops above. Any other code is ignored, and
     * nothing happens while no receiver has been created.
     */
    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        fileDeletionServiceResultReceiver?.let {
            when (resultCode) {
                FileDeletionService.STATUS_COMPLETED -> {
                    DownloadService.startDownloadService(this)
                }
                FileDeletionService.STATUS_FAILED -> {
                    DownloadService.startDownloadService(this)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Opens or closes the details form through view-model flags. A new project sets
     * projectCreation, resets the form and fills in the default title. An existing project tracks
     * a page view and sets projectModification. Closing clears both flags.
     */
    private fun showProjectDetailsView(show: Boolean, newProject: Boolean) {
        if (show) {
            if (newProject) {
                viewModel.projectCreation = show
                viewModel.reset()
                // The new form starts with the localized default title rather than an empty one,
                // so the blank-title check in validProjectView passes unless the user clears it.
                viewModel.projectTitle = getString(R.string.modal_title_new_project)
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    Analytics.getInstance(this@ProjectActivity).track(this@ProjectActivity, EventType.PAGEVIEW, getString(R.string.ga_sv_project))
                }
                viewModel.projectModification = show
            }
        } else {
            viewModel.projectCreation = show
            viewModel.projectModification = show
        }
    }

    /**
     * Turns multi-selection on or off through viewModel.selectMode, then invalidates the options
     * menu.
     */
    private fun setToolbarMode(mode : ToolbarMode) {
        when(mode) {
            ToolbarMode.DEFAULT -> {
                viewModel.selectMode = false
            }
            ToolbarMode.SELECTED -> {
                viewModel.selectMode = true
            }
        }

        invalidateOptionsMenu()
    }

    /**
     * Back is handled in layers and the first match wins. The order is selector mode, geolocation
     * fragment, custom property choice fragment, filters popup, select mode, then the details
     * form. Only the plain list hands back to the system.
     */
    override fun onBackPressed() {
        if (viewModel.isSelector) {
            // In selector mode back does nothing, so the screen is left only by choosing a
            // project, which calls finish.
            return
        }

        invalidateOptionsMenu()

        val geolocationFragment = supportFragmentManager.findFragmentByTag("KEY_GEOLOCATION_FRAGMENT")
        if (geolocationFragment != null) {
            // Pops the top back stack entry and hides the container that held the geolocation
            // fragment.
            supportFragmentManager.popBackStack()
            binding.fragmentContainer.setVisible(false)
            return
        }

        val customPropertyChoiceFragment = supportFragmentManager.findFragmentByTag("KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT")
        if (customPropertyChoiceFragment != null) {
            supportFragmentManager.popBackStack()
            // Pops the custom property choice sheet, which was added to the back stack when shown.
            return
        }

        if (binding.popupFilters.isVisible) {
            // While the filters popup is open, back closes it just as the mask tap does.
            onProjectsFiltersClosed()
        } else if (viewModel.project == null && !viewModel.projectCreation) {
            // The list is showing, with no project loaded and no creation under way. Back leaves
            // select mode first, and only a second back leaves the activity.
            if (viewModel.selectMode) {
                setToolbarMode(ToolbarMode.DEFAULT)
            } else {
                super.onBackPressed()
            }
        } else {
            // Any other state means the details form is open. Clearing project and both flags
            // returns to the list.
            viewModel.project = null
            showProjectDetailsView(false, false)
        }
    }

    /**
     * Keeps the badge count next to the filter button in step with the filter fragment.
     */
    override fun onProjectsFiltersCountChanged(count: Int) {
        viewModel.filterCount = count
    }

    /**
     * Removes the filter fragment by popping the back stack and hides its popup. The mask tap and
     * back both use this too.
     */
    override fun onProjectsFiltersClosed() {
        supportFragmentManager.popBackStack()
        binding.popupFilters.setVisible(false)
    }

    override fun onProjectsFiltersClearAll() {
        // A new default ProjectFilter drops every criterion before the lists reload.
        viewModel.filter = ProjectFilter()
        viewModel.refreshData()
    }

    /**
     * Stores the filter fragment's new filter and reloads the lists. onShowFilters passes this
     * filter back in when the fragment is opened again.
     */
    override fun onProjectsFiltersFilterChanged(filter: ProjectFilter) {
        viewModel.filter = filter
        viewModel.refreshData()
    }

    fun showCustomPropertyChoiceFragment(
        customPropertyFilter: CustomPropertyFilter,
        onSelectChanged: (String, String) -> Unit,
        onCleared: (String) -> Unit,
        onOperatorChanged: (String, Operator) -> Unit) {

        // Builds the choice sheet for one custom property filter and sets its three callbacks on
        // the instance before it is added.
        val customPropertyChoiceFragment = CustomPropertyChoiceFragment.newInstance(customPropertyFilter)
        customPropertyChoiceFragment.onSelectChanged = onSelectChanged
        customPropertyChoiceFragment.onOperatorChanged = onOperatorChanged
        customPropertyChoiceFragment.onCleared = onCleared

        // The four animations are, in order, enter, exit, pop enter and pop exit. addToBackStack
        // lets back remove the sheet, and the tag is the one onBackPressed looks for.
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_down,
                R.anim.slide_out_up,
                R.anim.slide_in_up,
                R.anim.slide_out_down)
            addToBackStack(null)
            add(R.id.choiceFragmentContainer, customPropertyChoiceFragment, "KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT")
            commit()
        }
    }

    /**
     * Keeps the address and coordinates returned by the geolocation form in the view model, then
     * closes the form the same way back does.
     */
    override fun onFormGeolocationFragmentSaveButtonClicked(
        latLng: LatLng,
        thumbnailGuid: String,
        address: String,
        geoJSONZoneIds: List<String>) {

        viewModel.address = address
        viewModel.latLng = latLng

        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
    }

    /**
     * Closes the geolocation form without changing address or coordinates.
     */
    override fun onFormGeolocationFragmentCloseButtonClicked() {
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
    }


    /**
     * Lays out the screen with a Scaffold. The top bar, floating button and body helpers each
     * return a composable lambda that is invoked on the spot. The body's lambda also receives the
     * Scaffold padding, and the body gets the activity itself as its third argument.
     */
    @Composable
    private fun ProjectScreen(
        onBack: () -> Unit,
        projectCreation: Boolean,
        projectModification: Boolean,
        isSelector: Boolean,
        isSelectMode: Boolean,
        showDeletedProjects: Boolean,
        showOnlySyncProjects: Boolean,
        orderProject: String,
        sortProject: String,
        onMapClick: () -> Unit,
        onShowSelectMode: () -> Unit,
        onToggleShowDeletedProjects: () -> Unit,
        onToggleShowOnlySyncProjects: () -> Unit,
        onToggleOrderBy: () -> Unit,
        onToggleSortBy: () -> Unit,
        onClearUnSyncedProjects: () -> Unit,
        currentProjectGuid: String,
        searchText: String,
        onSearchText: (String) -> Unit,
        onCloseKeyboard: () -> Unit,
        onShowFilters: () -> Unit,
        filterCount: Int,
        selectedAll: Boolean,
        onSelectAll: (Boolean) -> Unit,
        syncedProjects: List<Triple<BBProject, Int, Long>>,
        unSyncedProjects: List<Triple<BBProject, Int, Long>>,
        selectedSynProjects: List<BBProject>,
        onSelectProject: (BBProject) -> Unit,
        onProjectClick: (BBProject) -> Unit,
        onEditItemClick: (BBProject) -> Unit,
        onShowDetails: () -> Unit,
        loading: Boolean,
        projectPhotoFile: File?,
        onPickPhoto: () -> Unit,
        detailsProjectCreation: Boolean,
        detailsProjectModification: Boolean,
        projectTitle: String,
        onProjectTitle: (String) -> Unit,
        projectDescription: String,
        onProjectDescription: (String) -> Unit,
        isCurrentProject: Boolean,
        syncChecked: Boolean,
        onSyncChanged: (Boolean) -> Unit,
        archiveProject: Boolean,
        onArchiveChanged: (Boolean) -> Unit,
        selectedPhasePosition: Int,
        onPhasePositionSelected: (Int) -> Unit,
        onStartDateClick: () -> Unit,
        startDate: Long?,
        onClearStartDate: () -> Unit,
        onEndDateClick: () -> Unit,
        endDate: Long?,
        onClearEndDate: () -> Unit,
        customProps: List<ProjectCustomProperty>,
        onGeolocationClick: () -> Unit,
        address: String,
        onValidate: () -> Unit,
    ) {
        Scaffold(
            topBar = {
                ProjectScreenTopAppBar(
                    isSelectMode, onBack, projectCreation, projectModification, isSelector, onMapClick, onShowSelectMode,
                    onClearUnSyncedProjects, onToggleShowDeletedProjects, onToggleShowOnlySyncProjects, onToggleOrderBy,
                    onToggleSortBy, showDeletedProjects, showOnlySyncProjects, orderProject, sortProject
                )()
            },
            floatingActionButton = {
                ProjectScreenFab(isSelector, isSelectMode, projectCreation, projectModification, onShowDetails)()
            }
        ) { padding ->
            ProjectScreenBody(
                projectCreation, projectModification, this, isSelector, isSelectMode, currentProjectGuid, searchText,
                onSearchText, onCloseKeyboard, onShowFilters, filterCount, selectedAll, onSelectAll, syncedProjects,
                unSyncedProjects, selectedSynProjects, onSelectProject, onProjectClick, onEditItemClick, loading,
                projectPhotoFile, onPickPhoto, detailsProjectCreation, detailsProjectModification, projectTitle,
                onProjectTitle, projectDescription, onProjectDescription, isCurrentProject, syncChecked, onSyncChanged,
                archiveProject, onArchiveChanged, selectedPhasePosition, onPhasePositionSelected, onStartDateClick,
                startDate, onClearStartDate, onEndDateClick, endDate, onClearEndDate, customProps, onGeolocationClick,
                address, onValidate
            )(padding)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun datePickerConfirmButton(state: (Boolean) -> Unit, datePickerState: DatePickerState) {
        // OK button of the date picker. It passes the selected millis to onDatePickerDatePicked,
        // if one is set, then closes the picker through the state setter.
        TextButton(onClick = {
            onDatePickerDatePicked?.invoke(datePickerState.selectedDateMillis)
            state(false)
        }) {
            Text(text = stringResource(android.R.string.ok))
        }
    }

    @Composable
    private fun datePickerDismissButton(state: (Boolean) -> Unit) {
        // Cancel button. It only closes the picker, and the date stays unchanged.
        TextButton(onClick = { state(false) }) {
            Text(text = stringResource(android.R.string.cancel))
        }
    }

    /**
     * Draws the search and filter row, optional notices and select-all row, and the grouped
     * project list with a loading spinner over it. Every parameter has a default, so callers pass
     * only what they need.
     */
    @Composable
    fun ProjectList(
        modifier: Modifier = Modifier,
        isCurrentProjectArchived: Boolean = false,
        isOfflineSelectionVisible: Boolean = false,
        currentProjectGuid: String = "",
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

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The search bar takes the remaining width through weight(1f), leaving only the
                // filter button to its right.
                SearchBar(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 12.dp),
                    query = query,
                    onQueryChange = onQueryChange,
                    onSearch = onSearch
                )
                    // Filter button, badged with the number of active filters
                    IconButton(onClick = onFilterClick) {
                        // The badge is drawn only for a positive filter count, so 0 shows a plain
                        // icon.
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

            // ------------------------------- OFFLINE SELECTION MESSAGE --------
            if (isOfflineSelectionVisible) {
                // The offline-selection hint and the select-all row below appear only when
                // isOfflineSelectionVisible is true.
                Text(
                    text = stringResource(id = R.string.select_the_projects_that_should_be_available_offline),
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }

            // When the current project is archived, a notice is shown here and addProjectGroups
            // hides the group headings.
            if (isCurrentProjectArchived) {
                Text(
                    text = stringResource(R.string.project_activity_message_current_project_archived),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }

            // ------------------------------- ALL SELECTION --------------------
            if (isOfflineSelectionVisible) {
                // The whole row toggles select-all. The checkbox's own onCheckedChange is null, so
                // each tap is handled once, by the row.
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
                // addProjectGroups fills the list through the LazyListScope passed as its last
                // argument. Downloading projects form the first group and downloaded ones the
                // second, and projects serves as the checked set.
                LazyColumn {
                    addProjectGroups(
                        downloadingProjects,
                        isCurrentProjectArchived,
                        downloadedProjects,
                        this@ProjectActivity,
                        currentProjectGuid,
                        isOfflineSelectionVisible,
                        projects,
                        onProjectClick,
                        onProjectLongClick,
                        onProjectDownload,
                        this
                    )
                }

                // While isLoading is true, the spinner is drawn centred over the list in the same
                // box rather than replacing it.
                if (isLoading) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(id = R.color.vert)
                    )
                }
            }
        }
    }



    // Draws one project row with its thumbnail, title, sync state, file count or size,
    // and its selection or more-actions control.
    @Composable
    fun ProjectItem(
        modifier: Modifier = Modifier,
        file: File? = null,
        title: String = "Project 1",
        fileCount: Int = 0,
        sizeBytes: Long = 0,
        isDimmed: Boolean = false,
        isSelected: Boolean = false,
        isSynced: Boolean = false,
        isSelectionMode: Boolean = true,
        isChecked: Boolean = false,
        onCheckedChange: (Boolean) -> Unit = {},
        onClick: () -> Unit = {},
        onMoreClick: () -> Unit = {}
    ) {
        // In selection mode the row toggles like a checkbox, unless isSelected is true, in which
        // case the row takes no clicks. Outside selection mode the row is a plain click. The
        // interaction sources are remembered so they survive recomposition.
        val clickModifier = if (isSelectionMode)
            if (!isSelected) Modifier.toggleable(
                value = isChecked,
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                role = Role.Checkbox,
                onValueChange = onCheckedChange
            ) else Modifier
        else Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = onClick
        )
        // A selected row gets the light green background, and other rows keep the default.
        val coloredModifier = if (isSelected) Modifier.background(colorResource(R.color.ultra_light_green)) else Modifier

        // Rows have a fixed 72dp height. The caller's modifier is applied before the click and
        // colour modifiers.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .height(72.dp)
                .then(clickModifier)
                .then(coloredModifier)
        ) {
            // The thumbnail that follows is cropped to 42dp. A null file or a failed load shows
            // the default project drawable, and dimmed rows draw it at half opacity.
            Spacer(Modifier.width(16.dp))
            // Image
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(file)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(4.dp)),
                placeholder = painterResource(R.drawable.bz_default_project_1),
                error = painterResource(R.drawable.bz_default_project_1),
                contentScale = ContentScale.Crop,
                alpha = if (isDimmed) .5f else 1f
            )
            // Text and info
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Project's title
                Text(
                    text = title,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                Spacer(Modifier.height(5.dp))

                // Status line: a cloud icon whose drawable and tint depend on isSynced, followed
                // by the file details or a sync label.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Icon(
                        painter = painterResource(if (isSynced) R.drawable.ic_cloud_done_white_24dp else R.drawable.ic_cloud_download_white_24dp),
                        tint = colorResource(if (isSynced) R.color.project_synced else R.color.project_not_synced),
                        contentDescription = null
                    )

                    Spacer(Modifier.width(8.dp))

                    // Selection mode shows the plural file count and the byte size from
                    // humanReadableSize, split by a short divider. Otherwise the line shows the
                    // synced or not-synced label.
                    if(isSelectionMode) {
                        // Project's files count
                        Text(
                            text = pluralStringResource(R.plurals.files, fileCount, fileCount),
                            color = colorResource(R.color.gray),
                            fontSize = 13.sp
                        )

                        // Separator between files count and size
                        VerticalDivider(Modifier
                            .height(12.dp)
                            .padding(horizontal = 8.dp))

                        // Project's size
                        val sizeHumanReadable = sizeBytes.humanReadableSize()
                        Text(
                            text = sizeHumanReadable,
                            color = colorResource(R.color.gray),
                            fontSize = 13.sp
                        )
                    } else {
                        Text(
                            text = stringResource(
                                if (isSynced) R.string.project_item_synced
                                else R.string.project_item_not_synced
                            ),
                            color = colorResource(R.color.gray),
                            fontSize = 13.sp
                        )
                    }
                }
            }

            // Selection action end
            if(!isSelectionMode) {
                // Normal mode ends the row with a more button that calls onMoreClick. Selection
                // mode ends it with a checkbox instead, except for a selected row, which gets
                // neither.
                IconButton(
                    onClick = onMoreClick
                ) {
                    Icon(
                        painter = painterResource(R.drawable.bz_ic_more),
                        tint = Color.Black,
                        contentDescription = "Menu"
                    )
                }
                Spacer(Modifier.width(4.dp))
            } else if (!isSelected) {
                // The checkbox has no handler of its own. The row's toggleable modifier changes
                // it.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = null,
                    colors = CheckboxDefaults.colors(
                        checkedColor = colorResource(R.color.vert)
                    )
                )
                Spacer(Modifier.width(16.dp))
            }
        }
    }




    /**
     * Form for creating or editing a project. A scrolling column holds the picture, title and
     * description, optional sync and archive switches, phase and dates, read-only custom
     * properties and location. A save button sits below it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ProjectDetails(
        modifier: Modifier = Modifier,

        file: File? = File(""),
        onImageClick: () -> Unit = {},
        isTutorialVisible: Boolean = false,

        isSyncVisible: Boolean = true,
        title: String = "",
        onTitleChange: (String) -> Unit = {},
        description: String = "",
        onDescriptionChange: (String) -> Unit = {},

        isReadOnly: Boolean = false,
        isSynced: Boolean = true,
        onSyncChange: (Boolean) -> Unit = {},
        isArchived: Boolean = true,
        onArchiveChange: (Boolean) -> Unit = {},
        phaseIndex: Int = 0,
        onPhaseSelected: (Int)->Unit = {},
        onStartDateClick: () -> Unit = {},
        startDate: Long? = null,
        onStartDateCleared: () -> Unit = {},

        onEndDateClick: () -> Unit = {},
        endDate: Long? = null,
        onEndDateCleared: () -> Unit = {},
        properties: List<ProjectCustomProperty>? = emptyList(),
        onLocalizationClick: () -> Unit = {},
        localizationNote: String? = "",
        onSaveClick: () -> Unit = {}
    ) {
        // The outer column gives the scrolling part weight(1f), so the save button and its spacers
        // stay visible below it.
        Column {
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {

                // Image
                Box(contentAlignment = Alignment.TopStart) {
                    // The picture fills a 160dp band over a grey-blue background, cropped to fill,
                    // and opens the picker on tap.
                    Image(
                        painter = rememberAsyncImagePainter(file),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(160.dp)
                            .background(colorResource(R.color.grey_blue))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(),
                                onClick = onImageClick
                            ),
                        contentScale = ContentScale.Crop
                    )

                    // With no file, an extra centred text button also opens the picker.
                    if (file == null) {
                        TextButton(
                            onClick = onImageClick,
                            modifier = Modifier.align(Alignment.Center),
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = colorResource(R.color.grey_dark)
                            )
                        ) {
                            Text("")
                        }
                    }
                }

                // Tutorial
                if (isTutorialVisible) {
                    // The info icon and the new-project hint appear only when isTutorialVisible is
                    // true.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_info_white_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = colorResource(R.color.grey_dark)
                        )
                        Text(
                            stringResource(R.string.project_new_tuto),
                            color = colorResource(R.color.grey_dark)
                        )
                    }
                }

                // Title + Description
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {

                    // Controlled title field. Edits go out through onTitleChange, and it shows
                    // only the value the caller passes back in.
                    TextField(
                        value = title,
                        onValueChange = onTitleChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("") },
                        shape = RoundedCornerShape(4.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = colorResource(R.color.indigo),
                            unfocusedContainerColor = colorResource(R.color.ultra_ultra_light_grey),
                            focusedContainerColor = colorResource(R.color.ultra_ultra_light_grey),
                            disabledContainerColor = colorResource(R.color.grey_light_background),
                            focusedPlaceholderColor = colorResource(R.color.grey_dark),
                            unfocusedPlaceholderColor = colorResource(R.color.grey_dark),
                            disabledPlaceholderColor = Color.LightGray,
                            focusedLabelColor = colorResource(R.color.indigo)
                        )
                    )

                    // Description field, styled like the title field and controlled the same way.
                    TextField(
                        value = description,
                        onValueChange = onDescriptionChange,
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("") },
                        shape = RoundedCornerShape(4.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = colorResource(R.color.indigo),
                            unfocusedContainerColor = colorResource(R.color.ultra_ultra_light_grey),
                            focusedContainerColor = colorResource(R.color.ultra_ultra_light_grey),
                            disabledContainerColor = colorResource(R.color.grey_light_background),
                            focusedPlaceholderColor = colorResource(R.color.grey_dark),
                            unfocusedPlaceholderColor = colorResource(R.color.grey_dark),
                            disabledPlaceholderColor = Color.LightGray,
                            focusedLabelColor = colorResource(R.color.indigo)
                        )
                    )
                }

                HorizontalDivider()

                // Sync
                if (isSyncVisible) {
                    // The sync and archive rows appear only when isSyncVisible is true, each
                    // followed by a divider.
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_cloud_done_white_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = colorResource(R.color.grey_dark)
                        )

                        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

                            // The whole row is the switch's toggle target. The Switch's own
                            // onCheckedChange is null, so each tap reaches onSyncChange once.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .toggleable(
                                        value = isSynced,
                                        interactionSource = null,
                                        indication = null,
                                        role = Role.Switch,
                                        onValueChange = onSyncChange
                                    ),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    stringResource(R.string.project_sync_project),
                                    modifier = Modifier.weight(1f),
                                    color = colorResource(R.color.dark_gray),
                                    fontSize = 16.sp
                                )
                                // enabled = !isReadOnly greys the switch out in read-only mode.
                                Switch(
                                    checked = isSynced,
                                    onCheckedChange = null,
                                    enabled = !isReadOnly,
                                    colors = SwitchDefaults.colors(
                                        checkedTrackColor = colorResource(R.color.indigo)
                                    )
                                )
                            }

                            Text(
                                stringResource(R.string.project_sync_project_tuto),
                                color = colorResource(R.color.grey_dark)
                            )
                        }
                    }

                    HorizontalDivider()

                    // Archive
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_archive_white_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = colorResource(R.color.grey_dark)
                        )

                        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

                            // Same layout as the sync row, sending taps to onArchiveChange.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .toggleable(
                                        value = isArchived,
                                        interactionSource = null,
                                        indication = null,
                                        role = Role.Switch,
                                        onValueChange = onArchiveChange
                                    ),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    stringResource(R.string.project_sync_archive),
                                    modifier = Modifier.weight(1f),
                                    color = colorResource(R.color.dark_gray),
                                    fontSize = 16.sp
                                )
                                Switch(
                                    checked = isArchived,
                                    onCheckedChange = null,
                                    enabled = !isReadOnly,
                                    colors = SwitchDefaults.colors(
                                        checkedTrackColor = colorResource(R.color.indigo)
                                    )
                                )
                            }

                            Text(
                                stringResource(R.string.project_sync_archive_tuto),
                                color = colorResource(R.color.grey_dark)
                            )
                        }
                    }

                    HorizontalDivider()
                }

                // Phase
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painterResource(R.drawable.ic_trending_up_white_24dp),
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        tint = colorResource(R.color.grey_dark)
                    )

                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

                        Text(
                            stringResource(R.string.project_phase),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 5.dp),
                            color = colorResource(R.color.dark_gray),
                            fontSize = 16.sp
                        )

                        // The items are ProjectListViewModel.phases resolved to strings, so
                        // phaseIndex indexes that list. onItemSelected reports the newly chosen
                        // index.
                        DropDown(
                            items = ProjectListViewModel.phases.map { stringResource(it) },
                            selectedIndex = phaseIndex,
                            onItemSelected = onPhaseSelected
                        )

                        // Dates, a zero timestamp is shown as no date
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            // Each date row opens the picker through its click handler and clears
                            // its date through its remove callback.
                            ProjectDateItem(
                                onClick = onStartDateClick,
                                titleRes = R.string.project_details_start_date,
                                date = if (startDate != null && startDate != 0L) startDate else null,
                                onRemove = onStartDateCleared
                            )
                            ProjectDateItem(
                                onClick = onEndDateClick,
                                titleRes = R.string.project_details_end_date,
                                date = if (endDate != null && endDate != 0L) endDate else null,
                                onRemove = onEndDateCleared
                            )
                        }
                    }
                }

                HorizontalDivider()

                // Propriété personnalisée
                if (!properties.isNullOrEmpty()) {

                    // The properties block and its divider are drawn only for a non-empty list.
                    // Null and empty both hide it.
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            painterResource(R.drawable.ic_description_white_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(30.dp),
                            tint = colorResource(R.color.grey_dark)
                        )

                        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {

                            Text(
                                stringResource(R.string.project_Properties),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 5.dp),
                                color = colorResource(R.color.dark_gray),
                                fontSize = 16.sp
                            )

                            // Each property is one line of name and value, and a missing value
                            // shows as empty.
                            properties.forEach { property ->
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {

                                    Text("${property.name} : ")

                                    val value = when {
                                        // Date values are parsed as year-month-day and shown as
                                        // day/month/year in the default locale. An unparseable or
                                        // null value shows nothing.
                                        property.type == "date" -> {
                                            try {
                                                val inputFormat =
                                                    SimpleDateFormat("yyyy-MM-dd")
                                                val outputFormat =
                                                    SimpleDateFormat(
                                                        "dd/MM/yyyy",
                                                        Locale.getDefault()
                                                    )
                                                property.value?.let { inputFormat.parse(it) }
                                                    ?.let { outputFormat.format(it) } ?: ""
                                            } catch (e: Exception) {
                                                ""
                                            }
                                        }
                                        else -> property.value ?: ""
                                    }

                                    Text(value)
                                }
                            }
                        }
                    }

                    HorizontalDivider()
                }

                // Localisation
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Location row. The icon is padded 10dp from the top before the title and
                    // button row.
                    Icon(
                        painterResource(R.drawable.ic_baseline_public_24),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .size(30.dp),
                        tint = colorResource(R.color.grey_dark)
                    )
                    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                stringResource(R.string.tuto_item_title_localization),
                                modifier = Modifier.weight(1f),
                                color = colorResource(R.color.dark_gray),
                                fontSize = 16.sp
                            )

                            // Outlined violet button that calls onLocalizationClick, which opens
                            // the geolocation form.
                            OutlinedButton(
                                onClick = onLocalizationClick,
                                colors = ButtonDefaults.outlinedButtonColors(
                                    contentColor = colorResource(R.color.violet)
                                ),
                                border = BorderStroke(1.dp, colorResource(R.color.violet)),
                                shape = RoundedCornerShape(4.dp),
                                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
                            ) {
                                Text(
                                    stringResource(R.string.tuto_item_title_localization)
                                )
                            }
                        }
                        // The address text is shown only when it is non-null and non-empty.
                        if(!localizationNote.isNullOrEmpty()){
                            Text(
                                text = localizationNote
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
            }

            HorizontalDivider()

            Spacer(modifier = Modifier.height(8.dp))

            // Bouton enregistrer
            Button(

                onClick = onSaveClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.indigo)
                )
            ) {
                Text(stringResource(R.string.project_sync_project))
            }

            Spacer(modifier = Modifier.height(8.dp))
        }
    }




    /**
     * One date row: an icon, the title, the formatted date or a placeholder, and a clear button
     * only when a date is set.
     */
    @Composable
    private fun ProjectDateItem(
        onClick: () -> Unit = {},
        @StringRes titleRes: Int = R.string.project_details_start_date,
        date: Long? = null,
        onRemove: () -> Unit = {}
    ) {
        val contentColor = Color.Gray
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = onClick
                )
                .then(if (date == null) {
                    // Without a date there is no clear button, so 12dp of vertical padding gives
                    // the row its height instead.
                    Modifier.padding(vertical = 12.dp)
                } else {
                    Modifier
                }),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(12.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_baseline_date_range_24),
                contentDescription = null,
                tint = contentColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier.weight(1f),
                color = contentColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = date?.let {
                    // The epoch millis are formatted through Utils with the current context. A
                    // null date shows the date_placeholder string.
                    Utils.getLocaleFormattedDateFromEpochTime(
                        LocalContext.current,
                        it,
                        true
                    )
                } ?: stringResource(R.string.date_placeholder),
                color = contentColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The clear button calls onRemove, which the details form maps to setting that date to
            // null.
            if (date != null) {
                IconButton(
                    onClick = onRemove,
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = contentColor
                    )
                ) {
                    Icon(
                        imageVector = Icons.Default.HighlightOff,
                        contentDescription = null
                    )
                }
            }
        }
    }

}

// Fills the project LazyColumn: the in-progress projects, then the completed ones, each group
// under a heading unless headings are hidden, followed by a bottom spacer.
private fun addProjectGroups(
    projectsInProgress: List<Triple<BBProject, Int, Long?>>?,
    hideHeadings: Boolean,
    projectsCompleted: List<Triple<BBProject, Int, Long?>>?,
    activity: ProjectActivity,
    currentProjectGuid: String?,
    isSelectionMode: Boolean,
    selectedProjects: List<BBProject>?,
    onProjectClick: (BBProject) -> Unit,
    onProjectLongClick: (BBProject) -> Unit,
    onProjectMenu: (BBProject) -> Unit,
    scope: LazyListScope
) {
    // In Progress group
    if (!projectsInProgress.isNullOrEmpty() && !hideHeadings) {
        // A heading shows only for a non-empty group when headings are not hidden. The rows
        // themselves are added even when headings are hidden.
        scope.item {
            SectionHeader(text = stringResource(R.string.in_progress))
        }
    }
    (projectsInProgress ?: emptyList()).let { items ->
        scope.itemsIndexed(
            items,
            key = { _, project -> project.first.guid }
        ) { index, project ->
            activity.ProjectItem(file = project.first.pictureFile?.file, title = project.first.title, fileCount = project.second, sizeBytes = project.third ?: 0, isDimmed = project.first.isArchived, isSelected = project.first.guid == currentProjectGuid, isSynced = true, isSelectionMode = isSelectionMode, isChecked = selectedProjects?.contains(project.first) == true, onCheckedChange = { onProjectLongClick(project.first) }, onClick = { onProjectClick(project.first) }, onMoreClick = { onProjectMenu(project.first) })
        }
    }

    // Completed group
    if (!projectsCompleted.isNullOrEmpty() && !hideHeadings) {
        // Rows in both groups are keyed by guid in one list, so the same guid in both groups would
        // be a duplicate key, which LazyColumn rejects. Rows in this group are drawn with isSynced
        // false and the first group's with true. A null size counts as 0 bytes.
        scope.item {
            SectionHeader(text = stringResource(R.string.completed))
        }
    }
    (projectsCompleted ?: emptyList()).let { items ->
        scope.itemsIndexed(
            items,
            key = { _, project -> project.first.guid }
        ) { index, project ->
            activity.ProjectItem(file = project.first.pictureFile?.file, title = project.first.title, fileCount = project.second, sizeBytes = project.third ?: 0, isDimmed = project.first.isArchived, isSelected = project.first.guid == currentProjectGuid, isSynced = false, isSelectionMode = isSelectionMode, isChecked = selectedProjects?.contains(project.first) == true, onCheckedChange = { onProjectLongClick(project.first) }, onClick = { onProjectClick(project.first) }, onMoreClick = { onProjectMenu(project.first) })
        }
    }

    // 80dp of empty space ends the list, and it is added even when both groups are empty.
    scope.item {
        Box(modifier = Modifier.height(80.dp))
    }
}
