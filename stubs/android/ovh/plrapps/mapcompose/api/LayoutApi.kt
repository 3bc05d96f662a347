// Stand-in for the MapCompose library (ovh.plrapps.mapcompose), which no registry here serves.
// Only the members the app calls: scale, scroll, size, layers, gesture callbacks and the visible area.
package ovh.plrapps.mapcompose.api

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.flow.StateFlow
import ovh.plrapps.mapcompose.core.TileStreamProvider
import ovh.plrapps.mapcompose.ui.state.MapState

/** Corners of the visible area in relative coordinates: p1 top-left, p2 bottom-right. */
data class VisibleArea(val p1x: Double, val p1y: Double, val p2x: Double, val p2y: Double)

var MapState.scale: Double
    get() = scaleValue
    set(value) = update(value, scrollX, scrollY)

var MapState.maxScale: Double
    get() = maxScaleValue
    set(value) {
        maxScaleValue = value
        update(scaleValue, scrollX, scrollY)
    }

var MapState.shouldLoopScale: Boolean
    get() = loopScale
    set(value) {
        loopScale = value
    }

@JvmName("applyScale")
fun MapState.setScale(scale: Double) {
    this.scale = scale
}

@JvmName("applyMaxScale")
fun MapState.setMaxScale(maxScale: Double) {
    this.maxScale = maxScale
}

@JvmName("applyShouldLoopScale")
fun MapState.setShouldLoopScale(shouldLoopScale: Boolean) {
    this.shouldLoopScale = shouldLoopScale
}

val MapState.fullSize: IntSize
    get() = IntSize(fullWidth, fullHeight)

val MapState.scroll: Offset
    get() = Offset(scrollX, scrollY)

val MapState.centroidX: Double
    get() = relativeX(layoutSize.width / 2f)

val MapState.centroidY: Double
    get() = relativeY(layoutSize.height / 2f)

fun MapState.addLayer(tileStreamProvider: TileStreamProvider) {
    layers.add(tileStreamProvider)
}

fun MapState.onTap(tapCb: (x: Double, y: Double) -> Unit) {
    this.tapCb = tapCb
}

fun MapState.onLongPress(longPressCb: (x: Double, y: Double) -> Unit) {
    this.longPressCb = longPressCb
}

fun MapState.onTouchDown(cb: () -> Unit) {
    touchDownCb = cb
}

fun MapState.setStateChangeListener(cb: MapState.() -> Unit) {
    stateChangeListener = cb
}

fun MapState.visibleAreaFlow(): StateFlow<VisibleArea> = visibleArea
