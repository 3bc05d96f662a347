/*
 * Lets the user pick or view a point on a Google map, fills in an address for it and hands the
 * result to a listener, or to the punch list settings in selector mode. onCreate copies the
 * fragment arguments into the view model, onViewCreated wires the address autocomplete, buttons
 * and zone drawer, and onMapReady sets up the map, the pin collection and the first camera
 * position. Location goes from the permission request to a location settings check and then to a
 * CurrentLocationProvider activated with this fragment as its listener. When the feature flag is
 * on, GeoJSON zones are drawn as layers kept in the view model's addedZoneGeoJSONs, keyed by zone
 * guid, and the camera is fitted to their bounds. map, markerManager and markerCollection are
 * lateinit and set only in onMapReady, so every path that touches them must run after the map is
 * ready.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.geolocation

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.core.view.MenuProvider
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.base.BaseFragment
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.databinding.FragmentGeolocationBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.fragment.HomeAdapter
import com.ixrovo.bulldozair.projectPlanView.PinView
import com.ixrovo.bulldozair.punchlist.PunchListViewModel
import com.ixrovo.bulldozair.timeline.fragment.form.field.GeolocationField
import com.ixrovo.bulldozair.utils.CurrentLocationProvider
import com.ixrovo.bulldozair.utils.geoJSONFeatureFlagEnabled
import com.ixrovo.bulldozair.utils.mapType
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.getDp
import com.ixrovo.bulldozair.setColors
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException

/**
 * Hilt entry point whose view model holds the chosen point, address and zone layers, while the
 * fragment only drives views and the map.
 */
@AndroidEntryPoint
class GeolocationFragment : Hilt_GeolocationFragment(), OnMapReadyCallback, LocationSource.OnLocationChangedListener {

    /**
     * Fragment-scoped state: latLng, address, flags from the arguments and the zone layers added
     * to the map.
     */
    private val viewModel: GeolocationFragmentViewModel by viewModels()
    /**
     * Activity-scoped, so it shares punch list settings with the host; it is read and written only
     * in selector mode.
     */
    private val punchListViewModel: PunchListViewModel by activityViewModels()

    private lateinit var binding: FragmentGeolocationBinding

    /**
     * Read from the "KEY_IS_SELECTOR" argument, which none of the factories below set, so it stays
     * false unless a caller puts that key in the bundle.
     */
    private var isSelector: Boolean = false

    private lateinit var map: GoogleMap
    /**
     * Set in onAttach and cleared in onDetach; calls through ?. after detach are skipped.
     */
    private var listener: FormGeolocationFragmentListener? = null
    /**
     * Created at the end of enableLocation, activated on resume and deactivated on pause, and
     * dropped in onDestroy; it stays null until location is enabled.
     */
    private var currentLocationProvider: CurrentLocationProvider? = null
    /**
     * Built from the map in onMapReady and passed to every GeoJsonLayer created here.
     */
    private lateinit var markerManager: MarkerManager
    /**
     * Holds the single chosen pin; each new pick clears it before adding the new marker.
     */
    private lateinit var markerCollection: MarkerManager.Collection

    /**
     * Registered while the fragment is constructed, because activity result launchers must be
     * registered before the fragment is created.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        for (entry in result.entries) {
            // Only a coarse-location denial stops here; if coarse is granted and fine is denied,
            // location is still enabled.
            if (entry.key == Manifest.permission.ACCESS_COARSE_LOCATION && entry.value == false) {
                toast(getString(R.string.activity_geolocation_message_permission_denied), true)
                return@registerForActivityResult
            }
        }
        enableLocation()
        toast(getString(R.string.activity_geolocation_message_permission_granted), true)
    }

    /**
     * Receives the result of the location settings resolution dialog started from enableLocation.
     */
    private val registerForLocationRequest =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // RESULT_OK means the user accepted the settings change, so updates can start.
                currentLocationProvider?.activate(requireContext(), this)
            } else {
                handleLocationDenied()
            }
        }

    /**
     * Every factory sets an arguments bundle, so requireArguments does not throw for fragments
     * built through them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isSelector = requireArguments().getBoolean("KEY_IS_SELECTOR", false)
        viewModel.projectGuid = requireArguments().getString(ARG_PROJECT_GUID)
        // Both keys are required because getDouble returns 0.0 for a missing key, which would be a
        // real coordinate; only the latitude/longitude factory puts them.
        if (requireArguments().containsKey(ARG_LATITUDE) && requireArguments().containsKey(ARG_LONGITUDE)) {
            viewModel.latLng = LatLng(requireArguments().getDouble(ARG_LATITUDE), requireArguments().getDouble(ARG_LONGITUDE))
        }
        // A missing address becomes "", and thumbnails default to on.
        viewModel.address = requireArguments().getString(ARG_ADDRESS, "")
        viewModel.isReadOnly = requireArguments().getBoolean(ARG_IS_READ_ONLY, false)
        viewModel.generateThumbnail = requireArguments().getBoolean(ARG_GENERATE_THUMBNAIL, true)
        // The safe cast yields null when no position block was passed.
        viewModel.positionBlock = requireArguments().getSerializable(ARG_POSITION_BLOCK) as? BBPositionBlock
        viewModel.geolocationField = requireArguments().getParcelable(ARG_GEOLOCATION_FIELD)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentGeolocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In selector mode the toolbar takes the place of the header.
        binding.header.setVisible(!isSelector)

        if (isSelector) {
            binding.toolbarLayout.setVisible(true)
            (activity as BaseActivity).setSupportActionBar(binding.toolbar)
            (activity as BaseActivity).supportActionBar?.title =
                getString(R.string.default_geolocation)
            binding.toolbar.apply {
                setNavigationIcon(R.drawable.ic_arrow_white_24dp)
                setNavigationOnClickListener {
                    activity?.onBackPressed()
                }
            }
            // The menu is added only in selector mode, so its items exist only there.
            setupMenu()
            // Selector mode replaces any point from the arguments with the one stored in the punch
            // list settings; a null address becomes "".
            viewModel.latLng = punchListViewModel.punchListSettings.geolocation.coordinates
            viewModel.address = punchListViewModel.punchListSettings.geolocation.address ?: ""
        }

        // A blank address leaves the field empty so its hint stays visible.
        if (viewModel.address.isNotBlank()) {
            binding.locationEditText.setText(viewModel.address)
        }
        binding.locationEditText.isEnabled = !viewModel.isReadOnly

        // The cast throws if the layout has no SupportMapFragment with this id.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment

        // onMapReady is called later, once the map is ready.
        mapFragment.getMapAsync(this)

        // Save is shown only when editing is allowed and the fragment is not a selector.
        binding.saveButton.setVisible(!viewModel.isReadOnly && !isSelector)

        binding.saveButton.setOnClickListener {
            // The zoom is truncated, so 14.7 becomes 14. A null file path shows an error toast,
            // and a null latLng skips the listener.
            if (viewModel.generateThumbnail && !isSelector) {
                viewModel.downloadMapAndSave(this.map.cameraPosition.zoom.toInt()) { filePath ->
                    val latLng = viewModel.latLng
                    if (filePath != null) {
                        if (latLng != null) {
                            // Zone ids are the keys of addedZoneGeoJSONs, in that map's iteration
                            // order.
                            listener?.onFormGeolocationFragmentSaveButtonClicked(latLng, filePath, viewModel.address, viewModel.addedZoneGeoJSONs.keys.toList())
                        }
                    } else {
                        toast(R.string.error)
                    }
                }
            } else {
                // Without a thumbnail an empty string is passed as thumbnailGuid.
                val latLng = viewModel.latLng
                if (latLng != null) {
                    listener?.onFormGeolocationFragmentSaveButtonClicked(latLng, "", viewModel.address, viewModel.addedZoneGeoJSONs.keys.toList())
                }
            }
        }

        binding.closeButton.setOnClickListener {
            listener?.onFormGeolocationFragmentCloseButtonClicked()
        }

        // Starts empty and is refilled by each autocomplete result.
        val adapter =
            ArrayAdapter<String>(requireContext(), R.layout.item_list_dropdown_address)

        binding.locationEditText.setAdapter(adapter)

        binding.locationEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // s here is the text after the edit, so the query sent includes this keystroke;
                // enoughToFilter compares the field's length with the view's threshold.
                if (binding.locationEditText.enoughToFilter()) {
                    // A null result leaves the current suggestions in place; a non-null list
                    // replaces them.
                    viewModel.getAddressAutoCompleteResults(s.toString()) { results ->
                        results?.let {
                            adapter.clear()
                            adapter.addAll(results)
                        }
                    }
                }
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Picking a suggestion geocodes it with Geocoder, which blocks until it answers. Only the
        // first match is used, and an empty or null result changes nothing.
        binding.locationEditText.setOnItemClickListener { _, _, position, _ ->
            val address = adapter.getItem(position)
            address?.let {
                try {
                    val addresses = Geocoder(requireContext()).getFromLocationName(it, 1)
                    addresses?.firstOrNull()?.let { safeAddress ->
                        val latLng = LatLng(safeAddress.latitude, safeAddress.longitude)
                        viewModel.latLng = latLng
                        viewModel.address = it
                        // This clears only markerCollection, as addMarkerAndFillAddress does.
                        markerCollection.clear()
                        addMarker(latLng)
                        // Zoom 10 here, wider than the default 14 used by animateCamera.
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f))
                    }
                } catch (e: IOException) {
                    // A geocoding I/O failure is reported and the previous point is kept.
                    ErrorManager.crash(TAG, e)
                }
            }
        }

        // Runs every time the view is created, so a denied permission is asked for again on
        // recreation.
        askForLocationPermission()

        binding.geoJsonLayout.setVisible(sharedPreferences.geoJSONFeatureFlagEnabled)

        // With the flag off the drawer is locked closed and the zone list is never loaded.
        if (!sharedPreferences.geoJSONFeatureFlagEnabled) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            setupDrawer()
        }

        binding.geoJsonButton.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.END)
        }
    }

    /**
     * Tied to viewLifecycleOwner with RESUMED, so the menu is shown while the fragment is resumed
     * and removed when its view is destroyed.
     */
    private fun setupMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_punchlist, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // The span paints the skip item's title white for the toolbar.
                val spannableTitle = SpannableString(getString(R.string.punchlist_validate))
                spannableTitle.setSpan(
                    ForegroundColorSpan(Color.WHITE),
                    0,
                    spannableTitle.length,
                    0
                )

                // setupMenu runs only in selector mode, so both items end up visible here.
                menu.findItem(R.id.clear)?.setVisible(isSelector)
                menu.findItem(R.id.skip)?.setVisible(isSelector)
                menu.findItem(R.id.skip)?.title = spannableTitle
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    // Skip stores the current point and address in the punch list settings, even
                    // if the point is still null, then finishes the activity.
                    R.id.skip -> {
                        closeKeyboard()
                        punchListViewModel.punchListSettings.geolocation.coordinates =
                            viewModel.latLng
                        punchListViewModel.punchListSettings.geolocation.address =
                            viewModel.address
                        punchListViewModel.saveSettings()
                        activity?.finish()
                        true
                    }
                    // Clear stores null for both coordinates and address, then finishes the
                    // activity.
                    R.id.clear -> {
                        closeKeyboard()
                        punchListViewModel.punchListSettings.geolocation.coordinates = null
                        punchListViewModel.punchListSettings.geolocation.address = null
                        punchListViewModel.saveSettings()
                        activity?.finish()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * The button shows the type the user would switch to: on hybrid it offers the map, on normal
     * it offers satellite. Any other type leaves the button unchanged.
     */
    private fun updateMapModeButton(mapType: Int = sharedPreferences.mapType) {
        when (mapType) {
            GoogleMap.MAP_TYPE_HYBRID -> {
                binding.mapModeImageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.map_background
                    )
                )
                binding.mapModeTextView.text = getString(R.string.map)
                binding.mapModeTextView.setTextColor(requireContext().getColor(R.color.almost_black))
            }
            GoogleMap.MAP_TYPE_NORMAL -> {
                binding.mapModeImageView.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.satellite
                    )
                )
                binding.mapModeTextView.text = getString(R.string.satellite)
                binding.mapModeTextView.setTextColor(requireContext().getColor(R.color.white))
            }
        }
    }

    /**
     * Created on first use in setupDrawer. Selecting a zone toggles it: if its guid has no layer
     * yet, one is added, otherwise the existing layer is removed.
     */
    private val geoJsonAdapter by lazy {
        HomeAdapter(ArrayList(), null).apply {
            selectMode = true
            onSelectChanged = { zone ->
                if(zone is BBZone) {
                    binding.loadingLayout.setVisible(true)
                    viewModel.processSelectedGeoJSONZone(zone) { geoJSON ->
                        if (geoJSON == null) {
                            binding.loadingLayout.setVisible(false)
                            return@processSelectedGeoJSONZone
                        }
                        if(!viewModel.addedZoneGeoJSONs.containsKey(zone.guid)) {
                            GeoJsonLayer(map, geoJSON, markerManager, null, null, null)
                                .setColors().apply {
                                    addLayerToMap()
                                    viewModel.addedZoneGeoJSONs[zone.guid] = this
                                }
                        } else {
                            viewModel.addedZoneGeoJSONs.getValue(zone.guid).removeLayerFromMap()
                            viewModel.addedZoneGeoJSONs.remove(zone.guid)
                        }

                        // Guards build(), which throws on an empty builder. Example: removing the
                        // last zone with no position block leaves the camera where it is.
                        var isEmptyBoundingBox = true

                        val bounds = LatLngBounds.Builder()

                        viewModel.addedZoneGeoJSONs.forEach {
                            bounds.include(LatLng(it.value.boundingBox.northeast.latitude, it.value.boundingBox.northeast.longitude))
                            bounds.include(LatLng(it.value.boundingBox.southwest.latitude, it.value.boundingBox.southwest.longitude))
                            isEmptyBoundingBox = false
                        }

                        // The position block's x is used as latitude and its y as longitude.
                        if(viewModel.positionBlock != null) {
                            bounds.include(LatLng(viewModel.positionBlock!!.x, viewModel.positionBlock!!.y))
                            isEmptyBoundingBox = false
                        }

                        if (!isEmptyBoundingBox) {
                            // 250 is the padding in pixels around the fitted bounds.
                            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 250))
                        }

                        // The pill shows how many zone layers are on the map and is hidden when
                        // there are none.
                        binding.pillGeoJSONZoneCount.setVisible(viewModel.addedZoneGeoJSONs.isNotEmpty())
                        binding.pillGeoJSONZoneCount.text = viewModel.addedZoneGeoJSONs.size.toString()
                        binding.loadingLayout.setVisible(false)
                    }
                }
            }

        }
    }

    /**
     * Sets the drawer to 300 dp, attaches the zone adapter and loads the zones.
     */
    private fun setupDrawer() {
        binding.drawerFragmentContainer.apply {
            layoutParams = layoutParams.apply {
                width = 300.getDp()
            }
        }
        binding.drawerLayout.apply {
            isFocusableInTouchMode = true
        }
        binding.geojsonRecyclerView.adapter = geoJsonAdapter
        loadGeoJSONZones()
    }

    // Zone ids of the position block take precedence over those of the geolocation field
    private fun canBeAddedToMap(zone: BBZone) = viewModel.run {
        (positionBlock?.gisZoneIds?.contains(zone.guid)
                ?: geolocationField?.gisZoneIds?.contains(zone.guid)
                ?: false) ||
                addedZoneGeoJSONs.keys.toList().contains(zone.guid)
    }

    /**
     * Fetches all zones and shows the drawer button if there are any. Zones allowed by
     * canBeAddedToMap are preselected and drawn, and when they are done the camera is fitted to
     * them plus the current point. The full list is always submitted to the adapter.
     */
    private fun loadGeoJSONZones() {
        viewModel.getGeoJSONBBZones {
            // Declared outside the completion callback, which captures and updates it.
            var isEmptyBoundingBox = true
            binding.geoJsonButton.setVisible(it.isNotEmpty())
            it.filter {
                canBeAddedToMap(it)
            }.let {
                if (it.isNotEmpty()) {
                    // Set before processing, so the preselected zones show as checked while their
                    // layers load.
                    geoJsonAdapter.selected = ArrayList(it)
                    binding.loadingLayout.setVisible(true)
                    viewModel.processSelectedGeoJSONZones(it,
                        { zone, geoJSON ->
                        if (geoJSON == null) {
                            // A zone with no GeoJSON is skipped; the other zones still get drawn.
                            return@processSelectedGeoJSONZones
                        }

                        val geoJsonLayer = GeoJsonLayer(map, geoJSON, markerManager, null, null, null).setColors().apply {
                            addLayerToMap()
                        }

                        // The layer drawn on the current map replaces any stored for the guid.
                        viewModel.addedZoneGeoJSONs[zone.guid] = geoJsonLayer
                    }) {
                        // Completion callback that runs after the per-zone callbacks.
                        binding.pillGeoJSONZoneCount.setVisible(viewModel.addedZoneGeoJSONs.isNotEmpty())
                        binding.pillGeoJSONZoneCount.text = viewModel.addedZoneGeoJSONs.size.toString()

                        val bounds = LatLngBounds.Builder()

                        viewModel.addedZoneGeoJSONs.forEach {
                            bounds.include(LatLng(it.value.boundingBox.northeast.latitude, it.value.boundingBox.northeast.longitude))
                            bounds.include(LatLng(it.value.boundingBox.southwest.latitude, it.value.boundingBox.southwest.longitude))
                            isEmptyBoundingBox = false
                        }

                        // The chosen point is included so it stays in view next to the zones.
                        if(viewModel.latLng != null) {
                            bounds.include(viewModel.latLng!!)
                            isEmptyBoundingBox = false
                        }

                        if (!isEmptyBoundingBox) {
                            // newLatLngBounds with padding throws if the map view has not been
                            // laid out yet, so failures are reported instead of crashing the
                            // fragment.
                            try {
                                map.animateCamera(
                                    CameraUpdateFactory.newLatLngBounds(
                                        bounds.build(),
                                        200
                                    )
                                )
                            } catch (e: Exception) {
                                ErrorManager.crash(TAG, e)
                            }
                        }
                        binding.loadingLayout.setVisible(false)
                    }
                }

            }
            // Every zone is listed, including those not preselected.
            geoJsonAdapter.submitList(it)
        }
    }

    private fun handleLocationDenied() {
        toast(R.string.activity_geolocation_message_permission_denied, true)
    }

    /**
     * Checks that device settings satisfy both a high-accuracy and a balanced request, each every
     * 10000 ms and at most every 5000 ms, before location updates start.
     */
    private fun enableLocation() {
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            10000
        )
            .setMinUpdateIntervalMillis(5 * 1000)
            .build()

        val locationSensitiveRequest = LocationRequest.Builder(
            Priority.PRIORITY_BALANCED_POWER_ACCURACY,
            10000
        )
            .setMinUpdateIntervalMillis(5 * 1000)
            .build()

        val settingsRequestBuilder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .addLocationRequest(locationSensitiveRequest)

        val settingsClient = LocationServices.getSettingsClient(requireContext())

        val client = settingsClient.checkLocationSettings(settingsRequestBuilder.build())

        // Success starts updates, with this fragment as the location listener.
        client.addOnSuccessListener { response ->
            currentLocationProvider?.activate(requireContext(), this)
        }

        client.addOnCanceledListener {
            handleLocationDenied()
        }

        // Only a ResolvableApiException can show the settings dialog. Any other failure type
        // throws ClassCastException, which is reported here.
        client.addOnFailureListener {
            try {
                val resolvable = it as ResolvableApiException
                registerForLocationRequest.launch(
                    IntentSenderRequest.Builder(resolvable.resolution).build()
                )
            } catch (e: IntentSender.SendIntentException) {
                ErrorManager.crash(TAG, e)
            } catch (e: ClassCastException) {
                ErrorManager.crash(TAG, e)
            } catch (e: ActivityNotFoundException) {
                ErrorManager.crash(TAG, e)
            }
        }

        // Assigned after the listeners are added; Task listeners run later on the main thread, so
        // the ?. calls above find the provider.
        currentLocationProvider = CurrentLocationProvider()
    }

    /**
     * Asks only when neither fine nor coarse permission is granted; if either one is held,
     * location is enabled right away.
     */
    private fun askForLocationPermission() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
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
     * One-shot: the provider is switched off on the first fix, but onResume switches it on again.
     */
    override fun onLocationChanged(location: Location) {
        currentLocationProvider?.deactivate()
        // A point from the arguments, settings or the user is never replaced by the device
        // location.
        if (viewModel.latLng == null) {
            LatLng(location.latitude, location.longitude).let {
                addMarkerAndFillAddress(it)
                animateCamera(it)
            }
        }
    }

    /**
     * Keeps the map, applies the saved map type, creates the pin collection, then positions the
     * camera and wires clicks and the map-mode toggle.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        map.uiSettings.isZoomControlsEnabled = true
        map.uiSettings.isCompassEnabled = true

        map.mapType = sharedPreferences.mapType

        // The my-location layer is enabled only when both permissions are held.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            map.isMyLocationEnabled = true
        }

        markerManager = MarkerManager(map)
        markerCollection = markerManager.newCollection().apply {
            // Marker clicks are consumed and do nothing.
            setOnMarkerClickListener {
                // Marker clicks are consumed and do nothing
                return@setOnMarkerClickListener true
            }
        }

        // An existing point gets a pin at zoom 10 and enables save. Otherwise the camera goes to
        // the last known location at zoom 14, if there is one.
        if (viewModel.latLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(viewModel.latLng!!, 10f))
            addMarker(viewModel.latLng!!)
            binding.saveButton.isEnabled = true
        } else {
            if (currentLocationProvider?.lastKnownLocation != null) {
                animateCamera(
                    LatLng(
                        currentLocationProvider!!.lastKnownLocation!!.latitude,
                        currentLocationProvider!!.lastKnownLocation!!.longitude
                    )
                )
            }
        }

        // Tapping the map moves the pin and refills the address, unless read-only.
        map.setOnMapClickListener {
            if (!viewModel.isReadOnly) {
                addMarkerAndFillAddress(it)
            }
        }

        updateMapModeButton()

        binding.mapModeButton.setOnClickListener {
            // NORMAL switches to HYBRID, and any other type switches to NORMAL. The choice is
            // saved in preferences and the button is updated.
            map.mapType = when (map.mapType) {
                GoogleMap.MAP_TYPE_NORMAL -> {
                    GoogleMap.MAP_TYPE_HYBRID
                }
                else -> {
                    GoogleMap.MAP_TYPE_NORMAL
                }
            }
            sharedPreferences.mapType = map.mapType
            updateMapModeButton(map.mapType)
        }
    }

    /**
     * Replaces the pin, stores the point, looks up its address and puts it in the field. That
     * setText also fires the TextWatcher, which may request autocomplete results.
     */
    private fun addMarkerAndFillAddress(latLng: LatLng) {
        markerCollection.clear()
        addMarker(latLng)
        viewModel.latLng = latLng
        viewModel.addressFromLocation(latLng).let {
            viewModel.address = it
            binding.locationEditText.setText(it)
        }
        binding.saveButton.isEnabled = true
    }

    /**
     * The anchor (0.5, 1) puts the bottom centre of the pin bitmap on the point.
     */
    private fun addMarker(latLng: LatLng) {
        PinView(requireContext()).apply {
            setColor(R.color.vert)
        }.createBitmap().let {
            val markerOption: MarkerOptions = MarkerOptions().position(latLng)
                .draggable(false)
                .icon(BitmapDescriptorFactory.fromBitmap(it))
                .anchor(0.5f, 1f)
            markerCollection.addMarker(markerOption)
        }
    }

    /**
     * Zoom 14 unless the caller passes another value.
     */
    private fun animateCamera(latLng: LatLng, zoom: Float = 14f) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    /**
     * A parent fragment listener is preferred over the host activity; if neither implements the
     * interface, attaching fails with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is FormGeolocationFragmentListener) {
            listener = parentFragment as FormGeolocationFragmentListener
        } else if (context is FormGeolocationFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement FormGeolocationFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * On the first resume the provider is null if permission is still pending, so nothing happens
     * until enableLocation runs.
     */
    override fun onResume() {
        super.onResume()
        currentLocationProvider?.activate(requireContext(), this)
    }

    override fun onPause() {
        super.onPause()
        currentLocationProvider?.deactivate()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentLocationProvider = null
    }

    /**
     * Implemented by the parent fragment or the host activity; thumbnailGuid is empty when no
     * thumbnail was generated.
     */
    interface FormGeolocationFragmentListener {
        fun onFormGeolocationFragmentCloseButtonClicked()
        fun onFormGeolocationFragmentSaveButtonClicked(
            latLng: LatLng,
            thumbnailGuid: String,
            address: String,
            geoJSONZoneIds: List<String>,
        )
    }

    companion object {
        /**
         * Tag passed to ErrorManager.crash when failures are reported.
         */
        private val TAG by lazy { "GeolocationFragment" }

        private const val ARG_PROJECT_GUID = "ARG_PROJECT_GUID"
        private const val ARG_LATITUDE = "ARG_LATITUDE"
        private const val ARG_LONGITUDE = "ARG_LONGITUDE"
        private const val ARG_ADDRESS = "ARG_ADDRESS"
        private const val ARG_IS_READ_ONLY = "ARG_IS_READ_ONLY"
        private const val ARG_GENERATE_THUMBNAIL = "ARG_GENERATE_THUMBNAIL"
        private const val ARG_POSITION_BLOCK = "ARG_POSITION_BLOCK"
        private const val ARG_GEOLOCATION_FIELD = "ARG_GEOLOCATION_FIELD"

        /**
         * Each factory sets only some keys, and onCreate uses its defaults for the rest.
         */
        fun newInstance(
            projectGuid: String
        ) = GeolocationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PROJECT_GUID, projectGuid)
            }
        }

        fun newInstance(
            projectGuid: String,
            positionBlock: BBPositionBlock,
            isReadOnly: Boolean = false
        ) = GeolocationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PROJECT_GUID, projectGuid)
                putSerializable(ARG_POSITION_BLOCK, positionBlock)
                putBoolean(ARG_IS_READ_ONLY, isReadOnly)
            }
        }

        fun newInstance(
            projectGuid: String,
            geolocationField: GeolocationField
        ) = GeolocationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PROJECT_GUID, projectGuid)
                putParcelable(ARG_GEOLOCATION_FIELD, geolocationField)
            }
        }

        fun newInstance(
            geolocationField: GeolocationField,
            isReadOnly: Boolean = false
        ) = GeolocationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_GEOLOCATION_FIELD, geolocationField)
                putBoolean(ARG_IS_READ_ONLY, isReadOnly)
            }
        }

        /**
         * The only factory that passes coordinates and thumbnail choice; it sets no project guid,
         * so projectGuid is null.
         */
        fun newInstance(
            latitude: Double,
            longitude: Double,
            address: String,
            generateThumbnail: Boolean
        ) = GeolocationFragment().apply {
            arguments = Bundle().apply {
                putDouble(ARG_LATITUDE, latitude)
                putDouble(ARG_LONGITUDE, longitude)
                putString(ARG_ADDRESS, address)
                putBoolean(ARG_GENERATE_THUMBNAIL, generateThumbnail)
            }
        }
    }

}
