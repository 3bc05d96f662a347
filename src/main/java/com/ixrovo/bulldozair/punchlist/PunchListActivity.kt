/*
 * Hosts the punch-list task creation flow: onCreate copies the launch extras into
 * PunchListViewModel and starts the navigation graph with five selector flags. Fragments then move
 * the user through camera, form, assignee, tag and title steps, and the last step ends in
 * createTaskWithDetails. The location path runs askForLocationPermissions, then the permission
 * launcher, then enableLocation and its settings check, then CurrentLocationProvider, then
 * onLocationChanged. Denials and failures along that path still set the view model's ready state
 * to true. The collector started by collectReadyToCreateTaskState turns each true ready value into
 * a task creation.
 */
package com.ixrovo.bulldozair.punchlist

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.camera.CameraFragment
import com.ixrovo.bulldozair.camera.Picture
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.databinding.ActivityPunchlistBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.safeNavigate
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.speeddial.SpeedDialView
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.timeline.fragment.form.geolocation.GeolocationFragment
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.CurrentLocationProvider
import com.ixrovo.bulldozair.utils.tasksChanged
import com.ixrovo.bulldozair.view.drawView.DrawView
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PunchListActivity : BaseActivity(),
    CameraFragment.OnCameraFragmentListener,
    DrawView.OnDrawFragmentListener,
    GeolocationFragment.FormGeolocationFragmentListener,
    LocationSource.OnLocationChangedListener {

    /**
     * Assigned at the end of enableLocation and cleared in onStop. The settings success listener
     * and the resolution result reach the provider only through this field, so a result that
     * arrives after onStop activates nothing.
     */
    private var currentLocationProvider: CurrentLocationProvider? = null
    /**
     * Handles each permission in the result map. A denied coarse permission takes the denied path,
     * and the fine entry is ignored. Any other entry, which here can only be a granted coarse
     * permission, enables location. For example, if the user allows only approximate location
     * (coarse granted, fine denied), enableLocation runs once.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
        isGranted.entries.forEach {
            if (it.key == Manifest.permission.ACCESS_COARSE_LOCATION && !it.value) {
                handleLocationDenied()
            } else if (it.key == Manifest.permission.ACCESS_FINE_LOCATION) {
                // The fine location result needs no handling of its own
            } else {
                enableLocation()
                toast(R.string.fragment_camera_message_location_permission_granted, true)
            }
        }
    }
    /**
     * Receives the result of the location settings resolution dialog launched from
     * enableLocation's failure listener. If the user declines, task creation goes ahead without a
     * location.
     */
    private val registerForLocationRequest =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                currentLocationProvider?.activate(this, this)
            } else {
                handleLocationDenied()
            }
        }

    override val viewModel: PunchListViewModel by viewModels()
    override lateinit var binding: ActivityPunchlistBinding

    companion object {
        private const val TAG = "PunchListActivity"

        /**
         * Private extra keys are read only by onCreate. The public selector keys below are also
         * reused as argument names in the navigation graph bundle.
         */
        private const val ARG_X = "ARG_X"
        private const val ARG_Y = "ARG_Y"
        private const val ARG_Z = "ARG_Z"
        private const val ARG_IFC_OBJECT_ID = "ARG_IFC_OBJECT_ID"
        private const val ARG_ZONE = "ARG_ZONE"
        private const val ARG_IS_GENERAL_TASK = "ARG_IS_GENERAL_TASK"
        private const val ARG_TASK_FOLDER_GUID = "ARG_TASK_FOLDER_GUID"
        private const val ARG_ENTRY_POINT = "ARG_ENTRY_POINT"
        private const val ARG_LAT_LNG = "ARG_LAT_LNG"
        private const val ARG_GEO_JSON_ZONE_IDS = "ARG_GEO_JSON_ZONE_IDS"

        const val ARG_ASSIGNEE_SELECTOR = "ARG_ASSIGNEE_SELECTOR"
        const val ARG_FORM_TEMPLATE_SELECTOR = "ARG_FORM_TEMPLATE_SELECTOR"
        const val ARG_FORM_TITLE_SELECTOR = "ARG_FORM_TITLE_SELECTOR"
        const val ARG_TAGS_SELECTOR = "ARG_TAGS_SELECTOR"
        const val ARG_GEOLOCATION_SELECTOR = "ARG_GEOLOCATION_SELECTOR"

        /**
         * Plan entry point. It carries the 2D position and zone, plus whether the task is general
         * rather than placed.
         */
        fun newIntent(
            context: Context,
            x: Double,
            y: Double,
            zone: BBZone,
            isGeneralTask: Boolean = false
        ): Intent {
            val intent = Intent(context, PunchListActivity::class.java)
            intent.putExtra(ARG_X, x)
            intent.putExtra(ARG_Y, y)
            intent.putExtra(ARG_ZONE, zone)
            intent.putExtra(ARG_IS_GENERAL_TASK, isGeneralTask)
            intent.putExtra(ARG_ENTRY_POINT, PunchListSettings.EntryPoint.PLAN)
            return intent
        }

        /**
         * Task-list entry point. The folder guid may be null, and onCreate stores it as given.
         */
        fun newIntent(
            context: Context,
            taskFolderGuid: String?
        ): Intent {
            val intent = Intent(context, PunchListActivity::class.java)
            intent.putExtra(ARG_TASK_FOLDER_GUID, taskFolderGuid)
            intent.putExtra(ARG_ENTRY_POINT, PunchListSettings.EntryPoint.TASK_LIST)
            return intent
        }

        /**
         * Geolocation entry point. It carries the picked coordinates and the ids of the GeoJSON
         * zones for that point.
         */
        fun newIntent(
            context: Context,
            latLng: LatLng,
            geoJSONZoneIds: ArrayList<String>,
        ): Intent {
            val intent = Intent(context, PunchListActivity::class.java)
            intent.putExtra(ARG_LAT_LNG, latLng)
            intent.putExtra(ARG_GEO_JSON_ZONE_IDS, geoJSONZoneIds)
            intent.putExtra(ARG_ENTRY_POINT, PunchListSettings.EntryPoint.GEOLOCATION)
            return intent
        }

        /**
         * Also uses the PLAN entry point, but adds a z coordinate and an IFC object id for a point
         * picked on a 3D object.
         */
        fun newIntent(
            context: Context,
            x: Double,
            y: Double,
            z: Double,
            ifcObjectId: String,
            zone: BBZone
        ): Intent {
            val intent = Intent(context, PunchListActivity::class.java)
            intent.putExtra(ARG_X, x)
            intent.putExtra(ARG_Y, y)
            intent.putExtra(ARG_Z, z)
            intent.putExtra(ARG_IFC_OBJECT_ID, ifcObjectId)
            intent.putExtra(ARG_ZONE, zone)
            intent.putExtra(ARG_ENTRY_POINT, PunchListSettings.EntryPoint.PLAN)
            return intent
        }

        /**
         * Selector entry point. Each flag tells the start destination which single selection flow
         * to open, and all flags default to false.
         */
        fun newIntent(
            context: Context,
            entryPoint: PunchListSettings.EntryPoint,
            isAssigneeFlow: Boolean = false,
            isFormFlow: Boolean = false,
            isNameFlow: Boolean = false,
            isTagFlow: Boolean = false,
            isGeoLocationFlow: Boolean = false
        ): Intent {
            val intent = Intent(context, PunchListActivity::class.java)
            intent.putExtra(ARG_ASSIGNEE_SELECTOR, isAssigneeFlow)
            intent.putExtra(ARG_FORM_TEMPLATE_SELECTOR, isFormFlow)
            intent.putExtra(ARG_FORM_TITLE_SELECTOR, isNameFlow)
            intent.putExtra(ARG_TAGS_SELECTOR, isTagFlow)
            intent.putExtra(ARG_GEOLOCATION_SELECTOR, isGeoLocationFlow)
            intent.putExtra(ARG_ENTRY_POINT, entryPoint)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPunchlistBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The coordinates and IFC id are copied only when present, so the view model keeps its own
        // defaults when an intent omits them.
        if (intent.hasExtra(ARG_X)) {
            viewModel.x = intent.getDoubleExtra(ARG_X, 0.0)
        }
        if (intent.hasExtra(ARG_Y)) {
            viewModel.y = intent.getDoubleExtra(ARG_Y, 0.0)
        }
        if (intent.hasExtra(ARG_Z)) {
            viewModel.z = intent.getDoubleExtra(ARG_Z, 0.0)
        }
        if (intent.hasExtra(ARG_IFC_OBJECT_ID)) {
            viewModel.ifcObjectId = intent.getStringExtra(ARG_IFC_OBJECT_ID)
        }
        viewModel.zone = IntentCompat.getSerializableExtra(intent, ARG_ZONE, BBZone::class.java)
        viewModel.isGeneralTask = intent.getBooleanExtra(ARG_IS_GENERAL_TASK, false)
        // Every newIntent variant sets an entry point, so a missing one means the activity was
        // started some other way. In that case it fails at once instead of running a flow with no
        // entry point.
        viewModel.entryPoint = IntentCompat.getSerializableExtra(intent, ARG_ENTRY_POINT, PunchListSettings.EntryPoint::class.java)
            ?: throw Exception("EntryPoint is required")
        viewModel.taskFolderGuid = intent.getStringExtra(ARG_TASK_FOLDER_GUID)
        viewModel.latLng = IntentCompat.getParcelableExtra(intent, ARG_LAT_LNG, LatLng::class.java)
        // Missing zone ids become an empty list, so later code never sees null here.
        viewModel.geoJSONZoneIds = intent.getStringArrayListExtra(ARG_GEO_JSON_ZONE_IDS) ?: arrayListOf()


        val isAssigneeSelector = intent.getBooleanExtra(ARG_ASSIGNEE_SELECTOR, false)
        val isFormTemplateSelector = intent.getBooleanExtra(ARG_FORM_TEMPLATE_SELECTOR, false)
        val isTitleSelector = intent.getBooleanExtra(ARG_FORM_TITLE_SELECTOR, false)
        val isTagSelector = intent.getBooleanExtra(ARG_TAGS_SELECTOR, false)
        val isGeolocationSelector = intent.getBooleanExtra(ARG_GEOLOCATION_SELECTOR, false)

        // A page view is tracked only for a full creation flow, not when the activity opens as one
        // of the selectors. The call runs on the IO dispatcher, off the main thread.
        if (!isAssigneeSelector && !isFormTemplateSelector && !isTitleSelector && !isTagSelector && !isGeolocationSelector) {
            lifecycleScope.launch(Dispatchers.IO) {
                Analytics.getInstance(this@PunchListActivity).track(
                    this@PunchListActivity,
                    EventType.PAGEVIEW,
                    getString(R.string.ga_sv_punchlist_flow)
                )
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the left, right and bottom system bar insets are applied; the existing top
            // padding is kept. The insets are returned unconsumed, so child views still receive
            // them.
            v.setPadding(insets.left, v.paddingTop, insets.right, insets.bottom)
            windowInsets
        }

        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment))
            ?.findNavController()?.apply {
                // The graph is set here rather than in the layout so that the start destination
                // gets the selector flags as its arguments.
                setGraph(
                    R.navigation.nav_graph_punchlist,
                    bundleOf(
                        ARG_ASSIGNEE_SELECTOR to isAssigneeSelector,
                        ARG_FORM_TEMPLATE_SELECTOR to isFormTemplateSelector,
                        ARG_FORM_TITLE_SELECTOR to isTitleSelector,
                        ARG_TAGS_SELECTOR to isTagSelector,
                        ARG_GEOLOCATION_SELECTOR to isGeolocationSelector
                    )
                )
            }
    }

    fun collectReadyToCreateTaskState() {
        lifecycleScope.launch { // Keep collecting the ready state while the lifecycle is
            // STARTED and stop collecting when the lifecycle is STOPPED
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every true value triggers a task creation. Because of repeatOnLifecycle,
                // collection stops on STOPPED and restarts the next time the activity is STARTED.
                viewModel.readyToCreateTaskState.collect {
                    if (it) {
                        createTaskWithDetails()
                    }
                }
            }
        }
    }

    /**
     * Exposes the layout's speed-dial button to the hosted fragments.
     */
    val fab: SpeedDialView get() {
        return binding.nextFab
    }

    override fun onCameraClose() {
        // Resets any orientation lock before finishing, so the lock does not carry over to the
        // activity underneath.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        finish()
    }

    override fun onPhotosValidate(photos: ArrayList<Picture>) {
        viewModel.pictures = photos
        val punchListSettings = viewModel.punchListSettings

        // Goes to the first enabled step, checked in the order form, assignees, tags, title. For
        // example, if fillForm and showAssignees are false and showTags is true, the tag screen
        // opens. With no step enabled, the task is created at once.
        when {
            punchListSettings.form.fillForm -> findNavController(
                binding.navHostFragment.id
            ).safeNavigate(R.id.action_cameraFragment_to_punchListFormFragment)

            punchListSettings.assignees.showAssignees -> findNavController(
                binding.navHostFragment.id
            ).safeNavigate(R.id.action_cameraFragment_to_assignmentFragment)

            punchListSettings.tags.showTags -> findNavController(
                binding.navHostFragment.id
            ).safeNavigate(R.id.action_cameraFragment_to_punchListTagFragment)

            punchListSettings.title.showTitle -> findNavController(
                binding.navHostFragment.id
            ).safeNavigate(R.id.action_cameraFragment_to_titleFragment)

            else -> createTaskWithDetails()
        }
    }

    /**
     * A null title leaves any title already stored in the view model unchanged.
     */
    fun createTaskWithDetails(title: String? = null) {
        if (title != null) {
            viewModel.title = title
        }

        viewModel.createNoteWithDetails { error, note ->
            if (error != null || note == null) {
                toast(R.string.error_message_position_block_create, true)
                return@createNoteWithDetails
            }
            toast(getString(R.string.message_punchlist_created))
            // The timeline is opened before finish, so it appears in place of this activity when
            // the setting asks for it.
            if (viewModel.punchListSettings.openTask) {
                startActivity(TimelineActivity.newIntent(this@PunchListActivity, note))
            }
            closeKeyboard()
            // Marks tasks as changed in shared preferences and returns RESULT_OK so other screens
            // can tell that a task was added.
            viewModel.sharedPreferences.tasksChanged = true
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onPhotoEditValidate(
        pictureBlock: BBDrawableBlock,
        picture: Picture,
        replacePhoto: Boolean,
        blockPosition: Int?
    ) {
    }

    override fun onDrawPhotoEditValidate(
        pictureBlock: BBDrawableBlock,
        picture: Picture,
        blockPosition: Int?
    ) {
    }

    override fun onFormGeolocationFragmentCloseButtonClicked() {
    }

    override fun onFormGeolocationFragmentSaveButtonClicked(
        latLng: LatLng,
        thumbnailGuid: String,
        address: String,
        geoJSONZoneIds: List<String>
    ) {
    }


    //region Geolocation
    fun askForLocationPermissions() {
        // A permission request is made only when neither location permission is granted. If either
        // one is already held, location is enabled directly.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        } else {
            enableLocation()
        }
    }

    /**
     * Task creation goes on without a location: marking the state ready lets the collector create
     * the task anyway.
     */
    private fun handleLocationDenied() {
        toast(
            R.string.fragment_camera_message_location_permission_denied,
            true
        )
        viewModel.setReadyToCreateTaskState(true)
    }

    private fun enableLocation() {
        // Both requests use a 10000 ms interval with updates at most every 5000 ms. The settings
        // check asks the system to satisfy both the high-accuracy and the balanced-power request.
        val highAccuracyLocationRequest =
            LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                10000
            )
                .setMinUpdateIntervalMillis(5000)
                .build()

        // Balanced power request checked alongside the high accuracy one
        val lowAccuracyLocationRequest =
            LocationRequest.Builder(
                Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                10000
            )
                .setMinUpdateIntervalMillis(5000)
                .build()

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(highAccuracyLocationRequest)
            .addLocationRequest(lowAccuracyLocationRequest)
        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            currentLocationProvider?.activate(this, this)
        }

        // A cancelled settings check is treated like a denial, so creation is not left waiting.
        task.addOnCanceledListener {
            handleLocationDenied()
        }

        // If the failure can be resolved, the system dialog is shown. An exception that is not
        // resolvable fails the cast and is reported. If the dialog cannot be launched, that is
        // reported as well. Either reported case still marks the state ready, so the task is
        // created without a location.
        task.addOnFailureListener { exception ->
            try {
                // Cast to a resolvable exception.
                val resolvable = exception as ResolvableApiException
                // Show the resolution dialog; the result is handled by registerForLocationRequest.
                val intentSenderRequest = IntentSenderRequest.Builder(resolvable.resolution).build()
                registerForLocationRequest.launch(intentSenderRequest)
            } catch (e: IntentSender.SendIntentException) {
                ErrorManager.crash(TAG, e)
                viewModel.setReadyToCreateTaskState(true)
            } catch (e: ClassCastException) {
                ErrorManager.crash(TAG, e)
                viewModel.setReadyToCreateTaskState(true)
            } catch (e: ActivityNotFoundException) {
                ErrorManager.crash(TAG, e)
                viewModel.setReadyToCreateTaskState(true)
            }
        }
        currentLocationProvider = CurrentLocationProvider()
    }

    override fun onLocationChanged(location: Location) {
        // Stores the first fix reported by the provider as the automatic position. The ready state
        // then lets the collector create the task with that position.
        viewModel.autoLatLng = LatLng(location.latitude, location.longitude)
        viewModel.setReadyToCreateTaskState(true)
    }

    fun showTaskCreationProgress() {
        binding.taskCreationProgressLayout.setVisible(true)
    }

    override fun onStop() {
        super.onStop()
        // Stops location updates while the activity is not visible. The provider is dropped here,
        // and enableLocation creates a new one.
        currentLocationProvider?.deactivate()
        currentLocationProvider = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
        closeKeyboard()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are checked. Key-up events and all other keys get the default
        // handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP,
                KeyEvent.KEYCODE_VOLUME_DOWN,
                KeyEvent.KEYCODE_CAMERA,
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    val currentDestinationLabel =
                        findNavController(binding.navHostFragment.id).currentDestination?.label?.toString()
                    // On the camera or form screen, the volume, camera and media-play keys work as
                    // a shutter button and are consumed. On other screens the volume keys keep
                    // their normal behaviour.
                    if (
                        currentDestinationLabel == "CameraFragment" ||
                        currentDestinationLabel == "PunchListFormFragment"
                    ) {
                        viewModel.triggerShutterButton(event)
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
//endregion
