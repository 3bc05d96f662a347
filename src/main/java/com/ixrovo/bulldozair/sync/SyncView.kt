/*
 * Shows sync progress in a fragment driven by local broadcasts. A sender posts an intent with
 * action SYNC_POPUP_BROADCAST carrying one extra key, and the receiver dispatches on that key to
 * an update method. Each update method first writes the value into the view model's syncViewState
 * and then pushes it to the bound views, so onViewCreated can rebuild the views from the same
 * fields after recreation. The receiver is registered in onCreate and unregistered in onDestroy,
 * and the HIDE message removes this fragment from its parent manager.
 */
package com.ixrovo.bulldozair.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.databinding.ViewSyncPopupBinding
import com.ixrovo.bulldozair.setVisible

class SyncView: BaseFragment() {

    companion object {
        const val SYNC_BROADCAST_INTENT_ACTION = "SYNC_POPUP_BROADCAST"
        const val SYNC_BROADCAST_INCREASE_STEP_COUNT = "INCREASE_STEP_COUNT"
        const val SYNC_BROADCAST_SET_STEP_DESCRIPTION = "SET_STEP_DESCRIPTION"
        const val SYNC_BROADCAST_ADD_TO_MAX_NUMBER_OF_STEPS = "ADD_TO_MAX_NUMBER_OF_STEPS"
        const val SYNC_BROADCAST_SET_UPLOADED = "SET_UPLOADED"
        const val SYNC_BROADCAST_SET_UPLOADED_PERCENTAGE = "SET_UPLOADED_PERCENTAGE"
        const val SYNC_BROADCAST_HIDE_UPLOADED = "HIDE_UPLOADED"
        const val SYNC_BROADCAST_HIDE = "HIDE"
        const val ARG_IS_INDETERMINATE = "ARG_IS_INDETERMINATE"
    }

    private lateinit var binding: ViewSyncPopupBinding
    private val viewModel: SyncViewViewModel by viewModels()


    // ----- Broadcast Receiver -----

    private val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                // Nothing to do
                return
            }

            when (intent.action) {
                SYNC_BROADCAST_INTENT_ACTION -> {

                    // Only the first matching key in this order is handled, so an intent carrying
                    // both INCREASE_STEP_COUNT and HIDE only increases the step.
                    when {
                        intent.hasExtra(SYNC_BROADCAST_INCREASE_STEP_COUNT) -> {
                            increaseStepCount()
                        }
                        intent.hasExtra(SYNC_BROADCAST_SET_STEP_DESCRIPTION) -> {
                            // A null string extra becomes empty, which setStepDescription shows
                            // without an ellipsis.
                            val text = intent.getStringExtra(SYNC_BROADCAST_SET_STEP_DESCRIPTION) ?: ""
                            setStepDescription(text)
                        }
                        intent.hasExtra(SYNC_BROADCAST_ADD_TO_MAX_NUMBER_OF_STEPS) -> {
                            // A missing value reads as 0, which leaves the maximum unchanged.
                            val amount = intent.getIntExtra(SYNC_BROADCAST_ADD_TO_MAX_NUMBER_OF_STEPS, 0)
                            addToMaxNumberOfSteps(amount)
                        }
                        intent.hasExtra(SYNC_BROADCAST_SET_UPLOADED) -> {
                            // The sender must put a serializable Pair of (uploaded, total); for
                            // example, Pair(3, 10) is shown as "3/10".
                            val (uploaded, total) = intent.getSerializableExtra(SYNC_BROADCAST_SET_UPLOADED) as Pair<Int, Int>
                            setUploaded(uploaded, total)
                        }
                        intent.hasExtra(SYNC_BROADCAST_HIDE_UPLOADED) -> {
                            hideUploaded()
                        }
                        intent.hasExtra(SYNC_BROADCAST_SET_UPLOADED_PERCENTAGE) -> {
                            val percentage = intent.getIntExtra(SYNC_BROADCAST_SET_UPLOADED_PERCENTAGE, 0)
                            setUploadedPercentage(percentage)
                        }
                        // Allowing state loss lets the removal go through even after the host has
                        // saved its state, though the removal may then not survive a restore.
                        intent.hasExtra(SYNC_BROADCAST_HIDE) -> {
                            // Hide the fragment
                            parentFragmentManager.beginTransaction()
                                .remove(this@SyncView)
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }
        }

    }



    // ----- Fragment Lifecycle -----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The filter matches only the sync action, and the local broadcast manager delivers only
        // intents sent within this app's process.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver,
            IntentFilter(SYNC_BROADCAST_INTENT_ACTION))

        // requireArguments throws if the fragment was created without arguments, and a missing key
        // reads as false, which gives a determinate bar.
        val isIndeterminate = requireArguments().getBoolean(ARG_IS_INDETERMINATE)
        viewModel.syncViewState.isIndeterminate = isIndeterminate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = ViewSyncPopupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide the keyboard
        closeKeyboard()

        // Handle indeterminate state
        binding.progressBarSync.isIndeterminate = viewModel.syncViewState.isIndeterminate
        // In indeterminate mode the bar animates without a value, so the saved step, description
        // and upload fields are not restored.
        if (viewModel.syncViewState.isIndeterminate) {
            // Nothing else to do
            return
        }

        // Restore state
        binding.progressBarSync.setProgress(viewModel.syncViewState.step, true)
        binding.progressBarSync.max = viewModel.syncViewState.maxSteps
        binding.stepDescriptionTextView.text = viewModel.syncViewState.stepDescriptionText
        // Visibility comes from the last setUploaded, setUploadedPercentage or hideUploaded call.
        binding.syncUploadContainer.setVisible(viewModel.syncViewState.uploadContainerVisible)
        binding.uploadProgressTextView.text = viewModel.syncViewState.uploadProgressText
        binding.fileUploadProgressBar.setProgress(viewModel.syncViewState.fileUploadProgress, true)
    }


    // ----- Broadcast Actions -----

    fun increaseStepCount() {
        // Each broadcast advances the step by one, and the bar shows it against maxSteps; for
        // example, 3 increments against a maximum of 10 fill 30%.
        viewModel.syncViewState.step++
        binding.progressBarSync.setProgress(viewModel.syncViewState.step, true)
    }

    fun addToMaxNumberOfSteps(steps: Int) {
        // The maximum accumulates, so senders can announce steps in batches; for example,
        // broadcasts of 4 and then 6 give a maximum of 10.
        viewModel.syncViewState.maxSteps += steps
        binding.progressBarSync.max = viewModel.syncViewState.maxSteps
    }

    fun setStepDescription(label: String) {
        // A non-blank label gets "..." appended, so "Uploading" becomes "Uploading...", while a
        // blank label stays as given so no lone ellipsis appears.
        viewModel.syncViewState.stepDescriptionText = label + if (label.isBlank()) {
            ""
        } else {
            "..."
        }
        binding.stepDescriptionTextView.text = viewModel.syncViewState.stepDescriptionText
    }

    fun setUploaded(current: Int, total: Int) {
        viewModel.syncViewState.uploadContainerVisible = true
        viewModel.syncViewState.uploadProgressText = "${current}/${total}"
        // A new file count resets the per-file percentage to 0, so the file bar starts empty for
        // the next file.
        viewModel.syncViewState.fileUploadProgress = 0

        binding.syncUploadContainer.setVisible(viewModel.syncViewState.uploadContainerVisible)
        binding.uploadProgressTextView.text = viewModel.syncViewState.uploadProgressText
        binding.fileUploadProgressBar.setProgress(viewModel.syncViewState.fileUploadProgress, true)
    }

    fun setUploadedPercentage(percent: Int) {
        // A percentage also reveals the container, so it shows even if it arrives before any
        // setUploaded call.
        viewModel.syncViewState.uploadContainerVisible = true
        viewModel.syncViewState.fileUploadProgress = percent

        binding.syncUploadContainer.setVisible(viewModel.syncViewState.uploadContainerVisible)
        binding.fileUploadProgressBar.setProgress(viewModel.syncViewState.fileUploadProgress, true)
    }

    fun hideUploaded() {
        // Only the visibility changes; the counter text and percentage are kept, so a later
        // percentage broadcast shows the container again with the old counter.
        viewModel.syncViewState.uploadContainerVisible = false

        binding.syncUploadContainer.setVisible(viewModel.syncViewState.uploadContainerVisible)
    }



    // ----- Cleanup -----

    override fun onDestroy() {
        // Unregistering mirrors the registration in onCreate, and the fragment is still attached
        // here, so requireContext returns its context.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

}
