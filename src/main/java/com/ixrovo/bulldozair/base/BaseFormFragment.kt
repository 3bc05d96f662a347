package com.ixrovo.bulldozair.base

import android.Manifest
import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.view.updateLayoutParams
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.camera.CameraFragment
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.databinding.FragmentFormBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.DocSelectorFragment
import com.ixrovo.bulldozair.timeline.fragment.form.FormContentAdapter
import com.ixrovo.bulldozair.timeline.fragment.form.datetime.DateTimePickerFragment
import com.ixrovo.bulldozair.utils.CurrentLocationProvider
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.view.drawView.DrawView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.tasks.Task
import kotlin.math.roundToInt

/**
 * Base fragment for the form fragments
 */
abstract class BaseFormFragment : BaseFragment(), LocationSource.OnLocationChangedListener,
    CameraFragment.OnCameraFragmentListener, DrawView.OnDrawFragmentListener,
    DocSelectorFragment.OnDocSelectorFragmentListener, DateTimePickerFragment.OnDateTimePickerFragmentListener {

    companion object {
        private val TAG: String by lazy { "BaseFormFragment" }

        /**
         * Tags for the Fragments that sometimes act like modals
         */
        const val KEY_CAMERA_FRAGMENT = "KEY_CAMERA_FRAGMENT"
        const val KEY_DRAW_FRAGMENT = "KEY_DRAW_FRAGMENT"
        const val KEY_DOCS_LIST_FRAGMENT = "KEY_DOCS_LIST_FRAGMENT"
        const val KEY_PLANS_LIST_FRAGMENT = "KEY_PLANS_LIST_FRAGMENT"
        const val KEY_SIGNATURE_FRAGMENT = "KEY_SIGNATURE_FRAGMENT"
        const val KEY_POSITION_SELECTOR_FRAGMENT = "KEY_POSITION_SELECTOR_FRAGMENT"
        const val KEY_DOC_SELECTOR_FRAGMENT = "KEY_DOC_SELECTOR_FRAGMENT"
        const val KEY_DATE_TIME_PICKER_FRAGMENT = "KEY_DATE_TIME_PICKER_FRAGMENT"
        const val KEY_FORM_CHOICE_FRAGMENT = "KEY_FORM_CHOICE_FRAGMENT"
        const val KEY_FORM_GEOLOCATION_FRAGMENT = "KEY_FORM_GEOLOCATION_FRAGMENT"
    }

    /**
     * @see FragmentFormBinding
     */
    protected lateinit var binding: FragmentFormBinding

    /**
     * CurrentLocationProvider that gives the current location of the user
     */
    private var currentLocationProvider: CurrentLocationProvider? = null

    /**
     * @see FormContentAdapter
     */
    protected lateinit var formContentAdapter: FormContentAdapter

    /**
     * the current [viewModel], defined on each FormFragment
     * @see BaseFormViewModel
     */
    protected abstract val viewModel: BaseFormViewModel

    /**
     * The swipe indicators animation state
     */
    private var swipeIndicatorWidth: Int = 0
    private var swipeIndicatorsCollapsingAnimationRunning = false

    /**
     * Whether a dialog is shown when the user presses back
     */
    protected var showDialogOnBackPressed : Boolean = true

    /**
     * Enum for the direction of the swipe
     */
    enum class SwipeDirection {
        NONE,
        FROM_LEFT,
        FROM_RIGHT
    }
    private var swipeDirectionOnEdge = SwipeDirection.NONE
    private var touchReset = true

    /**
     * Result of the location settings resolution dialog
     */
    private val registerForLocationRequest: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                currentLocationProvider?.activate(requireContext(), this)
            } else {
                handleLocationDenied()
            }
        }

    override fun onPause() {
        Utils.closeKeyboard(requireContext(), binding.root)
        super.onPause()
    }

    /**
     * Launcher used to pick a document from the file system
     */
    abstract val registerForDocumentChooser: ActivityResultLauncher<String>

    /**
     * Launcher used for the position creation
     */
    abstract val registerForPositionCreation: ActivityResultLauncher<Intent>

    /**
     * Location permissions handler
     */
    abstract val requestPermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Function to enable location
     */
    protected fun enableLocation() {

        // Setting up the location request
        val highAccuracyRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
            .setMinUpdateIntervalMillis(5000).build()
        val balancedRequest = LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 10000)
            .setMinUpdateIntervalMillis(5000).build()
        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
            .addLocationRequest(highAccuracyRequest)
            .addLocationRequest(balancedRequest)

        // Checking if the user is ready to receive location or not
        val client: SettingsClient = LocationServices.getSettingsClient(requireContext())
        // Both requests must be satisfiable for success: updates every 10000 ms, at most every
        // 5000 ms, at high and at balanced accuracy.
        val locationSettings: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
        // Task listeners added without an executor run on the main thread after this method
        // returns, so the provider assigned at the end already exists when they fire.
        locationSettings.addOnSuccessListener{
            currentLocationProvider?.activate(requireContext(), this)
        }
        locationSettings.addOnCanceledListener {
            handleLocationDenied()
        }
        // Only a ResolvableApiException can show the settings dialog; any other failure makes the
        // cast throw and is reported through ErrorManager.crash instead of prompting.
        locationSettings.addOnFailureListener { e ->
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            try {
                // Show the dialog through registerForLocationRequest,
                // which handles the result.
                val resolvable: ResolvableApiException = e as ResolvableApiException
                registerForLocationRequest.launch(IntentSenderRequest.Builder(resolvable.resolution).build())
            } catch (sendEx: IntentSender.SendIntentException) {
                ErrorManager.crash(TAG, sendEx)
            } catch (castEx: ClassCastException) {
                ErrorManager.crash(TAG, castEx)
            } catch (activityEx: ActivityNotFoundException) {
                ErrorManager.crash(TAG, activityEx)
            }
        }
        
        // Create the provider activated once the location settings are satisfied
        currentLocationProvider = CurrentLocationProvider()
    }

    /**
     * The function is responsible to check if we have the needed permissions to activate the location
     * - If yes, then will call [enableLocation]
     * - If not, then a popup is showed to the user
     * @see [requestPermissionLauncher]
     */
    protected fun askForLocationPermission() {
        // Either fine or coarse permission is enough; the request is made only when both are
        // missing.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        } else {
            enableLocation()
        }
    }

    /**
     * Called when the location could not be enabled
     * Will popup an alert dialog to inform the user as to why he can't work without the location enabled
     * and then leave the form
     */
    protected fun handleLocationDenied() {
        ViewHelper.showAlertDialog(context, getString(R.string.form_error_location_needed))
        // Cleared before going back so the back-press confirmation dialog is skipped while the
        // form is left.
        showDialogOnBackPressed = false
        activity?.onBackPressed()
    }

    /**
     * Callback function when we finish editing a photo from the drawFragment
     */
    override fun onDrawPhotoEditValidate(pictureBlock: BBDrawableBlock, picture: Picture, blockPosition: Int?) {
        onPhotoEditValidate(pictureBlock, picture, blockPosition = blockPosition)
    }

    /**
     * Close the [CameraFragment] modal
     */
    override fun onCameraClose() {
        // Releases any orientation lock so the form follows the device again.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        childFragmentManager.popBackStack()
        viewModel.currentItemPosition = null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun hideSwipeIndicatorsWithAnimation()
    {
        // The running flag is shared by both indicators, so one call collapses at most one of
        // them; the second waits until the first reaches width 0.
        if (binding.previousSectionIndicatorLayout.width > 0 && !swipeIndicatorsCollapsingAnimationRunning)
        {
            swipeIndicatorsCollapsingAnimationRunning = true
            ValueAnimator.ofInt(binding.previousSectionIndicatorLayout.width, 0).apply {
                addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Int
                    binding.previousSectionIndicatorLayout.updateLayoutParams {
                        width = value
                        // Kept in sync on every frame because ACTION_UP reads this width to decide
                        // on a section change.
                        swipeIndicatorWidth = width
                    }
                    if (value == 0) swipeIndicatorsCollapsingAnimationRunning = false
                }
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }

        if (binding.nextSectionIndicatorLayout.width > 0 && !swipeIndicatorsCollapsingAnimationRunning)
        {
            swipeIndicatorsCollapsingAnimationRunning = true
            ValueAnimator.ofInt(binding.nextSectionIndicatorLayout.width, 0).apply {
                addUpdateListener { valueAnimator ->
                    val value = valueAnimator.animatedValue as Int
                    binding.nextSectionIndicatorLayout.updateLayoutParams {
                        width = value
                        swipeIndicatorWidth = width
                    }
                    if (value == 0) swipeIndicatorsCollapsingAnimationRunning = false
                }
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected fun setupSwipeIndicators() {
        var lastTouchX = 0.0f

        // Any scroll of the list cancels the horizontal swipe and restarts direction tracking.
        binding.formContentRecyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            touchReset = true
            swipeDirectionOnEdge = SwipeDirection.NONE
            lastTouchX = 0.0f
            hideSwipeIndicatorsWithAnimation()
        }

        // 200 dp in pixels, e.g. 400 px at density 2.0.
        val maxSwipeIndicatorWidth =
            (200 * Resources.getSystem().displayMetrics.density).roundToInt()

        binding.formContentRecyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // 0 means no previous sample; the first move only records its x.
                    if (lastTouchX != 0.0f) {
                        val deltaX = lastTouchX - event.x
                        // Finger moving right gives a negative delta and grows the
                        // previous-section indicator, e.g. 300 to 320 gives -20 and adds 20 px.
                        val touchDirection = if (deltaX < 0) SwipeDirection.FROM_LEFT
                        else if (deltaX > 0) SwipeDirection.FROM_RIGHT
                        else SwipeDirection.NONE

                        // The direction is fixed only at the start of a gesture that has not been
                        // cancelled.
                        if (swipeDirectionOnEdge == SwipeDirection.NONE && touchReset) {
                            swipeDirectionOnEdge = touchDirection
                        }

                        if (swipeDirectionOnEdge == touchDirection) {

                            // After a reversal, touchReset stays false until ACTION_UP or a
                            // scroll, so the indicators stop growing for the rest of the gesture.
                            if (touchReset) {
                                // No previous indicator on the first section.
                                if (touchDirection == SwipeDirection.FROM_LEFT && viewModel.hasSections && viewModel.currentSectionIndex > 0) {
                                    binding.previousSectionIndicatorLayout.updateLayoutParams {
                                        swipeIndicatorWidth = (this.width - deltaX.toInt()).coerceIn(0, maxSwipeIndicatorWidth)
                                        this.width = swipeIndicatorWidth
                                    }
                                } else if (touchDirection == SwipeDirection.FROM_RIGHT && viewModel.hasSections && viewModel.currentSectionIndex < viewModel.sectionCount - 1) {
                                    binding.nextSectionIndicatorLayout.updateLayoutParams {
                                        swipeIndicatorWidth = (this.width + deltaX.toInt()).coerceIn(0, maxSwipeIndicatorWidth)
                                        this.width = swipeIndicatorWidth
                                    }
                                }
                            }
                        } else {
                            // If the swipe gesture mildly changes direction when a swipe criteria has been met, cancel it
                            swipeDirectionOnEdge = SwipeDirection.NONE
                            touchReset = false
                            hideSwipeIndicatorsWithAnimation()
                        }

                        // Tracks the latest move only while the gesture is not cancelled, so a
                        // cancelled swipe keeps no direction until ACTION_UP.
                        if (touchReset) swipeDirectionOnEdge = touchDirection
                    }
                    lastTouchX = event.x
                }
                MotionEvent.ACTION_UP -> {
                    touchReset = true
                    lastTouchX = 0.0f

                    hideSwipeIndicatorsWithAnimation()

                    // A section change needs the indicator above 70% of the maximum, e.g. over 280
                    // px when the maximum is 400 px.
                    if (swipeIndicatorWidth.toFloat() / maxSwipeIndicatorWidth > 0.7) {
                        when (swipeDirectionOnEdge) {
                            SwipeDirection.FROM_LEFT -> viewModel.previousSection()
                            SwipeDirection.FROM_RIGHT -> viewModel.nextSection()
                            else -> {}
                        }
                    }
                    swipeDirectionOnEdge = SwipeDirection.NONE
                }
            }
            // The touch is never consumed, so the list still scrolls normally.
            return@setOnTouchListener false
        }
    }

    protected fun initSwipeIndicators() {
        if (viewModel.previousSectionTitle != null)
            // A null title leaves the previous text shown.
            binding.previousSectionTitle.setText(viewModel.previousSectionTitle)

        if (viewModel.nextSectionTitle != null)
            binding.nextSectionTitle.setText(viewModel.nextSectionTitle)
    }

    /**
     * Helper to add a file to the form
     */
    protected fun addFileToCurrentPosition(file: BBFile) {
        // Does nothing when no field was selected.
        viewModel.currentItemPosition?.let { position ->
            // Delete to clean the previous files of the field
            viewModel.deleteFileFieldFiles(position)
            viewModel.addFileAt(position, file.guid, file.fullFileName)
            // Reset so a later result cannot be written into the same field.
            viewModel.currentItemPosition = null
        }
    }

    /**
     * Called when the user chooses to pick a file from the file system
     * @see [registerForDocumentChooser]
     */
    override fun onSelectedFromFileSystemClick() {
        // The modal is closed before the picker is launched; the selected field position is kept
        // for the picker's result.
        closeModal()
        // Open the documents space of the user
        registerForDocumentChooser.launch("*/*")
    }

    /**
     * Called when the doc selector is closed
     */
    override fun onDocSelectorFragmentClose() {
        closeModal()
        viewModel.currentItemPosition = null
    }

    /**
     * Action to validate [DateTimePickerFragment] and set the date inside the form
     */
    override fun onDateTimePickerFragmentSaveButtonClicked(timeInMillis: Long) {
        // Without a selected field the picker stays open and nothing is saved.
        viewModel.currentItemPosition?.let { position ->
            closeModal()
            viewModel.setDateDateAt(position, timeInMillis)
            viewModel.currentItemPosition = null
        }
    }

    /**
     * Action to close [DateTimePickerFragment]
     */
    override fun onDateTimePickerFragmentCloseButtonClicked() {
        closeModal()
        viewModel.currentItemPosition = null
    }

    /**
     * Close all modals that we use in form
     */
    protected fun closeModal(){
        // Pops only the top back-stack entry, so one modal is closed per call.
        childFragmentManager.popBackStack()
        binding.fragmentContainer.setVisible(false)
    }

    override fun onLocationChanged(location: Location) {
        // Deactivated on the first fix, so each activation fills the form with a single location.
        currentLocationProvider?.deactivate()
        viewModel.updateFormWithCurrentLocation(location)
    }

    /**
     * Stops location updates so callbacks cannot reach the destroyed fragment.
     */
    override fun onDestroy() {
        currentLocationProvider?.deactivate()
        currentLocationProvider = null
        super.onDestroy()
    }
}
