package com.ixrovo.bulldozair.home.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.account.AccountActivity
import com.ixrovo.bulldozair.activity.LicenceEndedActivity
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.LicenceExpiredException
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment
import com.ixrovo.bulldozair.home.fragment.group.GroupOptionsFragment
import com.ixrovo.bulldozair.home.fragment.sort.SortOptionsFragment
import com.ixrovo.bulldozair.home.fragment.tasksharingfragment.FolderSharingFragment
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.timeline.fragment.title.TaskTitleFragment
import com.ixrovo.bulldozair.utils.getAutoSyncActive
import com.ixrovo.bulldozair.utils.getAutoSyncFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.getHomeFABsShowcased
import com.ixrovo.bulldozair.utils.getTaskPunchListSettings
import com.ixrovo.bulldozair.utils.setSSO
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Hosts the home screen and the popup fragments shown over it in fragmentContainer. Every popup
 * that opens sets the container visible and popupFragmentOpen to true, and every close handler
 * pops the back stack and resets both, so the two stay in step.
 */
class HomeActivity : BaseActivity(),
    TaskFilterFragment.TasksFiltersFragmentListener,
    FolderSharingFragment.FolderSharingFragmentListener,
    SortOptionsFragment.SortOptionsFragmentListener,
    GroupOptionsFragment.GroupOptionsFragmentListener {

    private var autoSyncDialogVisible: Boolean = false

    companion object {
        private val TAG: String by lazy { HomeActivity::class.java.simpleName }
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            // NEW_TASK lets a non-activity context start this screen. CLEAR_TOP finishes
            // activities above an existing HomeActivity instead of stacking a second copy.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            return intent
        }
    }

    private fun showAutoSyncSettingsDialog() {
        // Guards against stacking a second dialog. The dialog cannot be cancelled, so the flag is
        // cleared only by its two buttons.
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
    fun openTaskTitleFragment(onValidateButtonClicked: (String) -> Unit) {
        // Without a current project nothing opens, and the container and popup flag stay
        // untouched.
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
                taskTitleFragment.setOnValidateButtonClicked { title ->
                    onValidateButtonClicked(title)
                }
            },
            "TASK_TITLE_FRAGMENT"
        )
    }

    fun popTaskTitleFragmentFromBackStack() {
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }

    internal fun showFABsShowcase() {
        // The preference is checked before the delay. The other conditions are checked after it,
        // because a sync, a re-sign-in prompt or a logout dialog may appear during those 3
        // seconds.
        if (!getHomeFABsShowcased(viewModel.sharedPreferences)) {
            lifecycleScope.launch(Dispatchers.Main) {
                delay(3000L)
                if (!SyncManager.isSyncing
                    && resignInContainer.visibility != View.VISIBLE
                    && !logoutDialogVisible
                ) {
                    viewModel.showFABsShowcase = true
                }
            }
        }
    }

    internal fun updateSettingsCount() {
        Session.currentProject?.let {
            // With no current project the count is left as it was. A project with no saved
            // settings entry gets 0.
            viewModel.taskSettingsCount =
                getTaskPunchListSettings(viewModel.sharedPreferences).firstOrNull { task -> task.projectGuid == it.guid }?.count()
                    ?: 0
        }
    }

    private fun checkUserLicence() {
        lifecycleScope.launch {
            // The licence request runs on the IO dispatcher, and the result is handled back on the
            // lifecycle scope's main thread.
            val result = withContext(Dispatchers.IO) {
                fetchLicenceStatus(this@HomeActivity)
            }

            val hasAccess = result.first
            val exception = result.second

            // The worker is scheduled only when both the feature flag and the user setting are on.
            // This runs whatever the licence result is.
            if (getAutoSyncFeatureFlagEnabled(viewModel.sharedPreferences) && getAutoSyncActive(
                    viewModel.sharedPreferences
                )
            ) {
                BulldozairWorkManager.setupAutoSyncWorker(this@HomeActivity)
            } else {
                BulldozairWorkManager.stopAutoSyncWorker(this@HomeActivity)
            }


            if(!hasAccess) {
                if (exception is LicenceExpiredException) {
                    startActivity(LicenceEndedActivity.newIntent(this@HomeActivity))
                    // Finishing keeps the user from navigating back into the home screen after the
                    // licence has ended.
                    finish()
                } else if (exception is HttpException && exception.code() == 401) {
                    // The error body tells whether the token must be renewed or the device was removed
                    val error = exception.response()?.errorBody()?.string()
                    // The error body is read once and kept in this local, since an OkHttp response
                    // body can only be consumed once.
                    error?.let {
                        try {
                            val meta = JSONObject(error).getJSONObject("meta")
                            val errorType = meta.getString("error_type")
                            if (errorType == "UNAUTHORIZED") {
                                // is_sso_user is optional. When present it is stored before
                                // handling the expiry, so the re-sign-in flow sees the current
                                // value.
                                if (meta.has("is_sso_user")) {
                                    val isSSOUser = meta.getBoolean("is_sso_user")
                                    setSSO(viewModel.sharedPreferences, isSSOUser)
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
                            // A malformed body is reported rather than thrown. Error types other
                            // than the two handled here are ignored.
                            ErrorManager.crash(TAG, e)
                        }
                    }

                }
            } else {
                showFABsShowcase()
            }
        }
    }

    private fun handleTokenExpiration() {
        // An expired token needs an interactive sign-in. An old but still valid token is renewed
        // silently. Otherwise nothing happens.
        if (Session.isTokenExpired()) {
            showResignInFragment()
        } else if (Session.isTokenOld()) {
            renewToken()
        }
    }

    private fun renewToken(function: (
    (Exception?) -> Unit)? = null
    ) {
        viewModel.renewToken { result ->
            if (result == null) {
                // The new token is acknowledged only after a successful renewal. The callback gets
                // null on success, or the acknowledgement exception.
                viewModel.acknowledgeNewToken { exception ->
                    if (exception != null) {
                        function?.invoke(exception)
                        val httpException = exception as? HttpException
                        val error = httpException?.response()?.errorBody()?.string()
                        if (httpException?.code() == 401 && error != null) {
                            handleNetworkErrors(error)
                        }
                    } else {
                        function?.invoke(null)
                    }
                }
            }
            // This is skipped when result is null. A failed renewal reaches the callback only as a
            // 401 that has a readable body.
            val httpException = result as? HttpException
            val error = httpException?.response()?.errorBody()?.string()
            if (httpException?.code() == 401 && error != null) {
                function?.invoke(result)
                handleNetworkErrors(error)
            }
        }
    }

    override fun onResignInComplete() {
        super.onResignInComplete()
        // Runs after the base class finishes re-sign-in, so the showcase checks see the re-sign-in
        // view already dismissed.
        showFABsShowcase()
    }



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
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }


    override fun onSortOptionsCloseButtonClicked() {
        supportFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
        viewModel.popupFragmentOpen = false
    }

}
