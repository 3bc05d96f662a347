// Stand-in for the MapCompose library (ovh.plrapps.mapcompose), which no registry here serves.
// Only the members the app calls. Lays out the markers and clusters at their relative positions and
// handles taps, long presses, pan, zoom and marker drags; drawing tiles is a renderer's part and is not done.
package ovh.plrapps.mapcompose.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import ovh.plrapps.mapcompose.ui.state.MapState
import ovh.plrapps.mapcompose.ui.state.markers.model.RenderingStrategy

private class Placed(val x: Float, val y: Float, val offset: Offset, val zIndex: Float, val content: @Composable () -> Unit)

@Composable
fun MapUI(modifier: Modifier = Modifier, state: MapState) {
    val clusterRadius = with(LocalDensity.current) { 50.dp.toPx() }
    Box(
        modifier
            .clipToBounds()
            .onSizeChanged { state.setLayout(it) }
            .pointerInput(state) {
                detectTapGestures(
                    onPress = { state.touchDownCb?.invoke() },
                    onDoubleTap = {
                        if (state.loopScale && state.scaleValue >= state.maxScaleValue) state.update(0.0, 0f, 0f)
                        else state.zoomAt(2.0, it.x, it.y)
                    },
                    onLongPress = { state.longPressCb?.invoke(state.relativeX(it.x), state.relativeY(it.y)) },
                    onTap = { state.tapCb?.invoke(state.relativeX(it.x), state.relativeY(it.y)) }
                )
            }
            .pointerInput(state) {
                detectTransformGestures { centroid, pan, zoom, _ ->
                    if (zoom != 1f) state.zoomAt(zoom.toDouble(), centroid.x, centroid.y)
                    state.update(state.scaleValue, state.scrollX - pan.x, state.scrollY - pan.y)
                }
            }
    ) {
        val placed = mutableListOf<Placed>()
        val clustered = mutableMapOf<String, MutableList<MutableList<MapState.Marker>>>()
        val area = state.visibleArea.value
        for (marker in state.markers.values) {
            val strategy = marker.renderingStrategy
            if (strategy is RenderingStrategy.LazyLoading && state.lazyLoaders.containsKey(strategy.lazyLoaderId) &&
                (marker.x < area.p1x || marker.x > area.p2x || marker.y < area.p1y || marker.y > area.p2y)
            ) continue
            if (strategy is RenderingStrategy.Clustering && state.clusterers.containsKey(strategy.clustererId) && !marker.isDraggable) {
                val groups = clustered.getOrPut(strategy.clustererId) { mutableListOf() }
                val px = state.pixelX(marker.x)
                val py = state.pixelY(marker.y)
                val group = groups.firstOrNull {
                    val dx = state.pixelX(it[0].x) - px
                    val dy = state.pixelY(it[0].y) - py
                    dx * dx + dy * dy < clusterRadius * clusterRadius
                }
                if (group != null) group.add(marker) else groups.add(mutableListOf(marker))
                continue
            }
            placed.add(Placed(state.pixelX(marker.x), state.pixelY(marker.y), marker.relativeOffset, marker.zIndex) {
                MarkerBox(state, marker)
            })
        }
        for ((clustererId, groups) in clustered) {
            val factory = state.clusterers[clustererId] ?: continue
            for (group in groups) {
                if (group.size == 1) {
                    val marker = group[0]
                    placed.add(Placed(state.pixelX(marker.x), state.pixelY(marker.y), marker.relativeOffset, marker.zIndex) {
                        MarkerBox(state, marker)
                    })
                } else {
                    val cx = group.sumOf { it.x } / group.size
                    val cy = group.sumOf { it.y } / group.size
                    val content = factory(group.map { it.id })
                    placed.add(Placed(state.pixelX(cx), state.pixelY(cy), Offset(-0.5f, -0.5f), 0f) {
                        Box(Modifier.pointerInput(group.map { it.id }) {
                            detectTapGestures(onTap = {
                                state.zoomAt(2.0, state.pixelX(cx), state.pixelY(cy))
                            })
                        }) { content() }
                    })
                }
            }
        }
        placed.sortBy { it.zIndex }
        Layout(content = { placed.forEach { Box { it.content() } } }) { measurables, constraints ->
            val placeables = measurables.map { it.measure(Constraints()) }
            layout(constraints.maxWidth, constraints.maxHeight) {
                placeables.forEachIndexed { i, p ->
                    val item = placed[i]
                    p.place(
                        (item.x + item.offset.x * p.width).roundToInt(),
                        (item.y + item.offset.y * p.height).roundToInt()
                    )
                }
            }
        }
    }
}

@Composable
private fun MarkerBox(state: MapState, marker: MapState.Marker) {
    Box(
        Modifier
            .pointerInput(marker.id) {
                detectTapGestures(
                    onTap = { state.markerClickCb?.invoke(marker.id, marker.x, marker.y) },
                    onLongPress = { state.markerLongPressCb?.invoke(marker.id, marker.x, marker.y) }
                )
            }
            .pointerInput(marker.id, marker.isDraggable) {
                if (!marker.isDraggable) return@pointerInput
                detectDragGestures(
                    onDragEnd = { marker.dragEndListener?.invoke(marker.id, marker.x, marker.y) }
                ) { change, amount ->
                    change.consume()
                    var x = marker.x + amount.x / (state.fullWidth * state.scaleValue)
                    var y = marker.y + amount.y / (state.fullHeight * state.scaleValue)
                    if (marker.isConstrainedInBounds) {
                        x = x.coerceIn(0.0, 1.0)
                        y = y.coerceIn(0.0, 1.0)
                    }
                    marker.x = x
                    marker.y = y
                    marker.onDrag?.invoke(marker.id, x, y)
                }
            }
    ) { marker.content() }
}
