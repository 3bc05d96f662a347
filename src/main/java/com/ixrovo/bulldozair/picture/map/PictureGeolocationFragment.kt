/*
 * Displays the pictures from the activity-scoped PictureListViewModel as clustered markers on a
 * Google map, opens a picture or a bottom sheet when a marker or cluster is tapped, and toggles
 * between normal and hybrid map types. onViewCreated starts the async map load and the location
 * permission request in parallel. onMapReady stores the map, builds the ClusterManager and calls
 * refreshData, which fills the markers and zooms to them. The location path runs from permission
 * through a settings check to CurrentLocationProvider, whose first fix centers the map only when
 * no markers are shown. map and clusterManager are set only in onMapReady, so later callers must
 * wait for it.
 */
package com.ixrovo.bulldozair.picture.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.FragmentPictureGeolocationBinding
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.picture.PictureActivity
import com.ixrovo.bulldozair.picture.PictureFragment
import com.ixrovo.bulldozair.picture.PictureListViewModel
import com.ixrovo.bulldozair.picture.bottomsheet.PictureBottomSheetFragment
import com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel
import com.ixrovo.bulldozair.timeline.pictureViewer.PictureViewer
import com.ixrovo.bulldozair.utils.CurrentLocationProvider
import com.ixrovo.bulldozair.utils.mapType
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterManager
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class PictureGeolocationFragment : PictureFragment(),
    OnMapReadyCallback,
    LocationSource.OnLocationChangedListener {

    private lateinit var binding: FragmentPictureGeolocationBinding
    /**
     * Assigned only in onMapReady; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var map: GoogleMap

    /**
     * Stays null until enableLocation assigns it, so every call goes through ?. and is skipped
     * until then; cleared in onDestroy.
     */
    private var currentLocationProvider: CurrentLocationProvider? = null

    /**
     * Activity-scoped, so the same instance is reached from anything else in the hosting activity
     * that asks for this ViewModel type.
     */
    private val viewModel: PictureListViewModel by activityViewModels()
    /**
     * Built in setUpClusterer once the map exists; onResume checks isInitialized before
     * refreshing.
     */
    private lateinit var clusterManager: ClusterManager<PictureClusterItem>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPictureGeolocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The map is a child fragment declared in this fragment's layout, so it is looked up
        // through childFragmentManager.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // Runs without waiting for the map; onMapReady rechecks the permissions on its own.
        askForLocationPermission()
    }

    /**
     * The button advertises the mode it switches to: hybrid shows the map image and label, normal
     * shows the satellite ones. Any other map type leaves the button as it is.
     */
    private fun updateMapModeButton(mapType: Int = sharedPreferences.mapType) {
        when(mapType) {
            GoogleMap.MAP_TYPE_HYBRID -> {
                binding.mapModeImageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.map_background))
                binding.mapModeTextView.text = getString(R.string.map)
                binding.mapModeTextView.setTextColor(requireContext().getColor(R.color.almost_black))
            }
            GoogleMap.MAP_TYPE_NORMAL -> {
                binding.mapModeImageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.satellite))
                binding.mapModeTextView.text = getString(R.string.satellite)
                binding.mapModeTextView.setTextColor(requireContext().getColor(R.color.white))
            }
        }
    }

    private fun handleLocationDenied(){
        toast(this, R.string.activity_geolocation_message_permission_denied, true)
    }

    /**
     * Callers reach this only after a location permission has been granted or reported granted,
     * which is why the lint check is suppressed.
     */
    @SuppressLint("MissingPermission")
    private fun enableLocation(){
        // The primary request asks for high accuracy every 10 s, and no faster than every 5 s.
        val locationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5 * 1000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        // A balanced-power request with the same timing, added so the settings check covers both
        // accuracy levels.
        val backupLocationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5 * 1000
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        }

        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .addLocationRequest(backupLocationRequest)

        // The listeners run after the settings check completes; they read currentLocationProvider
        // through ?. when they fire, and it is assigned at the end of this method.
        LocationServices.getSettingsClient(requireContext())
            .checkLocationSettings(builder.build())
            .addOnSuccessListener {
                currentLocationProvider?.activate(requireContext(), this)
            }
            .addOnCanceledListener {
                handleLocationDenied()
            }
            .addOnFailureListener { exception ->
                try {
                    // Only a ResolvableApiException carries a resolution; any other failure type
                    // fails the cast and is sent to ErrorManager.crash below.
                    val request = (exception as ResolvableApiException).resolution
                    val intentSenderRequest = IntentSenderRequest.Builder(request).build()
                    // Shows the system dialog asking the user to change location settings; its
                    // result arrives in registerForLocationRequest.
                    registerForLocationRequest.launch(intentSenderRequest)
                } catch (e: IntentSender.SendIntentException) {
                    ErrorManager.crash(TAG, e)
                } catch (e: ClassCastException) {
                    ErrorManager.crash(TAG, e)
                }
            }

        currentLocationProvider = CurrentLocationProvider()
    }

    /**
     * Registered in a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. Only RESULT_OK activates the provider; any other result
     * is treated as a denial.
     */
    private val registerForLocationRequest = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()){
        if(it.resultCode == AppCompatActivity.RESULT_OK){
            currentLocationProvider?.activate(requireContext(), this)
        } else {
            handleLocationDenied()
        }
    }

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Only the coarse permission decides the outcome: if it is denied, the callback
            // returns early, and a denied fine permission alone still lets location start.
            it.forEach { perm ->
                when (perm.key) {
                    Manifest.permission.ACCESS_COARSE_LOCATION -> {
                        if(!perm.value){
                            handleLocationDenied()
                            return@registerForActivityResult
                        }
                    }
                }
            }

            enableLocation()
            toast(this, getString(R.string.activity_geolocation_message_permission_granted), true)
        }

    /**
     * The prompt appears only when neither fine nor coarse location is granted; if either one is,
     * location starts at once.
     */
    private fun askForLocationPermission() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissionLauncher.launch(arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ))
        } else {
            enableLocation()
        }
    }

    private fun setUpClusterer() {
        clusterManager = ClusterManager<PictureClusterItem>(requireContext(), map).apply {
            // The custom renderer is given the same ClusterManager so it can draw its items.
            this.renderer = PictureClusterItemRenderer(requireContext(), map, this)
        }

        // The ClusterManager takes over camera-idle and marker-click events so it can re-cluster
        // after moves and send taps to the listeners below.
        map.setOnCameraIdleListener(clusterManager)
        map.setOnMarkerClickListener(clusterManager)

        // A cluster tap gathers the guids of its block pictures and field pictures into two lists
        // for the bottom sheet; items without a guid are dropped.
        clusterManager.setOnClusterClickListener { cluster ->

            val blockItems = cluster.items.map { it.pictureItem }
                .filterIsInstance(PictureListViewModel.PictureBlockItem::class.java)

            val blocks = ArrayList(blockItems
                .mapNotNull {
                    it.pictureBlock?.guid
                }
            )

            val fields = ArrayList(cluster.items
                .map { it.pictureItem }
                .filterIsInstance(PictureListViewModel.PictureFieldItem::class.java)
                .mapNotNull { it.formValueIndex?.guid }
            )

            PictureBottomSheetFragment
                .newInstance(blocks, fields)
                .show(childFragmentManager, "PictureBottomSheetFragment")

            // Returning true consumes the tap, so the map does not apply its default marker-click
            // behavior.
            return@setOnClusterClickListener true
        }

        // Clustering turns off near maximum zoom: with a max zoom of 21, markers cluster only
        // below zoom 19, so stacked pictures can be told apart.
        map.setOnCameraMoveListener {
            (clusterManager.renderer as PictureClusterItemRenderer).setShouldCluster(
                map.cameraPosition.zoom < (map.maxZoomLevel - 2)
            )
        }

        clusterManager.setOnClusterItemClickListener {
            val pictureItem = it.pictureItem

            // An item with no file consumes the tap and opens nothing.
            val file = pictureItem.file ?: return@setOnClusterItemClickListener true

            when(pictureItem){
                is PictureListViewModel.PictureBlockItem -> {
                    // A block picture opens the viewer with a one-element file list, starting at
                    // index 0, with the block's note.
                    val intent = PictureViewer.newIntent(
                        requireContext(),
                        ArrayList(arrayListOf(pictureItem.file).filterNotNull()),
                        pictureItem.title,
                        0,
                        pictureItem.pictureBlock.note
                    )
                    startActivity(intent)
                }
                is PictureListViewModel.PictureFieldItem -> {
                    // A field picture with no form block returns false, leaving the tap to the
                    // map's default handling.
                    val table = pictureItem.formValueIndex.formBlock ?: return@setOnClusterItemClickListener false
                    val intent = PictureViewer.newIntent(requireContext(), file, pictureItem.title, table)
                    startActivity(intent)
                }
            }

            return@setOnClusterItemClickListener true
        }
    }

    private fun addMarker(pictureItem: PictureListViewModel.PictureItem) {
        clusterManager.addItem(PictureClusterItem(pictureItem))
    }


    override fun refreshData(zoomToPosition: Boolean) {
        // Remove all markers
        clusterManager.clearItems()
        clusterManager.cluster()

        binding.progressBar.setVisible(true)
        // A null result only hides the progress bar and leaves the map empty.
        viewModel.getAllPictures { data ->
            if (data == null) {
                binding.progressBar.setVisible(false)
                return@getAllPictures
            }

            if(data.isNotEmpty()) {
                // Pictures are grouped by exact coordinate equality; items without coordinates are
                // left off the map.
                data.filter { it.latLng != null }
                    .groupBy { it.latLng }
                    .forEach { markerEntry ->
                        if (markerEntry.value.size == 1) {
                            markerEntry.value.forEach { item -> addMarker(item) }
                        } else {
                            // Spread items sharing a position on a small circle around it
                            val baseDegree = PI
                            // Integer division: 3 items give 120°, and 7 items give 51°, so larger
                            // groups do not close the full circle evenly.
                            val degree = 360 / markerEntry.value.size
                            markerEntry.value.forEachIndexed { index, item ->
                                val latOffset = sin((index + 1) * degree * baseDegree / 180) * 0.00005
                                val longOffset = cos((index + 1) * degree * baseDegree / 180) * 0.00005
                                // setCoordinates is called on the item itself, so the shifted
                                // position is written back to the shared data list.
                                item.setCoordinates(latOffset + (item.latLng?.latitude ?: 0.0),
                                    longOffset + (item.latLng?.longitude ?: 0.0))

                                addMarker(item)
                            }
                        }
                    }

                // One cluster pass after all items are added, rather than one per item.
                clusterManager.cluster()
                binding.progressBar.setVisible(false)

                // Zoom screen to contain every marker
                val builder = LatLngBounds.Builder()
                data.forEach {
                    it.latLng?.let { latLng ->
                        builder.include(latLng)
                    }
                }

                // The bounds builder throws if nothing was included, so the camera moves only when
                // at least one item has coordinates; 300 is the padding in pixels around the
                // bounds.
                if(zoomToPosition && data.any { it.latLng != null })
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 300))
            } else {
                // With no pictures, the map falls back to the last known fix at zoom 10; a fix
                // with either coordinate exactly 0.0 is treated as missing.
                val lat = currentLocationProvider?.lastKnownLocation?.latitude ?: 0.0
                val lng = currentLocationProvider?.lastKnownLocation?.longitude ?: 0.0
                if (zoomToPosition && lat != 0.0 && lng != 0.0) {
                    val latLng = LatLng(lat, lng)
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f))
                }
                binding.progressBar.setVisible(false)
            }
        }
    }

    override fun setFilter(filter: PictureFilterViewModel.PictureFilter) {
        viewModel.setFilter(filter)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Enabling My Location requires both permissions to be granted here, even though location
        // updates can start with the coarse permission alone.
        googleMap.uiSettings.isZoomControlsEnabled = true
        map.setMapType(sharedPreferences.mapType)

        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            map.isMyLocationEnabled = true
        }

        // The clusterer must exist before refreshData, which clears and fills it.
        setUpClusterer()
        refreshData(true)

        updateMapModeButton()
        binding.mapModeButton.setOnClickListener {
            // Toggles between normal and hybrid; any other current type becomes normal. The choice
            // is saved to sharedPreferences so the next map load uses it.
            val newMapType = if (map.mapType == GoogleMap.MAP_TYPE_NORMAL)
                GoogleMap.MAP_TYPE_HYBRID
            else
                GoogleMap.MAP_TYPE_NORMAL
            map.setMapType(newMapType)
            sharedPreferences.mapType = map.mapType
            updateMapModeButton(map.mapType)
        }
    }

    companion object {
        fun newInstance(): PictureGeolocationFragment {
            return PictureGeolocationFragment()
        }
        /**
         * Used as the log tag for ErrorManager.crash in enableLocation.
         */
        private val TAG: String by lazy {PictureGeolocationFragment::class.java.simpleName }
    }

    override fun onLocationChanged(location: Location) {
        // Only the first fix is used: the provider is deactivated right away.
        currentLocationProvider?.deactivate()
        // The camera moves to the user only when no markers are shown, so it does not override the
        // zoom that fits the pictures.
        if(clusterManager.markerCollection.markers.isEmpty()){
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 10f))
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? PictureActivity)?.setCurrentFragment(this)
        // On the first resume the map may not be ready yet, and onMapReady does the first refresh
        // itself.
        if (::clusterManager.isInitialized)
            refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the reference is dropped; deactivate is not called here.
        currentLocationProvider = null
    }
}
