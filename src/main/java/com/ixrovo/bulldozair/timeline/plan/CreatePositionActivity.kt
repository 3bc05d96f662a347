/*
 * Lets the user place a marker on a zone's plan and hands the resulting position block back to the
 * activity that launched it. One of the two newIntent overloads builds the launch intent, and
 * onCreate copies its extras into the view model before drawing the plan screen. Saving asks the
 * view model for a thumbnail, and its callback fills the result intent and finishes. The back
 * gesture opens a confirmation dialog instead of leaving at once.
 */
package com.ixrovo.bulldozair.timeline.plan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.core.content.IntentCompat
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.BaseConfirmDialog
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.toast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CreatePositionActivity : Hilt_CreatePositionActivity() {

    private val viewModel: CreatePositionViewModel by viewModels()

    /**
     * Filled and passed to setResult only after a successful save, so leaving through the cancel
     * dialog finishes with the default cancelled result.
     */
    private val returnIntent = Intent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(this@CreatePositionActivity).track(
                this@CreatePositionActivity,
                EventType.PAGEVIEW,
                getString(R.string.ga_sv_create_position_block)
            )
        }

        // The zone is required, and both newIntent overloads supply it; a missing zone throws here
        // and the activity fails to start.
        viewModel.zone = IntentCompat.getSerializableExtra(intent, ARG_ZONE, BBZone::class.java)
            ?: throw Exception("Zone is required")
        // Note and position block are optional, and each overload sets at most one of them; the
        // second overload leaves fromForm false.
        viewModel.note = IntentCompat.getSerializableExtra(intent, ARG_NOTE, BBNote::class.java)
        viewModel.fromForm = intent.getBooleanExtra(ARG_FROM_FORM, false)
        viewModel.positionBlock = IntentCompat.getSerializableExtra(intent, ARG_POSITION_BLOCK, BBPositionBlock::class.java)

        setContent {
            PlanPositionScreen(
                onBackButtonClick = { onBackPressed() },
                title = viewModel.zone.title,
                showInfoText = true,
                state = viewModel.state,
                showSaveButton = viewModel.showSaveButton,
                onSaveButtonClick = {
                    if (viewModel.rawCoordinates != null) {
                        // Saving is refused with a toast until the user has set coordinates on the
                        // plan.
                        generateThumbnail()
                    } else {
                        toast(getString(R.string.error_message_position_needed))
                    }
                }
            )

            // rememberSaveable keeps the dialog open across configuration changes such as
            // rotation.
            var showCancelDialog by rememberSaveable { mutableStateOf(false) }

            if (showCancelDialog) {
                BaseConfirmDialog(
                    title = R.string.block_position_cancel_position,
                    confirmText = R.string.yes,
                    onConfirm = { finish() },
                    cancelText = R.string.no,
                    onCancel = { showCancelDialog = false },
                ) {
                    // The trailing lambda clears the flag too, so this path closes the dialog
                    // without finishing.
                    showCancelDialog = false
                }
            }

            BackHandler {
                showCancelDialog = true
            }
        }

        // When the view model already holds coordinates, the marker is drawn again in the note's
        // status colour, or in the grey fallback if there is no note or the note has no status.
        val coordinates = viewModel.rawCoordinates

        if (coordinates != null) {
            viewModel.addMarker(
                coordinates.x,
                coordinates.y,
                viewModel.note?.projectNoteStatus?.color ?: "#8da3a5"
            )
        }
    }

    private fun generateThumbnail() {
        // Returns silently if the coordinates were cleared after the button check.
        val rawCoordinates = viewModel.rawCoordinates ?: return

        viewModel.generateThumbnail(rawCoordinates.x, rawCoordinates.y) { error, positionBlock ->
            if (error != null) {
                // On error the activity stays open, so the user can try to save again.
                toast(R.string.error_message_position_block_update, true)
                return@generateThumbnail
            }

            lifecycleScope.launch(Dispatchers.IO) {
                Analytics.getInstance(this@CreatePositionActivity).track(
                    this@CreatePositionActivity,
                    EventType.ACTION,
                    getString(R.string.ga_act_position_block_creation)
                )
            }

            // The result has two shapes: form callers read the KEY_* extras, and other callers
            // read only "positionBlockGuid"; each value is null if the callback gave no block.
            if (!viewModel.fromForm) {
                returnIntent.putExtra("positionBlockGuid", positionBlock?.guid)
            } else {
                returnIntent.putExtra(KEY_X, positionBlock?.x)
                returnIntent.putExtra(KEY_Y, positionBlock?.y)
                // This stores the block's bbZone value itself, and its title is also put under
                // KEY_ZONE_TITLE.
                returnIntent.putExtra(KEY_ZONE_ID, positionBlock?.bbZone)
                returnIntent.putExtra(KEY_THUMBNAIL_FILE_ID, positionBlock?.thumbnail)
                returnIntent.putExtra(KEY_ZONE_TITLE, positionBlock?.bbZone?.title)
            }

            setResult(RESULT_OK, returnIntent)

            finish()
        }
    }

    companion object {
        /**
         * The ARG_ keys are private to the launch intent, except ARG_POSITION_BLOCK, while the
         * KEY_ constants are public so callers can read the result.
         */
        private const val ARG_ZONE = "ARG_ZONE"
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_FROM_FORM = "ARG_FROM_FORM"
        const val KEY_X = "KEY_X"
        const val KEY_Y = "KEY_Y"
        const val KEY_ZONE_ID = "KEY_ZONE_ID"
        const val KEY_THUMBNAIL_FILE_ID = "KEY_THUMBNAIL_FILE_ID"
        const val KEY_ZONE_TITLE = "KEY_ZONE_TITLE"

        const val ARG_POSITION_BLOCK = "ARG_POSITION_BLOCK"

        /**
         * Used to create a new position; note may be null, and fromForm picks which result shape
         * is returned.
         */
        fun newIntent(context: Context, zone: BBZone, note: BBNote?, fromForm: Boolean = false): Intent {
            val intent = Intent(context, CreatePositionActivity::class.java)
            intent.putExtra(ARG_ZONE, zone)
            intent.putExtra(ARG_NOTE, note)
            intent.putExtra(ARG_FROM_FORM, fromForm)
            return intent
        }

        /**
         * Passes an existing position block with no note, so the result always comes back as a
         * guid.
         */
        fun newIntent(
            context: Context,
            zone: BBZone,
            positionBlock: BBPositionBlock
        ): Intent {
            val intent = Intent(context, CreatePositionActivity::class.java)
            intent.putExtra(ARG_ZONE, zone)
            intent.putExtra(ARG_POSITION_BLOCK, positionBlock)
            return intent
        }
    }
}
