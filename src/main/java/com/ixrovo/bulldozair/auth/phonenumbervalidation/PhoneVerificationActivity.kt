/*
 * Hosts the phone verification flow. It inflates its layout through view binding, then finds the
 * navigation host fragment and gives its controller the phone verification graph, so that the
 * graph's start screen is shown. newIntent builds the explicit intent that starts this activity.
 */
package com.ixrovo.bulldozair.auth.phonenumbervalidation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ActivityPhoneVerificationBinding

@AndroidEntryPoint
class PhoneVerificationActivity : Hilt_PhoneVerificationActivity() {
    private lateinit var binding: ActivityPhoneVerificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the layout has no fragment with this id, the safe calls skip setting the graph and
        // the host stays empty.
        val navController = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)?.findNavController()
        navController?.setGraph(R.navigation.nav_graph_phone_verification)
    }

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, PhoneVerificationActivity::class.java)
    }
}
