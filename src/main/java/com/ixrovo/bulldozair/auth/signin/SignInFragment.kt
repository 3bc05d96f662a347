/*
 * Shows the sign-in screen as a Compose view inside a fragment and drives an SSO login through the
 * shared view model. On first composition it asks the view model for an SSO URL, unless the SSO
 * sheet is already showing. View-model state then picks at most one dialog or sheet to draw,
 * checked in a fixed priority order. When the SSO web view returns a code and state, they are
 * stored on the view model, the sheet is hidden, and ssoLogin runs. The JSON body it returns sends
 * the user either to HomeActivity or to the choose-industry screen.
 */
package com.ixrovo.bulldozair.auth.signin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.Login
import com.ixrovo.bulldozair.HelpButton
import com.ixrovo.bulldozair.Loading
import com.ixrovo.bulldozair.VersionOutdatedDialog
import com.ixrovo.bulldozair.MaintenanceDialog
import com.ixrovo.bulldozair.MaxDevicesDialog
import com.ixrovo.bulldozair.SSOWebViewBottomSheet
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.ConnectivityManager
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException
import org.json.JSONObject

/**
 * Extends Hilt_SignInFragment with SignInViewModel as its type argument and supplies the view
 * model through the overridden property below.
 */
@AndroidEntryPoint
class SignInFragment: Hilt_SignInFragment<SignInViewModel>() {

    /**
     * viewModels() scopes the instance to this fragment, so its state outlives view recreation but
     * not the fragment itself.
     */
    override val viewModel: SignInViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {

        // Ties disposal of the composition to the fragment's view lifecycle rather than to window
        // detachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {

            // Keyed on Unit, so it runs once each time this content enters composition. The show
            // check stops a recreated view from requesting a second URL while the view model still
            // has the sheet open.
            LaunchedEffect(Unit) {
                if (!viewModel.ssoWebViewBottomSheetState.show)
                    login()
            }

            // The spinner is driven by reSignInDialogState, and the logo long-press handler is
            // empty here.
            LoginScreen(
                onHelpClick = { Bulldozair.displayIntercomMessage() },
                onLoginClick = { login() },
                loading = viewModel.reSignInDialogState.isLoading,
                showLoginAs = viewModel.showLoginAs,
                onLogoClick = { },
                loginAs = viewModel.loginAsValue,
                onLoginAsChange = { viewModel.setLoginAsValue(it) }
            )

            // Only one overlay is drawn at a time, in this priority: version outdated,
            // maintenance, max devices, then the SSO sheet. For example, if both the maintenance
            // flag and the sheet flag are set, only the maintenance dialog shows; the sheet
            // appears once that dialog is hidden.
            if (viewModel.versionOutdatedDialogState.show) {
                VersionOutdatedDialog(
                    text = viewModel.versionOutdatedDialogState.dialogText,
                    cancellable = viewModel.versionOutdatedDialogState.cancellable,
                    onUpdateClick = {
                        viewModel.hideVersionOutdatedDialog()
                        toStorePage()
                    },
                    onDismissClick = {
                        viewModel.hideVersionOutdatedDialog()
                    },
                    onCancelClick = {
                        viewModel.hideVersionOutdatedDialog()
                    }
                )
            } else if (viewModel.maintenanceDialogState.show) {
                MaintenanceDialog(
                    text = viewModel.maintenanceDialogState.text,
                    onDismissClick = {
                        viewModel.hideMaintenanceDialog()
                    },
                    onCloseClick = {
                        viewModel.hideMaintenanceDialog()
                    }
                )
            } else if (viewModel.showMaxDevicesDialog) {
                MaxDevicesDialog(
                    onDismissClick = {
                        viewModel.hideMaxDevicesDialog()
                    },
                    onCloseClick = {
                        viewModel.hideMaxDevicesDialog()
                    }
                )
            } else if (viewModel.ssoWebViewBottomSheetState.show) {
                SSOWebViewBottomSheet(
                    url = viewModel.ssoWebViewBottomSheetState.url,
                    onDismissClick = {
                        viewModel.hideSSOWebViewBottomSheet()
                    },
                    onSsoResult = { code, state ->
                        if (viewModel.ssoWebViewBottomSheetState.show) {
                            // The code and state are stored before the sheet is hidden and before
                            // ssoLogin is called, so they are already on the view model when the
                            // login starts.
                            viewModel.reSignInSetCodeAndState(code, state)
                            viewModel.hideSSOWebViewBottomSheet()
                            viewModel.ssoLogin(
                                reSignIn = false,
                                onComplete = { bodyJson ->
                                    try {
                                        // bodyJson is read with Gson-style accessors (isJsonNull,
                                        // asString). A body without a "job" key skips validation
                                        // and goes straight to industry selection.
                                        if (bodyJson.has("job")) {
                                            // The body is re-parsed into an org.json JSONObject
                                            // for validateUser. A JSONException from that parse is
                                            // caught below and reported.
                                            viewModel.validateUser(JSONObject(bodyJson.toString()), true) {
                                                val job = bodyJson["job"]
                                                // Home is chosen only when "job" is a non-null,
                                                // non-blank string. For example, "job": null or
                                                // "job": " " both lead to industry selection.
                                                if (!job.isJsonNull && !job.asString.isNullOrBlank()) {
                                                    startActivity(HomeActivity.newIntent(requireContext()))
                                                    // Finishing the host activity keeps Back from
                                                    // returning to sign-in after entering home.
                                                    activity?.finish()
                                                } else {
                                                    navigateToChooseIndustryScreen()
                                                }
                                            }
                                        } else {
                                            navigateToChooseIndustryScreen()
                                        }
                                    } catch (e: JSONException) {
                                        // Failures are sent to ErrorManager.crash under this
                                        // class's tag, and no navigation happens.
                                        ErrorManager.crash(TAG, e)
                                    }
                                },
                                onShowToast = { resourceID ->
                                    this@apply.toast(resourceID)
                                }
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Stateless: every value and callback comes from the caller, and the defaults allow a call
     * with no arguments.
     */
    @Composable
    fun LoginScreen(
        onHelpClick: () -> Unit = {},
        onLoginClick: () -> Unit = {},
        loading: Boolean = false,
        showLoginAs: Boolean = false,
        onLogoClick: () -> Unit = {},
        loginAs: String = "",
        onLoginAsChange: (String) -> Unit = {}
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            HelpButton(
                modifier = Modifier.align(Alignment.TopEnd),
                tint = Color.Gray,
                onHelpClick = onHelpClick
            )

            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxHeight()
                    .widthIn(max = 500.dp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Only a long press reacts; the plain click is a no-op, and a null indication
                // means no ripple is drawn.
                Icon(
                    painter = painterResource(id = R.drawable.bulldozair_logo_by_mezzoteam),
                    contentDescription = null,
                    modifier = Modifier
                        .size(230.dp, 70.dp)
                        .combinedClickable(
                            interactionSource = null,
                            indication = null,
                            onClick = { },
                            onLongClick = onLogoClick
                        ),
                    tint = colorResource(id = R.color.violet)
                )

                // The two positional false arguments are passed to Login as they stand.
                Login(
                    Modifier.verticalScroll(rememberScrollState()),
                    false,
                    false,
                    showLoginAs = showLoginAs,
                    loginAs = loginAs,
                    onLoginAsChange = onLoginAsChange,
                    onLoginClick = onLoginClick
                )
            }

            // Drawn last and sized to the Box, so the loading overlay covers the help button and
            // the form.
            if (loading) {
                Loading(
                    modifier = Modifier.matchParentSize()
                )
            }
        }
    }

    //region Actions
    private fun login() {
        // Connectivity is checked on every attempt. When offline, only a toast is shown and no SSO
        // URL is requested.
        if (!ConnectivityManager(requireContext()).isInternetAvailable()) {
            toast(getString(R.string.error_no_connection), true)
        } else {
            viewModel.getSSOUrl(
                onShowToast = { resourceID ->
                    toast(resourceID)
                }
            )
        }
    }

    /**
     * Tries the store app's market: scheme first. If no activity can handle it, the same details
     * page is opened over http instead.
     */
    private fun toStorePage() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=${context?.packageName}")
                )
            )
        } catch (anfe: android.content.ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=${context?.packageName}")
                )
            )
        }
    }

    /**
     * Passes ARG_POST_JOB_ONLY as true to the choose-industry destination, so that screen receives
     * the flag whenever sign-in reaches it.
     */
    private fun navigateToChooseIndustryScreen() {
        findNavController().navigate(
            R.id.action_signInFragment_to_chooseIndustryFragment,
            bundleOf(Pair("ARG_POST_JOB_ONLY", true))
        )
    }
    //endregion

    companion object {
        /**
         * Tag used when reporting JSON parse failures from the SSO login result.
         */
        private val TAG by lazy { "SignInFragment" }
    }
}
