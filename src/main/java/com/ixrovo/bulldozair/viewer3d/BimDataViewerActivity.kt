/*
 * Full-screen host for the 3D viewer fragment of one zone, with a toolbar whose up arrow goes
 * back. Callers build the launch intent with newIntent. onCreate reads the zone back from that
 * intent, uses its title for the screen, and hands the zone to the fragment.
 */
package com.ixrovo.bulldozair.viewer3d

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.databinding.ActivityBimDataViewerBinding

class BimDataViewerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBimDataViewerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBimDataViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Throws if the extra is missing or is not a BBZone, so the activity must be started with
        // newIntent.
        val zone = intent.getSerializableExtra(ARG_ZONE) as BBZone
        title = zone.title

        // After recreation the fragment manager restores the existing fragment itself, so adding
        // it again here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, BimDataViewerFragment.newInstance(zone))
                .commitNow()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            else -> {
                super.onBackPressed()
            }
        }
        // Reports every menu item as handled.
        return true
    }

    companion object {
        /**
         * The fragment reads its own argument under the same literal string.
         */
        const val ARG_ZONE = "ARG_ZONE"

        fun newIntent(context: Context, zone: BBZone): Intent {
            val intent = Intent(context, BimDataViewerActivity::class.java)
            intent.putExtra(ARG_ZONE, zone)
            return intent
        }
    }
}
