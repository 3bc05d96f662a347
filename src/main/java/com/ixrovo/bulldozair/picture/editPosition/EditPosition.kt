/*
 * A map dialog where the user picks a position for a number of pictures by panning the map under a
 * fixed pin. EditPositionDialog puts a dimmed backdrop behind a BasicAlertDialog and hosts the
 * private EditPosition panel in it. EditPosition keeps its own camera and map-property state. It
 * reports the camera target through onCameraMoved whenever movement starts or stops, and map-type
 * toggles through onMapTypeChanged. onSaveButtonClick carries no value, so the caller must keep
 * the last target from onCameraMoved to know what to save.
 */
package com.ixrovo.bulldozair.picture.editPosition

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.ixrovo.bulldozair.ModalFragmentHeader
import com.ixrovo.bulldozair.MapViewSwitchButton
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.toMapType
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType

/**
 * EditPosition Dialog Composable
 *
 * Dialog to pick up a position on a map
 *
 */
@Composable
private fun EditPosition(
    modifier: Modifier = Modifier,

    // Picture count being edited
    selectedPictureCount: Int = 1,

    // Close button clicked event
    onCloseButtonClick: () -> Unit = { },

    // Initial map position
    position: LatLng? = null,

    // Map display type
    mapType: Int = MapType.NORMAL.value,

    // Map type has changed
    onMapTypeChanged: (MapType) -> Unit = {},

    // Camera moved to a new position
    onCameraMoved: (LatLng) -> Unit = { },

    // Save button clicked event
    onSaveButtonClick: () -> Unit = { },
) {
    // Position Editing State
    val cameraPositionState: CameraPositionState = rememberSaveable(
        saver = CameraPositionState.Saver
    ) {
        // The initializer runs only once, and CameraPositionState.Saver restores the state across
        // configuration changes. A later change to the position argument therefore does not move
        // the camera.
        CameraPositionState().apply {
            // With a null position the camera keeps the default position that CameraPositionState
            // starts with.
            if(position != null) {
                this.position = CameraPosition.fromLatLngZoom(
                    position,
                    10.0f // zoom
                )
            }
        }
    }

    // Report the camera target whenever the camera starts or stops moving
    val cameraMoving = cameraPositionState.isMoving

    // The effect is keyed on isMoving, so it runs on first composition and again each time
    // movement starts or stops. On the first run it reports the initial target even before any
    // gesture. The run after movement stops carries the final target.
    LaunchedEffect(cameraMoving) {
        // The target is read inside the effect rather than captured as a key, so each run reports
        // the position at that moment.
        onCameraMoved(cameraPositionState.position.target)
    }

    // State of the map, initialize to not loaded
    var isMapLoaded by remember {
        // This stays false until GoogleMap calls onMapLoaded. It gates both the map-type button
        // and the Save button.
        mutableStateOf(false)
    }

    // The location layer needs both location permissions
    val hasLocationPermission = ContextCompat.checkSelfPermission(
        LocalContext.current, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
        LocalContext.current, Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    // Setting properties of the map
    var mapProperties by remember {
        // The permission flag and mapType are read only when this state is first created. Later
        // values of either are ignored until the panel leaves composition.
        mutableStateOf(
            MapProperties(
                isBuildingEnabled = true,
                isMyLocationEnabled = hasLocationPermission,
                mapType = mapType.toMapType()
            )
        )
    }

    // The empty clickable consumes taps on the panel without doing anything.
    Column(
        modifier = modifier
            .clip(
                RoundedCornerShape(8.dp)
            )
            .clickable(
                onClick = { }
            )
            .background(
                Color.White
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header subtitle uses the plural form chosen by selectedPictureCount and also formats
        // that count into the text.
        ModalFragmentHeader(
            iconRes = R.drawable.ic_baseline_location_on_24,
            titleRes = R.string.activity_geolocation_title_set_position,
            onClose = onCloseButtonClick,
            content = {
                Text(
                    text = pluralStringResource(
                        R.plurals.pictures,
                        selectedPictureCount,
                        selectedPictureCount
                    ),
                    modifier = Modifier.padding(
                        horizontal = 8.dp
                    ),
                    color = Color.White
                )
            }
        )

        // Box to draw Google Map and Switch Layout Button overlay
        Box(
            modifier = Modifier
                .fillMaxSize()
                .weight(
                    1.0f
                )
        ) {
            // The map shares cameraPositionState with the LaunchedEffect above, so panning and
            // zooming here drive the onCameraMoved reports.
            GoogleMap(
                modifier = Modifier.matchParentSize(),
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                onMapLoaded = {
                    isMapLoaded = true
                }
            )

            // The pin is drawn over the map and never moves. The position the user picks is the
            // camera target under the pin's tip.
            Icon(
                painter = painterResource(id = R.drawable.ic_pin),
                contentDescription = null,
                modifier = Modifier.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)

                        // Horizontally the pin is centred. For example, a 400-pixel-wide box and a
                        // 24-pixel icon give x = 200 - 12 = 188.
                        val centerX = constraints.maxWidth / 2 - placeable.width / 2
                        // The full height is subtracted rather than half, so the icon's bottom
                        // edge sits on the centre line. With a 600-pixel-high box and a 24-pixel
                        // icon, y = 300 - 24 = 276, and the bottom is at 300.
                        val centerY = constraints.maxHeight / 2 - placeable.height

                        // The reported size is the icon's own size, while placement uses the
                        // computed offset inside the Box's constraints.
                        layout(placeable.width, placeable.height){
                            placeable.place(centerX, centerY)
                        }
                    },
                tint = colorResource(R.color.vert)
            )

            // The toggle goes from NORMAL to HYBRID, and any other type, including HYBRID, goes
            // back to NORMAL. Reading mapProperties after the assignment hands the new type to
            // onMapTypeChanged.
            if (isMapLoaded) {
                // Map type switch button
                MapViewSwitchButton(
                    modifier = Modifier.align(Alignment.BottomStart),
                    mapType = mapProperties.mapType,
                    onClick = {
                        mapProperties = mapProperties.copy(mapType = if(mapProperties.mapType == MapType.NORMAL) MapType.HYBRID else MapType.NORMAL)
                        onMapTypeChanged(mapProperties.mapType)
                    }
                )
            }
        }

        // Save is disabled until the map has loaded. Before that, the camera target may still be
        // the initial one.
        Button(
            onClick = onSaveButtonClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            enabled = isMapLoaded,
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.violet)
            )
        ) {
            // The label is a fixed string rather than a string resource.
            Text(text = "Save")
        }
    }
}

/**
 * EditPosition Dialog Composable
 *
 * Full screen dialog to pick up a position on a map
 *
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditPositionDialog(
    // Picture count being edited
    selectedPictureCount: Int = 1,

    // Close button clicked event
    onCloseButtonClick: () -> Unit = { },

    // Initial map position
    position: LatLng? = null,

    // Map display type
    mapType: Int = MapType.NORMAL.value,

    // Map type has changed
    onMapTypeChanged: (MapType) -> Unit = {},

    // Camera moved to a new position
    onCameraMoved: (LatLng) -> Unit = { },

    // Save button clicked event
    onSaveButtonClick: () -> Unit = { },
) {
    // The outer Box fills the screen so the half-transparent black layer covers everything behind
    // the dialog.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Set semi-opaque background
        Box(modifier = Modifier
            .background(
                color = Color.Black.copy(alpha = 0.5f)
            )
            .fillMaxSize()
        )

        // Dismissal requests from the dialog, such as back presses or taps outside it, go to the
        // same handler as the header's close button.
        BasicAlertDialog(
            onDismissRequest = onCloseButtonClick
        ) {
            // The padding keeps the panel clear of the top and bottom of the dialog area. All
            // parameters are forwarded unchanged.
            EditPosition(
                modifier = Modifier
                    .padding(
                        top = 64.dp,
                        bottom = 32.dp
                    ),
                selectedPictureCount = selectedPictureCount,
                onCloseButtonClick = onCloseButtonClick,
                position = position,
                mapType = mapType,
                onMapTypeChanged = onMapTypeChanged,
                onCameraMoved = onCameraMoved,
                onSaveButtonClick = onSaveButtonClick
            )
        }
    }
}
