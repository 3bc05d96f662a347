// Stand-in for the MapCompose library (ovh.plrapps.mapcompose), which no registry here serves.
// Only the members the app calls. Holds the map's state (size, levels, scale, scroll, layers, markers,
// clusterers, lazy loaders, listeners); ovh.plrapps.mapcompose.api operates on it and MapUI shows it.
package ovh.plrapps.mapcompose.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.flow.MutableStateFlow
import ovh.plrapps.mapcompose.api.VisibleArea
import ovh.plrapps.mapcompose.core.TileStreamProvider
import ovh.plrapps.mapcompose.ui.state.markers.model.RenderingStrategy

class MapState(
    val levelCount: Int,
    val fullWidth: Int,
    val fullHeight: Int,
    val tileSize: Int = 256
) {
    internal class Marker(
        val id: String,
        x: Double,
        y: Double,
        val relativeOffset: Offset,
        val zIndex: Float,
        val isConstrainedInBounds: Boolean,
        val renderingStrategy: RenderingStrategy,
        val content: @Composable () -> Unit
    ) {
        var x by mutableDoubleStateOf(x)
        var y by mutableDoubleStateOf(y)
        var isDraggable by mutableStateOf(false)
        var onDrag: ((String, Double, Double) -> Unit)? = null
        var dragEndListener: ((String, Double, Double) -> Unit)? = null
    }

    internal val layers = mutableListOf<TileStreamProvider>()
    internal val markers = mutableStateMapOf<String, Marker>()
    internal val clusterers = mutableStateMapOf<String, (List<String>) -> (@Composable () -> Unit)>()
    internal val lazyLoaders = mutableStateMapOf<String, Boolean>()

    internal var layoutSize by mutableStateOf(IntSize.Zero)
    internal var minScaleValue = 0.0
    internal var maxScaleValue = 2.0
    internal var loopScale = false
    internal var scaleValue by mutableDoubleStateOf(1.0)
    internal var scrollX by mutableFloatStateOf(0f)
    internal var scrollY by mutableFloatStateOf(0f)

    internal var tapCb: ((Double, Double) -> Unit)? = null
    internal var longPressCb: ((Double, Double) -> Unit)? = null
    internal var touchDownCb: (() -> Unit)? = null
    internal var markerClickCb: ((String, Double, Double) -> Unit)? = null
    internal var markerLongPressCb: ((String, Double, Double) -> Unit)? = null
    internal var stateChangeListener: (MapState.() -> Unit)? = null
    internal val visibleArea = MutableStateFlow(VisibleArea(0.0, 0.0, 1.0, 1.0))

    internal fun setLayout(size: IntSize) {
        layoutSize = size
        minScaleValue = if (fullWidth > 0 && fullHeight > 0 && size.width > 0 && size.height > 0)
            minOf(size.width.toDouble() / fullWidth, size.height.toDouble() / fullHeight) else 0.0
        update(scaleValue, scrollX, scrollY)
    }

    internal fun update(newScale: Double, newScrollX: Float, newScrollY: Float) {
        scaleValue = newScale.coerceIn(minScaleValue, maxOf(minScaleValue, maxScaleValue))
        scrollX = clampScroll(newScrollX, fullWidth * scaleValue, layoutSize.width)
        scrollY = clampScroll(newScrollY, fullHeight * scaleValue, layoutSize.height)
        val w = fullWidth * scaleValue
        val h = fullHeight * scaleValue
        if (w > 0 && h > 0) {
            visibleArea.value = VisibleArea(
                scrollX / w, scrollY / h,
                (scrollX + layoutSize.width) / w, (scrollY + layoutSize.height) / h
            )
        }
        stateChangeListener?.invoke(this)
    }

    internal fun zoomAt(factor: Double, focusX: Float, focusY: Float) {
        val old = scaleValue
        val target = (old * factor).coerceIn(minScaleValue, maxOf(minScaleValue, maxScaleValue))
        if (old <= 0.0) {
            update(target, scrollX, scrollY)
            return
        }
        val ratio = (target / old).toFloat()
        update(target, (scrollX + focusX) * ratio - focusX, (scrollY + focusY) * ratio - focusY)
    }

    internal fun relativeX(px: Float): Double = if (fullWidth * scaleValue > 0) (px + scrollX) / (fullWidth * scaleValue) else 0.0
    internal fun relativeY(py: Float): Double = if (fullHeight * scaleValue > 0) (py + scrollY) / (fullHeight * scaleValue) else 0.0
    internal fun pixelX(x: Double): Float = (x * fullWidth * scaleValue - scrollX).toFloat()
    internal fun pixelY(y: Double): Float = (y * fullHeight * scaleValue - scrollY).toFloat()

    private fun clampScroll(scroll: Float, content: Double, viewport: Int): Float =
        if (content <= viewport) ((content - viewport) / 2).toFloat()
        else scroll.coerceIn(0f, (content - viewport).toFloat())
}
