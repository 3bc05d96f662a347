/*
 * Shows geotagged pictures as clustered thumbnail markers on a Google Map in Compose, with a
 * loading spinner and a toggle between normal and hybrid map types. The camera moves to
 * centerPosition when it changes, or to currentPosition when there is no center. On first
 * composition, location permission is checked and requested if it is missing. The result goes both
 * to onPermissionGranted and, through hasPermission and mapProperties, to the map's my-location
 * layer. Each marker draws its picture file in a classic ImageView loaded by Coil.
 */
package com.ixrovo.bulldozair.picture.map

import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import coil.load
import com.ixrovo.bulldozair.MapViewSwitchButton
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.toMapType
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.clustering.Clustering
import java.io.File

@Composable
fun PictureGeolocation(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    pictureMarkers: List<PictureClusterItem> = listOf(),
    centerPosition: LatLng? = null,
    currentPosition: LatLng? = null,
    mapType: Int = MapType.NORMAL.value,
    onMapTypeChanged: (MapType) -> Unit = {},
    onPinClick: (PictureClusterItem) -> Unit = {},
    onClusterClick: (Cluster<PictureClusterItem>) -> Unit = {},
    onPermissionGranted: (Boolean) -> Unit = {},
    ) {
    val cameraPositionState = rememberCameraPositionState()
    // Keyed on centerPosition only, so a new currentPosition alone does not move the camera. If
    // both positions are null, the camera keeps its default position.
    LaunchedEffect(key1 = centerPosition) {
        if (centerPosition != null) {
            // Zoom 10 frames the place, as in the currentPosition branch.
            cameraPositionState.position = CameraPosition.fromLatLngZoom(centerPosition, 10f)
        } else if (currentPosition != null) {
            cameraPositionState.position = CameraPosition.fromLatLngZoom(currentPosition, 10f)
        }
    }

    var showMapTypeButton by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Counts as granted only when both fine and coarse location are already granted. The value is
    // remembered, so it is computed once, when this composable first enters the composition.
    var hasPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
        )
    }
    // Only a denied coarse permission reports false, and it returns before hasPermission is set. A
    // result of {FINE=false, COARSE=true} still reports true and turns on the my-location layer.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissions.entries.forEach { (permission, status) ->
            if (permission == android.Manifest.permission.ACCESS_COARSE_LOCATION && !status) {
                onPermissionGranted(false)
                return@rememberLauncherForActivityResult
            }
        }
        onPermissionGranted(true)
        hasPermission = true
    }
    // Runs once. When the permission is already held, it still reports true, so the caller always
    // gets an answer, from here or from the launcher callback.
    LaunchedEffect(Unit) {
        if (!hasPermission) {
            permissionLauncher.launch(
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
        } else {
            onPermissionGranted(true)
        }
    }

    // Built once from the mapType parameter and the initial hasPermission. Later changes to the
    // mapType argument are not picked up here. Only the effect below and the switch button replace
    // this value.
    var mapProperties by remember {
        mutableStateOf(
            MapProperties(
                isBuildingEnabled = true,
                isMyLocationEnabled = hasPermission,
                mapType = mapType.toMapType(),
            )
        )
    }
    // Copies the permission into the properties after the launcher grants it. Without this, the
    // my-location layer would keep its initial false.
    LaunchedEffect(hasPermission) {
        mapProperties = mapProperties.copy(isMyLocationEnabled = hasPermission)
    }
    Box(
        modifier.fillMaxSize()
    ) {
        // onMapLoaded is the only place that shows the map-type button, so the button never
        // appears before the map finishes loading.
        GoogleMap(
            modifier = Modifier.matchParentSize(),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            onMapLoaded = { showMapTypeButton = true },
        ) {
            // Each click handler returns true to report the click as handled.
            Clustering(
                items = pictureMarkers,
                onClusterClick = {
                    onClusterClick(it)
                    true
                },
                onClusterItemClick = {
                    onPinClick(it)
                    true
                },
                clusterItemContent = { item ->
                    PictureMarker(file = item.pictureItem.file)
                },
                )
        }
        // The spinner is drawn over the map's top-left corner while isLoading is true.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .width(45.dp)
                    .align(Alignment.TopStart)
                    .padding(8.dp),
                color = colorResource(R.color.vert))
        }
        // Tapping the button switches to HYBRID from NORMAL, and to NORMAL from any other type,
        // such as SATELLITE passed in as mapType. onMapTypeChanged reads mapProperties after the
        // assignment, so it receives the new type.
        if (showMapTypeButton) {
            MapViewSwitchButton(
                modifier = Modifier
                    .align(Alignment.BottomStart),
                mapType = mapProperties.mapType,
                onClick = {
                    mapProperties = mapProperties.copy(
                        mapType = if (mapProperties.mapType == MapType.NORMAL) {
                            MapType.HYBRID
                        } else {
                            MapType.NORMAL
                        }
                    )
                    onMapTypeChanged(mapProperties.mapType)
                }
            )
        }
    }
}

/**
 * Draws a translucent white rounded frame around an ImageView that is inset by 3dp. The image is
 * loaded only inside the AndroidView factory, which runs when the view is created. Because of
 * this, a different file passed later does not reload the picture.
 */
@Composable
internal fun PictureMarker(modifier: Modifier = Modifier.size(40.dp), file: File? = null) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color = Color.White.copy(alpha = 0.8f))
    ) {
        AndroidView(
            factory = { context ->
                val imageView =
                    ImageView(context).apply {
                        // Crops the picture to fill the square marker without distortion.
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                            )
                    }

                imageView.load(file) {
                    // Makes Coil decode the picture into a software bitmap instead of a hardware
                    // one.
                    allowHardware(false)
                    crossfade(false)
                    // In Coil, error is shown when the load fails, and fallback is shown when the
                    // data is null, here meaning a missing file.
                    error(R.drawable.baseline_image_not_supported_24)
                    fallback(R.drawable.baseline_image_not_supported_24)
                }
                imageView
            },
            modifier = Modifier
                .padding(3.dp)
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(R.color.ultra_light_grey)),
        )
    }
}
