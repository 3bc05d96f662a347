package com.ixrovo.bulldozair.home.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.provider.Settings
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment
import com.ixrovo.bulldozair.home.fragment.group.GroupOptionsFragment
import com.ixrovo.bulldozair.home.fragment.notes.NotesListViewModel
import com.ixrovo.bulldozair.home.fragment.projectlist.HomeProjectListFragment
import com.ixrovo.bulldozair.home.fragment.sort.SortOptionsFragment
import com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingFragment
import com.ixrovo.bulldozair.home.fragment.treeview.BBTreeNode
import com.ixrovo.bulldozair.home.fragment.treeview.FoldersTreeViewDialogFragment
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.reports.ReportActivity
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.ConnectivityManager
import com.ixrovo.bulldozair.utils.getAutoSyncActive
import com.ixrovo.bulldozair.utils.getAutoSyncFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.setProjectsNotToSync
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import retrofit2.HttpException

class HomeActivity : BaseActivity(),
    TaskFilterFragment.TasksFiltersFragmentListener,
    FolderSharingFragment.FolderSharingFragmentListener,
    SortOptionsFragment.SortOptionsFragmentListener,
    GroupOptionsFragment.GroupOptionsFragmentListener {

    companion object {
        private val TAG by lazy { HomeActivity::class.java.simpleName }
        fun newIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java).apply {
                // Start in a new task and clear the activities above HomeActivity
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }
    }

    /**
     * The index must match the tab position used by currentTabIndex.
     */
    enum class Tab(val index: Int) {
        TASKS(0),
        PLANS(1),
        DOCS(2),
        TAGS(3)
    }

    /** Whether the auto sync onboarding dialog is currently showing */
    private var autoSyncDialogVisible = false

    /**
     * Set when the user dismisses the auto sync onboarding dialog with "later"
     */
    private var autoSyncOnboardingDialogShown = false

    private var downloadReceiverRegistered = false

    fun showFoldersTreeViewDialogFragment(
        currentTabIndex: Int,
        onMoveButtonClicked: ((selectedFolder: BBTreeNode?) -> Unit)? = null
    ) {
        supportFragmentManager?.let { fragmentManager ->
            FoldersTreeViewDialogFragment.newInstance(
                viewModel.project?.guid,
                // Folder category matching the current tab
                when (currentTabIndex) {
                    // TAGS and any unknown index fall back to category 0, the same as TASKS.
                    Tab.TASKS.index -> 0
                    Tab.PLANS.index -> 1
                    Tab.DOCS.index -> 2
                    else -> 0
                }
            ).apply {
                setOnValidateButtonClicked {
                    // If no callback was given, the chosen folder is discarded.
                    onMoveButtonClicked?.invoke(it)
                }
            }.show(fragmentManager, "FoldersTreeViewDialogFragment")
        }
    }

    fun onExportButtonClicked(taskViewModel: NotesListViewModel, completion: () -> Unit) {
        // Checked before the authorization request, so no permission call is made while offline.
        if (!Connectivity.isConnected(this)) {
            toast(getString(R.string.error_no_connection), true)
            return
        }
        viewModel.isAuthorized(Actions.EXPORT_NOTES_WITH_REPORT, viewModel.project, null) { authorized ->
            if (authorized) {
                // Only notes count. Any other selected item type is dropped silently.
                val tasks = taskViewModel.selectedItems.filterIsInstance(BBNote::class.java)
                if (tasks.isEmpty()) {
                    toast(R.string.search_no_note_selected, true)
                    return@isAuthorized
                }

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
            // Runs whether or not the user was authorized, but not when no note was selected,
            // because that path returns before reaching it.
            completion()
        }
        binding.retryButton.setOnClickListener { getProjectListFromBackend() }
    }

    private fun getProjectListFromBackend() {
        // Shows the spinner and hides Retry for this attempt. Both are swapped back when the
        // request fails or there is no connection.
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
                    // Archived projects are never offered. With zero or one remaining project, the
                    // first sync starts without asking.
                    val shownProjects = projects.filter { !it.isArchived }
                    // If there are multiple projects, show the project list fragment so users can choose which ones to sync
                    if (shownProjects.size > 1) {
                        val fragmentContainer = FrameLayout(activity).apply {
                            // The container is created at runtime, so it needs a generated id
                            // before a fragment can be added to it.
                            id = View.generateViewId()
                            layoutParams = ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.MATCH_PARENT,
                                ConstraintLayout.LayoutParams.MATCH_PARENT
                            )
                        }
                        (binding.root as ViewGroup).addView(fragmentContainer)
                        val projectListFragment =
                            HomeProjectListFragment.newInstance(ArrayList(shownProjects))
                        // Only the unselected projects are saved, as the ones not to sync. The
                        // selected list is ignored.
                        projectListFragment.setOnSyncButtonClicked { _, unselectedProjects ->
                            setProjectsNotToSync(
                                viewModel.sharedPreferences,
                                ArrayList(unselectedProjects.map { it.bbProjectId })
                            )
                            // The order matters: pop the list fragment, drop its runtime container
                            // and the loading view, and only then start the first sync.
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

    fun onSetPublicButtonClicked(taskViewModel: NotesListViewModel) {
        val items = taskViewModel.selectedItems.filterIsInstance(BBNote::class.java)
        if (items.isEmpty()) {
            toast(R.string.search_no_note_selected, true)
            return
        }

        // lifecycleScope cancels this call if the activity is destroyed.
        lifecycleScope.launch {
            setPublicNotes(taskViewModel, this@HomeActivity)
        }
    }

    fun onArchiveButtonClicked(viewModel: HomeFragmentViewModel) {
        val selectedCount = viewModel.selectedItems.count()

        if (selectedCount < 1) {
            toast(getString(R.string.archive_no_element_selected), true)
            return
        }

        // The plural form is chosen from the number of selected items.
        val dialogText = resources.getQuantityString(R.plurals.archive_confirmation, selectedCount)
        ViewHelper.showConfirmDialog(this, dialogText) { _, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                return@showConfirmDialog
            }

            // Keep this reference so Undo restores the same entities after the selection has been
            // cleared.
            val entities = viewModel.selectedItems
            viewModel.archiveEntities(entities)
            viewModel.refreshData()
            // Archive first, then refresh, then leave selection mode.
            viewModel.setSelectMode(false)

            Snackbar.make(
                findViewById(android.R.id.content),
                R.string.item_deleted,
                Snackbar.LENGTH_LONG
            ).apply {
                setAction(R.string.snackbar_action) {
                    // Refresh only after the restore has reported back.
                    viewModel.restoreEntities(entities) {
                        viewModel.refreshData()
                    }
                }
                setActionTextColor(Color.RED)
                show()
            }
        }
    }

    fun startBackgroundWorkers() {
        // Guards against registering the download receiver twice.
        if (!downloadReceiverRegistered) {
            registerDownloadReceiver()
        }
        BulldozairWorkManager.setupPeriodicSendingAnalytics(this)
        BulldozairWorkManager.setupPeriodicUploadingFiles(this)
        // The auto-sync worker needs both the feature flag and the user's own setting to be on.
        if (getAutoSyncFeatureFlagEnabled(viewModel.sharedPreferences)
            && getAutoSyncActive(viewModel.sharedPreferences)
        ) {
            BulldozairWorkManager.setupAutoSyncWorker(this)
        }
    }

    private fun showAutoSyncOnboardingDialog() {
        // Prevents a second dialog from stacking on top of one that is already showing.
        if (autoSyncDialogVisible) return

        // Load custom dialog layout
        val customView =
            this.layoutInflater.inflate(R.layout.view_auto_sync_dialog_content, null)

        val link = customView.findViewById<TextView>(R.id.helpCenter)
        link.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
            }
        }

        customView.findViewById<TextView>(R.id.text2).apply {
            // The string resource contains HTML markup. It is rendered in compact mode.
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
                    // Only "later" marks onboarding as shown. Opening the battery settings does
                    // not.
                    autoSyncOnboardingDialogShown = true
                }
                .setPositiveButton(
                    R.string.go_to_battery_settings
                ) { _, _ ->
                    autoSyncDialogVisible = false
                    // Opens the system list of battery optimization exemptions.
                    this.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }
                .setCancelable(false)

        // Create and show the dialog
        dialogBuilder.show()
        autoSyncDialogVisible = true
    }

}
