package com.ixrovo.bulldozair.home.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrovo.bulldozair.auth.phonenumbervalidation.PhoneVerificationActivity
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.home.fragment.group.GroupOptionsFragment
import com.ixrovo.bulldozair.home.fragment.sort.SortOptionsFragment
import com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingFragment
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.setDocsChanged
import com.ixrovo.bulldozair.utils.setPlansChanged
import com.ixrovo.bulldozair.utils.setSSO
import com.ixrovo.bulldozair.utils.setTagsChanged
import com.ixrovo.bulldozair.utils.setTasksChanged
import com.ixrovo.bulldozair.utils.setLastProjectId
import com.ixrovo.bulldozair.utils.removePlanFilter
import com.ixrovo.bulldozair.utils.getHomeFABsShowcased
import com.ixrovo.bulldozair.utils.getAutoSyncOnboardingShown
import com.ixrovo.bulldozair.utils.getAutoSyncFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.setAutoSyncOnboardingShown
import com.ixrovo.bulldozair.utils.getTaskFiltering
import com.ixrovo.bulldozair.utils.setTaskFiltering
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class HomeActivity :
    BaseActivity(),
    TaskFilterFragment.TasksFiltersFragmentListener,
    FolderSharingFragment.FolderSharingFragmentListener,
    SortOptionsFragment.SortOptionsFragmentListener,
    GroupOptionsFragment.GroupOptionsFragmentListener {

    override fun onGroupOptionsCloseButtonClicked() {
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.setPopupFragmentOpen(false)
    }

    companion object {
        private val TAG by lazy { HomeActivity::class.java.simpleName }

        fun newIntent(context: Context): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context.
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeActivity in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    /**
     * Expects a JSON body with a "meta" object holding "error_type". A missing key or malformed
     * text throws JSONException, which is reported rather than rethrown. Unrecognised error types
     * are ignored.
     */
    fun handleNetworkErrors(networkErrorMessage: String) {
        try {
            val errorObject = JSONObject(networkErrorMessage)

            val metaData = errorObject.getJSONObject("meta")
            val errorType = metaData.getString("error_type")

            when (errorType) {
                "UNAUTHORIZED" -> {
                    // The stored SSO flag is only overwritten when the server sends it; otherwise
                    // the previous value stays in preferences.
                    if (metaData.has("is_sso_user")) {
                        val isSSOUser = metaData.getBoolean("is_sso_user")
                        viewModel.sharedPreferences.setSSO(isSSOUser)
                    }
                    showResignInFragment()
                }

                "DEVICE_DELETED" -> {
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
                    registerForPhoneVerificationUpdates.launch(
                        PhoneVerificationActivity.newIntent(this),
                    )
                }
            }
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val deepLinkUserId = intent.getStringExtra("deepLinkUserId")
        if (deepLinkUserId != null) {
            binding.signInLayout.setupPasswordRecoveryFragment(deepLinkUserId)
        }
        // A project switch marks tasks, plans, docs and tags as changed and drops the plan filter,
        // so no list keeps data or filters from the previous project.
        if (intent.getBooleanExtra("PROJECT_CHANGED", false)) {
            viewModel.setProject(Session.currentProject)
            onProjectSet()
            onResetFolders()
            viewModel.sharedPreferences.setTasksChanged(true)
            viewModel.sharedPreferences.setPlansChanged(true)
            viewModel.sharedPreferences.setDocsChanged(true)
            viewModel.sharedPreferences.setTagsChanged(true)
            viewModel.sharedPreferences.removePlanFilter()
            updateSettingsCount()
        }
    }

    override fun onLogoutClicked() {
        logout {
            viewModel.handleLogout {
                ViewHelper.dismissProgressDialog()
                toConnectionActivity()
            }
        }
    }

    private fun firstTimeSync() {
        binding.fragmentContainer.setVisible(true)
        viewModel.setPopupFragmentOpen(true)
        setOnSyncSuccess {
            lifecycleScope.launch(Dispatchers.Main) {
                handleFirstSyncRefresh(this@HomeActivity)
            }

            // On first sync the first project found becomes the current one. It is stored in the
            // session, the view model and preferences so later launches reopen it.
            var project = viewModel.getOneProject(true)
            if (project != null) {
                Session.currentProject = project
                // Use first project as default for first sync
                viewModel.setProject(project)
                viewModel.sharedPreferences.setLastProjectId(project.guid)
                viewModel.sharedPreferences.setTasksChanged(true)
                viewModel.sharedPreferences.setPlansChanged(true)
                viewModel.sharedPreferences.setDocsChanged(true)
                viewModel.sharedPreferences.setTagsChanged(true)
                onProjectSet()
                lifecycleScope.launch(Dispatchers.Main) {
                    handleFirstSyncProject(this@HomeActivity)
                }
            } else {
                binding.loadingContainer.setVisible(true)
                ErrorManager.crash(TAG, SyncException(Exception("No projects in db after sync")))
            }
        }
        setOnSyncError { error ->
            lifecycleScope.launch(Dispatchers.Main) {
                handleFirstSyncError(this@HomeActivity, error)
            }
        }
        synchronize(SyncManager.SyncType.FULL, false)
    }

    private fun sync(syncType: SyncManager.SyncType) {
        if (syncType == SyncManager.SyncType.FULL) {
            binding.fragmentContainer.setVisible(true)
            viewModel.setPopupFragmentOpen(true)
        }
        setOnSyncSuccess {
            lifecycleScope.launch(Dispatchers.Main) {
                handleSyncSuccess(
                    syncType,
                    this@HomeActivity,
                )
            }
        }
        setOnSyncError { error ->
            lifecycleScope.launch(Dispatchers.Main) {
                handleSyncError(syncType, this@HomeActivity, error)
            }
        }
        // Only incremental syncs pass true as the second argument. A full sync also opens the
        // popup container first.
        synchronize(syncType, syncType == SyncManager.SyncType.INCREMENTAL)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setProject(Session.currentProject)

        // The flag keeps repeated onResume calls from registering the same receiver twice while
        // the project has a picture file.
        if (viewModel.project?.pictureFile != null && !downloadReceiverRegistered) {
            registerDownloadReceiver()
        }

        showOnboardingDialog()
    }

    fun showOnboardingDialog() {
        if (viewModel.project != null &&
            viewModel.sharedPreferences.getHomeFABsShowcased() &&
            !autoSyncOnboardingDialogShown &&
            !viewModel.sharedPreferences.getAutoSyncOnboardingShown() &&
            viewModel.sharedPreferences.getAutoSyncFeatureFlagEnabled()
        ) {
            // If the PowerManager is unavailable, battery optimisation is treated as active, so
            // the onboarding dialog is shown.
            val powerManager = ContextCompat.getSystemService(this, PowerManager::class.java)
            val isIgnoringBatteryOptimizations = powerManager?.isIgnoringBatteryOptimizations(
                packageName,
            ) ?: false
            // The shown-flag is saved only on the branch that skips straight to the settings
            // dialog. The onboarding branch leaves it unset here.
            if (!isIgnoringBatteryOptimizations) {
                showAutoSyncOnboardingDialog()
            } else {
                viewModel.sharedPreferences.setAutoSyncOnboardingShown(true)
                showAutoSyncSettingsDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called on every destroy, even when onResume never registered the receiver.
        unregisterDownloadReceiver()
    }

    private lateinit var messageReceiver: BroadcastReceiver

    private var downloadReceiverRegistered = false

    private fun registerDownloadReceiver() {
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

    /**
     * These callbacks default to no-ops, so invoking them before a fragment assigns them does
     * nothing.
     */
    var tasksFiltersFilterChanged: (TaskFilterViewModel.TaskFilter) -> Unit = {}

    var onRefreshData: () -> Unit = {}

    var onSort: (HomeFragmentViewModel.Sort) -> Unit = {}

    var onGroup: (HomeFragmentViewModel.Group) -> Unit = {}

    var onProjectSet: () -> Unit = {}

    override fun onSortChangedClicked(sort: HomeFragmentViewModel.Sort) {
        onSort.invoke(sort)
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.setPopupFragmentOpen(false)
    }

    override fun onGroupChangedClicked(group: HomeFragmentViewModel.Group) {
        onGroup.invoke(group)
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.setPopupFragmentOpen(false)
    }

    override fun onTasksFiltersCountChanged(count: Int) {
    }

    override fun onTasksFiltersFilterChanged(filter: TaskFilterViewModel.TaskFilter) {
        tasksFiltersFilterChanged.invoke(filter)
        val filters = viewModel.sharedPreferences.getTaskFiltering()
        // Stored filters hold at most one entry per project: the current project's entry is
        // removed before the new one is added. With no project, entries with a null project guid
        // are replaced.
        filters.removeAll { it.projectGuid == viewModel.project?.guid }
        filters.add(filter)
        viewModel.sharedPreferences.setTaskFiltering(filters)
        onRefreshData.invoke()
    }

    var onResetFolders: () -> Unit = {}

    override fun onTasksFiltersClosed() {
        supportFragmentManager.popBackStack()
        binding.popupFilters.setVisible(false)
    }

    override fun onTasksFiltersClearAll() {
        // Listeners receive a filter carrying only the project guid, and the stored entry for that
        // project is removed, not saved empty.
        tasksFiltersFilterChanged.invoke(TaskFilterViewModel.TaskFilter(viewModel.project?.guid))
        val filters = viewModel.sharedPreferences.getTaskFiltering()
        filters.removeAll { it.projectGuid == viewModel.project?.guid }
        viewModel.sharedPreferences.setTaskFiltering(filters)
        onRefreshData.invoke()
    }

    /**
     * Index values run contiguously from 0 to 3.
     */
    enum class Tab(val index: Int) {
        TASKS(0),
        PLANS(1),
        DOCS(2),
        TAGS(3),
    }

    /**
     * Held in memory only, so it resets when the activity is recreated. The persisted preference
     * is checked separately.
     */
    private var autoSyncOnboardingDialogShown = false
}
