/*
 * Holds the behaviour shared by the app's activities. It turns sync-service broadcasts into
 * progress updates on the BaseViewModel. It hosts the re-sign-in, forgot-password and
 * password-recovery fragments inside a ResignInContainer. It also shows the logout dialog and
 * sends the user to the store page or the authentication screen. Subclasses supply binding and
 * viewModel; onCreate registers both broadcast receivers and onDestroy removes them. The sync and
 * phone-validation callbacks stay no-ops until set through their setters.
 */
package com.ixrovo.bulldozair.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import androidx.viewbinding.ViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.LogoutAlertDialogContent
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.activity.LicenceEndedActivity
import com.ixrovo.bulldozair.auth.AuthenticationActivity
import com.ixrovo.bulldozair.auth.ResignInContainer
import com.ixrovo.bulldozair.auth.forgotpassword.ForgotPasswordFragment
import com.ixrovo.bulldozair.auth.passwordrecovery.PasswordRecoveryFragment
import com.ixrovo.bulldozair.auth.resignin.ResignInFragment
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.sync.SyncService
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    companion object {
        private const val KEY_RESIGN_IN_FRAGMENT = "KEY_RESIGN_IN_FRAGMENT"
        private const val KEY_PASSWORD_RECOVERY_FRAGMENT = "KEY_PASSWORD_RECOVERY_FRAGMENT"
        private const val KEY_FORGOT_PASSWORD_FRAGMENT = "KEY_FORGOT_PASSWORD_FRAGMENT"
        private const val SYNC_POPUP_BROADCAST = "SYNC_POPUP_BROADCAST"

        /**
         * The dialog is posted to the UI thread, so this can be called from any thread. OK opens
         * the store page, and the Later button is added only when the dialog is cancellable.
         */
        @JvmStatic
        fun showVersionOutdatedDialog(activity: Activity, dialogText: Int, cancellable: Boolean) {
            activity.runOnUiThread {
                MaterialAlertDialogBuilder(activity)
                    .setMessage(dialogText)
                    .setCancelable(cancellable)
                    .setPositiveButton(R.string.ok) { _, _ -> toStorePage(activity) }
                    .apply { if (cancellable) setNegativeButton(R.string.later, null) }
                    .show()
            }
        }

        /**
         * Tries the market scheme first and falls back to the web store page when no app handles
         * it. An ActivityNotFoundException from the fallback is not caught.
         */
        private fun toStorePage(activity: Activity) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
            }
        }
    }

    abstract val binding: ViewBinding

    abstract val viewModel: BaseViewModel

    /**
     * Only setResignInContainer assigns it. While it is null, the container calls in
     * showResignInFragment, onResignInComplete and setupPasswordRecoveryFragment do nothing.
     */
    protected var resignInContainer: ResignInContainer? = null
        private set

    var logoutDialogVisible = false
        private set

    private var onSyncSuccess: () -> Unit = {}
    private var onSyncError: (SyncService.SyncError) -> Unit = {}
    private var onPhoneNumberValidated: () -> Unit = {}

    /**
     * Created as a property so the launcher is registered during construction, before the activity
     * starts. onPhoneNumberValidated runs only for RESULT_OK.
     */
    val registerForPhoneVerificationUpdates =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) onPhoneNumberValidated()
        }

    private val syncPopupReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            // Only the first matching extra is handled, in the order listed. For example, an
            // intent carrying both an increase-step extra and a description extra only increases
            // the step count.
            when {
                intent.hasExtra(SyncService.SYNC_BROADCAST_INCREASE_STEP_COUNT) -> viewModel.increaseStepCount()
                intent.hasExtra(SyncService.SYNC_BROADCAST_INCREASE_MINOR_STEP) -> viewModel.setMinorStep()
                intent.hasExtra(SyncService.SYNC_BROADCAST_ADD_TO_MAX_NUMBER_OF_STEPS) ->
                    viewModel.addToMaxNumberOfSteps(intent.getIntExtra(SyncService.SYNC_BROADCAST_ADD_TO_MAX_NUMBER_OF_STEPS, 0))
                intent.hasExtra(SyncService.SYNC_BROADCAST_SET_STEP_DESCRIPTION) ->
                    viewModel.setStepDescriptionText(intent.getStringExtra(SyncService.SYNC_BROADCAST_SET_STEP_DESCRIPTION) ?: "")
                intent.hasExtra(SyncService.SYNC_BROADCAST_SET_UPLOADED) -> {
                    @Suppress("UNCHECKED_CAST", "DEPRECATION")
                    val pair = intent.getSerializableExtra(SyncService.SYNC_BROADCAST_SET_UPLOADED) as Pair<Int, Int>
                    val (uploaded, total) = pair
                    viewModel.setUploaded(uploaded, total)
                }
                intent.hasExtra(SyncService.SYNC_BROADCAST_HIDE_UPLOADED) -> viewModel.setUploadContainerVisible(false)
                intent.hasExtra(SyncService.SYNC_BROADCAST_SET_UPLOADED_PERCENTAGE) ->
                    viewModel.setFileUploadProgress(intent.getIntExtra(SyncService.SYNC_BROADCAST_SET_UPLOADED_PERCENTAGE, 0))
                intent.hasExtra("HIDE") -> viewModel.showSync(false)
            }
        }
    }

    private val syncServiceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            // Success and error both hide the sync view before calling their callback. An intent
            // with none of these extras goes on to syncPopupReceiver, so progress extras also work
            // on the sync-service action.
            when {
                intent.hasExtra(SyncService.SYNC_BROADCAST_SUCCESS) -> {
                    viewModel.showSync(false)
                    onSyncSuccess()
                }
                intent.hasExtra(SyncService.SYNC_BROADCAST_ERROR) -> {
                    viewModel.showSync(false)
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<SyncService.SyncError>(SyncService.SYNC_BROADCAST_ERROR)?.let { onSyncError(it) }
                }
                intent.hasExtra(SyncService.SYNC_BROADCAST_LICENCE_ENDED) -> {
                    // Skipped when this activity is already LicenceEndedActivity, so it does not
                    // start itself again.
                    if (this@BaseActivity !is LicenceEndedActivity) {
                        startActivity(LicenceEndedActivity.newIntent(this@BaseActivity))
                    }
                }
                intent.hasExtra(SyncService.SYNC_BROADCAST_START_DOWNLOAD_SERVICE) ->
                    DownloadService.startDownloadService(this@BaseActivity)
                else -> syncPopupReceiver.onReceive(context, intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the view model show a plain message dialog through this activity. Both receivers
        // stay registered from here until onDestroy.
        viewModel.showDialog = { MaterialAlertDialogBuilder(this).setMessage(it).setPositiveButton(R.string.ok, null).show() }
        LocalBroadcastManager.getInstance(this).apply {
            registerReceiver(syncPopupReceiver, IntentFilter(SYNC_POPUP_BROADCAST))
            registerReceiver(syncServiceReceiver, IntentFilter(SyncService.SYNC_SERVICE_BROADCAST_INTENT_ACTION))
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).apply {
            unregisterReceiver(syncPopupReceiver)
            unregisterReceiver(syncServiceReceiver)
        }
        super.onDestroy()
    }

    // Fragments

    fun replaceFragment(containerViewId: Int, fragment: Fragment, tag: String, addToBackStack: Boolean = true) {
        // The back stack entry reuses the fragment's tag. commit is asynchronous, so the fragment
        // is not in place yet when this returns.
        supportFragmentManager.beginTransaction().apply {
            replace(containerViewId, fragment, tag)
            if (addToBackStack) addToBackStack(tag)
        }.commit()
    }

    fun addFragment(containerViewId: Int, fragment: Fragment, tag: String, addToBackStack: Boolean = true) {
        supportFragmentManager.beginTransaction()
            .add(containerViewId, fragment, tag)
            .apply { if (addToBackStack) addToBackStack(tag) }
            .commit()
    }

    fun setToFullscreen(value: Boolean) {
        if (value) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    // Re-sign-in

    fun setResignInContainer(container: ResignInContainer) {
        // Forgot-password swaps in ForgotPasswordFragment without a back stack entry and shows the
        // back button. Back restores the re-sign-in fragment by replacing. Completed recovery
        // hides the container.
        resignInContainer = container
        container.onLogoutClicked = { onLogoutClicked() }
        container.onResignInComplete = { onResignInComplete() }
        container.onForgottenPasswordClicked = {
            container.showBackButton(true)
            replaceFragment(container.binding.signInContainer.id, ForgotPasswordFragment.newInstance(), KEY_FORGOT_PASSWORD_FRAGMENT, false)
        }
        container.onBackButtonClicked = {
            container.showBackButton(false)
            container.setupResignInFragment(true)
        }
        container.onPasswordRecoveryComplete = {
            container.setVisible(false)
        }
    }

    fun showResignInFragment() {
        resignInContainer?.apply {
            setVisible(true)
            showBackButton(false)
            setupResignInFragment()
        }
    }

    /**
     * By default the fragment is added, and it replaces the current one only when replaceFragment
     * is true. Neither path records a back stack entry.
     */
    fun setupResignInFragment(
        fragmentContainerViewId: Int,
        onForgottenPasswordClicked: () -> Unit,
        onLogoutClicked: () -> Unit,
        onResignInComplete: () -> Unit,
        replaceFragment: Boolean = false
    ) {
        val fragment = ResignInFragment.newInstance().apply {
            this.onForgottenPasswordClicked = onForgottenPasswordClicked
            this.onLogoutClicked = onLogoutClicked
            this.onResignInComplete = onResignInComplete
        }
        if (replaceFragment) {
            // The Boolean parameter shadows the method name, so this. is needed to reach the
            // activity's replaceFragment.
            this.replaceFragment(fragmentContainerViewId, fragment, KEY_RESIGN_IN_FRAGMENT, false)
        } else {
            addFragment(fragmentContainerViewId, fragment, KEY_RESIGN_IN_FRAGMENT, false)
        }
    }

    fun setupPasswordRecoveryFragment(
        fragmentContainerViewId: Int,
        deepLinkUserId: String,
        onPasswordRecoveryComplete: () -> Unit
    ) {
        // The container is made visible before its content is replaced, and the completion
        // callback is handed to the fragment unchanged.
        resignInContainer?.setVisible(true)
        val fragment = PasswordRecoveryFragment.newInstance(deepLinkUserId).apply {
            this.onPasswordRecoveryComplete = onPasswordRecoveryComplete
        }
        replaceFragment(fragmentContainerViewId, fragment, KEY_PASSWORD_RECOVERY_FRAGMENT, false)
    }

    open fun onResignInComplete() {
        resignInContainer?.setVisible(false)
    }

    open fun onLogoutClicked() {
        // Three steps run in order: confirming the dialog shows a progress dialog, the view
        // model's logout runs, and its callback dismisses the progress dialog and opens the
        // authentication screen.
        logout {
            viewModel.handleLogout {
                ViewHelper.dismissProgressDialog()
                toConnectionActivity()
            }
        }
    }

    // Sync

    fun setOnSyncSuccess(callback: () -> Unit) {
        onSyncSuccess = callback
    }

    fun setOnSyncError(callback: (SyncService.SyncError) -> Unit) {
        onSyncError = callback
    }

    fun setOnPhoneNumberValidated(callback: () -> Unit) {
        onPhoneNumberValidated = callback
    }

    fun synchronize(type: SyncManager.SyncType, nonBlocking: Boolean) {
        // Stores the mode and shows the sync view before starting SyncService with the same type
        // and mode. The view is hidden by the success, error or HIDE broadcasts.
        viewModel.setSyncNonBlocking(nonBlocking)
        viewModel.showSync(true)
        SyncService.start(this, type, nonBlocking)
    }

    // Logout

    fun logout(deviceDeleted: Boolean = false, onLogout: () -> Unit) {
        // The lambdas read dialog only when a button is clicked, which happens after the
        // assignment below, so lateinit is satisfied.
        lateinit var dialog: AlertDialog
        val composeView = ComposeView(this).apply {
            // The ComposeView sits in the dialog's window, outside this activity's view hierarchy,
            // so it is given the activity as its lifecycle owner and saved-state owner directly.
            setViewTreeLifecycleOwner(this@BaseActivity)
            setViewTreeSavedStateRegistryOwner(this@BaseActivity)
            setContent {
                LogoutAlertDialogContent(
                    deviceDeleted = deviceDeleted,
                    onHelpButtonClick = { Bulldozair.displayIntercomMessage() },
                    onCancelButtonClick = { dialog.dismiss() },
                    onConfirmButtonClick = {
                        dialog.dismiss()
                        ViewHelper.showProgressDialog(this@BaseActivity, R.string.logout)
                        onLogout()
                    }
                )
            }
        }
        dialog = MaterialAlertDialogBuilder(this)
            .setView(composeView)
            .setCancelable(!deviceDeleted)
            .setOnDismissListener { logoutDialogVisible = false }
            .create()
        dialog.show()
        logoutDialogVisible = true
    }

    fun toConnectionActivity() {
        startActivity(AuthenticationActivity.newIntent(this).apply {
            // NEW_TASK with CLEAR_TASK removes the task's existing activities before the
            // authentication screen starts, and finish also ends this one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }
}
