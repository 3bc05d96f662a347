/*
 * Map view of geolocated pictures that passes markers, map type, centre and click callbacks on to
 * PictureGeolocation.
 */
package com.ixrovo.bulldozair.picture.map

import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.MapType

@Composable
fun PictureMapScreen(
    onMarkerClick: (PictureClusterItem) -> Unit,
    onClusterClick: (Cluster<PictureClusterItem>) -> Unit,
    loading: Boolean,
    pictureMarkers: List<PictureClusterItem>,
    mapType: Int,
    onMapTypeChanged: (MapType) -> Unit,
    center: LatLng?,
    locationEnabled: Boolean,
    onLocationChange: (Boolean) -> Unit,
) {
    // A null centre is passed on as it is; onLocationChange is what PictureGeolocation calls when
    // location permission is granted.
    PictureGeolocation(
        isLoading = loading,
        pictureMarkers = pictureMarkers,
        centerPosition = center,
        mapType = mapType,
        onMapTypeChanged = onMapTypeChanged,
        onPinClick = onMarkerClick,
        onClusterClick = onClusterClick,
        onPermissionGranted = onLocationChange,
    )
}
