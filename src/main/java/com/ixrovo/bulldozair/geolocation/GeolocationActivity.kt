/*
 * Shows a map in one of two modes, chosen by the launching intent: projects that have coordinates,
 * or position blocks and located form values, each drawn as clustered markers. onCreate reads the
 * mode and optional zone, wires the search bar and filter popups, and starts the
 * location-permission flow. The map arrives later in onMapReady, which builds the cluster manager
 * for the mode, loads the data and, in task mode, sets up the draggable pin button and
 * drag-and-drop for new located notes. Filters, search text, marker lists, the zoomed flag and the
 * added GeoJSON layers live in the view model. Every reload clears a cluster manager and then
 * refills it through loadData. A drawer, gated by a shared-preferences flag, overlays zone GeoJSON
 * layers and can remember which ones were selected.
 */
package com.ixrovo.bulldozair.geolocation

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.DragEvent
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.IntentCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.adapter.ProjectPlanViewCaptionAdapter
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.data.Operator
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.databinding.ActivityGeolocationBinding
import com.ixrovo.bulldozair.getDp
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeAdapter
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterFragment
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.permissions.Actions
import com.ixrovo.bulldozair.project.filter.ProjectFilterFragment
import com.ixrovo.bulldozair.project.filter.ProjectFilterViewModel
import com.ixrovo.bulldozair.project.filter.customProperties.bottomsheet.CustomPropertyChoiceFragment
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.project.markerDetails.ProjectMarkerDetailsDialogFragment
import com.ixrovo.bulldozair.projectPlanView.PinView
import com.ixrovo.bulldozair.punchlist.PunchListActivity
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettingsFragment
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.setColors
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.timeline.TimelineActivity
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.CurrentLocationProvider
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.utils.geoJSONFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.geolocationPunchListSettings
import com.ixrovo.bulldozair.utils.geolocationViewPinClusteringEnabled
import com.ixrovo.bulldozair.utils.mapType
import com.ixrovo.bulldozair.utils.previouslySelectedGeoJSONLayers
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import java.io.Serializable
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Besides being the map callback, the activity receives location fixes (it is passed as the
 * listener to CurrentLocationProvider.activate) and the change callbacks of both filter fragments,
 * so one class coordinates map, location, filters and drag gestures.
 */
class GeolocationActivity :
    BaseActivity(),
    OnMapReadyCallback,
    LocationSource.OnLocationChangedListener,
    ProjectFilterFragment.ProjectsFiltersFragmentListener,
    TaskFilterFragment.TasksFiltersFragmentListener {
    /**
     * Obtained through viewModels(), so marker lists, filters, search text and the zoomed flag
     * survive configuration changes while the views are rebuilt.
     */
    override val viewModel: GeolocationViewModel by viewModels()

    override lateinit var binding: ActivityGeolocationBinding

    /**
     * Set by loadGeoJSONZones when at least one zone exists; onCreateOptionsMenu reads it, and
     * invalidateOptionsMenu makes the menu re-run so the GeoJSON item appears once zones are
     * known.
     */
    private var geoJSONsAvailable = false

    /**
     * Offset between the finger's raw screen position and the FAB's x/y at ACTION_DOWN. Moves
     * subtract it so the FAB keeps the same grip point: with rawX 500 and FAB x 460 the offset is
     * 40, and a move to rawX 600 puts the FAB at 560.
     */
    private var xPositionDiff: Float = 0f
    private var yPositionDiff: Float = 0f

    /**
     * FAB position captured at ACTION_DOWN; ACTION_MOVE measures the drag distance from here to
     * decide whether the gesture is a drag and how far to fade the buttons.
     */
    private var originalFabX = 0F
    private var originalFabY = 0F

    /**
     * Built in setDragListener (task mode only) and attached to parentLayout only when the
     * centered pin is touched, so drag events reach it only during a pin drag.
     */
    private lateinit var onDragListener: View.OnDragListener
    /**
     * Created in onMapReady and handed to the item cluster manager's marker collection; cleared in
     * onDestroy.
     */
    private var markerDragListener: GoogleMap.OnMarkerDragListener? = null

    /**
     * True from the moment addMiddlePosition places a pin in the middle of the screen until that
     * pin is dropped, the drag leaves the layout, or back removes it; addMiddlePosition refuses to
     * place a second pin while it is true.
     */
    private var isCenterPosition: Boolean = false
    /**
     * Chosen when the centered pin is placed and read on drop: true creates an empty note and
     * opens the form creation flow, false opens the punch list at the drop point.
     */
    private var newForm: Boolean = false

    /**
     * True between ACTION_DRAG_STARTED and a drop or exit; the pin's touch listener checks it so a
     * second touch cannot start another drag while one is running.
     */
    private var isDragging: Boolean = false

    /**
     * Assigned in addMiddlePosition together with isCenterPosition = true; the other readers touch
     * it only when isCenterPosition is true or during a drag it started, so it is initialised
     * whenever they run.
     */
    private lateinit var selectedPin: PinView

    /**
     * Assigned only in onMapReady. Permission and location callbacks can run before that, which is
     * why enableLocation and animateCamera check isInitialized first.
     */
    private lateinit var map: GoogleMap

    /**
     * Only the manager for the current mode is ever created (in onMapReady), so code shared by
     * both modes checks isInitialized before touching either one.
     */
    private lateinit var projectClusterManager: ClusterManager<ProjectClusterItem>
    private lateinit var itemClusterManager: ClusterManager<ItemClusterItem>

    /**
     * Created at the end of enableLocation, activated when the location settings check passes or
     * the user accepts the settings dialog, deactivated in onPause and re-activated in onResume.
     */
    private var currentLocationProvider: CurrentLocationProvider? = null

    // Set while the coordinate fields are updated from code, so the text watcher ignores those changes.
    private var ignoreEvent = false

    /**
     * The binding must be set before anything touches views. The mode and zone are read from the
     * intent before the title and listeners depend on them. askForLocationPermission can call
     * enableLocation here, before the map exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeolocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Non-null only when launched through newIntent(context, zone). In that case
        // loadGeoJSONZones preselects this zone, and drawer selections are not saved to shared
        // preferences.
        viewModel.geoJSONZone = IntentCompat.getSerializableExtra(
            intent,
            ARG_GEOJSON_ZONE,
            BBZone::class.java,
        )

        // Expected to be one of the two mode constants. Any other value, including a missing
        // extra, gets the app name as title, no cluster manager and no data load.
        viewModel.mode = intent.getStringExtra(MODE)
        if (viewModel.mode == MODE_GEOLOCATED_TASKS) {
            // Page-view tracking runs on the IO dispatcher, so the analytics call does not block
            // the main thread during creation.
            lifecycleScope.launch(Dispatchers.IO) {
                Analytics.getInstance(this@GeolocationActivity).track(
                    this@GeolocationActivity,
                    EventType.PAGEVIEW,
                    getString(R.string.ga_sv_note_geolocated_list),
                )
            }
            supportActionBar?.setTitle(R.string.geolocated_notes)
        } else if (viewModel.mode == MODE_GEOLOCATED_PROJECTS) {
            lifecycleScope.launch(Dispatchers.IO) {
                Analytics.getInstance(this@GeolocationActivity).track(
                    this@GeolocationActivity,
                    EventType.PAGEVIEW,
                    getString(R.string.ga_sv_project_geolocated_list),
                )
            }
            supportActionBar?.setTitle(R.string.geolocated_projects)
        } else {
            supportActionBar?.setTitle(R.string.app_name)
        }

        // The layout must hold a SupportMapFragment with this id, or the cast throws. getMapAsync
        // calls onMapReady later, and everything that needs the map is wired there.
        val mapFragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.mapFragment)
        (mapFragment as SupportMapFragment).getMapAsync(this)

        binding.captionCloseButton.setOnClickListener {
            binding.captionLayout.setVisible(false)
        }

        // Runs on every frame of a keyboard animation, so the coordinate card slides with the
        // keyboard instead of jumping. DISPATCH_MODE_STOP keeps the animation from being
        // dispatched further down to child views.
        ViewCompat.setWindowInsetsAnimationCallback(
            binding.root,
            object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    animations: MutableList<WindowInsetsAnimationCompat>,
                ): WindowInsetsCompat {
                    // First we get the insets for the bottom inset only (IME - Input Method Editor )
                    val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                    // Then apply them as the bottom margin of the coordinate card
                    binding.coordinateLayout.apply {
                        val lp = layoutParams as ViewGroup.MarginLayoutParams
                        // With the keyboard hidden the IME bottom inset is 0 and the card keeps an
                        // 8 dp margin. With a 700 px keyboard the margin becomes 700 px, so the
                        // card sits right on top of it.
                        lp.setMargins(
                            0,
                            0,
                            0,
                            if (imeInsets.bottom <= 0) Utils.dpToPx(this@GeolocationActivity, 8) else imeInsets.bottom,
                        )
                        // Reassigning layoutParams is what asks the view to lay out again with the
                        // new margin; changing the object alone would not.
                        layoutParams = lp
                    }
                    // The insets go back unchanged, so the card only reacts to them and the other
                    // views still see them.
                    return insets
                }
            },
        )
        binding.searchBar.setHint(getString(R.string.search))

        // Seeds the pill with the project filter's count, whatever the mode; the filter fragments
        // update it later through the count-changed callbacks.
        binding.pillFilterCount.text = viewModel.projectFilter.getFiltersCount().toString()

        // Tapping the dimmed mask outside the popup closes whichever filter fragment matches the
        // mode.
        binding.maskPopupFilters.setOnClickListener {
            if (viewModel.mode == MODE_GEOLOCATED_PROJECTS) {
                onProjectsFiltersClosed()
            } else if (viewModel.mode == MODE_GEOLOCATED_TASKS) {
                onTasksFiltersClosed()
            }
        }

        askForLocationPermission()

        // Closing the search bar also hides the filter popup and the keyboard.
        binding.searchBar.onSearchBarClosed = {
            binding.popupFilters.setVisible(false)
            Utils.closeKeyboard(this, binding.searchBar)
        }

        // Acts only when the text really differs from the stored search text. The mode's cluster
        // manager is cleared before loadData, because loadData only adds markers and would
        // otherwise draw duplicates.
        binding.searchBar.onTextChanged = {
            if (it != viewModel.searchText) {
                if (viewModel.mode == MODE_GEOLOCATED_PROJECTS) {
                    projectClusterManager.clearItems()
                    projectClusterManager.cluster()
                } else if (viewModel.mode == MODE_GEOLOCATED_TASKS) {
                    itemClusterManager.clearItems()
                    itemClusterManager.cluster()
                }
                viewModel.searchText = it
                loadData()
            }
        }

        // Opens the popup and puts the mode's filter fragment in its container, seeded with the
        // current filter. Results come back through the listener methods at the end of the class.
        binding.searchBar.onFilterButtonClicked = {
            binding.popupFilters.setVisible(true)
            if (viewModel.mode == MODE_GEOLOCATED_PROJECTS) {
                replaceFragment(
                    binding.fragmentContainer.id,
                    ProjectFilterFragment.newInstance(viewModel.projectFilter),
                    "ProjectFilterFragment",
                )
            } else if (viewModel.mode == MODE_GEOLOCATED_TASKS) {
                replaceFragment(
                    binding.fragmentContainer.id,
                    TaskFilterFragment.newInstance(viewModel.taskFilter),
                    "TaskFilterFragment",
                )
            }
        }

        binding.searchBar.onKeyboardSearchButtonClicked = {
            Utils.closeKeyboard(this, binding.searchBar)
        }

        // With the GeoJSON flag off, the drawer is locked closed so it cannot be swiped open;
        // onMapReady also skips setupDrawer in that case.
        if (!sharedPreferences.geoJSONFeatureFlagEnabled) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        // Hides the card that shows the properties of a tapped GeoJSON feature.
        binding.propertiesCloseButton.setOnClickListener {
            binding.propertiesCardView.setVisible(false)
        }
    }

    /**
     * The button advertises the type a tap would switch to: on the normal map it shows the
     * satellite picture and label, on hybrid it shows the map picture and label. Any other type
     * leaves the button unchanged. By default it reads the saved type.
     */
    private fun updateMapModeButton(mapMode: Int = viewModel.sharedPreferences.mapType) {
        when (mapMode) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                binding.mapModeImageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.satellite,
                    ),
                )
                binding.mapModeTextView.text = getString(R.string.satellite)
                binding.mapModeTextView.setTextColor(getColor(R.color.white))
            }

            GoogleMap.MAP_TYPE_HYBRID -> {
                binding.mapModeImageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.map_background,
                    ),
                )
                binding.mapModeTextView.text = getString(R.string.map)
                binding.mapModeTextView.setTextColor(getColor(R.color.almost_black))
            }
        }
    }

    /**
     * Denial only shows a message; the map and its markers keep working without the user's
     * location.
     */
    private fun handleLocationDenied() {
        toast(R.string.activity_geolocation_message_permission_denied, true)
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the result API requires. Only a denied coarse permission
     * counts as denial: if fine is refused but coarse is granted (approximate location), the flow
     * still goes on to enableLocation.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            // Handle Permission granted/rejected
            var permissionGranted = true
            // Any entry for coarse location with value false marks the request as denied; the
            // fine-location entry is not checked.
            permissions.entries.forEach {
                if (it.key == Manifest.permission.ACCESS_COARSE_LOCATION && it.value == false) {
                    permissionGranted = false
                }
            }
            if (!permissionGranted) {
                // Permission is denied
                handleLocationDenied()
            } else {
                // Permission is granted
                enableLocation()
                toast(getString(R.string.activity_geolocation_message_permission_granted), true)
            }
        }

    /**
     * Callers reach this only after at least one location permission is granted, which is why the
     * permission lint check is suppressed. The method turns on the my-location layer, checks the
     * device location settings against two requests, and starts updates when they pass.
     */
    @SuppressLint("MissingPermission")
    private fun enableLocation() {
        // When permission was already granted, this runs from onCreate before the map exists; the
        // guard skips the layer then, and onMapReady turns it on itself.
        if (::map.isInitialized) map.isMyLocationEnabled = true
        // Both requests ask for a fix every 10 000 ms (10 s) and accept updates as often as every
        // 5 000 ms; they differ only in priority, high accuracy versus balanced power.
        val currentLocationRequest =
            LocationRequest
                .Builder(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    10 * 1000,
                ).setMinUpdateIntervalMillis(5 * 1000)
                .build()
        val balancedLocationRequest =
            LocationRequest
                .Builder(
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                    10 * 1000,
                ).setMinUpdateIntervalMillis(5 * 1000)
                .build()

        // Build the LocationSettingsRequest.
        val builder =
            LocationSettingsRequest.Builder()
                .addLocationRequest(currentLocationRequest)
                .addLocationRequest(balancedLocationRequest)
        val locationSettingsRequest = builder.build()
        val settingsClient = LocationServices.getSettingsClient(this)
        val taskResult = settingsClient.checkLocationSettings(locationSettingsRequest)
        // Passing this as the listener sends each fix to onLocationChanged.
        taskResult.addOnSuccessListener {
            currentLocationProvider?.activate(this@GeolocationActivity, this)
        }
        taskResult.addOnCanceledListener {
            handleLocationDenied()
        }
        // A failed settings check with a resolvable cause opens the system dialog that asks the
        // user to change settings. A failure of another type makes the cast throw
        // ClassCastException, which is reported through ErrorManager like the launch errors.
        taskResult.addOnFailureListener { exception ->
            try {
                // Ask the user to change the location settings; the result arrives in registerForLocationRequest.
                val rae = exception as ResolvableApiException
                registerForLocationRequest.launch(
                    IntentSenderRequest.Builder(rae.resolution).build(),
                )
            } catch (sendEx: IntentSender.SendIntentException) {
                ErrorManager.crash(TAG, sendEx)
            } catch (clex: ClassCastException) {
                ErrorManager.crash(TAG, clex)
            } catch (e: ActivityNotFoundException) {
                ErrorManager.crash(TAG, e)
            }
        }

        // The provider is created here, after the settings-check listeners are registered; those
        // listeners and onResume use it through a null-safe call.
        currentLocationProvider = CurrentLocationProvider()
    }

    /**
     * Receives the user's answer to the settings dialog: RESULT_OK starts updates through the
     * provider, and any other result shows the denial message.
     */
    private val registerForLocationRequest =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                currentLocationProvider?.activate(this@GeolocationActivity, this)
            } else {
                handleLocationDenied()
            }
        }

    /**
     * Requests permissions only when neither fine nor coarse is granted. If either one is granted,
     * for example coarse only, it goes straight to enableLocation.
     */
    private fun askForLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ),
            )
        } else {
            enableLocation()
        }
    }

    /**
     * Called once from onMapReady. It shows the coordinate card and shares one watcher between the
     * latitude and longitude fields, so an edit in either field re-reads both.
     */
    private fun initLatLngTextWatcher() {
        binding.coordinateLayout.setVisible(true)
        // Create a TextWatcher for manual input on Lat Lng Fields.
        val latLngTextWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Skips changes that updateFields makes from code, so writing a dragged
                    // marker's position into the fields does not move the camera.
                    if (!ignoreEvent) {
                        if (viewModel.isCoordinateValid(binding.latitudeField.text.toString()) &&
                            viewModel.isCoordinateValid(binding.longitudeField.text.toString())
                        ) {
                            val lat = binding.latitudeField.text.toString().toDouble()
                            val lng = binding.longitudeField.text.toString().toDouble()
                            val newCoords = LatLng(lat, lng)
                            animateCamera(newCoords)
                        } else {
                            toast(R.string.coordinates_invalid, true)
                            currentLocationProvider?.lastKnownLocation?.let {
                                val newCoords = LatLng(it.latitude, it.longitude)
                                animateCamera(newCoords)
                            }
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {
                }
            }

        binding.latitudeField.addTextChangedListener(latLngTextWatcher)
        binding.longitudeField.addTextChangedListener(latLngTextWatcher)
    }

    /**
     * Only task mode follows location, and only for the first fix. Setting zoomed stops later
     * fixes from moving the camera, and loadData checks the same flag before fitting the camera to
     * the markers.
     */
    override fun onLocationChanged(location: Location) {
        if (viewModel.mode == MODE_GEOLOCATED_TASKS) {
            // Do not move camera to the current location if we're already zoomed.
            if (!viewModel.zoomed) {
                val newCoords = LatLng(location.latitude, location.longitude)
                animateCamera(newCoords)
                viewModel.zoomed = true
            }
        }
    }

    /**
     * Drops the references to the location provider and the marker drag listener when the activity
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentLocationProvider = null
        markerDragListener = null
    }

    /**
     * Restarts location updates stopped in onPause and reloads the markers of whichever cluster
     * manager exists. If the map is not ready yet, neither manager exists, and onMapReady does the
     * first load.
     */
    override fun onResume() {
        super.onResume()

        currentLocationProvider?.activate(this@GeolocationActivity, this)

        // Each manager is cleared before reloading, because loadData only adds items and would
        // otherwise duplicate them.
        if (::projectClusterManager.isInitialized) {
            projectClusterManager.clearItems()
            projectClusterManager.cluster()
            loadData()
        }

        if (::itemClusterManager.isInitialized) {
            itemClusterManager.clearItems()
            itemClusterManager.cluster()

            loadData()
        }

        // Reset fabs visibility.
        binding.pinHolder.alpha = 0F
        // A drag or a centered pin can leave the buttons faded or scaled to zero when another
        // activity is opened; these lines put them back at full size and opacity.
        binding.newTaskFAB.alpha = 1F
        binding.newTaskFAB.scaleX = 1F
        binding.newTaskFAB.scaleY = 1F
        binding.punchListSettingsFAB.alpha = 1F
        binding.punchListSettingsFAB.scaleX = 1F
        binding.punchListSettingsFAB.scaleY = 1F
        binding.settingsCount.scaleX = 1F
        binding.settingsCount.scaleY = 1F
        binding.settingsCount.alpha = 1F
        binding.formFAB.alpha = 1F
        binding.formFAB.scaleX = 1F
        binding.formFAB.scaleY = 1F
    }

    /**
     * Stops location updates while the activity is not in front and hides any open keyboard.
     */
    override fun onPause() {
        super.onPause()
        currentLocationProvider?.deactivate()
        closeKeyboard()
    }

    /**
     * Edges are inclusive. The point is compared with referenceView's left/top/right/bottom, which
     * are in its parent's coordinates, so callers must pass points in that same space.
     */
    private fun insideMapViewBounds(
        x: Double,
        y: Double,
    ): Boolean = x >= binding.referenceView.left && x <= binding.referenceView.right && y >= binding.referenceView.top && y <= binding.referenceView.bottom

    /**
     * Task mode only. Tapping the new-task FAB places a centered pin for the punch-list flow,
     * dragging it drops a note at the release point, and the form FAB places a centered pin for a
     * new form.
     */
    private fun initFab() {
        binding.newTaskFAB.show()
        binding.formFAB.show()
        binding.punchListSettingsFAB.show()

        // Goes through onAddPositionedPositionClick, which checks permission and then calls
        // addMiddlePosition with newForm left at its default of true.
        binding.formFAB.setOnClickListener {
            onAddPositionedPositionClick()
        }

        // The spring's final position is 0 translation, so starting it pulls the FAB back to its
        // laid-out place; medium stiffness with medium bouncy damping gives a short overshoot.
        val spring =
            SpringForce(0f).apply {
                stiffness = SpringForce.STIFFNESS_MEDIUM
                dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
            }
        val springAnimationX = SpringAnimation(binding.newTaskFAB, DynamicAnimation.TRANSLATION_X).setSpring(spring)
        val springAnimationY = SpringAnimation(binding.newTaskFAB, DynamicAnimation.TRANSLATION_Y).setSpring(spring)
        // A confirmed single tap (one that is not the start of a double tap) places the centered
        // pin with newForm = false, the punch-list flow.
        val gestureDetector =
            GestureDetector(
                this,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        addMiddlePosition(newForm = false)
                        return true
                    }
                },
            )

        // Shared by all events of one touch sequence through the closure; it becomes true on a
        // move and is reset on ACTION_UP.
        var dragging = false
        binding.pinHolder.showDragIndicator(true)
        // The listener sits on the inner main FAB. Every event goes to the gesture detector first,
        // so taps are recognised even while the code below tracks movement.
        binding.newTaskFAB.findViewById<ExtendedFloatingActionButton>(R.id.sd_main_fab).setOnTouchListener(
            View.OnTouchListener { v, event ->
                gestureDetector.onTouchEvent(event)
                when (event.action) {
                    // A new touch first removes any centered pin through onBackPressed, then
                    // records where the FAB and finger start. Running springs are cancelled so a
                    // returning FAB does not fight the finger.
                    MotionEvent.ACTION_DOWN -> {
                        // Center pin, remove.
                        if (isCenterPosition) {
                            onBackPressed()
                        }

                        originalFabX = binding.newTaskFAB.x
                        originalFabY = binding.newTaskFAB.y

                        // rawX/rawY are screen coordinates and x/y are in the parent, so this
                        // offset also absorbs the parent's position on screen.
                        xPositionDiff = event.rawX - binding.newTaskFAB.x
                        yPositionDiff = event.rawY - binding.newTaskFAB.y

                        springAnimationX.cancel()
                        springAnimationY.cancel()
                    }

                    MotionEvent.ACTION_UP -> {
                        // Ignore touches while the speed dial is open
                        if (binding.newTaskFAB.isOpen) {
                            return@OnTouchListener false
                        }

                        // Ignore dragging precision if still not dragged
                        if (!dragging) {
                            return@OnTouchListener false
                        }

                        // Reset to false.
                        dragging = false

                        // The FAB's center in parent coordinates is the point that is tested
                        // against the map bounds and turned into a map location.
                        val x = binding.newTaskFAB.x + binding.newTaskFAB.width / 2f
                        val y = binding.newTaskFAB.y + binding.newTaskFAB.height / 2f

                        // The permission check answers through a callback. The note starts at the
                        // drop point only if the center is inside the map area and adding notes is
                        // allowed; otherwise the message is shown and the faded buttons are
                        // restored.
                        viewModel.isAuthorized(Actions.ADD_NOTE, Session.currentProject, null) { allowed ->
                            if (insideMapViewBounds(x.toDouble(), y.toDouble()) && allowed) {
                                // fromScreenLocation turns the pixel point into latitude and
                                // longitude using the map's current projection.
                                val location = map.projection.fromScreenLocation(Point(x.toInt(), y.toInt()))
                                startPunchListActivity(location)
                            } else {
                                toast(getString(R.string.geolocation_view_warning_message_drop_pin_inside_map), true)

                                binding.pinHolder.alpha = 0F
                                binding.newTaskFAB.alpha = 1F
                                binding.punchListSettingsFAB.animate().alpha(1F).start()
                                binding.formFAB.animate().alpha(1F).start()
                                binding.settingsCount.animate().alpha(1F).start()

                                binding.newTaskFAB.scaleX = 1F
                                binding.newTaskFAB.scaleY = 1F
                            }

                            // Animate back to original position.
                            springAnimationX.start()
                            springAnimationY.start()

                            binding.coordinateLayout.setVisible(true)
                        }
                    }

                    // Moves the FAB with the finger, places the pin preview over it, and fades the
                    // buttons by the distance dragged. While the speed dial is open the move is
                    // ignored.
                    MotionEvent.ACTION_MOVE -> {
                        // Ignore touches while the speed dial is open
                        if (binding.newTaskFAB.isOpen) {
                            return@OnTouchListener false
                        }

                        // Distance moved since ACTION_DOWN: with originalFabX 460, offset 40 and
                        // rawX 520, xDiff is 20.
                        val xDiff = event.rawX - xPositionDiff - originalFabX
                        val yDiff = event.rawY - yPositionDiff - originalFabY

                        // A gesture counts as a drag once either axis moves more than 5 px. Once
                        // set, the flag stays true until ACTION_UP.
                        if ((xDiff > 5 || xDiff < -5) || (yDiff > 5 || yDiff < -5)) {
                            dragging = true
                        }

                        // Update position
                        binding.newTaskFAB.x = event.rawX - xPositionDiff
                        binding.newTaskFAB.y = event.rawY - yPositionDiff

                        // Centers the pin preview on the main FAB inside newTaskFAB: the pin is
                        // shifted by half the touched view's size minus half its own size.
                        binding.pinHolder.x =
                            binding.newTaskFAB.x +
                            binding.newTaskFAB.mainFab.x +
                            (v.width / 2f - binding.pinHolder.width / 2f)
                        binding.pinHolder.y =
                            binding.newTaskFAB.y +
                            binding.newTaskFAB.mainFab.y +
                            (v.height / 2f - binding.pinHolder.height / 2f)

                        // Fading grows with the straight-line distance. At 150 px the pin preview
                        // is at alpha 0.5 and the FAB at 0.5; at 300 px the FAB reaches 0. Past
                        // that its alpha goes negative, and the scale is clamped at 0.
                        binding.pinHolder.alpha = sqrt((xDiff * xDiff + yDiff * yDiff).toDouble()).toFloat() / 300

                        val newFabAlpha = 1 - sqrt(xDiff.toDouble().pow(2.0) + yDiff.toDouble().pow(2.0)).toFloat() / 300
                        binding.newTaskFAB.apply {
                            alpha = newFabAlpha
                            scaleX = if (newFabAlpha >= 0) newFabAlpha else 0F
                            scaleY = if (newFabAlpha >= 0) newFabAlpha else 0F
                        }
                        // The settings button, form button and badge fade three times faster,
                        // reaching alpha 0 at 100 px.
                        binding.punchListSettingsFAB.alpha = 1 - sqrt((xDiff * xDiff + yDiff * yDiff).toDouble()).toFloat() / 100
                        binding.formFAB.alpha = 1 - sqrt((xDiff * xDiff + yDiff * yDiff).toDouble()).toFloat() / 100
                        binding.settingsCount.alpha = 1 - sqrt((xDiff * xDiff + yDiff * yDiff).toDouble()).toFloat() / 100
                        // The coordinate card stays hidden during a drag; ACTION_UP shows it again
                        // once the permission answer arrives.
                        binding.coordinateLayout.setVisible(false)
                    }
                }
                // Consuming the event keeps the move sequence coming to this listener.
                true
            },
        )

        // Opens the punch-list settings sheet for the geolocation entry point. Each setter opens
        // PunchListActivity with the flags for one flow, started from the fragment so the sheet
        // stays the caller.
        binding.punchListSettingsFAB.setOnClickListener {
            val fragment = PunchListSettingsFragment.newInstance(PunchListSettings.EntryPoint.GEOLOCATION)

            fragment.onSetAssigneeClicked = {
                fragment.startActivity(
                    PunchListActivity.newIntent(
                        this@GeolocationActivity,
                        entryPoint = PunchListSettings.EntryPoint.GEOLOCATION,
                        isAssigneeFlow = true,
                    ),
                )
            }

            fragment.onSetTagClicked = {
                fragment.startActivity(
                    PunchListActivity.newIntent(
                        this@GeolocationActivity,
                        entryPoint = PunchListSettings.EntryPoint.GEOLOCATION,
                        isAssigneeFlow = false,
                        isFormFlow = false,
                        isNameFlow = false,
                        isTagFlow = true,
                    ),
                )
            }

            fragment.onSetFormClicked = {
                fragment.startActivity(
                    PunchListActivity.newIntent(
                        this@GeolocationActivity,
                        entryPoint = PunchListSettings.EntryPoint.GEOLOCATION,
                        isAssigneeFlow = false,
                        isFormFlow = true,
                    ),
                )
            }

            fragment.onSetTitleClicked = {
                fragment.startActivity(
                    PunchListActivity.newIntent(
                        this@GeolocationActivity,
                        entryPoint = PunchListSettings.EntryPoint.GEOLOCATION,
                        isAssigneeFlow = false,
                        isFormFlow = false,
                        isNameFlow = true,
                    ),
                )
            }

            fragment.onSetGeolocationClicked = {
                fragment.startActivity(
                    PunchListActivity.newIntent(
                        this@GeolocationActivity,
                        entryPoint = PunchListSettings.EntryPoint.GEOLOCATION,
                        isAssigneeFlow = false,
                        isFormFlow = false,
                        isNameFlow = false,
                        isTagFlow = false,
                        isGeoLocationFlow = true,
                    ),
                )
            }

            // Any change made in the sheet refreshes the badge on the settings button.
            fragment.onSettingsChanged = {
                updateSettingsCount()
            }

            fragment.show(supportFragmentManager, "PUNCHLIST_SETTINGS_FRAGMENT")
        }
        // Sets the badge once when the buttons are set up.
        updateSettingsCount()
    }

    /**
     * With no current project the badge is left as it is. Otherwise it shows the number of
     * settings saved for that project's guid and is hidden when that number is 0 or no entry
     * exists. Scale and alpha are reset because a drag or a centered pin may have shrunk or faded
     * the badge.
     */
    private fun updateSettingsCount() {
        val currentProject = Session.currentProject ?: return
        val geoLocationPunchListSettings = viewModel.sharedPreferences.geolocationPunchListSettings
        val settings = geoLocationPunchListSettings.find { it.projectGuid == currentProject.guid }
        val settingsCount = settings?.count() ?: 0
        if (settingsCount > 0) {
            binding.settingsCount.setVisible(true)
            binding.settingsCount.text = settingsCount.toString()
            binding.settingsCount.scaleX = 1F
            binding.settingsCount.scaleY = 1F
            binding.settingsCount.alpha = 1F
        } else {
            binding.settingsCount.setVisible(false)
        }
    }

    /**
     * The listener is only built here; addMiddlePosition's pin attaches it to parentLayout when a
     * drag begins. It handles the drop, the start and the exit of that drag.
     */
    private fun setDragListener() {
        onDragListener =
            View.OnDragListener { _, event ->
                when (event.action) {
                    DragEvent.ACTION_DROP -> {
                        // The synthesized event only carries the drop coordinates; nothing reads
                        // it except its x and y.
                        val motionEvent =
                            MotionEvent.obtain(
                                SystemClock.uptimeMillis(),
                                SystemClock.uptimeMillis() + 100,
                                MotionEvent.ACTION_UP,
                                event.x,
                                event.y,
                                0,
                            )
                        // The pin is hidden at every drop, and isDragging is cleared so the next
                        // touch can start a new drag.
                        selectedPin.setVisible(false)
                        isDragging = false

                        // A drop counts only while a centered pin is active; the flag is cleared
                        // at once so a second drop event does nothing.
                        if (isCenterPosition) {
                            selectedPin.setOnTouchListener(null)
                            isCenterPosition = false

                            // Ensure drop inside the map view
                            if (insideMapViewBounds(motionEvent.x.toDouble(), motionEvent.y.toDouble())) {
                                // In the form flow an empty note with the default title is created
                                // first. On success the timeline opens in form creation mode at
                                // the drop location, with the guids of the GeoJSON zones shown on
                                // the map. A null note shows an error.
                                if (newForm) {
                                    viewModel.createEmptyTask(resources.getString(R.string.note_new_default_title)) { note, _ ->
                                        if (note != null) {
                                            lifecycleScope.launch(Dispatchers.IO) {
                                                trackNoteCreation(this@GeolocationActivity)
                                            }
                                            // Grab pin position.
                                            val location =
                                                map.projection
                                                    .fromScreenLocation(
                                                        Point(
                                                            motionEvent.x.toInt(),
                                                            motionEvent.y.toInt(),
                                                        ),
                                                    )

                                            startActivity(
                                                TimelineActivity.newIntentForFormCreationFlow(
                                                    this@GeolocationActivity,
                                                    note,
                                                    location,
                                                    ArrayList(viewModel.addedZoneGeoJSONs.keys.toList()),
                                                ),
                                            )
                                        } else {
                                            toast(R.string.error_message_note_create, true)
                                        }
                                    }
                                } else {
                                    // In the punch-list flow the drop point goes straight to
                                    // PunchListActivity.
                                    val location =
                                        map.projection
                                            .fromScreenLocation(
                                                Point(
                                                    motionEvent.x.toInt(),
                                                    motionEvent.y.toInt(),
                                                ),
                                            )
                                    startPunchListActivity(location)
                                }
                            } else {
                                // A drop outside the map area shows the message and brings the
                                // buttons back after 200 ms, undoing the hiding done in
                                // addMiddlePosition.
                                toast(getString(R.string.geolocation_view_warning_message_drop_pin_inside_map), true)
                                binding.punchListSettingsFAB.animate().scaleX(1F).scaleY(1F).apply {
                                    startDelay = 200
                                    start()
                                }
                                binding.formFAB.animate().scaleX(1F).scaleY(1F).apply {
                                    startDelay = 200
                                    start()
                                }
                                binding.settingsCount.animate().scaleX(1F).scaleY(1F).apply {
                                    startDelay = 200
                                    start()
                                }
                                binding.newTaskFAB.animate().alpha(1F).apply {
                                    startDelay = 200
                                    start()
                                }

                                binding.coordinateLayout.setVisible(true)
                            }

                            // Cleared after each drop so the next centered pin starts from the
                            // value given to addMiddlePosition.
                            newForm = false
                        }
                    }

                    // Once the system draws the drag shadow, the pin is hidden so only one pin
                    // shows.
                    DragEvent.ACTION_DRAG_STARTED -> {
                        selectedPin.setVisible(false)
                        isDragging = true
                    }

                    // Leaving parentLayout ends the whole operation: the flags are reset, the
                    // buttons come back after 200 ms, and the drag is cancelled so no drop
                    // follows.
                    DragEvent.ACTION_DRAG_EXITED -> {
                        isDragging = false
                        isCenterPosition = false
                        newForm = false

                        toast(getString(R.string.geolocation_view_warning_message_drop_pin_inside_map), true)
                        binding.punchListSettingsFAB.animate().scaleX(1F).scaleY(1F).apply {
                            startDelay = 200
                            start()
                        }
                        binding.formFAB.animate().scaleX(1F).scaleY(1F).apply {
                            startDelay = 200
                            start()
                        }
                        binding.settingsCount.animate().scaleX(1F).scaleY(1F).apply {
                            startDelay = 200
                            start()
                        }
                        binding.newTaskFAB.animate().alpha(1F).apply {
                            startDelay = 200
                            start()
                        }

                        binding.coordinateLayout.setVisible(true)
                        ViewCompat.cancelDragAndDrop(binding.parentLayout)
                    }
                }
                // Returning true, including for ACTION_DRAG_STARTED, tells the drag framework that
                // this view wants the rest of the drag's events, including the drop.
                true
            }
    }

    /**
     * Hands the location and the guids of the GeoJSON zones currently on the map to the punch
     * list, which is where the new note gets created.
     */
    private fun startPunchListActivity(latLng: LatLng) {
        startActivity(
            PunchListActivity.newIntent(
                this@GeolocationActivity,
                latLng,
                ArrayList(viewModel.addedZoneGeoJSONs.keys.toList()),
            ),
        )
    }

    /**
     * Checks permission to add a note, passing the current project as both the target and the
     * context, before placing a centered pin for a new form.
     */
    private fun onAddPositionedPositionClick() {
        viewModel.isAuthorized(Actions.ADD_NOTE, Session.currentProject, Session.currentProject) { allowed ->
            if (allowed) {
                addMiddlePosition()
            }
        }
    }

    /**
     * Adds a pin in the middle of parentLayout, which the user must then touch to start a
     * drag-and-drop that decides where the note goes. While a pin is already centered it does
     * nothing. The same permission check is repeated, this time with no second argument.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun addMiddlePosition(newForm: Boolean = true) {
        viewModel.isAuthorized(Actions.ADD_NOTE, Session.currentProject, null) { allowed ->
            if (allowed) {
                if (!isCenterPosition) {
                    // The parameter shadows the field, so this. is needed to store it.
                    this.newForm = newForm

                    isCenterPosition = true

                    selectedPin =
                        PinView(this@GeolocationActivity).apply {
                            showDragIndicator(true)
                            // A drag starts only on a fresh touch-down, with no drag already
                            // running and the pin still active. It hides the drag indicator,
                            // attaches onDragListener to parentLayout and starts the drag with the
                            // pin-shaped shadow and no clip data.
                            setOnTouchListener { _: View, event: MotionEvent ->
                                if (event.action == MotionEvent.ACTION_DOWN &&
                                    !isDragging &&
                                    isCenterPosition
                                ) {
                                    selectedPin.showDragIndicator(false)
                                    binding.parentLayout.setOnDragListener(onDragListener)
                                    ViewCompat.startDragAndDrop(
                                        binding.parentLayout,
                                        null,
                                        CustomDragShadowBuilder(this@GeolocationActivity),
                                        null,
                                        0,
                                    )
                                }
                                true
                            }
                        }

                    // Constraining all four sides to the parent at wrap-content size centers the
                    // pin in parentLayout.
                    val lp =
                        ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                            ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        )
                    lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    selectedPin.layoutParams = lp
                    binding.parentLayout.addView(selectedPin)

                    // Hides the other buttons while the pin is active. They come back on back
                    // press, on a drop outside the map, on a drag exit, or in onResume.
                    binding.newTaskFAB.alpha = 0F
                    binding.punchListSettingsFAB.scaleX = 0F
                    binding.punchListSettingsFAB.scaleY = 0F
                    binding.formFAB.scaleX = 0F
                    binding.formFAB.scaleY = 0F
                    binding.settingsCount.scaleX = 0F
                    binding.settingsCount.scaleY = 0F
                    binding.coordinateLayout.setVisible(false)
                }
            }
        }
    }

    /**
     * The order matters. map must be set first, the cluster manager must exist before loadData
     * adds items to it, and setupDrawer uses the manager's MarkerManager. Only task mode gets the
     * drag listener and the draggable FAB.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // Restores the map type saved by the mode button.
        map.mapType = viewModel.sharedPreferences.mapType

        // Show the user's location only when both location permissions are granted
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            // Here the layer needs both permissions, whereas enableLocation turns it on as soon as
            // either one is granted.
            map.isMyLocationEnabled = true
        }
        initLatLngTextWatcher()

        // When a marker drag ends, the marker's tag is expected to be its entity's guid as a
        // String. Each entity with that guid gets the new position in the coordinate fields, and a
        // map image is fetched at the current zoom. The position block is then saved, or the form
        // value index updated, with the new position.
        markerDragListener =
            object : GoogleMap.OnMarkerDragListener {
                @SuppressLint("PotentialBehaviorOverride")
                override fun onMarkerDragStart(marker: Marker) {
                }

                override fun onMarkerDrag(marker: Marker) {
                }

                // Update Lat and Lng fields when drop pin or drag pin
                override fun onMarkerDragEnd(marker: Marker) {
                    // Position block markers and form value markers are searched together, and
                    // every match is processed.
                    for (item in (viewModel.positionBlockMarkers + viewModel.formValueIndexMarkers)) {
                        if (item.entity.guid == marker.tag as String) {
                            updateFields(marker.position.latitude, marker.position.longitude)
                            viewModel.downloadMap(marker.position, map.cameraPosition.zoom.toInt()) { mapBitmap ->
                                val entity = item.entity
                                if (entity is BBPositionBlock) {
                                    savePositionBlock(marker.position, entity.note, entity, mapBitmap)
                                } else if (entity is FormValueIndex) {
                                    // A form value index is updated only when a map image came
                                    // back, while a position block is saved even when the image is
                                    // null. A non-null result from the update means an error.
                                    if (mapBitmap != null) {
                                        viewModel.updateFormValueIndex(entity, marker.position, mapBitmap) {
                                            if (it != null) {
                                                toast(R.string.error)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        // Builds only the cluster manager for the current mode; in any other mode neither exists.
        if (viewModel.mode == MODE_GEOLOCATED_PROJECTS) {
            setUpProjectClusterer()
        } else if (viewModel.mode == MODE_GEOLOCATED_TASKS) {
            setUpItemClusterer()
        }

        loadData()
        // The drawer and its saved GeoJSON layers load only when the feature flag is on, after the
        // markers so the camera fit can include them.
        if (sharedPreferences.geoJSONFeatureFlagEnabled) setupDrawer()

        // Only the task map offers creating located notes.
        if (viewModel.mode == MODE_GEOLOCATED_TASKS) {
            setDragListener()
            initFab()
        }
        updateMapModeButton()

        // Switches between normal and hybrid; any other current type goes to normal. The choice is
        // saved so the next opening starts with it.
        binding.mapModeButton.setOnClickListener {
            map.mapType = if (map.mapType == GoogleMap.MAP_TYPE_NORMAL) GoogleMap.MAP_TYPE_HYBRID else GoogleMap.MAP_TYPE_NORMAL
            viewModel.sharedPreferences.mapType = map.mapType
            updateMapModeButton(map.mapType)
        }
    }

    /**
     * The manager re-clusters when the camera stops and sends marker clicks on to the cluster and
     * item listeners set below.
     */
    private fun setUpProjectClusterer() {
        // Initialize the manager with the context and the map.
        // (Activity extends context, so we can pass 'this' in the constructor.)
        projectClusterManager = ClusterManager(this, map)
        projectClusterManager.renderer =
            ProjectClusterItemRenderer(
                this,
                map,
                projectClusterManager,
            )
        // Point the map's listeners at the listeners implemented by the cluster manager.
        map.setOnCameraIdleListener(projectClusterManager)
        map.setOnMarkerClickListener(projectClusterManager)

        // A cluster tap zooms one level closer on the cluster's position; returning true skips the
        // map's default marker handling.
        projectClusterManager.setOnClusterClickListener {
            animateCamera(it.position, map.cameraPosition.zoom + 1)
            true
        }

        // Clustering is on only below two levels short of the map's maximum zoom: with a maximum
        // of 21, markers cluster below 19 and show one by one at 19 and above.
        map.setOnCameraMoveListener {
            (projectClusterManager.renderer as ProjectClusterItemRenderer).setShouldCluster(map.cameraPosition.zoom < (map.maxZoomLevel.minus(2)))
        }

        // A tap on a single project opens its details dialog.
        projectClusterManager.setOnClusterItemClickListener {
            val dialog = ProjectMarkerDetailsDialogFragment.newInstance(it.project)
            dialog.show(supportFragmentManager, "ProjectMarkerDetailsDialogFragment")
            true
        }
    }

    /**
     * Same wiring as the project clusterer, with two additions: clustering also obeys a
     * preference, and item clicks open the note behind the marker.
     */
    private fun setUpItemClusterer() {
        // Initialize the manager with the context and the map.
        // (Activity extends context, so we can pass 'this' in the constructor.)
        itemClusterManager = ClusterManager(this, map)
        itemClusterManager.renderer =
            ItemClusterItemRenderer(
                this,
                map,
                itemClusterManager,
            )
        // Point the map's listeners at the listeners implemented by the cluster manager.
        map.setOnCameraIdleListener(itemClusterManager)
        map.setOnMarkerClickListener(itemClusterManager)

        itemClusterManager.setOnClusterClickListener {
            animateCamera(it.position, map.cameraPosition.zoom + 1)
            true
        }

        // The preference is read once when the clusterer is set up, so a change takes effect the
        // next time the map is set up.
        val pinClusteringEnabled = this.sharedPreferences.geolocationViewPinClusteringEnabled
        (itemClusterManager.renderer as ItemClusterItemRenderer).setShouldCluster(pinClusteringEnabled)
        // Both conditions are needed: at maximum zoom 21 with the preference on, markers cluster
        // below 19; with the preference off they never cluster.
        map.setOnCameraMoveListener {
            (itemClusterManager.renderer as ItemClusterItemRenderer).setShouldCluster(
                map.cameraPosition.zoom < (map.maxZoomLevel.minus(2)) && pinClusteringEnabled,
            )
        }

        // A position block opens its note's timeline directly. A form value first loads its note
        // by guid, then opens the timeline at the form block's guid; if the note is missing, an
        // error is shown.
        itemClusterManager.setOnClusterItemClickListener {
            if (it is PositionBlockClusterItem) {
                startActivity(
                    TimelineActivity.newIntent(
                        this@GeolocationActivity,
                        it.positionBlock.note,
                    ),
                )
            } else if (it is FormValueIndexClusterItem) {
                val block = it.formValueIndex.formBlock
                viewModel.getNoteById(block.note.guid) { note ->
                    if (note != null) {
                        startActivity(
                            TimelineActivity.newIntent(
                                this@GeolocationActivity,
                                note,
                                false,
                                block.guid,
                            ),
                        )
                    } else {
                        toast(R.string.error)
                    }
                }
            }
            true
        }

        // Only markers in the cluster manager's marker collection report drags to
        // markerDragListener.
        itemClusterManager.markerCollection.setOnMarkerDragListener(markerDragListener)
    }

    /**
     * Zoom 10 is the default used for typed coordinates and location fixes. Before the map is
     * ready the call does nothing.
     */
    private fun animateCamera(
        latLng: LatLng,
        zoom: Float = 10F,
    ) {
        if (::map.isInitialized) map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    /**
     * Only adds markers; callers clear the cluster manager first when reloading. In task mode it
     * loads position blocks and form value indices; in project mode it loads projects that have
     * both coordinates.
     */
    private fun loadData() {
        if (viewModel.mode == MODE_GEOLOCATED_TASKS) {
            binding.progressBar.setVisible(true)
            // Each entity becomes a cluster item by its type, and cluster() redraws after the
            // loop.
            viewModel.getPositionBlocksAndFormValueIndices {
                binding.progressBar.setVisible(false)
                for (entity in it) {
                    if (entity is BBPositionBlock) {
                        addPositionBlockMarker(entity)
                    } else if (entity is FormValueIndex) {
                        addFormValueIndexMarker(entity)
                    }
                }
                itemClusterManager.cluster()

                // The camera fits all known markers only until zoomed becomes true. Nothing here
                // sets zoomed, so each reload refits until the first location fix arrives.
                if (!viewModel.zoomed) {
                    val bounds = LatLngBounds.builder()
                    var isEmpty = true
                    for (item in viewModel.positionBlockMarkers) {
                        bounds.include(item.position)
                        isEmpty = false
                    }
                    for (item in viewModel.formValueIndexMarkers) {
                        bounds.include(item.position)
                        isEmpty = false
                    }

                    // isEmpty keeps build() from running on an empty builder. newLatLngBounds with
                    // 300 px padding throws if the map has not been laid out yet, and that
                    // exception is reported instead of crashing.
                    try {
                        if (!isEmpty) {
                            map.animateCamera(
                                CameraUpdateFactory.newLatLngBounds(bounds.build(), 300),
                            )
                        }
                    } catch (e: Exception) {
                        ErrorManager.crash(TAG, e)
                    }
                }
            }

            // In task mode a long press on the map starts a note at that point; each call replaces
            // the previous listener.
            map.setOnMapLongClickListener { latLng -> startPunchListActivity(latLng) }
        } else if (viewModel.mode == MODE_GEOLOCATED_PROJECTS) {
            binding.progressBar.setVisible(true)
            // A null project list only hides the progress bar.
            viewModel.getAllProjects { projects ->
                binding.progressBar.setVisible(false)

                if (projects == null) {
                    return@getAllProjects
                }

                val filteredProjects =
                    projects.filter { project ->
                        project.latitude != null && project.longitude != null
                    }

                // Projects are grouped by exact coordinates, so only identical positions count as
                // sharing a location.
                val projectsByLocation =
                    filteredProjects.groupBy {
                        LatLng(it.latitude!!, it.longitude!!)
                    }

                projectsByLocation.forEach { (_, projectsAtLocation) ->
                    if (projectsAtLocation.size == 1) {
                        projectsAtLocation.forEach { project ->
                            addProjectMarker(project)
                        }
                    } else {
                        // Spread projects sharing a location on a small circle around it
                        val angleIncrement = 360 / projectsAtLocation.size
                        var angle = angleIncrement

                        projectsAtLocation.forEach { project ->
                            val lat = project.latitude ?: return@forEach
                            val lng = project.longitude ?: return@forEach

                            // This value can be adjusted to increase or decrease the spread of markers
                            val offset = 0.00005
                            // The project's own coordinates are overwritten with the spread
                            // position before its marker is made.
                            project.latitude = lat + offset * sin(angle * Math.PI / 180)
                            project.longitude = lng + offset * cos(angle * Math.PI / 180)

                            addProjectMarker(project)

                            angle += angleIncrement
                        }
                    }
                }

                // One cluster pass after all markers are added.
                projectClusterManager.cluster()

                // Now, zooms with the project bounds.
                val bounds = LatLngBounds.builder()
                for (item in viewModel.projectMarkers) {
                    bounds.include(item.position)
                }

                try {
                    map.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds.build(), 300),
                    )
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                }
            }
        }
    }

    /**
     * Writes a position into the fields rounded to 3 decimals, for example 48.85661 becomes
     * 48.857. ignoreEvent brackets both writes so the watcher does not move the camera in
     * response.
     */
    private fun updateFields(
        lat: Double,
        lng: Double,
    ) {
        ignoreEvent = true
        binding.latitudeField.setText(Utils.round(lat, 3).toString())
        binding.longitudeField.setText(Utils.round(lng, 3).toString())
        ignoreEvent = false
    }

    /**
     * The cluster item gets its edit/delete permission from the view model before being added,
     * with x as latitude and y as longitude. The view model's list only gains it if an equal item
     * is not already there.
     */
    private fun addPositionBlockMarker(positionBlock: BBPositionBlock) {
        viewModel.canEditOrDeleteBlock(positionBlock) { canEditOrDeleteBlock ->
            val clusterItem =
                PositionBlockClusterItem(
                    LatLng(positionBlock.x, positionBlock.y),
                    positionBlock,
                    canEditOrDeleteBlock,
                )
            itemClusterManager.addItem(clusterItem)
            if (!viewModel.positionBlockMarkers.contains(clusterItem)) {
                viewModel.positionBlockMarkers.add(clusterItem)
            }
        }
    }

    /**
     * Form value indices without both coordinates get no marker; the others are added the same way
     * as position blocks, with permission taken from their form block.
     */
    private fun addFormValueIndexMarker(formValueIndex: FormValueIndex) {
        val x = formValueIndex.x
        val y = formValueIndex.y
        // Entries without a location are skipped.
        if (x == null || y == null) {
            return
        }
        val formBlock = formValueIndex.formBlock
        viewModel.canEditOrDeleteBlock(formBlock) { canEditOrDeleteBlock ->
            val clusterItem =
                FormValueIndexClusterItem(
                    LatLng(x, y),
                    formValueIndex,
                    canEditOrDeleteBlock,
                )
            itemClusterManager.addItem(clusterItem)
            if (!viewModel.formValueIndexMarkers.contains(clusterItem)) {
                viewModel.formValueIndexMarkers.add(clusterItem)
            }
        }
    }

    /**
     * Projects missing either coordinate get no marker; the view model's list only gains the item
     * if an equal one is not already there.
     */
    private fun addProjectMarker(project: BBProject) {
        val x = project.latitude ?: return
        val y = project.longitude ?: return
        val clusterItem = ProjectClusterItem(LatLng(x, y), project, false)
        projectClusterManager.addItem(clusterItem)
        if (!viewModel.projectMarkers.contains(clusterItem)) {
            viewModel.projectMarkers.add(clusterItem)
        }
    }

    /**
     * Draws a PinView into a bitmap once, at construction, and uses it as the drag shadow. Color
     * and number are optional and applied only when given, so the activity's call with the context
     * alone gives a plain pin.
     */
    class CustomDragShadowBuilder(
        context: Context,
        colorString: String? = null,
        number: Int? = null,
    ) : View.DragShadowBuilder() {
        // The drag shadow image, defined as a drawable object.
        private val shadow: Drawable

        init {
            // Creates a draggable image that appears to be a pin
            shadow =
                BitmapDrawable(
                    context.resources,
                    PinView(context)
                        .apply {
                            showDragIndicator(true)
                            if (colorString != null) {
                                setColor(colorString)
                            }
                            if (number != null) {
                                showNumber(true)
                                setNumber(number)
                            }
                        }.createBitmap(),
                )
            // Sets the bounds of the shadow to the same size as the pin
            shadow.setBounds(
                0,
                0,
                shadow.minimumWidth,
                shadow.minimumHeight,
            )
        }

        /**
         * The shadow takes the bitmap's size, and the touch point is its center, so the pin stays
         * centered under the finger while dragging; for a 60 by 80 px pin the touch point is (30,
         * 40).
         */
        override fun onProvideShadowMetrics(
            shadowSize: Point,
            shadowTouchPoint: Point,
        ) {
            // Defines local variables
            val width: Int
            val height: Int
            // The shadow has the size of the pin image
            width = shadow.minimumWidth
            height = shadow.minimumHeight
            // Sets the size parameter's width and height values. These get passed to
            // onDrawShadow()
            shadowSize.x = width
            shadowSize.y = height
            // The touch point is the center of the shadow
            shadowTouchPoint.x = shadowSize.x / 2
            shadowTouchPoint.y = shadowSize.y / 2
        }

        // Defines a callback that draws the pin in a Canvas that the system constructs
        // from the dimensions passed in onProvideShadowMetrics().
        override fun onDrawShadow(canvas: Canvas) {
            // Draws the pin bitmap within the bounds set in init.
            shadow.draw(canvas)
        }
    }

    /**
     * Back undoes the topmost state in a fixed order: the open drawer, then a centered pin, then
     * an open custom property picker, then the filter popup, then the search bar, and only then
     * the default back action.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
            return
        }
        // Removing the pin also restores the buttons hidden by addMiddlePosition after 200 ms.
        if (isCenterPosition) {
            selectedPin.setOnTouchListener(null)
            isCenterPosition = false

            binding.parentLayout.removeView(selectedPin)

            binding.punchListSettingsFAB.animate().scaleX(1F).scaleY(1F).apply {
                startDelay = 200
                start()
            }
            binding.formFAB.animate().scaleX(1F).scaleY(1F).apply {
                startDelay = 200
                start()
            }
            binding.settingsCount.animate().scaleX(1F).scaleY(1F).apply {
                startDelay = 200
                start()
            }
            binding.newTaskFAB.animate().alpha(1F).apply {
                startDelay = 200
                start()
            }
        } else if (supportFragmentManager.findFragmentByTag("KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT") != null) {
            supportFragmentManager.popBackStack()
        } else if (binding.popupFilters.isVisible) {
            // This branch runs in both modes; onProjectsFiltersClosed pops the back stack and
            // hides the popup, the same as the task version.
            onProjectsFiltersClosed()
        } else if (binding.searchBar.isVisible) {
            binding.searchBar.showWithAnimation(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each mode inflates its own menu. In task mode the GeoJSON item shows only when zones are
     * available and the flag is on, so it can appear after loadGeoJSONZones calls
     * invalidateOptionsMenu. Any other mode gets the default menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (viewModel.mode == MODE_GEOLOCATED_TASKS) {
            menuInflater.inflate(R.menu.menu_google_map_tasks, menu)
            menu.findItem(R.id.geojson).isVisible =
                geoJSONsAvailable && this.sharedPreferences.geoJSONFeatureFlagEnabled
            return true
        } else if (viewModel.mode == MODE_GEOLOCATED_PROJECTS) {
            menuInflater.inflate(R.menu.menu_google_map_projects, menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // Loads the note statuses and shows them as a legend; if nothing comes back, the
            // legend stays hidden.
            R.id.caption -> {
                viewModel.getProjectNoteStatuses { projectNoteStatuses ->
                    if (projectNoteStatuses == null) {
                        return@getProjectNoteStatuses
                    }
                    binding.captionList.adapter = ProjectPlanViewCaptionAdapter(projectNoteStatuses)
                    binding.captionLayout.setVisible(true)
                }
                return true
            }
            R.id.geojson -> {
                binding.drawerLayout.openDrawer(GravityCompat.END)
                return true
            }
            R.id.search -> {
                binding.searchBar.showWithAnimation(true)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    // ProjectFilterFragment.ProjectsFiltersFragmentListener
    override fun onProjectsFiltersCountChanged(count: Int) {
        if (count > 0) {
            binding.pillFilterCount.setVisible(true)
            binding.pillFilterCount.text = count.toString()
            binding.searchBar.setPillFilterCount(count)
        } else {
            binding.pillFilterCount.setVisible(false)
            binding.searchBar.hidePillFilterCount()
        }
    }

    override fun onProjectsFiltersClosed() {
        supportFragmentManager.popBackStack()
        binding.popupFilters.setVisible(false)
    }

    /**
     * Resetting to a default filter and reloading the map; the cluster manager is cleared first so
     * the reload does not duplicate markers.
     */
    override fun onProjectsFiltersClearAll() {
        viewModel.projectFilter = ProjectFilterViewModel.ProjectFilter()
        projectClusterManager.clearItems()
        projectClusterManager.cluster()
        loadData()
    }

    /**
     * Keeps the new filter in the view model, then rebuilds the project markers from scratch.
     */
    override fun onProjectsFiltersFilterChanged(filter: ProjectFilterViewModel.ProjectFilter) {
        viewModel.projectFilter = filter
        projectClusterManager.clearItems()
        projectClusterManager.cluster()
        loadData()
    }

    /**
     * Same pill behaviour as the project filter count.
     */
    override fun onTasksFiltersCountChanged(count: Int) {
        if (count > 0) {
            binding.pillFilterCount.setVisible(true)
            binding.pillFilterCount.text = count.toString()
            binding.searchBar.setPillFilterCount(count)
        } else {
            binding.pillFilterCount.setVisible(false)
            binding.searchBar.hidePillFilterCount()
        }
    }

    override fun onTasksFiltersClosed() {
        supportFragmentManager.popBackStack()
        binding.popupFilters.setVisible(false)
    }

    /**
     * Resets the task filter to its default and rebuilds the item markers.
     */
    override fun onTasksFiltersClearAll() {
        viewModel.taskFilter = TaskFilterViewModel.TaskFilter()
        itemClusterManager.clearItems()
        itemClusterManager.cluster()
        loadData()
    }

    /**
     * Keeps the new task filter, then rebuilds the item markers from scratch.
     */
    override fun onTasksFiltersFilterChanged(filter: TaskFilterViewModel.TaskFilter) {
        viewModel.taskFilter = filter
        itemClusterManager.clearItems()
        itemClusterManager.cluster()
        loadData()
    }

    /**
     * Adds the custom property picker over the screen, wiring its three callbacks to the caller's
     * handlers. The tag must match the one onBackPressed looks up, and the back-stack entry lets
     * back remove the picker by popping.
     */
    fun showCustomPropertyChoiceFragment(
        customPropertyFilter: CustomPropertyFilter,
        onSelectChanged: (String, String) -> Unit,
        onCleared: (String) -> Unit,
        onOperatorChanged: (String, Operator) -> Unit,
    ) {
        val fragment =
            CustomPropertyChoiceFragment.newInstance(customPropertyFilter).apply {
                this.onSelectChanged = onSelectChanged
                this.onOperatorChanged = onOperatorChanged
                this.onCleared = onCleared
            }

        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_down,
                R.anim.slide_out_up,
                R.anim.slide_in_up,
                R.anim.slide_out_down,
            )
            addToBackStack(null)
            add(
                R.id.choiceFragmentContainer,
                fragment,
                "KEY_CUSTOM_PROPERTY_CHOICE_FRAGMENT",
            )
            commit()
        }
    }

    /**
     * Saves a moved position block. A null result shows an error. Otherwise the old markers with
     * that block's guid are removed from the cluster manager and the view model's list, and one
     * marker is added for the saved block.
     */
    private fun savePositionBlock(
        latLng: LatLng,
        note: BBNote,
        positionBlock: BBPositionBlock,
        mapBitmap: Bitmap?,
    ) {
        viewModel.savePositionBlock(latLng, note, positionBlock, mapBitmap) {
            if (it == null) {
                toast(R.string.error_message_position_block_create, true)
                return@savePositionBlock
            }
            lifecycleScope.launch(Dispatchers.IO) {
                trackPositionBlockCreation(this@GeolocationActivity)
            }
            viewModel.positionBlockMarkers
                .filter { marker -> marker.entity.guid == positionBlock.guid }
                .forEach { marker ->
                    itemClusterManager.removeItem(marker)
                    viewModel.positionBlockMarkers.remove(marker)
                }
            addPositionBlockMarker(it)
        }
    }

    /**
     * The drawer lists zones in select mode, and each toggle adds or removes that zone's GeoJSON
     * layer. After every toggle the camera fits all layers and markers, and the pill shows how
     * many layers are on the map.
     */
    private fun setupDrawer() {
        // Set up the GeoJSON zones drawer.
        val layoutParams = binding.drawerFragmentContainer.layoutParams
        layoutParams.width = 300.getDp()
        binding.drawerFragmentContainer.layoutParams = layoutParams
        binding.drawerLayout.isFocusableInTouchMode = true
        val adapter = HomeAdapter(ArrayList(), null)
        adapter.selectMode = true
        adapter.onSelectChanged = onSelectChanged@{
            if (it !is BBZone) return@onSelectChanged
            binding.loadingLayout.setVisible(true)
            // processSelectedGeoJSONZone gives back the zone's GeoJSON data, or null, in which
            // case the loading overlay is simply hidden.
            viewModel.processSelectedGeoJSONZone(it) { geoJsonLayers ->
                if (geoJsonLayers == null) {
                    binding.loadingLayout.setVisible(false)
                    return@processSelectedGeoJSONZone
                }

                if (!viewModel.addedZoneGeoJSONs.containsKey(it.guid)) {
                    val geoJsonLayer =
                        GeoJsonLayer(
                            map,
                            geoJsonLayers,
                            if (::itemClusterManager.isInitialized) itemClusterManager.markerManager else projectClusterManager.markerManager,
                            null,
                            null,
                            null,
                        ).setColors()
                    geoJsonLayer.addLayerToMap()

                    // Tapping a feature fills the properties card with one line per property, each
                    // starting with a newline and a space.
                    geoJsonLayer.setOnFeatureClickListener {
                        binding.propertiesCardView.setVisible(true)
                        binding.propertiesTextView.text = ""
                        it.properties.forEach { property ->
                            binding.propertiesTextView.text =
                                binding.propertiesTextView.text.toString() + "\n " + property
                        }
                    }
                    viewModel.addedZoneGeoJSONs[it.guid] = geoJsonLayer
                    // Selections are remembered only when the map was not opened for one zone, so
                    // a zone-specific opening does not change the user's saved layers.
                    if (viewModel.geoJSONZone == null) {
                        // Save selected geojsons.
                        val geojsonGuids =
                            viewModel.sharedPreferences
                                .previouslySelectedGeoJSONLayers
                                ?.toMutableList() ?: mutableListOf()

                        if (!geojsonGuids.contains(it.guid)) {
                            geojsonGuids.add(it.guid)
                            viewModel.sharedPreferences.previouslySelectedGeoJSONLayers = geojsonGuids.toMutableSet()
                        }
                    }
                } else {
                    // A zone already on the map is toggled off: its layer is removed, and so is
                    // its guid from the saved selection.
                    viewModel.addedZoneGeoJSONs.getValue(it.guid).removeLayerFromMap()
                    viewModel.addedZoneGeoJSONs.remove(it.guid)
                    if (viewModel.geoJSONZone == null) {
                        // Update selected geojsons.
                        val geojsonGuids =
                            viewModel.sharedPreferences
                                .previouslySelectedGeoJSONLayers
                                ?.toMutableList() ?: mutableListOf()

                        if (geojsonGuids.contains(it.guid)) {
                            geojsonGuids.remove(it.guid)
                            viewModel.sharedPreferences.previouslySelectedGeoJSONLayers = geojsonGuids.toMutableSet()
                        }
                    }
                }
                // The fit covers every layer's bounding-box corners plus all task markers, with
                // 200 px padding, and is skipped when there is nothing to include.
                val bounds = LatLngBounds.builder()
                var isEmpty = true
                for (item in viewModel.addedZoneGeoJSONs) {
                    bounds.include(item.value.boundingBox.northeast)
                    bounds.include(item.value.boundingBox.southwest)
                    isEmpty = false
                }
                for (item in viewModel.positionBlockMarkers) {
                    bounds.include(item.position)
                    isEmpty = false
                }
                for (item in viewModel.formValueIndexMarkers) {
                    bounds.include(item.position)
                    isEmpty = false
                }
                if (!isEmpty) {
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 200))
                }

                binding.pillGeoJSONZoneCount.setVisible(viewModel.addedZoneGeoJSONs.isNotEmpty())
                binding.pillGeoJSONZoneCount.text = viewModel.addedZoneGeoJSONs.size.toString()

                binding.loadingLayout.setVisible(false)
            }
        }
        binding.geojsonRecyclerView.adapter = adapter

        loadGeoJSONZones(adapter)
    }

    /**
     * Loads the zone list and shows it in the drawer, first drawing any layers that should start
     * selected. Layers drawn during this call are the ones already on the map, or else the
     * intent's zone. When there is no intent zone, the layers saved in preferences are added too.
     */
    private fun loadGeoJSONZones(adapter: HomeAdapter) {
        viewModel.getGeoJSONBBZones { zones ->
            geoJSONsAvailable = zones.isNotEmpty()
            invalidateOptionsMenu()
            val intentLayer =
                if (viewModel.addedZoneGeoJSONs.isEmpty()) {
                    viewModel.geoJSONZone?.let { listOf(it.guid) } ?: emptyList()
                } else {
                    viewModel.addedZoneGeoJSONs.keys.toList()
                }
            val sharedPrefsLayers =
                if (viewModel.geoJSONZone == null) {
                    viewModel.sharedPreferences
                        .previouslySelectedGeoJSONLayers
                        ?.toList() ?: emptyList()
                } else {
                    emptyList()
                }

            // Duplicates are dropped. For example, with no intent zone, nothing on the map, saved
            // guids A and B, and zones A and C available, only A is drawn and marked selected.
            val allLayersGuids = (intentLayer + sharedPrefsLayers).distinct()
            if (allLayersGuids.isNotEmpty()) {
                val layers = zones.filter { allLayersGuids.contains(it.guid) }
                adapter.selected = ArrayList(layers)
                binding.loadingLayout.setVisible(true)
                // The first callback runs once per zone with its GeoJSON data and draws it; the
                // second runs after all of them to update the pill and fit the camera once.
                viewModel.processSelectedGeoJSONZones(
                    layers,
                    { backgroundZone, geoJsonLayers ->
                        if (geoJsonLayers == null) {
                            return@processSelectedGeoJSONZones
                        }

                        val geoJsonLayer =
                            GeoJsonLayer(
                                map,
                                geoJsonLayers,
                                if (::itemClusterManager.isInitialized) itemClusterManager.markerManager else projectClusterManager.markerManager,
                                null,
                                null,
                                null,
                            ).setColors()
                        geoJsonLayer.addLayerToMap()
                        geoJsonLayer.setOnFeatureClickListener {
                            binding.propertiesCardView.setVisible(true)
                            binding.propertiesTextView.text = ""
                            it.properties.forEach { property ->
                                binding.propertiesTextView.text =
                                    binding.propertiesTextView.text.toString() + "\n " + property
                            }
                        }
                        // A guid already in the map keeps its stored layer.
                        if (!viewModel.addedZoneGeoJSONs.containsKey(backgroundZone.guid)) {
                            viewModel.addedZoneGeoJSONs[backgroundZone.guid] = geoJsonLayer
                        }
                    },
                    {
                        binding.pillGeoJSONZoneCount.setVisible(viewModel.addedZoneGeoJSONs.isNotEmpty())
                        binding.pillGeoJSONZoneCount.text = viewModel.addedZoneGeoJSONs.size.toString()

                        val bounds = LatLngBounds.builder()
                        var isEmpty = true
                        for (item in viewModel.addedZoneGeoJSONs) {
                            bounds.include(item.value.boundingBox.northeast)
                            bounds.include(item.value.boundingBox.southwest)
                            isEmpty = false
                        }
                        for (item in viewModel.positionBlockMarkers) {
                            bounds.include(item.position)
                            isEmpty = false
                        }
                        for (item in viewModel.formValueIndexMarkers) {
                            bounds.include(item.position)
                            isEmpty = false
                        }
                        if (!isEmpty) {
                            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 200))
                        }

                        binding.loadingLayout.setVisible(false)
                    },
                )
            }
            // The drawer list is filled with every zone, selected or not, after the selection has
            // been set on the adapter.
            adapter.submitList(zones)
        }
    }

    /**
     * MODE and ARG_GEOJSON_ZONE are the intent extra keys onCreate reads; the mode values are
     * private, so callers choose a mode only through the newIntent functions.
     */
    companion object {
        private val TAG: String by lazy { "GeolocationActivity" }
        const val MODE = "MODE"
        const val ARG_GEOJSON_ZONE = "ARG_GEOJSON_ZONE"
        private const val MODE_GEOLOCATED_PROJECTS = "MODE_GEOLOCATED_PROJECTS"
        private const val MODE_GEOLOCATED_TASKS = "MODE_GEOLOCATED_TASKS"

        /**
         * showProjects picks project mode, and the default false picks task mode.
         */
        fun newIntent(
            context: Context,
            showProjects: Boolean = false,
        ): Intent =
            Intent(context, GeolocationActivity::class.java).apply {
                if (showProjects) {
                    putExtra(MODE, MODE_GEOLOCATED_PROJECTS)
                } else {
                    putExtra(MODE, MODE_GEOLOCATED_TASKS)
                }
            }

        /**
         * Opens task mode with this zone, which is stored as a Serializable extra and read back in
         * onCreate. loadGeoJSONZones then preselects it.
         */
        fun newIntent(
            context: Context,
            zone: BBZone,
        ): Intent =
            Intent(context, GeolocationActivity::class.java).apply {
                putExtra(MODE, MODE_GEOLOCATED_TASKS)
                putExtra(ARG_GEOJSON_ZONE, zone as Serializable)
            }
    }
}
