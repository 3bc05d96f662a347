/*
 * Hosts the home screen: a Compose UI with four tabs (tasks, plans, documents, tags), each backed
 * by its own list view model, plus a navigation drawer, popup fragments and sync controls.
 * onCreate picks the current project and builds the Compose tree, where each UI callback is routed
 * to the list of the selected tab. After the first layout it either downloads projects for a first
 * sync or runs the licence, token and download checks. Popup fragments share one container whose
 * visibility is mirrored in viewModel.popupFragmentOpen; the back handler and the listener
 * callbacks close them again. A local broadcast receiver turns download-service messages into
 * status text, and each sync sets its success and error callbacks just before calling synchronize.
 */
package com.ixrovo.bulldozair.home.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.activity.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.databinding.ActivityHomeBinding
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.viewer3d.BimDataViewerActivity
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.home.fragment.group.GroupOptionsFragment
import com.ixrovo.bulldozair.home.fragment.sort.SortOptionsFragment
import com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingFragment
import com.ixrovo.bulldozair.toast
import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.ixrovo.bulldozair.home.fragment.addDocumentCoroutine
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.asFlow
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.account.AccountActivity
import com.ixrovo.bulldozair.data.BBArchive
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBDocNode
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.GeolocatedTasksListItem
import com.ixrovo.bulldozair.data.SharedWithMeListItem
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.geolocation.GeolocationActivity
import com.ixrovo.bulldozair.home.HomeScreen
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import com.ixrovo.bulldozair.home.fragment.HomeFragmentState
import com.ixrovo.bulldozair.home.fragment.docs.DocsListFragment
import com.ixrovo.bulldozair.home.fragment.docs.DocsListViewModel
import com.ixrovo.bulldozair.home.fragment.notes.NotesListViewModel
import com.ixrovo.bulldozair.home.fragment.plans.PlansListViewModel
import com.ixrovo.bulldozair.home.fragment.tags.TagsListViewModel
import com.ixrovo.bulldozair.invitation.InvitationActivity
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.permissions.AndroidPermissions
import com.ixrovo.bulldozair.picture.PictureActivity
import com.ixrovo.bulldozair.project.ProjectActivity
import com.ixrovo.bulldozair.projectPlanView.ProjectPlanViewActivity
import com.ixrovo.bulldozair.punchlist.PunchListActivity
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettingsFragment
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.utils.ConnectivityManager
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.docsChanged
import com.ixrovo.bulldozair.utils.lastProjectId
import com.ixrovo.bulldozair.utils.licenceEnded
import com.ixrovo.bulldozair.utils.plansChanged
import com.ixrovo.bulldozair.utils.homeFABsShowcased
import com.ixrovo.bulldozair.utils.tagsChanged
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import com.ixrovo.bulldozair.utils.tasksChanged
import com.dropbox.chooser.android.DbxChooser
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.appcompat.widget.AppCompatEditText
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.provider.Settings
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrovo.bulldozair.home.fragment.projectlist.HomeProjectListFragment
import com.ixrovo.bulldozair.home.fragment.treeview.BBTreeNode
import com.ixrovo.bulldozair.home.fragment.treeview.FoldersTreeViewDialogFragment
import com.ixrovo.bulldozair.reports.ReportActivity
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.autoSyncActive
import com.ixrovo.bulldozair.utils.autoSyncFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.projectsNotToSync
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import retrofit2.HttpException
import androidx.core.text.HtmlCompat
import com.ixrovo.bulldozair.activity.LicenceEndedActivity
import com.ixrovo.bulldozair.error.LicenceExpiredException
import com.ixrovo.bulldozair.timeline.fragment.title.TaskTitleFragment
import com.ixrovo.bulldozair.utils.isSSO
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import android.content.IntentFilter
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrovo.bulldozair.auth.phonenumbervalidation.PhoneVerificationActivity
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.utils.removePlanFilter
import com.ixrovo.bulldozair.utils.autoSyncOnboardingShown
import com.ixrovo.bulldozair.utils.taskFiltering

/**
 * Implements the listener interfaces of the filter, folder-sharing, sort and group fragments, so
 * those fragments report back here. Each report either closes its popup or forwards the change
 * through one of the lambda fields that the Compose content fills in, which is how activity-level
 * events reach the list view models.
 */
class HomeActivity :
    BaseActivity(),
    TaskFilterFragment.TasksFiltersFragmentListener,
    FolderSharingFragment.FolderSharingFragmentListener,
    SortOptionsFragment.SortOptionsFragmentListener,
    GroupOptionsFragment.GroupOptionsFragmentListener {

    /**
     * True while one of the two auto-sync dialogs is on screen. Both show methods return at once
     * when it is set, so they never stack a second auto-sync dialog on the first. Every button of
     * both dialogs clears it again; the dialogs are not cancelable, so a button press is the only
     * way to close them.
     */
    private var autoSyncDialogVisible = false

    companion object {

        private val TAG by lazy { "HomeActivity" }

        /**
         * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing HomeActivity in its
         * task, and FLAG_ACTIVITY_NEW_TASK lets callers that are not activities start it.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
        }

        /**
         * Fragment tags. The back handler looks the sort, group, filter, title and sharing
         * fragments up by the same literal strings rather than by these constants, so the two
         * spellings have to stay equal or back presses stop closing those popups.
         */
        private const val SORT_TASK_FILTER_FRAGMENT = "SORT_TASK_FILTER_FRAGMENT"
        private const val TASK_TITLE_FRAGMENT = "TASK_TITLE_FRAGMENT"
        private const val SORT_OPTIONS_FRAGMENT = "SORT_OPTIONS_FRAGMENT"
        private const val GROUP_OPTIONS_FRAGMENT = "GROUP_OPTIONS_FRAGMENT"
        private const val PUNCHLIST_SETTINGS_FRAGMENT = "PUNCHLIST_SETTINGS_FRAGMENT"
        private const val FOLDER_SHARING_FRAGMENT = "FOLDER_SHARING_FRAGMENT"
    }

    /**
     * Reads through to the activity view model, so the selected project lasts as long as that view
     * model does, including across configuration changes.
     */
    val project get() = viewModel.project

    /**
     * Inflated in onCreate before anything else touches the views; every other method reads it, so
     * none of them may run before onCreate.
     */
    override lateinit var binding: ActivityHomeBinding

    override val viewModel: HomeActivityViewModel by viewModels()

    /**
     * These lambdas carry activity-level events (fragment listeners, onNewIntent, sync results)
     * into the Compose content. They start as no-ops and are replaced each time the setContent
     * body runs, so a call made before the first composition does nothing, and later calls always
     * reach the list view models of the latest composition.
     */
    private var tasksFiltersFilterChanged: (TaskFilterViewModel.TaskFilter) -> Unit = { }
    private var onRefreshData: () -> Unit = { }
    private var onSort: (HomeFragmentViewModel.Sort) -> Unit = { }
    private var onGroup: (HomeFragmentViewModel.Group) -> Unit = { }
    internal var onProjectSet: () -> Unit = { }
    private var onResetFolders: () -> Unit = { }
    internal var onSyncComplete: () -> Unit = { }
    internal var onCloseDrawer: () -> Unit = { }
    /**
     * When true, the navigation button acts as back instead of opening the drawer. Nothing in this
     * class sets it, so it keeps its initial false here.
     */
    private var onlyArchived = false

    /**
     * Receives local broadcasts from the download service and turns them into the download status
     * shown by the view model. Each message kind is read from the DOWNLOAD_SERVICE_INTENT_KEY
     * extra; the counts or block sizes come in further extras. It is registered and unregistered
     * only through the two helpers near the end of the class, which keep
     * downloadReceiverRegistered in step.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Only intents with action DownloadService and a non-null DOWNLOAD_SERVICE_INTENT_KEY
            // extra are handled; a message value not listed below falls through the when and is
            // ignored.
            if (action == "DownloadService") {
                val message = intent.getStringExtra("DOWNLOAD_SERVICE_INTENT_KEY")
                if (message != null) {
                    when (message) {
                        "DOWNLOAD_SERVICE_INTENT_PROGRESS" -> {
                            // Missing count extras default to 0, so a progress intent without
                            // counts reads as 0 of 0 and is treated as finished: the status is
                            // cleared and the current list is refreshed.
                            val downloadsTotal =
                                intent.getIntExtra("DOWNLOAD_SERVICE_INTENT_TOTAL", 0)
                            val downloadsCompleted =
                                intent.getIntExtra("DOWNLOAD_SERVICE_INTENT_COMPLETED", 0)
                            // Every view-model update below goes through runOnUiThread, so the
                            // status setters are always called on the main thread.
                            runOnUiThread {
                                // A completed count at or above the total counts as done and
                                // clears the status. Otherwise, for 3 of 5, the status becomes the
                                // chosen label followed by a space and 3/5.
                                if (downloadsCompleted >= downloadsTotal) {
                                    viewModel.setDownloadsInfoText("")
                                    viewModel.setDownloadsRunning(false)
                                } else {
                                    // Small and normal screens get the short label
                                    val screenSize =
                                        resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                                    val text =
                                        if (screenSize != Configuration.SCREENLAYOUT_SIZE_SMALL && screenSize != Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                                            getString(R.string.download_progress)
                                        } else {
                                            getString(R.string.download_progress_short)
                                        }
                                    viewModel.setDownloadsInfoText(
                                        "$text $downloadsCompleted/$downloadsTotal"
                                    )
                                }
                                // Exact equality also refreshes the current list. With 5 of 5 both
                                // blocks run, so downloads-running is set false twice; with 6 of 5
                                // the status is cleared but this refresh is skipped.
                                if (downloadsCompleted == downloadsTotal) {
                                    viewModel.setDownloadsRunning(false)
                                    onRefreshData()
                                }
                            }
                        }
                        "DOWNLOAD_SERVICE_INTENT_ERROR" -> {
                            runOnUiThread {
                                toast(this@HomeActivity, R.string.download_manager_error, true)
                            }
                        }
                        "DOWNLOAD_SERVICE_INTENT_PROCESSING" -> {
                            runOnUiThread {
                                viewModel.setDownloadsRunning(true)
                                viewModel.setDownloadsInfoText(getString(R.string.download_pending))
                            }
                        }
                        "DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE" -> {
                            // Both values default to 0 when the extra is missing. They are
                            // formatted with FileHelper.formatSize and placed in the message with
                            // the total first and the available space second.
                            val availableDownloadBlocks =
                                intent.getLongExtra(
                                    "DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE_AVAILABLE",
                                    0
                                )
                            val totalDownloadBlocks =
                                intent.getLongExtra(
                                    "DOWNLOAD_SERVICE_INTENT_INSUFFICIENT_STORAGE_TOTAL",
                                    0
                                )
                            val availableSpace = FileHelper.formatSize(availableDownloadBlocks)
                            val totalSpace = FileHelper.formatSize(totalDownloadBlocks)
                            runOnUiThread {
                                val msg = String.format(
                                    resources.getString(R.string.download_manager_storage_might_be_insufficient),
                                    totalSpace,
                                    availableSpace
                                )
                                ViewHelper.showAlertDialog(this@HomeActivity, msg)
                            }
                        }
                        "DOWNLOAD_SERVICE_STOP" -> {
                            runOnUiThread {
                                viewModel.setDownloadsRunning(false)
                                viewModel.setDownloadsInfoText("")
                            }
                        }
                        "DOWNLOAD_SERVICE_INTENT_PERMISSION_ERROR" -> {
                            runOnUiThread {
                                toast(
                                    this@HomeActivity,
                                    getString(R.string.download_manager_permission_error),
                                    true
                                )
                                viewModel.setDownloadsInfoText("")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Guards against registering messageReceiver twice: startBackgroundWorkers and onResume both
     * check it, registerDownloadReceiver sets it and unregisterDownloadReceiver clears it.
     */
    private var downloadReceiverRegistered = false

    /**
     * Lives only in this activity instance, unlike the persisted autoSyncOnboardingShown
     * preference. The Later button sets it, after which showOnboardingDialog skips both auto-sync
     * dialogs until the activity is created again.
     */
    private var autoSyncOnboardingDialogShown = false


    /**
     * The index values are what viewModel.currentTab stores and what every when in this class
     * compares against. An index outside 0 to 3 falls back to the tasks list, the tasks scroll
     * state or the notes folder mode.
     */
    enum class Tab(val index: Int) {
        TASKS(0),
        PLANS(1),
        DOCS(2),
        TAGS(3)
    }

    /**
     * Builds the whole screen. The project is chosen before setContent so that the first
     * composition can hand it to all four lists through onProjectSet, and the launch-time checks
     * wait for the first layout pass.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setBackgroundDrawable(null)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Tapping the dim mask around the filter popup hides the popup views; the back handler and
        // onTasksFiltersClosed instead also pop the filter fragment.
        binding.maskPopupFilters.setOnClickListener { binding.popupFilters.setVisible(false) }
        setResignInContainer(binding.signInLayout)
        // The retry button reruns the project download that the first-launch path starts;
        // getProjectListFromBackend shows it again on failure.
        binding.retryButton.setOnClickListener { getProjectListFromBackend() }
        // Project choice: the session project wins; otherwise the last project id saved in
        // preferences is loaded; with no saved id, any project is taken from the view model,
        // limited to synced projects when onlySyncedProject is set.
        if (Session.currentProject == null) {
            val lastProjectId = viewModel.sharedPreferences.lastProjectId
            if (lastProjectId != null) {
                try {
                    val lastProject = viewModel.getProjectById(lastProjectId)
                    viewModel.project = lastProject
                    Session.currentProject = lastProject
                } catch (e: SQLException) {
                    ErrorManager.crash(TAG, e)
                }
            } else {
                viewModel.project = viewModel.getOneProject(viewModel.onlySyncedProject)
            }
        } else {
            viewModel.project = Session.currentProject
        }

        // Everything inside this block is composable. The lambda fields of the activity are
        // reassigned here on every run of this body, which binds them to the list view models of
        // the current composition.
        binding.composeView.setContent {
            // One scroll state per tab, each remembered for the life of the composition, so a tab
            // keeps its scroll position while another tab is shown.
            val tasksScrollState = rememberLazyListState()
            val plansScrollState = rememberLazyListState()
            val docsScrollState = rememberLazyListState()
            val tagsScrollState = rememberLazyListState()

            // Picked from the tab at composition time; callbacks that capture it keep the state of
            // the tab that was current when this body last ran.
            val scrollState = when (viewModel.currentTab) {
                Tab.TASKS.index -> tasksScrollState
                Tab.PLANS.index -> plansScrollState
                Tab.DOCS.index -> docsScrollState
                Tab.TAGS.index -> tagsScrollState
                else -> tasksScrollState
            }

            // viewModel() here takes the activity as its store owner, so these are the same
            // instances that onActivityResult obtains with ViewModelProvider(this) and they
            // outlive configuration changes.
            val tasksList: NotesListViewModel = viewModel()
            val plansList: PlansListViewModel = viewModel()
            val docsList: DocsListViewModel = viewModel()
            val tagsList: TagsListViewModel = viewModel()
            // All four lists receive the same showDialog value from the activity view model.
            listOf(tasksList, plansList, docsList, tagsList).forEach { it.showDialog = viewModel.showDialog }

            // Chooses the list of the selected tab each time it is read, so every callback below
            // that uses currentList acts on the tab shown at the moment of the call, not when the
            // callback was created.
            val currentList by remember {
                derivedStateOf {
                    when (viewModel.currentTab) {
                        Tab.TASKS.index -> tasksList
                        Tab.PLANS.index -> plansList
                        Tab.DOCS.index -> docsList
                        Tab.TAGS.index -> tagsList
                        else -> tasksList
                    }
                }
            }

            // Gives the selected project to all four lists, then restores the saved filter, sort
            // and group on the tasks list. The restore happens before the refresh, so the first
            // query of the current tab already uses the saved settings.
            onProjectSet = {
                with(tasksList) {
                    project = viewModel.project
                    plansList.project = viewModel.project
                    docsList.project = viewModel.project
                    tagsList.project = viewModel.project
                    getSavedTaskFiltering()
                    getSavedTaskSorting()
                    getSavedTaskGrouping()

                    currentList.refreshData()
                }
            }

            // Resets only the list of the selected tab; the other tabs keep their state until they
            // are refreshed.
            onResetFolders = {
                currentList.reset()
            }

            // After a sync the open folder may no longer exist. The cached note status is cleared
            // first; then, if currentFolderExists reports false, the folder path and, on the tags
            // tab, the open tag are dropped before the refresh, so the list leaves the missing
            // folder instead of querying it.
            onSyncComplete = {
                currentList.lastProjectNoteStatus = null
                currentList.currentFolderExists { exists ->
                    if (exists) {
                        currentList.refreshData()
                    } else {
                        (currentList as? TagsListViewModel)?.tagGuid = null
                        currentList.resetFolders()
                        currentList.refreshData()
                    }
                }
            }

            // Runs once when the content first enters composition, not on later recompositions, so
            // the initial project hand-off and load happen a single time per composition.
            LaunchedEffect(Unit) {
                onProjectSet()
            }

            // Filter changes always target the tasks list, since only tasks have filters;
            // onTasksFiltersFilterChanged calls this and then triggers the refresh.
            tasksFiltersFilterChanged = { taskFilter ->
                tasksList.taskFilter = taskFilter
            }

            onRefreshData = {
                currentList.refreshData()
            }

            // The new sort is stored on the current list and applied by an immediate refresh;
            // onSortChangedClicked reaches here after the sort popup closes.
            onSort = { sort ->
                currentList.sort(sort)
                currentList.refreshData()
            }

            // Grouping is stored on the current list, which is the tasks list whenever the group
            // popup can be opened, then applied by a refresh.
            onGroup = { group ->
                currentList.group(group)
                currentList.refreshData()
            }

            // Scope bound to this composition, used for drawer animations and delayed scrolling so
            // those coroutines end with the composition.
            val scope = rememberCoroutineScope()

            val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

            // Lets activity code close the drawer from outside the composition by launching the
            // suspend close in the composition scope.
            onCloseDrawer = {
                scope.launch {
                    drawerState.close()
                }
            }

            // Whether the search bar is shown; kept in composition state only, so it resets to
            // hidden when the composition is rebuilt.
            var searchVisible by remember { mutableStateOf(false) }

            // Handles back in a fixed priority: nothing during a sync, then open popup fragments
            // (sharing, sort, group, filter, task title), then a back stack of exactly one entry,
            // the open drawer, select mode, the search bar and the open folder path. Only when
            // none of these apply is the activity finished.
            BackHandler {
                // Back is ignored completely while a sync runs, so no popup closes and the
                // activity cannot be finished mid-sync.
                if (SyncManager.isSyncing) return@BackHandler
                // Each popup branch pops the back stack and hides its container, and the three
                // that share fragmentContainer also clear popupFragmentOpen so the container stays
                // hidden after re-creation.
                if (supportFragmentManager.findFragmentByTag("FOLDER_SHARING_FRAGMENT") != null) {
                    supportFragmentManager.popBackStack()
                    binding.fragmentContainer.setVisible(false)
                    viewModel.popupFragmentOpen = false
                } else if (supportFragmentManager.findFragmentByTag("SORT_OPTIONS_FRAGMENT") != null) {
                    supportFragmentManager.popBackStack()
                    binding.fragmentContainer.setVisible(false)
                    viewModel.popupFragmentOpen = false
                } else if (supportFragmentManager.findFragmentByTag("GROUP_OPTIONS_FRAGMENT") != null) {
                    supportFragmentManager.popBackStack()
                    binding.fragmentContainer.setVisible(false)
                    viewModel.popupFragmentOpen = false
                } else if (supportFragmentManager.findFragmentByTag("SORT_TASK_FILTER_FRAGMENT") != null) {
                    supportFragmentManager.popBackStack()
                    binding.popupFilters.setVisible(false)
                } else if (supportFragmentManager.findFragmentByTag("TASK_TITLE_FRAGMENT") != null) {
                    // The task title fragment is closed through the activity's default back
                    // handling rather than by popping it here.
                    super.onBackPressed()
                } else if (supportFragmentManager.backStackEntryCount == 1) {
                    return@BackHandler
                } else if (drawerState.isOpen) {
                    scope.launch { drawerState.close() }
                } else if (currentList.selectMode) {
                    currentList.selectMode = false
                } else if (searchVisible) {
                    searchVisible = false
                } else if (currentList.folders.isNotEmpty()) {
                    currentList.removeLastFolder()
                    if (viewModel.currentTab == Tab.TAGS.index) {
                        // On the tags tab the open tag follows the folder path: leaving a note
                        // entry inside tag T with path [T, X] leaves [T] and sets tagGuid to T's
                        // guid; leaving [T] leaves an empty path and sets tagGuid to null.
                        tagsList.tagGuid = if (tagsList.folders.isNotEmpty()) {
                            tagsList.folders.last().guid
                        } else {
                            null
                        }
                    }
                    currentList.refreshData()
                } else {
                    finish()
                }
            }

            // Handles the result of the timeline screen opened from the tasks list. On RESULT_OK
            // the tasks list reloads and scrolls to the top, except when the result carries ACTION
            // STATUS_SET, which keeps the current position.
            val taskTitleLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    tasksList.refreshData()
                    if (it.data?.getStringExtra("ACTION") != "STATUS_SET") {
                        scrollUp(scope, scrollState)
                    }
                }
            }

            // fabsVisible is changed by tab switches and item-selection events; fabsShown reads it
            // through derivedStateOf for the four button-visibility checks below.
            val fabsVisible = remember { mutableStateOf(true) }
            val fabsShown = remember { derivedStateOf { fabsVisible.value } }

            // In select mode the toolbar shows the selection count followed by the selected label,
            // for example 3 and that label with a space between; otherwise the project title, or
            // the app name when no project is set.
            val title = if (currentList.selectMode) "${currentList.selectedItems.size} ${getString(R.string.selected)}" else viewModel.project?.title ?: getString(R.string.app_name)

            HomeScreen(
                scope = scope,
                onNavigationClick = {
                    if (!currentList.selectMode && !onlyArchived) {
                        // Drawer data is reloaded on each open, so the account and project counts
                        // shown there are current when it slides in.
                        viewModel.refreshDrawerData()
                        scope.launch { drawerState.open() }
                    } else {
                        onBackPressed()
                    }
                },
                toolbarTitle = title,
                toolbarAvatarFile = viewModel.project?.pictureFile?.file,
                tasksFiltersCount = tasksList.taskFilter.filtersCount,
                showFiltersClick = { searchVisible = true },
                showSearchBar = searchVisible,
                searchText = viewModel.searchText,
                searchTyping = { s ->
                    viewModel.setSearchText(s) {
                        currentList.searchText = s
                        currentList.refreshData()
                    }
                },
                onCloseSearchClick = { closeKeyboard() },
                onToolbarSelectClick = { currentList.selectMode = true },
                showArchived = currentList.showArchived,
                onArchiveClick = {
                    if (!currentList.showArchived) {
                        currentList.showArchived = true
                        currentList.refreshData()
                    } else {
                        currentList.showArchived = false
                        currentList.refreshData()
                    }
                },
                onSelectAllClick = {
                    currentList.selectMode = true
                    currentList.selectAll()
                },
                onCloseSearchFragmentClick = { searchVisible = false },
                onFiltersClick = {
                    binding.popupFilters.setVisible(true)
                    replaceFragment(
                        binding.filterFragmentContainer.id,
                        TaskFilterFragment.newInstance(tasksList.taskFilter),
                        "SORT_TASK_FILTER_FRAGMENT"
                    )
                },
                currentTabIndex = viewModel.currentTab,
                onTabSelected = { tab ->
                    if (viewModel.currentTab != tab.index) {
                        viewModel.currentTab = tab.index
                        currentList.selectMode = false
                        fabsVisible.value = true

                        when (tab.index) {
                            Tab.TASKS.index -> {
                                // A tab reloads on entry only when its list is still empty or its
                                // changed flag in preferences is set, and the flag is cleared
                                // right after, so later visits reuse the loaded data until
                                // something marks it changed again.
                                if (currentList.data.isEmpty() || viewModel.sharedPreferences.tasksChanged) {
                                    currentList.refreshData()
                                    viewModel.sharedPreferences.tasksChanged = false
                                    scrollUp(scope, scrollState)
                                }
                                // Tab-view tracking runs on the IO dispatcher so it does not block
                                // the UI thread; each tab has its own tracking call.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    trackListNoteView()
                                }
                            }
                            Tab.PLANS.index -> {
                                if (currentList.data.isEmpty() || viewModel.sharedPreferences.plansChanged) {
                                    currentList.refreshData()
                                    viewModel.sharedPreferences.plansChanged = false
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                    trackListPlanView()
                                }
                            }
                            Tab.DOCS.index -> {
                                if (currentList.data.isEmpty() || viewModel.sharedPreferences.docsChanged) {
                                    currentList.refreshData()
                                    viewModel.sharedPreferences.docsChanged = false
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                    trackListDocView()
                                }
                            }
                            Tab.TAGS.index -> {
                                if (currentList.data.isEmpty() || viewModel.sharedPreferences.tagsChanged) {
                                    currentList.refreshData()
                                    viewModel.sharedPreferences.tagsChanged = false
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                    trackListTagView()
                                }
                            }
                        }
                    }
                },
                tasksScrollState = tasksScrollState,
                plansScrollState = plansScrollState,
                docsScrollState = docsScrollState,
                tagsScrollState = tagsScrollState,
                onBackClick = {
                    (currentList as? TagsListViewModel)?.tagGuid = null
                    currentList.resetFolders()
                    currentList.refreshData()
                },
                onFoldersClick = { folder ->
                    currentList.updateFolderList(folder)
                    currentList.refreshData()
                },
                onAddFolderClick = {
                    when (viewModel.currentTab) {
                        // Only the plans and documents tabs create folders here; for other tabs
                        // the click does nothing.
                        Tab.PLANS.index -> {
                            val project = viewModel.project
                            if (project != null) {
                                val folderText = EditText(this)
                                ViewHelper.showInputAlertDialog(
                                    this,
                                    folderText,
                                    R.string.list_new_folder,
                                    { _, _ ->
                                        ViewHelper.closeKeyboard(this, folderText)
                                        // Permission is checked after the user confirms the
                                        // dialog, so an unauthorized user can type a name but
                                        // nothing is created and no message is shown.
                                        viewModel.isAuthorized(
                                            Actions.ADD_PLAN_FOLDER,
                                            Session.currentProject,
                                            null
                                        ) { given ->
                                            if (given) {
                                                // On failure a long toast appears and nothing is
                                                // tracked; on success creation is tracked in the
                                                // background and the plans list reloads to show the
                                                // new folder.
                                                plansList.onAddFolderClick(
                                                    project,
                                                    folderText.text.toString()
                                                ) { e ->
                                                    if (e != null) {
                                                        toast(R.string.error_message_zone_folder_update, true)
                                                    } else {
                                                        lifecycleScope.launch(Dispatchers.IO) {
                                                            trackPlanFolderCreation()
                                                        }
                                                        plansList.refreshData()
                                                    }
                                                }
                                            }
                                        }
                                    },
                                    null
                                )
                            }
                        }
                        Tab.DOCS.index -> {
                            val project = viewModel.project
                            if (project != null) {
                                val folderText = EditText(this)
                                ViewHelper.showInputAlertDialog(
                                    this,
                                    folderText,
                                    R.string.list_new_folder,
                                    { _, _ ->
                                        ViewHelper.closeKeyboard(this, folderText)
                                        // Same flow as the plans branch, but against the documents
                                        // list, with the document-folder permission, error message
                                        // and tracking call.
                                        viewModel.isAuthorized(
                                            Actions.ADD_DOC_FOLDER,
                                            Session.currentProject,
                                            null
                                        ) { given ->
                                            if (given) {
                                                docsList.onAddFolderClick(
                                                    project,
                                                    folderText.text.toString()
                                                ) { e ->
                                                    if (e != null) {
                                                        toast(R.string.error_message_doc_folder_update, true)
                                                    } else {
                                                        lifecycleScope.launch(Dispatchers.IO) {
                                                            trackDocFolderCreation()
                                                        }
                                                        docsList.refreshData()
                                                    }
                                                }
                                            }
                                        }
                                    },
                                    null
                                )
                            }
                        }
                    }
                },
                onListToggle = {
                    this@HomeActivity.setListMode(
                        tasksList,
                        if (tasksList.flattenedHierarchy) HomeFragment.DisplayType.FOLDERS
                        else HomeFragment.DisplayType.TABLE
                    )
                    tasksList.refreshData()
                    scrollUp(scope, scrollState)
                },
                onSortClick = {
                    showSortOptionsFragment(
                        currentList.sort,
                        viewModel.currentTab == Tab.TASKS.index
                    )
                },
                onGroupClick = {
                    if (viewModel.currentTab == Tab.TASKS.index) {
                        // Grouping exists only on the tasks tab, so the group popup opens there
                        // and the click is ignored elsewhere.
                        showGroupOptionsFragment(
                            tasksList.group
                        )
                    }
                },
                folders = tasksList.folders,
                flattenedHierarchy = tasksList.flattenedHierarchy,
                data = tasksList.data,
                taskHasGroupTitle = tasksList
                    .group
                    .groupOption in listOf(
                    HomeFragmentViewModel.GroupOption.NO_GROUPING,
                    HomeFragmentViewModel.GroupOption.START_DATE,
                    HomeFragmentViewModel.GroupOption.DUE_DATE,
                    HomeFragmentViewModel.GroupOption.OBSERVATION_DATE,
                    HomeFragmentViewModel.GroupOption.STATUS
                ),
                taskListLoading = tasksList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.LoadingState,
                taskListNoMoreTasks = tasksList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.DefaultState,
                taskListEmpty = tasksList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.EmptyState,
                plansListFolders = plansList.folders,
                plansListData = plansList.data,
                plansListLoading = plansList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.LoadingState,
                plansListNoMorePlans = plansList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.DefaultState,
                plansListEmpty = plansList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.EmptyState,
                docsListFolders = docsList.folders,
                docsListData = docsList.data,
                docsListLoading = docsList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.LoadingState,
                docsListNoMoreDocs = docsList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.DefaultState,
                docsListEmpty = docsList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.EmptyState,
                tagsListFolders = tagsList.folders,
                tagsListData = tagsList.data,
                tagsListLoading = tagsList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.LoadingState,
                tagsListNoMoreTags = tagsList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.DefaultState,
                tagsListEmpty = tagsList.stateToObserve
                    .asFlow()
                    .collectAsStateWithLifecycle(initialValue = HomeFragmentState.LoadingState).value == HomeFragmentState.EmptyState,
                lastProjectNoteStatus = tasksList.lastProjectNoteStatus,
                selectMode = currentList.selectMode,
                onTaskClick = { item ->
                    when (viewModel.currentTab) {
                        // On the tasks tab only folders, notes and the shared-with-me entry react
                        // to a tap; any other item type is ignored.
                        Tab.TASKS.index -> {
                            if (item is BBNoteFolder || item is BBNote || item is SharedWithMeListItem) {
                                // Unread items are marked read before being opened, so the read
                                // state changes even if opening fails afterwards.
                                if (item is BBItem && !item.isRead)
                                    tasksList.setRead(item)
                                if (item is BBNote) {
                                    // A note opens its timeline only while the project has a guid;
                                    // the launch goes through taskTitleLauncher so its result
                                    // refreshes the tasks list.
                                    if (viewModel.project?.guid != null)
                                        taskTitleLauncher.launch(
                                            TimelineActivity.newIntent(
                                                this@HomeActivity,
                                                item
                                            )
                                        )
                                } else if (item is BBNoteFolder) {
                                    tasksList.addFolder(item)
                                    tasksList.refreshData()
                                } else {
                                    // The shared-with-me entry is entered as a folder built on the
                                    // spot with a fixed guid and the localized shared-with-me
                                    // title.
                                    tasksList.addFolder(
                                        BBNoteFolder(
                                            "SHARED_WITH_ME_FOLDER",
                                            getString(R.string.folder_text_shared_with_me),
                                            true
                                        )
                                    )
                                    tasksList.refreshData()
                                }
                            }
                        }
                        Tab.PLANS.index -> {
                            // Unread plan items are marked read on every tap, in select mode too,
                            // before the open logic below runs.
                            if (item is BBZone) {
                                if (!item.isRead)
                                    currentList.setRead(item)
                                // Plan files open only outside select mode. Type "2d" opens the
                                // plan viewer, "gis" opens the map and "3d" the 3D viewer. Any other
                                // type, or a null file, does nothing. A file absent from disk only shows a toast.
                                if (!item.isFolder && !currentList.selectMode) {
                                    when (item.type) {
                                        "2d" -> item.file?.let { file ->
                                            if (!file.fileExists()) {
                                                toast(R.string.missing_download_file, true)
                                            } else {
                                                startActivity(ProjectPlanViewActivity.newIntent(this@HomeActivity, item))
                                            }
                                        }
                                        "gis" -> item.file?.let { file ->
                                            if (!file.fileExists()) {
                                                toast(R.string.missing_download_file, true)
                                            } else {
                                                startActivity(GeolocationActivity.newIntent(this@HomeActivity, item))
                                            }
                                        }
                                        "3d" -> startActivity(BimDataViewerActivity.newIntent(this@HomeActivity, item))
                                    }
                                } else if (item.isFolder) {
                                    // Folders open whether or not select mode is on; a plan file
                                    // tapped in select mode does nothing beyond being marked read.
                                    currentList.addFolder(item)
                                    currentList.refreshData()
                                }
                            } else if (item is GeolocatedTasksListItem) {
                                // The geolocated-tasks entry opens the map screen with false as
                                // its option rather than a specific plan.
                                startActivity(GeolocationActivity.newIntent(this@HomeActivity, false))
                            }
                        }
                        Tab.DOCS.index -> {
                            if (item is BBDocFolder || item is BBDoc) {
                                // The read flag is taken from BBDocNode for both documents and
                                // document folders.
                                if (item is BBItem && !(item as BBDocNode).isRead)
                                    currentList.setRead(item)
                                if (item is BBDoc) {
                                    (currentList as DocsListViewModel).getBBFileFromDocNodeGuid(item.guid) { file ->
                                        if (file == null) {
                                            // The file is looked up by the document guid
                                            // asynchronously. No file gives a generic error toast
                                            // and a file absent from disk gives the
                                            // missing-download toast; in both cases nothing opens.
                                            toast(R.string.error)
                                            return@getBBFileFromDocNodeGuid
                                        }
                                        if (!file.fileExists()) {
                                            toast(R.string.missing_download_file, true)
                                            return@getBBFileFromDocNodeGuid
                                        }
                                        // A document created by someone else still opens; the user
                                        // just sees a long toast first.
                                        if (item.createdBy?.guid != Session.currentUserGuid) {
                                            toast(R.string.error_change_not_saved, true)
                                        }
                                        FileHelper.viewFile(file, this@HomeActivity)
                                        // After opening, a still-unread document is marked read
                                        // locally and then saved through updateDocument; only a
                                        // failed save is reported.
                                        if (!item.isRead) {
                                            item.setRead()
                                            currentList.updateDocument(item) { e ->
                                                if (e != null) {
                                                    toast(R.string.error_message_document_update, true)
                                                }
                                            }
                                        }
                                    }
                                } else if (item is BBDocFolder) {
                                    currentList.addFolder(item)
                                    currentList.refreshData()
                                }
                            }
                        }
                        // Tapping a tag enters it like a folder and sets tagGuid, which the back
                        // handler later restores from the folder path.
                        Tab.TAGS.index -> {
                            if (item is BBTag) {
                                if (!item.isRead)
                                    currentList.setRead(item)
                                (currentList as TagsListViewModel).tagGuid = item.guid
                                currentList.addFolder(item)
                                currentList.refreshData()
                            } else if (item is BBNote) {
                                // A note listed under a tag opens its timeline with startActivity,
                                // so unlike the tasks tab its result does not refresh any list.
                                if (viewModel.project?.guid != null)
                                    startActivity(
                                        TimelineActivity.newIntent(
                                            this@HomeActivity,
                                            item
                                        )
                                    )
                            }
                        }
                    }
                },
                onLongClick = { item ->
                    when (viewModel.currentTab) {
                        // Long press starts select mode with the pressed item, except on task
                        // folders and the shared-with-me entry, which cannot be selected.
                        Tab.TASKS.index -> {
                            if ((item is BBNoteFolder || item is SharedWithMeListItem).not()) {
                                tasksList.selectMode = true
                                tasksList.setSelectedItems(item)
                            }
                        }
                        Tab.PLANS.index -> {
                            // Only plan files, not plan folders, can start a selection.
                            if (item is BBZone && !item.isFolder) {
                                plansList.selectMode = true
                                plansList.setSelectedItems(item)
                            }
                        }
                        Tab.DOCS.index -> {
                            // Document folders cannot start a selection; documents can.
                            if (item !is BBDocFolder) {
                                docsList.selectMode = true
                                docsList.setSelectedItems(item)
                            }
                        }
                        Tab.TAGS.index -> {
                            // Any tags-tab item starts a selection, with no type check.
                            tagsList.selectMode = true
                            tagsList.setSelectedItems(item)
                        }
                    }
                },
                onSelectedItemClick = { item ->
                    currentList.setSelectedItems(item)
                },
                selectedItems = currentList.selectedItems,
                onFolderSettingsClick = { noteFolder ->
                    showTaskSharingFragment(noteFolder.guid)
                },
                restoreItem = { item ->
                    val archive = item as BBArchive
                    if (archive.isArchived) {
                        // Only archived items are restored; the list reloads once the restore
                        // reports back.
                        currentList.restoreEntities(listOf(archive)) {
                            currentList.refreshData()
                        }
                    }
                },
                onItemLastPage = {
                    currentList.onItemLastPage()
                },
                syncState = viewModel.syncState,
                downloadState = viewModel.downloadState,
                onIncrementalSyncClick = { sync(SyncManager.SyncType.INCREMENTAL) },
                onRefreshClick = { sync(SyncManager.SyncType.FULL) },
                punchlistButtonVisible = viewModel.currentTab == Tab.TASKS.index && !currentList.inSharedWithMeFolder && !currentList.selectMode && fabsShown.value,
                onPunchListClick = {
                    PunchListSettingsFragment.newInstance(PunchListSettings.EntryPoint.TASK_LIST)
                        .apply {
                            // Each entry point passes the same five boolean flags with exactly one
                            // set: assignee in first place, form second, title third, tag fourth
                            // and geolocation fifth.
                            onSetAssigneeClicked =
                                { startActivity(PunchListActivity.newIntent(this@HomeActivity, PunchListSettings.EntryPoint.TASK_LIST, true, false, false, false, false)) }
                            onSetTagClicked =
                                { startActivity(PunchListActivity.newIntent(this@HomeActivity, PunchListSettings.EntryPoint.TASK_LIST, false, false, false, true, false)) }
                            onSetFormClicked =
                                { startActivity(PunchListActivity.newIntent(this@HomeActivity, PunchListSettings.EntryPoint.TASK_LIST, false, true, false, false, false)) }
                            onSetTitleClicked =
                                { startActivity(PunchListActivity.newIntent(this@HomeActivity, PunchListSettings.EntryPoint.TASK_LIST, false, false, true, false, false)) }
                            onSetGeolocationClicked =
                                { startActivity(PunchListActivity.newIntent(this@HomeActivity, PunchListSettings.EntryPoint.TASK_LIST, false, false, false, false, true)) }
                            // Changes made in the settings sheet update the badge count at once
                            // through updateSettingsCount.
                            onSettingsChanged =
                                { updateSettingsCount() }
                            show(this@HomeActivity.supportFragmentManager, "PUNCHLIST_SETTINGS_FRAGMENT")
                        }
                },
                punchListSettingsCount = viewModel.taskSettingsCount,
                addTaskButtonVisible = viewModel.currentTab == Tab.TASKS.index && !currentList.inSharedWithMeFolder && !currentList.selectMode && fabsShown.value,
                onTaskAddClick = {
                    if (viewModel.currentTab == Tab.TASKS.index) {
                        // Creating a task needs ADD_NOTE permission on the session project; when
                        // it is refused nothing happens and no message is shown.
                        viewModel.isAuthorized(Actions.ADD_NOTE, Session.currentProject, null) { given ->
                            if (given) {
                                // Creates a task with the default title and false as its flag; on
                                // success creation is tracked and the timeline opens in its
                                // form-creation flow through taskTitleLauncher, otherwise an error
                                // toast appears.
                                tasksList.createEmptyTask(
                                    resources.getString(R.string.note_new_default_title),
                                    false
                                ) { note, _ ->
                                    if (note != null) {
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            trackNoteCreation()
                                        }
                                        taskTitleLauncher.launch(
                                            TimelineActivity.newIntentForFormCreationFlow(
                                                this@HomeActivity,
                                                note
                                            )
                                        )
                                    } else {
                                        toast(R.string.error_message_note_create, true)
                                    }
                                }
                            }
                        }
                    }
                },
                multiTaskAddButtonVisible = viewModel.currentTab != Tab.PLANS.index && !currentList.inSharedWithMeFolder && !currentList.selectMode && fabsShown.value,
                onMultiTaskAddClick = {
                    when (viewModel.currentTab) {
                        Tab.TASKS.index -> {
                            viewModel.isAuthorized(Actions.ADD_NOTE, Session.currentProject, null) { given ->
                                if (given) {
                                    // Counts the punch-list settings stored for the session
                                    // project; no project or no stored entry gives 0.
                                    val taskPunchListCount =
                                        Session.currentProject?.let { project ->
                                            viewModel.sharedPreferences.taskPunchListSettings.find { it.projectGuid == project.guid }
                                        }?.count() ?: 0
                                    // With at least one punch-list setting the punch-list screen
                                    // opens inside the current folder; otherwise the user types a
                                    // title in the task title popup.
                                    if (taskPunchListCount > 0) {
                                        taskTitleLauncher.launch(PunchListActivity.newIntent(this@HomeActivity, tasksList.lastFolder?.guid))
                                    } else {
                                        // A blank title falls back to the default: entering only
                                        // spaces creates a task named with the default title.
                                        this@HomeActivity.openTaskTitleFragment { title ->
                                            tasksList.createEmptyTask(
                                                title.ifBlank { resources.getString(R.string.note_new_default_title) },
                                                true
                                            ) { note, _ ->
                                                note?.let {
                                                    lifecycleScope.launch(Dispatchers.IO) { trackNoteCreationSecond() }
                                                    // Marks tasks as changed so the tasks tab reloads
                                                    // the next time it is entered.
                                                    viewModel.sharedPreferences.tasksChanged = true
                                                    startActivity(
                                                        TimelineActivity.newIntent(
                                                            this@HomeActivity,
                                                            it
                                                        )
                                                    )
                                                } ?: run {
                                                    toast(R.string.error_message_note_create, true)
                                                }
                                                // The title popup is closed after every attempt,
                                                // whether the task was created or not.
                                                popTaskTitleFragmentFromBackStack()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        Tab.DOCS.index -> {
                            viewModel.isAuthorized(Actions.ADD_DOC, Session.currentProject, null) { given ->
                                if (given) {
                                    // Asks where to import a document from; the two handled
                                    // positions are 0 for a local file and 1 for the cloud
                                    // chooser, and the dialog closes after any choice.
                                    ViewHelper.showInputItemsAlertDialog(
                                        this@HomeActivity,
                                        R.string.zone_list_import_doc,
                                        R.array.import_doc_options_pre_kitkat
                                    ) { dialog, which ->
                                        when (which) {
                                            0 -> {
                                                // Any MIME type and only openable content; the pick
                                                // returns through onActivityResult with
                                                // CODE_IMPORT_DOC, which creates the document there.
                                                val chooseFile = Intent()
                                                chooseFile.type = "*/*"
                                                chooseFile.action = Intent.ACTION_GET_CONTENT
                                                chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
                                                val chooseFileIntent = Intent.createChooser(
                                                    chooseFile,
                                                    resources.getString(R.string.import_with)
                                                )
                                                startActivityForResult(chooseFileIntent, DocsListFragment.CODE_IMPORT_DOC)
                                            }
                                            1 -> {
                                                // Asks the chooser for a direct link and returns
                                                // through the activity result with
                                                // DBX_CHOOSER_REQUEST.
                                                val chooser = DbxChooser("DROPBOX_APP_KEY")
                                                chooser.forResultType(DbxChooser.ResultType.DIRECT_LINK)
                                                    .launch(
                                                        this@HomeActivity,
                                                        DocsListFragment.DBX_CHOOSER_REQUEST
                                                    )
                                            }
                                        }
                                        dialog.dismiss()
                                    }
                                }
                            }
                        }
                        Tab.TAGS.index -> {
                            viewModel.isAuthorized(Actions.ADD_TAG, Session.currentProject, null) { given ->
                                if (given) {
                                    val input = EditText(this)
                                    // Limits tag names to 255 characters while typing.
                                    val filterArray = arrayOfNulls<InputFilter>(1)
                                    filterArray[0] = InputFilter.LengthFilter(255)
                                    input.filters = filterArray
                                    val dialog =
                                        ViewHelper.showInputAlertDialog(
                                            this@HomeActivity, input, R.string.list_tag_new, null
                                        )
                                    // The save button listener is set once the dialog is shown,
                                    // replacing the default handler, so an empty name keeps the
                                    // dialog open with an error instead of dismissing it.
                                    dialog.setOnShowListener {
                                        val saveButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                        saveButton.setOnClickListener {
                                            val name = input.text.toString().trim()
                                            // The name is trimmed first, so an input of only
                                            // spaces counts as empty and is rejected.
                                            if (name.isEmpty()) {
                                                input.error =
                                                    getString(R.string.fragment_tags_list_dialog_error_empty_name)
                                                return@setOnClickListener
                                            }
                                            Utils.closeKeyboard(this@HomeActivity, input)
                                            dialog.cancel()
                                            val tag = BBTag(input.text.toString().trim())
                                            tag.project = viewModel.project
                                            // A failure while adding the tag is logged through
                                            // ErrorManager.crash and shown as a toast; the dialog
                                            // is already closed at that point.
                                            try {
                                                tagsList.addTag(tag)
                                            } catch (e: Exception) {
                                                ErrorManager.crash(TAG, e)
                                                toast(R.string.error_message_tag_create, true)
                                            }
                                            ViewHelper.closeKeyboard(this@HomeActivity, input)
                                            // The list reloads and creation is tracked after every
                                            // attempt, including a failed one.
                                            tagsList.refreshData()
                                            lifecycleScope.launch(Dispatchers.IO) {
                                                trackTagCreation()
                                            }
                                        }
                                    }
                                    dialog.show()
                                }
                            }
                        }
                    }
                },
                onItemSelectedChange = { change ->
                    if (currentList.data.size > 1) {
                        // The action buttons follow the selection change only when the list has
                        // more than one item; with zero or one item they keep their current
                        // visibility.
                        fabsVisible.value = change
                    }
                },
                exportButtonVisible = viewModel.currentTab == Tab.TASKS.index,
                archiveButtonVisible = viewModel.currentTab != Tab.TAGS.index || currentList.lastFolder !is BBTag,
                renameButtonVisible = viewModel.currentTab != Tab.TAGS.index && viewModel.currentTab != Tab.TASKS.index,
                publicRestrictedButtonVisible = viewModel.currentTab == Tab.TASKS.index &&
                    viewModel.project?.defaultTaskSharingType != BBProject.TaskSharingType.FORCED_PUBLIC.value,
                onExportClick = {
                    onExportButtonClicked(tasksList) {
                        // Select mode is cleared from the export completion, which runs after the
                        // permission answer unless no task was selected.
                        currentList.selectMode = false
                    }
                },
                onArchiveSelectionClick = { onArchiveButtonClicked(currentList) },
                onPublicRestrictedClick = { onSetPublicButtonClicked(tasksList) },
                onRenameClick = { renameSelection(viewModel.currentTab, currentList) },
                moveToFolderClick = {
                    moveSelection(viewModel.currentTab, currentList) {
                        // Select mode ends after a move finishes, whether it failed or not; when
                        // no move dialog opens the completion never runs and select mode stays.
                        currentList.selectMode = false
                    }
                },
                showFABsShowcase = viewModel.showFABsShowcase,
                onFABsShowcaseTap = { viewModel.sharedPreferences.homeFABsShowcased = true },
                drawerState = drawerState,
                onDrawerCloseClick = {
                    scope.launch { drawerState.close() }
                },
                drawerAvatarFile = viewModel.profilePicture,
                name = viewModel.name,
                email = viewModel.email,
                onDrawerAccountClick = {
                    scope.launch { drawerState.close() }
                    this@HomeActivity.startActivity(
                        AccountActivity.newIntent(
                            this@HomeActivity
                        )
                    )
                },
                projectCount = viewModel.projectCount,
                onDrawerProjectChange = {
                    scope.launch { drawerState.close() }
                    this@HomeActivity.startActivity(
                        ProjectActivity.newIntent(
                            this@HomeActivity
                        )
                    )
                },
                invitationCount = viewModel.invitationCount,
                onDrawerProjectJoinClick = {
                    scope.launch { drawerState.close() }
                    this@HomeActivity.startActivity(
                        InvitationActivity.newIntent(
                            this@HomeActivity
                        )
                    )
                },
                onDrawerPunchListClick = {
                    scope.launch { drawerState.close() }
                    this@HomeActivity.startActivity(
                        PictureActivity.newIntent(
                            this@HomeActivity
                        )
                    )
                },
                onDrawerSyncClick = {
                    scope.launch { drawerState.close() }
                    if (SyncManager.isSyncing || SyncManager.isAutoSyncing) {
                        // While a manual or automatic sync is running, a second one is not
                        // started; the user only sees the starting toast.
                        toast(R.string.starting)
                    } else {
                        this@HomeActivity.sync(SyncManager.SyncType.INCREMENTAL)
                    }
                },
                onDrawerHelpClick = {
                    scope.launch { drawerState.close() }
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Help-screen tracking runs in the background and the help messenger opens
                        // right after.
                        trackHelpScreenView()
                    }
                    Bulldozair.displayIntercomMessage()
                },
                version = viewModel.version,
                onDrawerRateClick = {
                    scope.launch { drawerState.close() }
                    try {
                        // Opens the store page of this package. If no app handles that link, a web
                        // page opens instead, with a separate address for the China build flavour.
                        this@HomeActivity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=${this@HomeActivity.packageName}")
                            )
                        )

                    } catch (e: ActivityNotFoundException) {
                        if (Bulldozair.isFlavourChina()) {
                            this@HomeActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://app-download.example/app.html")
                                )
                            )
                        } else {
                            this@HomeActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=${this@HomeActivity.packageName}")
                                )
                            )
                        }
                    }
                }
            )
        }

        // The filter container gets bottom padding equal to the system-bar inset, so its content
        // stays above the navigation bar. Returning CONSUMED stops the insets from reaching its
        // children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.filterFragmentContainer) { v, windowInsets ->
            val bottomSystemWindowInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomSystemWindowInset)
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }

        // Runs once after the first layout pass: the listener removes itself before doing
        // anything, so later layouts do not repeat these checks.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                AndroidPermissions.verifyPermissions(this@HomeActivity)
                // With no project yet, a user whose licence ended goes straight to a full sync.
                // Otherwise the project list is downloaded for first use and the normal checks
                // below are skipped.
                if (Session.currentProject == null) {
                    if (viewModel.sharedPreferences.licenceEnded) {
                        sync(SyncManager.SyncType.FULL)
                        return
                    }
                    binding.loadingContainer.setVisible(true)
                    getProjectListFromBackend()
                    return
                }

                // A token that is old but still valid is renewed first, and the licence check runs
                // from the renewal's completion. An expired or fresh token leads straight to the
                // licence check.
                if (!Session.isTokenExpired() && Session.isTokenOld()) {
                    renewToken { checkUserLicence() }
                } else {
                    checkUserLicence()
                }

                // The download service starts only when no sync is running and the internet is
                // reachable, but the background workers are set up in every case.
                if (!SyncManager.isSyncing && ConnectivityManager(this@HomeActivity).isInternetAvailable())
                    DownloadService.startDownloadService(this@HomeActivity)
                startBackgroundWorkers()
            }
        })

        // After a phone number is validated, an incremental sync starts one second later on the
        // main thread, unless a sync is already running.
        setOnPhoneNumberValidated {
            Handler(Looper.getMainLooper()).postDelayed({
                if (SyncManager.isSyncing || SyncManager.isAutoSyncing) {
                    toast(R.string.starting)
                } else {
                    sync(SyncManager.SyncType.INCREMENTAL)
                }
            }, 1000L)
        }

        // Restores the popup container visibility from the view model, so a popup open before
        // re-creation keeps its container visible.
        binding.fragmentContainer.setVisible(viewModel.popupFragmentOpen)

        // Loads the punch-list settings count for the session project so the badge is right before
        // the first user action.
        updateSettingsCount()
        // A password-recovery link that starts Home comes as its launch intent; on re-creation it was handled already.
        if (savedInstanceState == null) intent.getStringExtra("deepLinkUserId")?.let { binding.signInLayout.setupPasswordRecoveryFragment(it) }
    }

    // Waits briefly, then scrolls the given list back to its first item.
    private fun scrollUp(scope: CoroutineScope, scrollState: LazyListState) {
        scope.launch {
            // A 300 ms pause comes before the animated scroll; the scroll goes to index 0 of
            // whatever the list holds when the pause ends.
            delay(300)
            scrollState.animateScrollToItem(0)
        }
    }

    // FEATURES

    fun setListMode(taskViewModel: NotesListViewModel, mode: HomeFragment.DisplayType) {
        // The toggle calls this with FOLDERS when the list is flattened and TABLE when it is not,
        // so each press flips the display.
        when(mode) {
            HomeFragment.DisplayType.FOLDERS -> {
                // Flatten hierarchy deactivated in folders
                taskViewModel.setFlattenedHierarchy(false)
                // Reset filters in folders
                taskViewModel.taskFilter = TaskFilterViewModel.TaskFilter(viewModel.project?.guid)
                // Returning to folders also resets grouping to the project default; the reset
                // filter is not written to the saved filters.
                taskViewModel.group(HomeFragmentViewModel.Group(viewModel.project?.guid))
            }
            HomeFragment.DisplayType.TABLE  -> taskViewModel.setFlattenedHierarchy(true)
        }
        // Both modes clear the folder path, so the list starts again from the root after each
        // switch.
        taskViewModel.resetFolders()
    }

    // BLOC

    fun renameSelection(currentTabIndex: Int, currentViewModel: HomeFragmentViewModel) {
        // Renaming follows the same steps on each tab: permission check, a non-empty selection, no
        // archived item in it, then an input dialog. The field is prefilled only when exactly one
        // item of the tab's type is selected; for two selected notes it starts empty and the same
        // trimmed title is applied to both.
        when(currentTabIndex) {
            Tab.TASKS.index -> {
                viewModel.isAuthorized(Actions.RENAME_NOTE, Session.currentProject, null) {
                    if(!it) return@isAuthorized
                    if(currentViewModel.selectedItems.isEmpty()) return@isAuthorized
                    // Every selected item is cast to BBArchive to check whether it is archived;
                    // any archived item aborts the rename with a short toast.
                    if(currentViewModel.selectedItems.any { (it as BBArchive).isArchived }){
                        toast(R.string.error_item_archive)
                        return@isAuthorized
                    }

                    val selectedNote = if(currentViewModel.selectedItems.size == 1) {
                        currentViewModel.selectedItems[0] as? BBNote
                    } else null
                    val selectedNoteTitle = selectedNote?.title ?: ""
                    val context: Context = this
                    val inputEditText = AppCompatEditText(context)
                    inputEditText.setText(selectedNoteTitle)
                    ViewHelper.showInputAlertDialog(
                        context,
                        inputEditText,
                        R.string.rename_note,
                        { dialog, _ ->
                            (currentViewModel as NotesListViewModel).renameNotes(
                                inputEditText.text.toString().trim(),
                                currentViewModel.selectedItems.filterIsInstance<BBNote>(),
                                completion = {
                                    if (it != null) toast(R.string.error_message_note_update, true)
                                    else {
                                        // Only the tasks branch leaves select mode after a
                                        // successful rename; the other tabs keep their selection.
                                        closeKeyboard()
                                        currentViewModel.refreshData()
                                        currentViewModel.selectMode = false
                                    }

                                })
                        },
                        null
                    )
                }
            }
            // Plans: same flow with the zone rename permission; after success the list refreshes
            // but select mode stays on.
            Tab.PLANS.index -> {
                viewModel.isAuthorized(Actions.RENAME_ZONE, Session.currentProject, null){
                    if(!it) return@isAuthorized
                    if(currentViewModel.selectedItems.isEmpty()) return@isAuthorized
                    if(currentViewModel.selectedItems.any { (it as BBArchive).isArchived }){
                        toast(R.string.error_item_archive)
                        return@isAuthorized
                    }

                    val selectedPlan: BBZone? = if(currentViewModel.selectedItems.size == 1){
                        currentViewModel.selectedItems[0] as? BBZone
                    } else null
                    val selectedPlanTitle = selectedPlan?.title ?: ""
                    val context: Context = this
                    val inputEditText = EditText(context)
                    inputEditText.setText(selectedPlanTitle)
                    ViewHelper.showInputAlertDialog(context, inputEditText, R.string.rename_zone, { dialog, which ->
                        (currentViewModel as PlansListViewModel).renamePlans(
                            inputEditText.text.toString().trim(),
                            currentViewModel.selectedItems.filterIsInstance<BBZone>(),
                            completion = {
                                if(it != null) toast(R.string.error_message_zone_update, true)
                                else {
                                    closeKeyboard()
                                    currentViewModel.refreshData()
                                }

                            }
                        )
                    }, null)
                }
            }
            // Documents: only BBDoc items are renamed, so selected document folders are skipped.
            Tab.DOCS.index -> {
                viewModel.isAuthorized(Actions.RENAME_DOC, Session.currentProject, null){
                    if(!it) return@isAuthorized
                    if(currentViewModel.selectedItems.isEmpty()) return@isAuthorized
                    if(currentViewModel.selectedItems.any { (it as BBArchive).isArchived }){
                        toast(R.string.error_item_archive)
                        return@isAuthorized
                    }

                    val selectedDoc: BBDoc? = if(currentViewModel.selectedItems.size == 1){
                        currentViewModel.selectedItems[0] as? BBDoc
                    } else null
                    val selectedDocTitle = selectedDoc?.title ?: ""
                    val context: Context = this
                    val inputEditText = EditText(context)
                    inputEditText.setText(selectedDocTitle)
                    ViewHelper.showInputAlertDialog(context, inputEditText, R.string.rename_doc, { dialog, which ->
                        (currentViewModel as DocsListViewModel).renameDocs(
                            inputEditText.text.toString().trim(),
                            currentViewModel.selectedItems.filterIsInstance<BBDoc>(),
                            completion = {
                                if(it != null) toast(R.string.error_message_document_update, true)
                                else {
                                    closeKeyboard()
                                    currentViewModel.refreshData()
                                }
                            }
                        )
                    }, null)
                }
            }
            // Tags: same flow with the tag rename permission and tag error message.
            Tab.TAGS.index -> {
                viewModel.isAuthorized(Actions.RENAME_TAG, Session.currentProject, null){
                    if(!it) return@isAuthorized
                    if(currentViewModel.selectedItems.isEmpty()) return@isAuthorized
                    if(currentViewModel.selectedItems.any { (it as BBArchive).isArchived }){
                        toast(R.string.error_item_archive)
                        return@isAuthorized
                    }

                    val selectedTag: BBTag? = if(currentViewModel.selectedItems.size == 1){
                        currentViewModel.selectedItems[0] as? BBTag
                    } else null
                    val selectedTagTitle = selectedTag?.title ?: ""
                    val context: Context = this
                    val inputEditText = EditText(context)
                    inputEditText.setText(selectedTagTitle)
                    ViewHelper.showInputAlertDialog(context, inputEditText, R.string.rename_tag, { dialog, which ->
                        (currentViewModel as TagsListViewModel).renameTags(
                            inputEditText.text.toString().trim(),
                            currentViewModel.selectedItems.filterIsInstance<BBTag>(),
                            completion = {
                                if(it != null) toast(R.string.error_message_tag_update, true)
                                else {
                                    closeKeyboard()
                                    currentViewModel.refreshData()
                                }
                            }
                        )
                    }, null)
                }
            }
        }
    }

    // END BLOC

    // BLOC

    fun moveSelection(currentTabIndex: Int, currentViewModel: HomeFragmentViewModel, completion: (error: Exception?) -> Unit): Boolean {
        // Returns true only when the folder picker was opened. Tasks and tags, an unknown tab and
        // an empty selection return false without calling completion.
        when(currentTabIndex) {
            Tab.TASKS.index -> {
                return false
            }
            Tab.PLANS.index -> {
                if(currentViewModel.selectedItems.isEmpty()){
                    toast(getString(R.string.move_no_plan_selected), true)
                    return false
                }
                // The move starts when the user confirms a folder in the picker; the target is the
                // chosen tree node id, and only BBZone items of the selection move.
                showFoldersTreeViewDialogFragment(currentTabIndex) { treeNode ->
                    (currentViewModel as PlansListViewModel).onMoveSelection(
                        currentViewModel.selectedItems.filterIsInstance<BBZone>(),
                        treeNode.id
                    ) { error ->
                        if (error != null) {
                            // Failure shows a long toast; success shows the moved message followed
                            // by the folder title and reloads the list.
                            toast(R.string.error_message_move_plan, true)
                        } else {
                            toast("${getString(R.string.message_plan_moved)} ${treeNode.title}")
                            currentViewModel.refreshData()
                        }
                        // Completion receives the error or null after every attempted move, so
                        // callers can leave select mode either way.
                        completion(error)
                    }
                }
                return true
            }
            Tab.DOCS.index -> {
                // Documents move any selected BBDocNode, so documents and document folders in the
                // selection both move.
                if(currentViewModel.selectedItems.isEmpty()){
                    toast(getString(R.string.move_no_doc_selected), true)
                    return false
                }
                showFoldersTreeViewDialogFragment(currentTabIndex){treeNode ->
                    (currentViewModel as DocsListViewModel).onMoveSelection(
                        currentViewModel.selectedItems.filterIsInstance<BBDocNode>(),
                        treeNode.id
                    ) { error ->
                        if (error != null) {
                            toast(R.string.error_message_move_doc, true)
                        } else {
                            toast("${getString(R.string.message_doc_moved)} ${treeNode.title}")
                            currentViewModel.refreshData()
                        }
                        completion(error)
                    }
                }
                return true
            }
            Tab.TAGS.index -> {
                return false
            }
            else -> return false
        }
    }

    // END BLOC

    fun showFoldersTreeViewDialogFragment(
        currentTabIndex: Int,
        onMoveButtonClicked: ((selectedFolder: BBTreeNode) -> Unit)? = null
    ) {
        // Opens the folder picker for the current project, or an empty guid when no project is
        // set. The validate callback forwards the chosen node to onMoveButtonClicked when one is
        // given.
        supportFragmentManager?.let { fragmentManager ->
            FoldersTreeViewDialogFragment.newInstance(
                viewModel.project?.guid ?: "",
                // Folder category matching the current tab
                when (currentTabIndex) {
                    Tab.TASKS.index -> HomeFragment.HOME_FRAGMENT_MODE_NOTES
                    Tab.PLANS.index -> HomeFragment.HOME_FRAGMENT_MODE_PLANS
                    Tab.DOCS.index -> HomeFragment.HOME_FRAGMENT_MODE_DOCS
                    else -> HomeFragment.HOME_FRAGMENT_MODE_NOTES
                }
            ).apply {
                onValidateButtonClicked = {
                    onMoveButtonClicked?.invoke(it)
                }
            }.show(fragmentManager, "FoldersTreeViewDialogFragment")
        }
    }

    /**
     * Export needs a connection: offline, a toast is shown and completion is never called. Online,
     * the report screen opens with the guids of the selected notes once permission is granted.
     */
    fun onExportButtonClicked(taskViewModel: NotesListViewModel, completion: () -> Unit) {
        if (!Connectivity.isConnected(this)) {
            toast(getString(R.string.error_no_connection), true)
            return
        }
        viewModel.isAuthorized(Actions.EXPORT_NOTES_WITH_REPORT, viewModel.project, null) { authorized ->
            if (authorized) {
                // Only BBNote items of the selection are exported; with none, a toast is shown and
                // completion is skipped, so select mode stays on.
                val tasks = taskViewModel.selectedItems.filterIsInstance(BBNote::class.java)
                if (tasks.isEmpty()) {
                    toast(R.string.search_no_note_selected, true)
                    return@isAuthorized
                }

                // The project comes from the tasks view model, not the activity; without one a
                // generic error toast appears.
                val project = taskViewModel.project
                if (project != null) {
                    startActivity(
                        ReportActivity.newIntent(
                            this,
                            project,
                            ArrayList(tasks.map { it.guid })
                        )
                    )
                } else {
                    toast(R.string.error, true)
                }
            }
            // Runs after every permission answer that gets this far, granted or not.
            completion()
        }
        binding.retryButton.setOnClickListener { getProjectListFromBackend() }
    }

    /**
     * Downloads the project list for a user with no current project. On success it leads to the
     * first full sync, through a project picker when there is more than one active project; on
     * failure it shows the retry button and passes the server error text to handleNetworkErrors.
     */
    private fun getProjectListFromBackend() {
        binding.progressBar.setVisible(true)
        binding.retryButton.setVisible(false)

        if (ConnectivityManager(this).isInternetAvailable()) {
            val activity = this
            viewModel.getProjectListFromBackend { error, projects ->
                if (error != null) {
                    binding.progressBar.setVisible(false)
                    binding.retryButton.setVisible(true)
                    (error as? HttpException)?.response()?.errorBody()?.string()?.let {
                        handleNetworkErrors(it)
                    } ?: handleNetworkErrors("")
                } else if (projects != null) {
                    binding.loadingContainer.setVisible(false)
                    // Archived projects are left out, so two projects with one archived count as
                    // one and skip the picker.
                    val shownProjects = projects.filter { !it.isArchived }
                    // If there are multiple projects, show the project list fragment so users can choose which ones to sync
                    if (shownProjects.size > 1) {
                        // The picker gets its own full-size container with a generated id, added
                        // to the root for as long as the picker is shown.
                        val fragmentContainer = FrameLayout(activity).apply {
                            id = View.generateViewId()
                            layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_PARENT
                            )
                        }
                        (binding.root as ViewGroup).addView(fragmentContainer)
                        val projectListFragment =
                            HomeProjectListFragment.newInstance(ArrayList(shownProjects))
                        // Projects left unselected are saved as projectsNotToSync before the first
                        // sync, so that sync leaves them out. The picker, its container and the
                        // loading view are then removed from the screen.
                        projectListFragment.onSyncButtonClicked = { _, unselectedProjects ->
                            viewModel.sharedPreferences.projectsNotToSync = (
                                ArrayList(unselectedProjects.map { it.bbProjectId })
                            )
                            supportFragmentManager.popBackStackImmediate()
                            (binding.root as ViewGroup).removeView(fragmentContainer)
                            (binding.loadingContainer.parent as ViewGroup).removeView(binding.loadingContainer)
                            firstTimeSync()
                        }
                        addFragment(
                            fragmentContainer.id,
                            projectListFragment,
                            "PROJECT_LIST"
                        )
                    } else {
                        firstTimeSync()
                    }

                    // Register the signed-in user with Intercom
                    if (Session.currentUser != null) {
                        Bulldozair.registerIntercomUser()
                    }
                }
            }
        } else {
            toast(R.string.error_no_connection, true)
            binding.progressBar.setVisible(false)
            binding.retryButton.setVisible(true)
        }
    }

    /**
     * Needs at least one selected note; otherwise a long toast is shown and nothing is launched.
     */
    fun onSetPublicButtonClicked(taskViewModel: NotesListViewModel) {
        val items = taskViewModel.selectedItems.filterIsInstance(BBNote::class.java)
        if (items.isEmpty()) {
            toast(R.string.search_no_note_selected, true)
            return
        }

        lifecycleScope.launch {
            setPublicForSelected(taskViewModel)
        }
    }

    /**
     * The parameter shadows the activity's viewModel, so every viewModel in this method is the
     * list view model passed in.
     */
    fun onArchiveButtonClicked(viewModel: HomeFragmentViewModel) {
        val selectedCount = viewModel.selectedItems.count()

        if (selectedCount < 1) {
            toast(getString(R.string.archive_no_element_selected), true)
            return
        }

        // The confirmation text is chosen by plural form for the selected count.
        val dialogText = resources.getQuantityString(R.plurals.archive_confirmation, selectedCount)
        ViewHelper.showConfirmDialog(this, dialogText) { _, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // Only the negative button cancels; any other button archives.
                return@showConfirmDialog
            }

            // The selection is read before select mode is cleared; the undo action restores the
            // same list object and refreshes again.
            val entities = viewModel.selectedItems
            viewModel.archiveEntities(entities)
            viewModel.refreshData()
            viewModel.selectMode = false

            Snackbar.make(
                findViewById<View>(android.R.id.content)!!,
                R.string.item_deleted,
                Snackbar.LENGTH_LONG
            ).apply {
                setAction(R.string.snackbar_action) {
                    viewModel.restoreEntities(entities) {
                        viewModel.refreshData()
                    }
                }
                setActionTextColor(Color.RED)
                show()
            }
        }
    }

    /**
     * Registers the download receiver if needed and schedules the periodic analytics and
     * file-upload workers. The auto-sync worker is scheduled only when the auto-sync feature flag
     * and the user's auto-sync setting are both on.
     */
    fun startBackgroundWorkers() {
        if (!downloadReceiverRegistered) {
            registerDownloadReceiver()
        }
        BulldozairWorkManager.setupPeriodicSendingAnalytics(this)
        BulldozairWorkManager.setupPeriodicUploadingFiles(this)
        if (viewModel.sharedPreferences.autoSyncFeatureFlagEnabled
            && viewModel.sharedPreferences.autoSyncActive
        ) {
            BulldozairWorkManager.setupAutoSyncWorker(this)
        }
    }

    /**
     * Shows the auto-sync introduction with its help text and a link to battery settings. The
     * dialog is not cancelable, so one of its two buttons must close it, and each clears
     * autoSyncDialogVisible.
     */
    private fun showAutoSyncOnboardingDialog() {
        if (autoSyncDialogVisible) return

        // Load custom dialog layout
        val customView =
            this.layoutInflater.inflate(R.layout.view_auto_sync_dialog_content, null)

        // The help link is drawn underlined; its click listener is empty.
        val link = customView.findViewById<TextView>(R.id.helpCenter)!!
        link.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
            }
        }

        // The second paragraph comes from an HTML string resource, rendered in compact mode.
        customView.findViewById<TextView>(R.id.text2)!!.apply {
            text = Html.fromHtml(
                this@HomeActivity.getString(R.string.auto_sync_modal_text2),
                Html.FROM_HTML_MODE_COMPACT
            )
        }

        // Create and configure the builder
        val dialogBuilder =
            MaterialAlertDialogBuilder(this, R.style.AutoSyncAlertDialogTheme)
                .setTitle(this.getString(R.string.now_introducing_auto_sync))
                .setView(customView)
                .setNeutralButton(R.string.later) { _, _ ->
                    autoSyncDialogVisible = false
                    // Later marks the dialog as shown for this activity instance only; the
                    // persisted preference is not touched, so a new instance may show it again.
                    autoSyncOnboardingDialogShown = true
                }
                .setPositiveButton(
                    R.string.go_to_battery_settings
                ) { _, _ ->
                    autoSyncDialogVisible = false
                    // The battery button opens the system battery optimization settings without
                    // setting the shown flag, so the next resume can offer the dialog again while
                    // optimizations are still on.
                    this.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }
                .setCancelable(false)

        // Create and show the dialog
        dialogBuilder.show()
        autoSyncDialogVisible = true
    }

    /**
     * Shown instead of the onboarding dialog once the app already ignores battery optimizations;
     * it points to the account settings screen or just closes.
     */
    private fun showAutoSyncSettingsDialog() {
        if (autoSyncDialogVisible) {
            return
        }

        MaterialAlertDialogBuilder(this, R.style.AutoSyncAlertDialogTheme)
            .setTitle(getString(R.string.edit_settings))
            .setMessage(
                HtmlCompat.fromHtml(
                    getString(R.string.various_settings_are_available),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            .setNeutralButton(getString(R.string.go_to_settings_page)) { dialog, which ->
                startActivity((AccountActivity.newIntent(this, true)))
                autoSyncDialogVisible = false
            }
            .setPositiveButton(getString(R.string.start_using)) { dialog, which ->
                autoSyncDialogVisible = false
            }
            .setCancelable(false)
            .show()

        autoSyncDialogVisible = true
    }
    /**
     * Does nothing when there is no project guid. Otherwise it shows the shared container, records
     * popupFragmentOpen and adds the task title fragment under the tag the back handler checks.
     * The caller must close it with popTaskTitleFragmentFromBackStack.
     */
    fun openTaskTitleFragment(onValidateButtonClicked: (String) -> Unit) {
        val projectGuid = viewModel.project?.guid ?: return
        binding.fragmentContainer.setVisible(true)
        viewModel.popupFragmentOpen = true
        addFragment(
            binding.fragmentContainer.id,
            TaskTitleFragment.newInstance(
                projectGuid,
                null,
                true
            ).also { taskTitleFragment ->
                taskTitleFragment.onValidateButtonClicked = { title ->
                    onValidateButtonClicked(title)
                }
            },
            "TASK_TITLE_FRAGMENT"
        )
    }

    /**
     * Counterpart of openTaskTitleFragment and the show methods: pops the top fragment and hides
     * the shared container, keeping popupFragmentOpen in step.
     */
    fun popTaskTitleFragmentFromBackStack() {
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }

    /**
     * Only until the showcase has been seen. After three seconds it checks again that no sync is
     * running, that the re-sign-in view is not visible and that no logout dialog is open, so the
     * showcase never covers those.
     */
    internal fun showFABsShowcase() {
        if (!viewModel.sharedPreferences.homeFABsShowcased) {
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000L)
                if (!SyncManager.isSyncing
                    && resignInContainer?.visibility != View.VISIBLE
                    && !logoutDialogVisible
                ) {
                    viewModel.showFABsShowcase = true
                }
            }
        }
    }

    /**
     * With no session project the previous count stays; a project without stored punch-list
     * settings gives 0.
     */
    internal fun updateSettingsCount() {
        Session.currentProject?.let {
            viewModel.taskSettingsCount =
                viewModel.sharedPreferences.taskPunchListSettings.firstOrNull { task -> task.projectGuid == it.guid }?.count()
                    ?: 0
        }
    }

    /**
     * Fetches the licence status on the IO dispatcher as a pair of access flag and exception. The
     * auto-sync worker is started or stopped from the preferences before the result is acted on.
     */
    private fun checkUserLicence() {
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                fetchLicenceStatus()
            }

            val hasAccess = result.first
            val exception = result.second

            if (viewModel.sharedPreferences.autoSyncFeatureFlagEnabled && (
                    viewModel.sharedPreferences
                ).autoSyncActive
            ) {
                BulldozairWorkManager.setupAutoSyncWorker(this@HomeActivity)
            } else {
                BulldozairWorkManager.stopAutoSyncWorker(this@HomeActivity)
            }


            // Without access, an expired licence replaces this screen with the licence-ended
            // screen, and a 401 is examined further. Any other exception is not acted on.
            if(!hasAccess) {
                if (exception is LicenceExpiredException) {
                    startActivity(LicenceEndedActivity.newIntent(this@HomeActivity))
                    finish()
                } else if (exception is HttpException && exception.code() == 401) {
                    // The error body tells whether the token must be renewed or the device was removed
                    val error = exception.response()?.errorBody()?.string()
                    // The 401 body is read as JSON. An UNAUTHORIZED type records the single
                    // sign-on flag when present and then handles the token; DEVICE_DELETED logs
                    // out, clears local data and returns to the connection screen.
                    error?.let {
                        try {
                            val meta = JSONObject(error).getJSONObject("meta")
                            val errorType = meta.getString("error_type")
                            if (errorType == "UNAUTHORIZED") {
                                if (meta.has("is_sso_user")) {
                                    val isSSOUser = meta.getBoolean("is_sso_user")
                                    viewModel.sharedPreferences.isSSO = isSSOUser
                                }
                                handleTokenExpiration()
                            } else if (errorType == "DEVICE_DELETED") {
                                logout(true) {
                                    viewModel.handleLogout {
                                        ViewHelper.dismissProgressDialog()
                                        this@HomeActivity.toConnectionActivity()
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            // A body that is not the expected JSON is logged through
                            // ErrorManager.crash and nothing else happens.
                            ErrorManager.crash(TAG, e)
                        }
                    }

                }
            } else {
                // With access granted, the showcase of the action buttons may follow.
                showFABsShowcase()
            }
        }
    }

    /**
     * An expired token asks the user to sign in again; an old but valid token is renewed silently;
     * a fresh token needs nothing.
     */
    private fun handleTokenExpiration() {
        if (Session.isTokenExpired()) {
            showResignInFragment()
        } else if (Session.isTokenOld()) {
            renewToken()
        }
    }

    /**
     * Renews the token, then acknowledges it. Completion receives null after a successful
     * acknowledgement, the exception when acknowledging fails, or the renewal error when renewal
     * fails with a 401 body.
     */
    private fun renewToken(completion: (
    (Exception?) -> Unit)? = null
    ) {
        viewModel.renewToken { result ->
            if (result == null) {
                // Acknowledging runs only after a renewal without error; a 401 with a body here
                // goes to handleNetworkErrors as well.
                viewModel.acknowledgeNewToken { exception ->
                    if (exception != null) {
                        completion?.invoke(exception)
                        val httpException = exception as? HttpException
                        val error = httpException?.response()?.errorBody()?.string()
                        if (httpException?.code() == 401 && error != null) {
                            handleNetworkErrors(error)
                        }
                    } else {
                        completion?.invoke(null)
                    }
                }
            }
            // After a successful renewal result is null, so this check does nothing. A renewal
            // that fails with a 401 and a body reports to completion and to handleNetworkErrors.
            val httpException = result as? HttpException
            val error = httpException?.response()?.errorBody()?.string()
            if (httpException?.code() == 401 && error != null) {
                completion?.invoke(result)
                handleNetworkErrors(error)
            }
        }
    }

    override fun onResignInComplete() {
        super.onResignInComplete()
        // After signing in again the showcase check runs, as after a successful licence check.
        showFABsShowcase()
    }



    /**
     * Opens the folder sharing popup for one task folder in the shared container; the back handler
     * and onFolderSharingCloseButtonClicked close it.
     */
    fun showTaskSharingFragment(folderGuid: String) {
        binding.fragmentContainer.setVisible(true)
        viewModel.popupFragmentOpen = true

        addFragment(
            binding.fragmentContainer.id,
            FolderSharingFragment.newInstance(
                folderGuid
            ),
            "FOLDER_SHARING_FRAGMENT"
        )
    }

    /**
     * Opens the sort popup with the current sort; isTaskFragment is true only on the tasks tab.
     * The choice comes back through onSortChangedClicked.
     */
    fun showSortOptionsFragment(sort: HomeFragmentViewModel.Sort, isTaskFragment: Boolean) {
        binding.fragmentContainer.setVisible(true)
        viewModel.popupFragmentOpen = true
        addFragment( binding.fragmentContainer.id,
            SortOptionsFragment.newInstance(
                sort,
                isTaskFragment
            ),
            "SORT_OPTIONS_FRAGMENT"
        )
    }

    /**
     * Opens the group popup with the tasks list grouping; the choice comes back through
     * onGroupChangedClicked.
     */
    fun showGroupOptionsFragment(group: HomeFragmentViewModel.Group) {
        binding.fragmentContainer.setVisible(true)
        viewModel.popupFragmentOpen = true
        addFragment( binding.fragmentContainer.id,
            GroupOptionsFragment.newInstance(
                group
            ),
            "GROUP_OPTIONS_FRAGMENT"
        )
    }

    // FragmentListeners
    override fun onFolderSharingCloseButtonClicked() {
        // Each close callback reverses what its show method did: pops the fragment, hides the
        // shared container and clears popupFragmentOpen.
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }


    override fun onSortOptionsCloseButtonClicked() {
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }

    override fun onGroupOptionsCloseButtonClicked() {
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }

    /**
     * Parses a server error body and acts on three error types in its meta object: UNAUTHORIZED
     * asks for a new sign-in, DEVICE_DELETED logs out and MOBILE_VERIFICATION_REQUIRED starts
     * phone verification. Other types are ignored and unparseable bodies are logged through
     * ErrorManager.crash.
     */
    fun handleNetworkErrors(networkErrorMessage: String) {
        try {
            val errorObject = JSONObject(networkErrorMessage)

            val metaData = errorObject.getJSONObject("meta")
            val errorType = metaData.getString("error_type")

            when (errorType) {
                "UNAUTHORIZED" -> {
                    // The single sign-on flag is stored only when the server sends it, so the
                    // sign-in view can offer the matching method.
                    if (metaData.has("is_sso_user")) {
                        val isSSOUser = metaData.getBoolean("is_sso_user")
                        viewModel.sharedPreferences.isSSO = isSSOUser
                    }
                    showResignInFragment()
                }

                "DEVICE_DELETED" -> {
                    // The logout is launched on the main dispatcher, so this branch can be reached
                    // from a callback on another thread.
                    lifecycleScope.launch(Dispatchers.Main) {
                        logout(true) {
                            viewModel.handleLogout {
                                ViewHelper.dismissProgressDialog()
                                toConnectionActivity()
                            }
                        }
                    }
                }

                "MOBILE_VERIFICATION_REQUIRED" -> {
                    // The verification result returns through registerForPhoneVerificationUpdates;
                    // setOnPhoneNumberValidated in onCreate then starts an incremental sync.
                    registerForPhoneVerificationUpdates.launch(
                        PhoneVerificationActivity.newIntent(this),
                    )
                }
            }
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful local-file import is handled; any other request, a cancelled pick or a
        // URI FileHelper cannot read returns at once.
        val file = (if (requestCode == DocsListFragment.CODE_IMPORT_DOC && resultCode == RESULT_OK) FileHelper.getBBFileFromUri(this, data?.data) else null) ?: return
        // Returns the same documents list used by the Compose content, since both use the activity
        // as store owner with the default key.
        val docsList = ViewModelProvider(this)[DocsListViewModel::class.java]
        file.projectId = docsList.project?.guid
        // The document is named from the file name and extension, so report and pdf give
        // report.pdf. It belongs to the list's project and to the folder currently open in the
        // documents tab.
        val doc = BBDoc(file.fileName + "." + file.extension, file).apply { project = docsList.project; parent = docsList.lastFolder as BBDocFolder? }
        // The document is added on the IO dispatcher; only a failure is reported, as a long toast.
        lifecycleScope.launch(Dispatchers.IO) { addDocumentCoroutine(doc, docsList, file) { if (it != null) toast(R.string.error_message_document_create, true) } }
    }

    /**
     * Receives intents aimed at the running instance. A password-recovery user id opens the
     * recovery view, and a project change resets the screen for the newly chosen session project.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val deepLinkUserId = intent.getStringExtra("deepLinkUserId")
        if (deepLinkUserId != null) {
            binding.signInLayout.setupPasswordRecoveryFragment(deepLinkUserId)
        }
        // After a project change every tab is marked changed, so each reloads when next entered.
        // The plan filter and punch-list badge are also reset for the new project.
        if (intent.getBooleanExtra("PROJECT_CHANGED", false)) {
            viewModel.project = Session.currentProject
            onProjectSet()
            onResetFolders()
            viewModel.sharedPreferences.tasksChanged = true
            viewModel.sharedPreferences.plansChanged = true
            viewModel.sharedPreferences.docsChanged = true
            viewModel.sharedPreferences.tagsChanged = true
            viewModel.sharedPreferences.removePlanFilter()
            updateSettingsCount()
        }
    }

    /**
     * Logs out, then clears local data and returns to the connection screen once handleLogout
     * finishes.
     */
    override fun onLogoutClicked() {
        logout {
            viewModel.handleLogout {
                ViewHelper.dismissProgressDialog()
                toConnectionActivity()
            }
        }
    }

    /**
     * Runs the first full sync after the project list is known. The shared container stays shown
     * until the sync reports back; success picks a synced project and loads it into every list,
     * failure shows the first-sync error screen.
     */
    private fun firstTimeSync() {
        binding.fragmentContainer.setVisible(true)
        viewModel.popupFragmentOpen = true
        setOnSyncSuccess {
            lifecycleScope.launch(Dispatchers.Main) {
                hideFragmentContainer()
            }

            // A synced project is taken as the default. It becomes the session project and is
            // saved as the last project, and every tab is marked changed so each loads on entry.
            var project = viewModel.getOneProject(true)
            if (project != null) {
                Session.currentProject = project
                // Use first project as default for first sync
                viewModel.project = project
                viewModel.sharedPreferences.lastProjectId = project.guid
                viewModel.sharedPreferences.tasksChanged = true
                viewModel.sharedPreferences.plansChanged = true
                viewModel.sharedPreferences.docsChanged = true
                viewModel.sharedPreferences.tagsChanged = true
                onProjectSet()
                lifecycleScope.launch(Dispatchers.Main) {
                    finishFirstTimeSync()
                }
            } else {
                // With no project after a successful sync the loading view stays visible and a
                // SyncException is logged.
                binding.loadingContainer.setVisible(true)
                ErrorManager.crash(TAG, SyncException(Exception("No projects in db after sync")))
            }
        }
        // Errors are shown on the main dispatcher, since the callback may come from another
        // thread.
        setOnSyncError { error ->
            lifecycleScope.launch(Dispatchers.Main) {
                showFirstTimeSyncError(error)
            }
        }
        synchronize(SyncManager.SyncType.FULL, false)
    }

    /**
     * A full sync shows the shared container while it runs. Both callbacks are set again before
     * every sync, so the latest call decides what happens when it ends.
     */
    private fun sync(syncType: SyncManager.SyncType) {
        if (syncType == SyncManager.SyncType.FULL) {
            binding.fragmentContainer.setVisible(true)
            viewModel.popupFragmentOpen = true
        }
        setOnSyncSuccess {
            lifecycleScope.launch(Dispatchers.Main) {
                onSyncFinished(
                    syncType,
                )
            }
        }
        setOnSyncError { error ->
            lifecycleScope.launch(Dispatchers.Main) {
                onSyncFailed(syncType, error)
            }
        }
        // The second argument is true only for an incremental sync.
        synchronize(syncType, syncType == SyncManager.SyncType.INCREMENTAL)
    }

    /**
     * Reloads the session project on each resume, since other screens may change it while this one
     * is in the background.
     */
    override fun onResume() {
        super.onResume()
        viewModel.project = Session.currentProject

        // The download receiver is registered here only when the project has a picture file and it
        // is not already registered.
        if (viewModel.project?.pictureFile != null && !downloadReceiverRegistered) {
            registerDownloadReceiver()
        }

        showOnboardingDialog()
    }

    /**
     * Auto-sync dialogs need a project, a completed showcase, the feature flag on and neither
     * shown flag set. If the app already ignores battery optimizations, the settings dialog is
     * shown and the persisted flag is set; otherwise the onboarding dialog asks the user to allow
     * it.
     */
    fun showOnboardingDialog() {
        if (viewModel.project != null &&
            viewModel.sharedPreferences.homeFABsShowcased &&
            !autoSyncOnboardingDialogShown &&
            !viewModel.sharedPreferences.autoSyncOnboardingShown &&
            viewModel.sharedPreferences.autoSyncFeatureFlagEnabled
        ) {
            val powerManager = ContextCompat.getSystemService(this, PowerManager::class.java)
            // A missing power manager counts as not ignoring optimizations, which leads to the
            // onboarding dialog.
            val isIgnoringBatteryOptimizations = powerManager?.isIgnoringBatteryOptimizations(
                packageName,
            ) ?: false
            if (!isIgnoringBatteryOptimizations) {
                showAutoSyncOnboardingDialog()
            } else {
                viewModel.sharedPreferences.autoSyncOnboardingShown = true
                showAutoSyncSettingsDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver and clears the flag, so a new instance registers its own
        // receiver again.
        unregisterDownloadReceiver()
    }

    private fun registerDownloadReceiver() {
        // Registers with the local broadcast manager for the DownloadService action, the same
        // action the receiver checks before reading any extras.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            messageReceiver,
            IntentFilter("DownloadService"),
        )
        downloadReceiverRegistered = true
    }

    private fun unregisterDownloadReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
        downloadReceiverRegistered = false
    }

    override fun onSortChangedClicked(sort: HomeFragmentViewModel.Sort) {
        // The sort is applied before the popup is closed, so the list reloads while the popup is
        // still on the back stack.
        onSort.invoke(sort)
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }

    override fun onGroupChangedClicked(group: HomeFragmentViewModel.Group) {
        // Grouping is applied before the popup closes, in the same order as onSortChangedClicked.
        onGroup.invoke(group)
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }

    override fun onTasksFiltersCountChanged(count: Int) {
    }

    override fun onTasksFiltersFilterChanged(filter: TaskFilterViewModel.TaskFilter) {
        // The new filter goes to the tasks list and replaces this project's saved filter: with
        // saved filters for projects A and B, a change in A leaves B's filter and the new one for
        // A.
        tasksFiltersFilterChanged.invoke(filter)
        val filters = viewModel.sharedPreferences.taskFiltering
        filters.removeAll { it.projectGuid == viewModel.project?.guid }
        filters.add(filter)
        viewModel.sharedPreferences.taskFiltering = filters
        // The refresh uses the current list, which is the tasks list whenever the filter popup is
        // open.
        onRefreshData.invoke()
    }

    override fun onTasksFiltersClosed() {
        // Closing the filter popup pops its fragment and hides the popup views; the filter already
        // applied stays.
        supportFragmentManager.popBackStack()
        binding.popupFilters.setVisible(false)
    }

    /**
     * Gives the tasks list an empty filter for the project and removes the project's saved filter
     * without adding one, so the next restore finds nothing saved.
     */
    override fun onTasksFiltersClearAll() {
        tasksFiltersFilterChanged.invoke(TaskFilterViewModel.TaskFilter(viewModel.project?.guid))
        val filters = viewModel.sharedPreferences.taskFiltering
        filters.removeAll { it.projectGuid == viewModel.project?.guid }
        viewModel.sharedPreferences.taskFiltering = filters
        onRefreshData.invoke()
    }
}
