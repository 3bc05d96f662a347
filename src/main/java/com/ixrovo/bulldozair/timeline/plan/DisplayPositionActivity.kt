/*
 * Shows one position marker on a plan screen and returns the saved block's guid to the caller. It
 * starts either from an existing position block or from a zone guid with coordinates. On a fresh
 * start, onCreate copies the launch extras into the view model, draws the Compose screen from
 * view-model state, then adds one marker built from the block or from the raw coordinates. Saving
 * runs the view model's thumbnail generation, whose callback sets RESULT_OK with the guid and
 * finishes.
 */
package com.ixrovo.bulldozair.timeline.plan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.toast
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DisplayPositionActivity : Hilt_DisplayPositionActivity() {

    companion object {
        private const val ARG_POSITION = "ARG_POSITION_GUID"
        private const val ARG_ZONE_GUID = "ARG_ZONE_GUID"
        private const val ARG_X = "ARG_X"
        private const val ARG_Y = "ARG_Y"
        private const val ARG_CAN_EDIT = "ARG_CAN_EDIT"

        /**
         * Launch for an existing block; no zone or coordinate extras are set, so onCreate reads an
         * empty zone guid and -1.0 for x and y.
         */
        fun newIntent(context: Context, positionBlock: BBPositionBlock, canEdit: Boolean): Intent {
            val intent = Intent(context, DisplayPositionActivity::class.java)
            intent.putExtra(ARG_POSITION, positionBlock)
            intent.putExtra(ARG_CAN_EDIT, canEdit)
            return intent
        }

        /**
         * Launch for a new position in a zone; no block extra is set, so the marker later gets a
         * fresh random guid.
         */
        fun newIntent(
            context: Context,
            zoneGuid: String,
            x: Double,
            y: Double,
            canEdit: Boolean,
        ): Intent {
            val intent = Intent(context, DisplayPositionActivity::class.java)
            intent.putExtra(ARG_ZONE_GUID, zoneGuid)
            intent.putExtra(ARG_X, x)
            intent.putExtra(ARG_Y, y)
            intent.putExtra(ARG_CAN_EDIT, canEdit)
            return intent
        }
    }

    private val viewModel: DisplayPositionViewModel by viewModels()

    /**
     * Reused for every save; each callback overwrites its positionBlockGuid extra before setting
     * the result.
     */
    private val returnIntent = Intent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Page-view tracking runs on the IO dispatcher, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(this@DisplayPositionActivity).track(
                this@DisplayPositionActivity,
                EventType.PAGEVIEW,
                getString(R.string.ga_sv_position_block)
            )
        }

        // IntentCompat gives a typed read across API levels and returns null when launched by the
        // zone overload.
        // A view model kept across a configuration change already holds this state and its marker.
        val viewModelRetained = lastNonConfigurationInstance != null
        if (!viewModelRetained) {
            viewModel.positionBlock =
                IntentCompat.getSerializableExtra(intent, ARG_POSITION, BBPositionBlock::class.java)
            viewModel.canEdit = intent.getBooleanExtra(ARG_CAN_EDIT, false)
            viewModel.zoneGuid = intent.getStringExtra(ARG_ZONE_GUID) ?: ""
            // -1.0 is the fallback when the extra is absent, as with the block overload.
            viewModel.x = intent.getDoubleExtra(ARG_X, -1.0)
            viewModel.y = intent.getDoubleExtra(ARG_Y, -1.0)
        }

        setContent {
            PlanPositionScreen(
                onBackButtonClick = {
                    finish()
                },
                title = viewModel.zone.title,
                showInfoText = viewModel.canEdit,
                state = viewModel.state,
                showSaveButton = viewModel.canEdit,
                onSaveButtonClick = { generateThumbnail() }
            )
        }

        // Skipped when the view model is retained, so the marker is added only on a fresh start.
        if (!viewModelRetained) {
            // Block values win over the raw coordinates. A block at (0.3, 0.7) ignores the -1.0
            // defaults, while the zone overload with x = 0.5 gives a marker at 0.5 under a new
            // UUID.
            val markerGuid = viewModel.positionBlock?.guid ?: UUID.randomUUID().toString()
            val xPosition = viewModel.positionBlock?.xValue ?: (viewModel.x ?: 0.0)
            val yPosition = viewModel.positionBlock?.yValue ?: (viewModel.y ?: 0.0)
            val color = viewModel.positionBlock?.color ?: null
            // movable follows canEdit, so a read-only launch shows a marker that cannot be moved.
            viewModel.addMarker(
                guid = markerGuid,
                x = xPosition,
                y = yPosition,
                color = color,
                movable = viewModel.canEdit
            )
        }
    }

    private fun generateThumbnail() {
        viewModel.generateThumbnail { error, positionBlockGuid ->
            if (error != null) {
                // An error only shows a toast; the result is still RESULT_OK and the activity
                // still finishes.
                this.toast(R.string.error_message_position_block_update, true)
            }
            returnIntent.putExtra("positionBlockGuid", positionBlockGuid)
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }

}
