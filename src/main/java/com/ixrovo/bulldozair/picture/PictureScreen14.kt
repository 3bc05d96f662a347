/*
 * Builds the picture screen's body as a composable lambda that takes padding from its caller, and
 * lets device orientation choose the navigation around the content. In portrait a tab row sits
 * above the pager; otherwise a navigation rail sits beside it. Both branches pass the same map and
 * list state and callbacks unchanged to activity.PicturePager. Tab and rail clicks only report a
 * PictureListViewModel.Tab through onTabSelected. The caller must feed the matching index back as
 * currentTab before the highlight and the pager change.
 */
package com.ixrovo.bulldozair.picture

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.picture.map.PictureClusterItem
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.MapType

/**
 * Holds no state of its own and takes everything as parameters. currentTab is compared with Tab
 * ordinals to mark selection, so it must use the enum's numbering: a value equal to
 * Tab.List.ordinal highlights the list entry in either layout.
 */
fun PictureScreen14(
    currentTab: Int,
    activity: PictureActivity,
    loadingMarkers: Boolean,
    pictureMarkers: List<PictureClusterItem>,
    centerPosition: LatLng,
    currentPosition: LatLng,
    mapType: Int,
    onMapTypeChanged: (MapType) -> Unit,
    onPinClick: (PictureClusterItem) -> Unit,
    onClusterClick: (Cluster<PictureClusterItem>) -> Unit,
    onPermissionGranted: (Boolean) -> Unit,
    canSelect: Boolean,
    loadingList: Boolean,
    pictures: List<PictureListViewModel.PictureItem>,
    selectedPictures: List<PictureListViewModel.PictureItem>,
    onItemClick: (PictureListViewModel.PictureItem) -> Unit,
    onItemLongClick: (PictureListViewModel.PictureItem) -> Unit,
    onTabSelected: (PictureListViewModel.Tab) -> Unit
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    Column(
        modifier = Modifier.padding(paddingValues)
    ) {
        // Read from the composition local, so a configuration change such as rotation recomposes
        // this lambda and switches layouts; any orientation other than portrait, landscape
        // included, takes the rail branch.
        val orientation = LocalConfiguration.current.orientation
        // Tabs on top in portrait, navigation rail on the side otherwise
        if (orientation == ORIENTATION_PORTRAIT) {
            // The first argument is the selected index, and the indicator below is offset to the
            // tab at position currentTab, so the order of the tabs in this row decides where it is
            // drawn.
            PrimaryTabRow(
                currentTab,
                containerColor = colorResource(id = R.color.indigo),
                contentColor = Color.White,
                indicator = {
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(currentTab),
                        height = 3.dp,
                        color = Color.White
                    )
                }
            ) {
                // Icons have a null content description, so these tabs carry no spoken label; the
                // map icon comes from the Maps SDK's resources, not the app's.
                Tab(
                    selected = currentTab == PictureListViewModel.Tab.Maps.ordinal,
                    onClick = { onTabSelected(PictureListViewModel.Tab.Maps) },
                    content = {
                        Icon(
                            painter = painterResource(id = com.google.android.gms.maps.R.drawable.ic_map),
                            contentDescription = null
                        )
                    }
                )
                // Second in the row here, while in the rail the list item comes first.
                Tab(
                    selected = currentTab == PictureListViewModel.Tab.List.ordinal,
                    onClick = { onTabSelected(PictureListViewModel.Tab.List) },
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_view_list),
                            contentDescription = null
                        )
                    }
                )
            }
            // weight(1f) gives the pager all the height left in the Column below the tab row.
            activity.PicturePager(
                modifier = Modifier.weight(1f),
                currentTab = currentTab,
                loadingMarkers = loadingMarkers,
                pictureMarkers = pictureMarkers,
                centerPosition = centerPosition,
                currentPosition = currentPosition,
                mapType = mapType,
                onMapTypeChanged = onMapTypeChanged,
                onPinClick = onPinClick,
                onClusterClick = onClusterClick,
                onPermissionGranted = onPermissionGranted,
                canSelect = canSelect,
                loadingList = loadingList,
                pictures = pictures,
                selectedPictures = selectedPictures,
                onItemClick = onItemClick,
                onItemLongClick = onItemLongClick,
            )
        } else {
            // Places the rail and the pager side by side; its plain Modifier adds nothing.
            Row(
                modifier = Modifier
            ) {
                // zIndex(5f) draws the rail above its sibling pager wherever the two overlap.
                NavigationRail(
                    modifier = Modifier.zIndex(5f),
                    containerColor = colorResource(id = R.color.indigo),
                    contentColor = Color.White
                ) {
                    // The selected item's indicator uses the little_darker_indigo colour set
                    // below, drawn over the indigo rail container.
                    NavigationRailItem(
                        selected = currentTab == PictureListViewModel.Tab.List.ordinal,
                        icon = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_view_list),
                                contentDescription = null
                            )
                        },
                        onClick = { onTabSelected(PictureListViewModel.Tab.List) },
                        colors = NavigationRailItemDefaults.colors(
                            indicatorColor = colorResource(R.color.little_darker_indigo)
                        )
                    )
                    // A click only reports Tab.Maps; the highlight follows once the caller passes
                    // the matching currentTab back.
                    NavigationRailItem(
                        selected = currentTab == PictureListViewModel.Tab.Maps.ordinal,
                        icon = {
                            Icon(
                                painter = painterResource(id = com.google.android.gms.maps.R.drawable.ic_map),
                                contentDescription = null
                            )
                        },
                        onClick = { onTabSelected(PictureListViewModel.Tab.Maps) },
                        colors = NavigationRailItemDefaults.colors(
                            indicatorColor = colorResource(R.color.little_darker_indigo)
                        )
                    )
                }
                // Same arguments as the portrait pager, but here weight(1f) fills the width left
                // beside the rail instead of the height.
                activity.PicturePager(
                    modifier = Modifier.weight(1f),
                    currentTab = currentTab,
                    loadingMarkers = loadingMarkers,
                    pictureMarkers = pictureMarkers,
                    centerPosition = centerPosition,
                    currentPosition = currentPosition,
                    mapType = mapType,
                    onMapTypeChanged = onMapTypeChanged,
                    onPinClick = onPinClick,
                    onClusterClick = onClusterClick,
                    onPermissionGranted = onPermissionGranted,
                    canSelect = canSelect,
                    loadingList = loadingList,
                    pictures = pictures,
                    selectedPictures = selectedPictures,
                    onItemClick = onItemClick,
                    onItemLongClick = onItemLongClick,
                )
            }
        }
    }
}
