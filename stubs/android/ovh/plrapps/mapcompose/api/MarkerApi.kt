// Stand-in for the MapCompose library (ovh.plrapps.mapcompose), which no registry here serves.
// Only the members the app calls: markers, their drag and click callbacks, clusterers and lazy loaders.
package ovh.plrapps.mapcompose.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import ovh.plrapps.mapcompose.ui.state.MapState
import ovh.plrapps.mapcompose.ui.state.markers.model.RenderingStrategy

data class MarkerInfo(val id: String, val x: Double, val y: Double, val relativeOffset: Offset, val zIndex: Float)

fun MapState.addMarker(
    id: String,
    x: Double,
    y: Double,
    relativeOffset: Offset = Offset(-0.5f, -1f),
    zIndex: Float = 0f,
    isConstrainedInBounds: Boolean = true,
    renderingStrategy: RenderingStrategy = RenderingStrategy.Default,
    c: @Composable () -> Unit
) {
    val cx = if (isConstrainedInBounds) x.coerceIn(0.0, 1.0) else x
    val cy = if (isConstrainedInBounds) y.coerceIn(0.0, 1.0) else y
    markers[id] = MapState.Marker(id, cx, cy, relativeOffset, zIndex, isConstrainedInBounds, renderingStrategy, c)
}

fun MapState.removeMarker(id: String): Boolean = markers.remove(id) != null

fun MapState.removeAllMarkers() {
    markers.clear()
}

fun MapState.getMarkerInfo(id: String): MarkerInfo? =
    markers[id]?.let { MarkerInfo(it.id, it.x, it.y, it.relativeOffset, it.zIndex) }

fun MapState.enableMarkerDrag(
    id: String,
    onDrag: ((id: String, x: Double, y: Double) -> Unit)? = null,
    dragEndListener: ((id: String, x: Double, y: Double) -> Unit)? = null
) {
    markers[id]?.apply {
        isDraggable = true
        this.onDrag = onDrag
        this.dragEndListener = dragEndListener
    }
}

fun MapState.disableMarkerDrag(id: String) {
    markers[id]?.apply {
        isDraggable = false
        onDrag = null
        dragEndListener = null
    }
}

fun MapState.onMarkerClick(cb: (id: String, x: Double, y: Double) -> Unit) {
    markerClickCb = cb
}

fun MapState.onMarkerLongPress(cb: (id: String, x: Double, y: Double) -> Unit) {
    markerLongPressCb = cb
}

fun MapState.addClusterer(id: String, clusterFactory: (ids: List<String>) -> (@Composable () -> Unit)) {
    clusterers[id] = clusterFactory
}

fun MapState.addLazyLoader(id: String) {
    lazyLoaders[id] = true
}
