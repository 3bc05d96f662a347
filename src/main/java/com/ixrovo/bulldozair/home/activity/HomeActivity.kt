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
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.home.fragment.group.GroupOptionsFragment
import com.ixrovo.bulldozair.home.fragment.sort.SortOptionsFragment
import com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingFragment
import com.ixrovo.bulldozair.toast

/**
 * Home screen that receives results from the filter, folder sharing, sort and group fragments and
 * shows download service progress from broadcasts.
 */
class HomeActivity :
    BaseActivity(),
    TaskFilterFragment.TasksFiltersFragmentListener,
    FolderSharingFragment.FolderSharingFragmentListener,
    SortOptionsFragment.SortOptionsFragmentListener,
    GroupOptionsFragment.GroupOptionsFragmentListener {

    private var autoSyncDialogVisible = false

    companion object {

        private val TAG by lazy { "HomeActivity" }

        fun newIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                // NEW_TASK allows starting from a non-activity context; CLEAR_TOP drops activities
                // stacked above an existing HomeActivity.
                addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
        }

        private const val SORT_TASK_FILTER_FRAGMENT = "SORT_TASK_FILTER_FRAGMENT"
        private const val TASK_TITLE_FRAGMENT = "TASK_TITLE_FRAGMENT"
        private const val SORT_OPTIONS_FRAGMENT = "SORT_OPTIONS_FRAGMENT"
        private const val GROUP_OPTIONS_FRAGMENT = "GROUP_OPTIONS_FRAGMENT"
        private const val PUNCHLIST_SETTINGS_FRAGMENT = "PUNCHLIST_SETTINGS_FRAGMENT"
        private const val FOLDER_SHARING_FRAGMENT = "FOLDER_SHARING_FRAGMENT"
    }

    val project get() = viewModel.project

    override lateinit var binding: ActivityHomeBinding

    override val viewModel: HomeActivityViewModel by viewModels()

    /**
     * Callbacks default to no-ops so they can be invoked before anything assigns them.
     */
    private var tasksFiltersFilterChanged: (TaskFilterViewModel.TaskFilter) -> Unit = { }
    private var onRefreshData: () -> Unit = { }
    private var onSort: (HomeFragmentViewModel.Sort) -> Unit = { }
    private var onGroup: (HomeFragmentViewModel.Group) -> Unit = { }
    internal var onProjectSet: () -> Unit = { }
    private var onResetFolders: () -> Unit = { }
    internal var onSyncComplete: () -> Unit = { }
    internal var onCloseDrawer: () -> Unit = { }
    private var onlyArchived = false

    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Only the "DownloadService" action is handled; other actions, a missing message key
            // and unknown messages are ignored.
            if (action == "DownloadService") {
                val message = intent.getStringExtra("DOWNLOAD_SERVICE_INTENT_KEY")
                if (message != null) {
                    when (message) {
                        "DOWNLOAD_SERVICE_INTENT_PROGRESS" -> {
                            val downloadsTotal =
                                intent.getIntExtra("DOWNLOAD_SERVICE_INTENT_TOTAL", 0)
                            val downloadsCompleted =
                                intent.getIntExtra("DOWNLOAD_SERVICE_INTENT_COMPLETED", 0)
                            // View-model updates and any resulting refresh run on the UI thread.
                            runOnUiThread {
                                // A missing total or count reads as 0, so 0/0 counts as finished
                                // and clears the label instead of showing "0/0".
                                if (downloadsCompleted >= downloadsTotal) {
                                    viewModel.setDownloadsInfoText("")
                                    viewModel.setDownloadsRunning(false)
                                } else {
                                    // Small and normal screens get the short label
                                    val screenSize =
                                        resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                                    // Any size other than small or normal, including an undefined
                                    // size, gets the full label.
                                    val text =
                                        if (screenSize != Configuration.SCREENLAYOUT_SIZE_SMALL && screenSize != Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                                            getString(R.string.download_progress)
                                        } else {
                                            getString(R.string.download_progress_short)
                                        }
                                    // For example, 3 of 10 downloads shows the label followed by
                                    // "3/10".
                                    viewModel.setDownloadsInfoText(
                                        "$text $downloadsCompleted/$downloadsTotal"
                                    )
                                }
                                // Data is refreshed only when the counts match exactly; a
                                // completed count above the total clears the label and running
                                // flag but skips the refresh.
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
                            // Sizes are formatted before posting to the UI thread; missing extras
                            // format as 0.
                            val availableSpace = FileHelper.formatSize(availableDownloadBlocks)
                            val totalSpace = FileHelper.formatSize(totalDownloadBlocks)
                            runOnUiThread {
                                // Arguments go total first, then available, so the placeholders in
                                // the string resource must follow that order.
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
                                // A permission error clears the label but leaves the running flag
                                // as it was.
                                viewModel.setDownloadsInfoText("")
                            }
                        }
                    }
                }
            }
        }
    }

    private var downloadReceiverRegistered = false

    private var autoSyncOnboardingDialogShown = false

}
