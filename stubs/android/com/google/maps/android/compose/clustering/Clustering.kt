// Stand-in for maps-compose-utils' Clustering (com.google.maps.android:maps-compose-utils is not served by
// Maven Central): each item is drawn as its own marker, without grouping into clusters.
package com.google.maps.android.compose.clustering

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.rememberMarkerState

@Composable
@GoogleMapComposable
fun <T : ClusterItem> Clustering(
    items: Collection<T>,
    onClusterClick: (Cluster<T>) -> Boolean = { false },
    onClusterItemClick: (T) -> Boolean = { false },
    clusterItemContent: @Composable ((T) -> Unit)? = null,
) {
    // onClusterClick is never called here, unlike maps-compose-utils, which calls it when a
    // cluster marker is tapped.
    items.forEach { item ->
        key(item) {
            val state = rememberMarkerState(position = item.position)
            if (clusterItemContent != null) {
                MarkerComposable(item, state = state, title = item.title, snippet = item.snippet, onClick = { onClusterItemClick(item) }) {
                    clusterItemContent(item)
                }
            } else {
                Marker(state = state, title = item.title, snippet = item.snippet, onClick = { onClusterItemClick(item) })
            }
        }
    }
}
