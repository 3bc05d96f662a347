package com.ixrovo.bulldozair.home.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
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
import androidx.appcompat.app.ActionBar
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
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.asFlow
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.account.AccountActivity
import com.ixrovo.bulldozair.base.BaseActivity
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
import com.ixrovo.bulldozair.databinding.ActivityHomeBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.geolocation.GeolocationActivity
import com.ixrovo.bulldozair.helpers.FileHelper
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.HomeScreen
import com.ixrovo.bulldozair.home.fragment.HomeFragment
import com.ixrovo.bulldozair.home.fragment.HomeFragmentState
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.docs.DocsListViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.home.fragment.group.GroupOptionsFragment
import com.ixrovo.bulldozair.home.fragment.notes.NotesListViewModel
import com.ixrovo.bulldozair.home.fragment.plans.PlansListViewModel
import com.ixrovo.bulldozair.home.fragment.sort.SortOptionsFragment
import com.ixrovo.bulldozair.home.fragment.tags.TagsListViewModel
import com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingFragment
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
import com.ixrovo.bulldozair.utils.setHomeFABsShowcased
import com.ixrovo.bulldozair.utils.tagsChanged
import com.ixrovo.bulldozair.utils.taskPunchListSettings
import com.ixrovo.bulldozair.utils.tasksChanged
import com.dropbox.chooser.android.DbxChooser
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class HomeActivity : BaseActivity(),
    GroupOptionsFragment.GroupOptionsFragmentListener,
    SortOptionsFragment.SortOptionsFragmentListener,
    TaskFilterFragment.TasksFiltersFragmentListener,
    FolderSharingFragment.FolderSharingFragmentListener {

    companion object {
        private val TAG: String by lazy { HomeActivity::class.java.simpleName }

        /**
         * With CLEAR_TOP, an existing HomeActivity in the task is reused and everything above it
         * is finished. NEW_TASK allows starting it from a non-activity context.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return intent
        }
    }

    /**
     * When true, the navigation button goes back instead of opening the drawer.
     */
    private var onlyArchived: Boolean = false

    /**
     * Index values are compared with viewModel.currentTab throughout this screen. Any index not
     * listed here is treated as TASKS.
     */
    enum class Tab(val index: Int) {
        TASKS(0),
        PLANS(1),
        DOCS(2),
        TAGS(3)
    }

    /**
     * These callbacks start as no-ops and are replaced while the Compose content runs. A listener
     * call that arrives before then does nothing. They are reassigned on every pass through the
     * content, so they read currentList when they are invoked and act on the tab that is active at
     * that moment.
     */
    private var tasksFiltersFilterChanged: (TaskFilterViewModel.TaskFilter) -> Unit = {}
    private var onRefreshData: () -> Unit = {}
    private var onSort: (sort: HomeFragmentViewModel.Sort) -> Unit = {}
    private var onGroup: (group: HomeFragmentViewModel.Group) -> Unit = {}
    internal var onProjectSet: () -> Unit = {}
    private var onResetFolders: () -> Unit = {}
    internal var onSyncComplete: () -> Unit = {}
    internal var onCloseDrawer: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Removes the window background, so the content views alone paint the screen.
        window.setBackgroundDrawable(null)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        binding.maskPopupFilters.setOnClickListener { binding.popupFilters.setVisible(false) }
        setResignInContainer(binding.signInLayout)
        // The project is resolved before setContent so that the LaunchedEffect call to
        // onProjectSet already sees it. The order of preference is the session project, then the
        // last-used id from preferences, then any project from getOneProject. If the stored id
        // fails with an SQLException, the error is reported and viewModel.project is left unset.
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

        binding.composeView.setContent {
            val tasksScrollState = rememberLazyListState()
            val plansScrollState = rememberLazyListState()
            val docsScrollState = rememberLazyListState()
            val tagsScrollState = rememberLazyListState()

            // Each tab keeps its own scroll state, so switching tabs restores the previous
            // position. Unknown indexes fall back to the tasks list.
            val scrollState = when (viewModel.currentTab) {
                Tab.TASKS.index -> tasksScrollState
                Tab.PLANS.index -> plansScrollState
                Tab.DOCS.index -> docsScrollState
                Tab.TAGS.index -> tagsScrollState
                else -> tasksScrollState
            }

            // These view models are scoped to the activity, so the same instances survive
            // recomposition and configuration changes.
            val tasksList: NotesListViewModel = viewModel()
            val plansList: PlansListViewModel = viewModel()
            val docsList: DocsListViewModel = viewModel()
            val tagsList: TagsListViewModel = viewModel()

            // Recomputed only when the tab read inside changes. An unknown index maps to the tasks
            // list.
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

            // All four lists receive the project so that each tab shows the same one. Only the
            // current list refreshes here. The other lists load on their first visit, because
            // their data is still empty at that point.
            onProjectSet = {
                with(tasksList) {
                    setProject(viewModel.project)
                    plansList.setProject(viewModel.project)
                    docsList.setProject(viewModel.project)
                    tagsList.setProject(viewModel.project)
                    savedTaskFiltering
                    savedTaskSorting
                    savedTaskGrouping

                    currentList.refreshData()
                }
            }

            onResetFolders = {
                currentList.reset()
            }

            // After a sync, the folder the user is browsing may have been deleted. If it still
            // exists, the list refreshes in place. Otherwise the list drops back to its root,
            // clearing the tag filter on the tags tab, and then refreshes.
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

            // The Unit key runs this once when the content enters composition, not on every
            // recomposition, so the initial load happens only once.
            LaunchedEffect(Unit) {
                onProjectSet()
            }

            // Filters apply only to the tasks list, whichever tab is active.
            tasksFiltersFilterChanged = { taskFilter ->
                tasksList.setTaskFilter(taskFilter)
            }

            onRefreshData = {
                currentList.refreshData()
            }

            onSort = { sort ->
                currentList.sort(sort)
                currentList.refreshData()
            }

            onGroup = { group ->
                currentList.group(group)
                currentList.refreshData()
            }

            val scope = rememberCoroutineScope()

            val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

            // close is a suspend call, so it runs in the composition's scope. It is cancelled if
            // the content leaves the composition.
            onCloseDrawer = {
                scope.launch {
                    drawerState.close()
                }
            }

            var searchVisible by remember { mutableStateOf(false) }

            // The order of these checks sets the back priority. Open popups are closed first, then
            // the title fragment, then the drawer, then selection, then search, then one folder
            // level. Only after all of these does back finish the activity. While a sync runs,
            // back is ignored entirely. When the single remaining back stack entry is present,
            // back is also ignored.
            BackHandler {
                if (SyncManager.isSyncing) return@BackHandler
                // The three popups hosted in fragmentContainer also clear popupFragmentOpen.
                // Without that, the container would reappear after recreation, because onCreate
                // restores its visibility from that flag.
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
                    // On the tags tab, tagGuid follows the breadcrumb. It becomes the guid of the
                    // new last folder, or null once the root is reached, so the tag filter always
                    // matches the folder shown.
                    if (viewModel.currentTab == Tab.TAGS.index) {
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

            // On RESULT_OK the tasks list refreshes. The list jumps back to the top unless the
            // returned ACTION extra is "STATUS_SET", so a status change keeps the user's scroll
            // position.
            val taskTitleFragment = ActivityResultContracts.StartActivityForResult()
            val taskTitleLauncher = rememberLauncherForActivityResult(taskTitleFragment) {
                if (it.resultCode == Activity.RESULT_OK) {
                    tasksList.refreshData()
                    if (it.data?.getStringExtra("ACTION") != "STATUS_SET") {
                        scrollUp(scope, scrollState)
                    }
                }
            }

            // Reset to visible on every tab switch. The selection-change callback below flips it.
            val fabsVisible = remember { mutableStateOf(true) }
            val fabsShown = remember { derivedStateOf { fabsVisible.value } }

            // In select mode the title is the selection count. For example, three selected items
            // show "3 " followed by the selected label. Otherwise it shows the project title, or
            // the app name when there is no project.
            val title = if (currentList.selectMode) "${currentList.selectedItems.size} ${getString(R.string.selected)}" else viewModel.project?.title ?: getString(R.string.app_name)

            HomeScreen(
                scope = scope,
                onNavigationClick = {
                    if (!currentList.selectMode && !onlyArchived) {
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
                        currentList.setSearchText(s)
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
                                if (currentList.data.isEmpty() || viewModel.sharedPreferences.tasksChanged) {
                                    currentList.refreshData()
                                    viewModel.sharedPreferences.tasksChanged = false
                                    scrollUp(scope, scrollState)
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                }
                            }
                            Tab.PLANS.index -> {
                                if (currentList.data.isEmpty() || viewModel.sharedPreferences.plansChanged) {
                                    currentList.refreshData()
                                    viewModel.sharedPreferences.plansChanged = false
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                }
                            }
                            Tab.DOCS.index -> {
                                if (currentList.data.isEmpty() || viewModel.sharedPreferences.docsChanged) {
                                    currentList.refreshData()
                                    viewModel.sharedPreferences.docsChanged = false
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
                                }
                            }
                            Tab.TAGS.index -> {
                                if (currentList.data.isEmpty() || viewModel.sharedPreferences.tagsChanged) {
                                    currentList.refreshData()
                                    viewModel.sharedPreferences.tagsChanged = false
                                }
                                lifecycleScope.launch(Dispatchers.IO) {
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
                        Tab.PLANS.index -> {
                            val project = viewModel.project
                            if (project != null) {
                                val folderText = EditText(this)
                                // The project is captured before the dialog opens. Authorization
                                // is checked only after the user confirms, against
                                // Session.currentProject.
                                ViewHelper.showInputAlertDialog(
                                    this,
                                    folderText,
                                    R.string.list_new_folder,
                                    { _, _ ->
                                        ViewHelper.closeKeyboard(this, folderText)
                                        viewModel.isAuthorized(
                                            Actions.ADD_PLAN_FOLDER,
                                            Session.currentProject,
                                            null
                                        ) { given ->
                                            if (given) {
                                                plansList.onAddFolderClick(
                                                    project,
                                                    folderText.text.toString()
                                                ) { e ->
                                                    if (e != null) {
                                                        toast(R.string.error_message_zone_folder_update, true)
                                                    } else {
                                                        lifecycleScope.launch(Dispatchers.IO) {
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
                        Tab.TASKS.index -> {
                            // Unread items are marked read before they are opened. A note opens
                            // only when the project has a guid. It opens through the launcher, so
                            // returning can refresh the list.
                            if (item is BBNoteFolder || item is BBNote || item is SharedWithMeListItem) {
                                if (item is BBItem && !item.isRead)
                                    tasksList.setRead(item)
                                if (item is BBNote) {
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
                                    // Shared-with-me entries are browsed as a synthetic folder
                                    // with the fixed guid "SHARED_WITH_ME_FOLDER".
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
                            if (item is BBZone) {
                                if (!item.isRead)
                                    currentList.setRead(item)
                                // Plan files open only outside select mode. Type "2d" opens the
                                // plan viewer and "gis" opens the map. Any other type, or a null
                                // file, does nothing. A file absent from disk only shows a toast.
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
                                    }
                                } else if (item.isFolder) {
                                    currentList.addFolder(item)
                                    currentList.refreshData()
                                }
                            } else if (item is GeolocatedTasksListItem) {
                                startActivity(GeolocationActivity.newIntent(this@HomeActivity, false))
                            }
                        }
                        Tab.DOCS.index -> {
                            if (item is BBDocFolder || item is BBDoc) {
                                if (item is BBItem && !(item as BBDocNode).isRead)
                                    currentList.setRead(item)
                                if (item is BBDoc) {
                                    (currentList as DocsListViewModel).getBBFileFromDocNodeGuid(item.guid) { file ->
                                        if (file == null) {
                                            toast(R.string.error)
                                            return@getBBFileFromDocNodeGuid
                                        }
                                        if (!file.fileExists()) {
                                            toast(R.string.missing_download_file, true)
                                            return@getBBFileFromDocNodeGuid
                                        }
                                        // Documents created by another user still open, but a
                                        // toast first warns that changes will not be saved.
                                        if (item.createdBy?.guid != Session.currentUserGuid) {
                                            toast(R.string.error_change_not_saved, true)
                                        }
                                        FileHelper.viewFile(file, this@HomeActivity)
                                        // After viewing, an unread doc is marked read and saved. A
                                        // failed save only shows a toast.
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
                        Tab.TAGS.index -> {
                            if (item is BBTag) {
                                if (!item.isRead)
                                    currentList.setRead(item)
                                (currentList as TagsListViewModel).tagGuid = item.guid
                                currentList.addFolder(item)
                                currentList.refreshData()
                            } else if (item is BBNote) {
                                // Notes inside a tag are opened without the result launcher, so
                                // coming back does not refresh the list.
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
                        Tab.TASKS.index -> {
                            // Folders and shared-with-me entries cannot start selection on the
                            // tasks tab. On the plans and docs tabs, folders are excluded as well.
                            // Every item on the tags tab can be selected.
                            if ((item is BBNoteFolder || item is SharedWithMeListItem).not()) {
                                tasksList.selectMode = true
                                tasksList.setSelectedItems(item)
                            }
                        }
                        Tab.PLANS.index -> {
                            if (item is BBZone && !item.isFolder) {
                                plansList.selectMode = true
                                plansList.setSelectedItems(item)
                            }
                        }
                        Tab.DOCS.index -> {
                            if (item !is BBDocFolder) {
                                docsList.selectMode = true
                                docsList.setSelectedItems(item)
                            }
                        }
                        Tab.TAGS.index -> {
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
                            onSettingsChanged =
                                { updateSettingsCount() }
                            show(this@HomeActivity.supportFragmentManager, "PUNCHLIST_SETTINGS_FRAGMENT")
                        }
                },
                punchListSettingsCount = viewModel.taskSettingsCount,
                addTaskButtonVisible = viewModel.currentTab == Tab.TASKS.index && !currentList.inSharedWithMeFolder && !currentList.selectMode && fabsShown.value,
                onTaskAddClick = {
                    if (viewModel.currentTab == Tab.TASKS.index) {
                        viewModel.isAuthorized(Actions.ADD_NOTE, Session.currentProject, null) { given ->
                            if (given) {
                                tasksList.createEmptyTask(
                                    resources.getString(R.string.note_new_default_title),
                                    false
                                ) { note, _ ->
                                    if (note != null) {
                                        lifecycleScope.launch(Dispatchers.IO) {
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
                                    // This looks up the punch-list settings entry saved for the
                                    // current project and counts it. With no project or no entry,
                                    // the count is 0. A positive count opens the punch list in the
                                    // last folder, whose guid is null at the root. A count of 0
                                    // asks for a title instead.
                                    val taskPunchListCount =
                                        Session.currentProject?.let { project ->
                                            viewModel.sharedPreferences.taskPunchListSettings.find { it.projectGuid == project.guid }
                                        }?.count() ?: 0
                                    if (taskPunchListCount > 0) {
                                        taskTitleLauncher.launch(PunchListActivity.newIntent(this@HomeActivity, tasksList.lastFolder?.guid))
                                    } else {
                                        this@HomeActivity.openTaskTitleFragment { title ->
                                            tasksList.createEmptyTask(
                                                title.ifBlank { resources.getString(R.string.note_new_default_title) },
                                                true
                                            ) { note, _ ->
                                                note?.let {
                                                    lifecycleScope.launch(Dispatchers.IO) { }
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
                                    ViewHelper.showInputItemsAlertDialog(
                                        this@HomeActivity,
                                        R.string.zone_list_import_doc,
                                        R.array.import_doc_options_pre_kitkat
                                    ) { dialog, which ->
                                        when (which) {
                                            // Option 0 opens the system picker for any openable
                                            // file type. Option 1 launches the external chooser
                                            // for a direct link. Request codes 1 and 555 tell the
                                            // two imports apart when their results return.
                                            0 -> {
                                                val chooseFile = Intent()
                                                chooseFile.type = "*/*"
                                                chooseFile.action = Intent.ACTION_GET_CONTENT
                                                chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
                                                val chooseFileIntent = Intent.createChooser(
                                                    chooseFile,
                                                    resources.getString(R.string.import_with)
                                                )
                                                startActivityForResult(chooseFileIntent, 1)
                                            }
                                            1 -> {
                                                val chooser = DbxChooser("DROPBOX_APP_KEY")
                                                chooser.forResultType(DbxChooser.ResultType.DIRECT_LINK)
                                                    .launch(
                                                        this@HomeActivity,
                                                        555
                                                    )
                                            }
                                        }
                                        // The item dialog is dismissed after either choice.
                                        dialog.dismiss()
                                    }
                                }
                            }
                        }
                        Tab.TAGS.index -> {
                            viewModel.isAuthorized(Actions.ADD_TAG, Session.currentProject, null) { given ->
                                if (given) {
                                    val input = EditText(this)
                                    val filterArray = arrayOfNulls<InputFilter>(1)
                                    // Tag names are capped at 255 characters at input time.
                                    filterArray[0] = InputFilter.LengthFilter(255)
                                    input.filters = filterArray
                                    val dialog =
                                        ViewHelper.showInputAlertDialog(
                                            this@HomeActivity, input, R.string.list_tag_new, null
                                        )
                                    dialog.setOnShowListener {
                                        val saveButton: Button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                        // This replaces the positive button's click handler after
                                        // the dialog is shown, so an empty name keeps the dialog
                                        // open with an error instead of dismissing it. Names are
                                        // trimmed, so a name made only of spaces counts as empty.
                                        saveButton.setOnClickListener {
                                            val name = input.text.toString().trim()
                                            if (name.isEmpty()) {
                                                input.error =
                                                    getString(R.string.fragment_tags_list_dialog_error_empty_name)
                                                return@setOnClickListener
                                            }
                                            Utils.closeKeyboard(this@HomeActivity, input)
                                            dialog.cancel()
                                            val tag = BBTag(input.text.toString().trim())
                                            tag.project = viewModel.project
                                            // A failure while adding the tag is reported and shown
                                            // as a toast. The list is refreshed either way.
                                            try {
                                                tagsList.addTag(tag)
                                            } catch (e: Exception) {
                                                ErrorManager.crash(TAG, e)
                                                toast(R.string.error_message_tag_create, true)
                                            }
                                            ViewHelper.closeKeyboard(this@HomeActivity, input)
                                            tagsList.refreshData()
                                            lifecycleScope.launch(Dispatchers.IO) {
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
                        currentList.selectMode = false
                    }
                },
                onArchiveSelectionClick = { onArchiveButtonClicked(currentList) },
                onPublicRestrictedClick = { onSetPublicButtonClicked(tasksList) },
                onRenameClick = { renameSelection(viewModel.currentTab, currentList) },
                moveToFolderClick = {
                    moveSelection(viewModel.currentTab, currentList) {
                        currentList.selectMode = false
                    }
                },
                showFABsShowcase = viewModel.showFABsShowcase,
                onFABsShowcaseTap = { viewModel.sharedPreferences.setHomeFABsShowcased(true) },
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
                        toast(R.string.starting)
                    } else {
                        this@HomeActivity.sync(SyncManager.SyncType.INCREMENTAL)
                    }
                },
                onDrawerHelpClick = {
                    scope.launch { drawerState.close() }
                    lifecycleScope.launch(Dispatchers.IO) {
                    }
                    Bulldozair.displayIntercomMessage()
                },
                version = viewModel.version,
                onDrawerRateClick = {
                    scope.launch { drawerState.close() }
                    try {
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

        // Pads the filter container by the bottom system bar inset. The insets are consumed so
        // that child views do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.filterFragmentContainer) { v, windowInsets ->
            val bottomSystemWindowInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottomSystemWindowInset)
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }

        // One-shot listener that removes itself on its first call, so this block runs once, after
        // the first layout pass. With no current project, every step below the early returns is
        // skipped: the token check, the licence check, the download service and the background
        // workers.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                AndroidPermissions.verifyPermissions(this@HomeActivity)
                // Session.currentProject is still null when the project was picked by
                // getOneProject in onCreate, because that branch sets only viewModel.project. In
                // that case this path is taken too. An ended licence forces a full sync; otherwise
                // the loading view is shown while the project list is fetched.
                if (Session.currentProject == null) {
                    if (viewModel.sharedPreferences.licenceEnded) {
                        sync(SyncManager.SyncType.FULL)
                        return
                    }
                    binding.loadingContainer.setVisible(true)
                    getProjectListFromBackend()
                    return
                }

                // The token is renewed only while it is still valid but old, and the licence is
                // checked after renewal. An expired token, or one that is still fresh, goes
                // straight to the licence check.
                if (!Session.isTokenExpired() && Session.isTokenOld()) {
                    renewToken { checkUserLicence() }
                } else {
                    checkUserLicence()
                }

                // The download service starts only when no sync is running and the internet is
                // reachable. Background workers start either way.
                if (!SyncManager.isSyncing && ConnectivityManager(this@HomeActivity).isInternetAvailable())
                    DownloadService.startDownloadService(this@HomeActivity)
                startBackgroundWorkers()
            }
        })

        // After a one-second delay on the main thread, this starts an incremental sync unless a
        // sync is already running.
        setOnPhoneNumberValidated {
            Handler(Looper.getMainLooper()).postDelayed({
                if (SyncManager.isSyncing || SyncManager.isAutoSyncing) {
                    toast(R.string.starting)
                } else {
                    sync(SyncManager.SyncType.INCREMENTAL)
                }
            }, 1000L)
        }

        // The view model outlives recreation, so an open popup keeps its container visible.
        binding.fragmentContainer.setVisible(viewModel.popupFragmentOpen)

        updateSettingsCount()
    }

    // Waits briefly, then scrolls the given list back to its first item.
    private fun scrollUp(scope: CoroutineScope, scrollState: LazyListState) {
        // Runs in the caller's scope, so leaving the composition cancels a pending scroll.
        scope.launch {
            delay(300)
            scrollState.animateScrollToItem(0)
        }
    }
}
