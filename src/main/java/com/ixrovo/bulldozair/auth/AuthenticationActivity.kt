/*
 * Hosts the authentication navigation graph and routes password-recovery links. onCreate inflates
 * the layout, sets the graph on the nav host and checks permissions. On a fresh start only, it
 * passes the launch intent to handleDeepLinking, and onNewIntent passes later links there too. A
 * link whose path starts with /passwordrecovery/ opens the home screen if a session token exists.
 * Otherwise it opens the recovery screen from whichever of three authentication screens is
 * current.
 */
package com.ixrovo.bulldozair.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ActivityAuthenticationBinding
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.permissions.AndroidPermissions
import com.ixrovo.bulldozair.session.Session

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AuthenticationActivity : Hilt_AuthenticationActivity() {

    private lateinit var binding: ActivityAuthenticationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // With no nav host fragment the controller is null, so the graph is not set.
        val navController = navHostFragment?.let { navHostFragment.findNavController() }
        navController?.setGraph(R.navigation.nav_graph_authentication)

        AndroidPermissions.verifyPermissions(this)

        // A link that starts the activity comes as its launch intent; on re-creation it was handled already.
        if (savedInstanceState == null) handleDeepLinking(intent)
    }

    /** A link that reaches the already running activity. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLinking(intent)
    }

    private fun handleDeepLinking(intent: Intent) {
        var userId: String? = null
        var navigation = false
        if (intent.data?.path?.startsWith("/passwordrecovery/") == true) {
            // For a path such as /passwordrecovery/abc the user id becomes abc; replace removes
            // every occurrence of the segment, not only the leading one.
            userId = intent.data?.path?.replace("/passwordrecovery/", "")
            navigation = true
        }
        if (navigation) {
            // A token means the user is already signed in, so the id goes to HomeActivity as the
            // deepLinkUserId extra and this activity closes.
            if (Session.token != null) {
                startActivity(
                    HomeActivity.newIntent(this).apply { putExtra("deepLinkUserId", userId) })
                finish()
            } else {
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                val navController = navHostFragment?.findNavController()
                val destinationId = navController?.currentDestination?.id
                // Each recovery action is declared from one specific source screen, so the current
                // destination picks the action; on any other screen the link is dropped without
                // navigating.
                if (destinationId != null && destinationId == R.id.openEmailClientFragment) {
                    navController?.navigate(R.id.action_openEmailClientFragment_to_passwordRecoveryFragment, bundleOf("ARG_DEEP_LINK_USER_ID" to userId))
                } else if (destinationId != null && destinationId == R.id.signInFragment) {
                    navController?.navigate(R.id.action_signInFragment_to_passwordRecoveryFragment, bundleOf("ARG_DEEP_LINK_USER_ID" to userId))
                } else if (destinationId != null && destinationId == R.id.sendEmailPasswordRecoveryFragment) {
                    navController?.navigate(R.id.action_sendEmailPasswordRecoveryFragment_to_passwordRecoveryFragment, bundleOf("ARG_DEEP_LINK_USER_ID" to userId))
                }
            }
        }
    }

    companion object {
        /**
         * Explicit intent with no extras or flags set here.
         */
        fun newIntent(context: Context) =
            Intent(context, AuthenticationActivity::class.java)
    }

}
