// Stand-in for the MapCompose library (ovh.plrapps.mapcompose), which no registry here serves.
// Only the members the app calls. Draws the tiles of the level that fits the scale, lays out the markers and
// clusters at their relative positions and handles taps, long presses, pan, zoom and marker drags.
package ovh.plrapps.mapcompose.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.roundToInt
import ovh.plrapps.mapcompose.core.TileStreamProvider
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
        Tiles(state)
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

private data class Tile(val layer: TileStreamProvider, val level: Int, val row: Int, val col: Int)

/**
 * The tiles in view of the level that fits the scale (level levelCount - 1 is the full size, each level below
 * it half the one above), asked of each layer's provider and drawn as images where they lie.
 */
@Composable
private fun Tiles(state: MapState) {
    val scale = state.scaleValue
    val size = state.layoutSize
    val top = state.levelCount - 1
    val level = if (scale > 0) (top + ceil(log2(scale)).toInt()).coerceIn(0, top) else 0
    val levelScale = 2.0.pow(level - top)
    // A tile's side on screen
    val side = state.tileSize * scale / levelScale
    val tiles = mutableListOf<Tile>()
    if (side > 0 && size.width > 0 && size.height > 0) {
        val cols = ceil(state.fullWidth * levelScale / state.tileSize).toInt()
        val rows = ceil(state.fullHeight * levelScale / state.tileSize).toInt()
        val cs = floor(state.scrollX / side).toInt().coerceAtLeast(0)..floor((state.scrollX + size.width) / side).toInt().coerceAtMost(cols - 1)
        val rs = floor(state.scrollY / side).toInt().coerceAtLeast(0)..floor((state.scrollY + size.height) / side).toInt().coerceAtMost(rows - 1)
        for (layer in state.layers) for (row in rs) for (col in cs) tiles.add(Tile(layer, level, row, col))
    }
    val images = remember(state) { mutableStateMapOf<Tile, ImageBitmap>() }
    LaunchedEffect(tiles) {
        images.keys.retainAll(tiles.toSet())
        // Each missing tile is fetched and decoded one after another on this single effect, with a
        // fresh bitmap per tile, while MapCompose spreads tile loading over several workers and
        // reuses bitmaps from a pool.
        for (tile in tiles) {
            if (tile in images) continue
            val bitmap = withContext(Dispatchers.IO) {
                tile.layer.getTileStream(tile.row, tile.col, tile.level)?.use { BitmapFactory.decodeStream(it) }
            }
            if (bitmap != null) images[tile] = bitmap.asImageBitmap()
        }
    }
    Canvas(Modifier.fillMaxSize()) {
        for ((tile, image) in images) {
            if (tile.level != level) continue
            val x = tile.col * side - state.scrollX
            val y = tile.row * side - state.scrollY
            // Ends rounded as the next tile's start is, so that no seam shows; an edge tile may be narrower
            val w = (x + image.width * side / state.tileSize).roundToInt() - x.roundToInt()
            val h = (y + image.height * side / state.tileSize).roundToInt() - y.roundToInt()
            drawImage(image, dstOffset = IntOffset(x.roundToInt(), y.roundToInt()), dstSize = IntSize(w, h))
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
