/*
 * Routes the user at launch. onCreate only writes a log banner, and onResume does the work: it
 * records a page view, opens authentication or home depending on Session.isValid(), clears the
 * stored sync id and finishes.
 */
package com.ixrovo.bulldozair.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.auth.AuthenticationActivity
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.home.activity.HomeActivity
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.utils.clearSyncId

class SplashScreenActivity : AppCompatActivity() {

    companion object {
        private val TAG = "SplashScreenActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(TAG, "#############################################################################")
        Log.d(TAG, "################################  SITEWORKER ################################")
        Log.d(TAG, "#############################################################################")
    }

    override fun onResume() {
        super.onResume()
        Analytics.getInstance(this).track(this, EventType.PAGEVIEW, getString(R.string.ga_sv_screen_splash))
        // The choice is made fresh on each resume, so a session that has ended leads back to
        // authentication.
        if (!Session.isValid()) { //check to see if user is logged in
            startActivity(AuthenticationActivity.newIntent(this))
        } else {
            // home screen
            startActivity(HomeActivity.newIntent(this))
        }
        // This runs on both branches, so every pass through the splash screen discards the saved
        // sync id.
        sharedPreferences.clearSyncId()
        // Finishing right after starting the next screen takes the splash off the back stack, so
        // pressing back does not return here.
        finish()
    }
}
