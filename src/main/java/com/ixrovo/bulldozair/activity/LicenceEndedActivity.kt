/*
 * Shows a screen telling the user their licence has expired, with a button to retry a full sync
 * and a button to sign in with another account. onCreate logs a pageview off the main thread,
 * inflates a view binding whose compose view hosts the Compose screen, and registers a
 * phone-validation callback. Pressing continue reveals the fragment container and starts a full
 * sync. Success opens home and finishes this activity. An error is parsed from a JSON message to
 * choose between phone verification, a logout, or re-sign-in. Back presses are ignored while a
 * sync is running.
 */
package com.ixrovo.bulldozair.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.auth.phonenumbervalidation.PhoneVerificationActivity
import dagger.hilt.android.AndroidEntryPoint
import com.ixrovo.bulldozair.databinding.ActivityLicenceEndedBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.utils.isSSO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

@AndroidEntryPoint
class LicenceEndedActivity : Hilt_LicenceEndedActivity() {

    companion object {
        /**
         * CLEAR_TOP with NEW_TASK lets callers start this screen from any Context and closes
         * activities stacked above an existing instance.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, LicenceEndedActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        private const val TAG = "LicenceEndedActivity"
    }

    override val viewModel: LicenceEndedViewModel by viewModels()

    override lateinit var binding: ActivityLicenceEndedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking runs on the IO dispatcher so the analytics call does not hold up inflating the
        // layout.
        lifecycleScope.launch(Dispatchers.IO) {
            // Track Pageview
            Analytics.getInstance(this@LicenceEndedActivity).track(
                this@LicenceEndedActivity,
                EventType.PAGEVIEW,
                getString(R.string.ga_sv_licence_ended)
            )
        }

        // The lateinit binding must be assigned here, before the compose content and the sync
        // callbacks reference it; reading it earlier would throw.
        binding = ActivityLicenceEndedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setResignInContainer(binding.signInLayout)

        binding.composeView.setContent {
            LicenceEndedScreen(
                onButtonClicked = this::onSyncButtonClicked,
                onOtherAccountClicked = {
                    logout {
                        // The steps are nested so that view-model cleanup runs only after logout
                        // completes, and navigation runs only after that cleanup.
                        viewModel.handleLogout {
                            toConnectionActivity()
                        }
                    }
                }
            )
        }

        // Once a phone number is validated, the whole sync flow is re-run one second later on the
        // main looper, so its callbacks are registered again before synchronize is called.
        setOnPhoneNumberValidated {
            Handler(Looper.getMainLooper()).postDelayed({
                onSyncButtonClicked()
            }, 1000L)
        }
    }

    /**
     * Stateless composable: both actions come in as lambdas that default to no-ops, and all
     * colours and texts come from resources.
     */
    @Composable
    private fun LicenceEndedScreen(
        modifier: Modifier = Modifier,
        onButtonClicked: () -> Unit = {},
        onOtherAccountClicked: () -> Unit = {},
    ) {
        Box(
            modifier = modifier.background(color = colorResource(R.color.lightWhite))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The null contentDescription marks the logo as decorative for accessibility
                // services.
                Icon(
                    painter = painterResource(id = R.drawable.bulldozair_logo_by_mezzoteam),
                    contentDescription = null,
                    modifier = Modifier.size(230.dp, 70.dp),
                    tint = colorResource(R.color.violet)
                )
                Text(
                    modifier = Modifier.padding(vertical = 40.dp),
                    text = stringResource(R.string.expired_text),
                    fontSize = 20.sp,
                    color = Color.DarkGray,
                    textAlign = TextAlign.Center,
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Button(
                        onClick = onButtonClicked,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(R.color.violet)
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.continue_button),
                        )
                    }

                    OutlinedButton(
                        onClick = onOtherAccountClicked,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.outlinedButtonColors(
                            contentColor = colorResource(R.color.violet),
                        ),
                        border = BorderStroke(1.dp, colorResource(R.color.violet)),
                    ) {
                        Text(
                            text = stringResource(R.string.other_account),
                        )
                    }
                }
            }
        }

    }

    private fun onSyncButtonClicked() {
        // The container is shown before the sync starts and is hidden again only in the error
        // path. On success the activity finishes instead.
        binding.fragmentContainer.setVisible(true)

        setOnSyncSuccess {
            val homeIntent = HomeActivity.newIntent(this).apply {
                // Starting home with these flags and then finishing means back navigation cannot
                // return to the expired-licence screen.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(homeIntent)
            finish()
        }

        setOnSyncError {
            // Hiding the container is launched on the Main dispatcher, so the view is touched on
            // the UI thread whichever thread delivers the error.
            lifecycleScope.launch(Dispatchers.Main) {
                binding.fragmentContainer.setVisible(false)
            }
            try {
                // The message is expected to be JSON such as
                // {"meta":{"error_type":"UNAUTHORIZED","is_sso_user":true}}. A missing meta or
                // error_type throws JSONException, which is caught below. Any other error_type
                // matches no branch, leaving only the container hidden.
                val jsonResponse = JSONObject(it.message!!)
                val metaObject = jsonResponse.getJSONObject("meta")
                when (metaObject.getString("error_type")) {
                    "MOBILE_VERIFICATION_REQUIRED" -> {
                        registerForPhoneVerificationUpdates.launch(PhoneVerificationActivity.newIntent(this))
                    }
                    "DEVICE_DELETED" -> {
                        logout(true) {
                            viewModel.handleLogout {
                                // The progress dialog is dismissed before moving to the connection
                                // screen, so it does not remain over the next screen.
                                ViewHelper.dismissProgressDialog()
                                toConnectionActivity()
                            }
                        }
                    }
                    "UNAUTHORIZED" -> {
                        // The stored SSO flag is overwritten only when the key is present;
                        // otherwise the previous value is kept, and re-sign-in is shown either
                        // way.
                        if (metaObject.has("is_sso_user")) {
                            val isSsoUser = metaObject.getBoolean("is_sso_user")
                            viewModel.sharedPreferences.isSSO = isSsoUser
                        }
                        showResignInFragment()
                    }
                }
            } catch (e: JSONException) {
                // Malformed error payloads are reported through ErrorManager.crash under this
                // activity's tag instead of propagating out of the callback.
                ErrorManager.crash(TAG, e)
            }
        }
        // Runs last so that both callbacks are already registered when the FULL sync begins.
        synchronize(SyncManager.SyncType.FULL, false)
    }

    override fun onBackPressed() {
        // While SyncManager.isSyncing is true, back presses are swallowed, so the user cannot
        // leave mid-sync with the container still showing.
        if (SyncManager.isSyncing) return
        super.onBackPressed()
    }
}
