package com.ixrovo.bulldozair.projectPlanView

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import java.util.Timer
import java.util.TimerTask

import ovh.plrapps.mapview.MapView

/**
 * Tile View
 *
 * Extension of the MapView library, with modified gesture handling
 */
class TileView : MapView {
    companion object {
        const val MAX_SCALE = 5f
    }

    enum class SwipeDirection {
        NONE, FROM_LEFT, FROM_RIGHT
    }

    // These properties can execute other actions
    var onLongPress: ((x: Double, y: Double) -> Unit)? = null
    var onSingleTapUp: ((x: Double, y: Double) -> Unit)? = null
    var onScroll: (() -> Unit)? = null
    var onSwipeFromEdgeHorizontally: ((direction: SwipeDirection, distance: Float) -> Unit)? = null
    var onTouchUp: (() -> Unit)? = null
    var onScaleEnd: (() -> Unit)? = null

    // Used to be able to execute onLongPress() only when needed
    var markerLongPress = false

    // These properties detect if a finger is touching the screen
    // and if the plan is scrolling, to see if we swipe from the edge or simply scroll
    var swipeDirectionOnEdge: SwipeDirection = SwipeDirection.NONE
    private var canScroll = false
    private var touching = false
    private var touchReset = true

    private var handlerDelayTimer: Timer = Timer()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    // These functions are used to be able to execute onLongPress() only when needed
    override fun onLongPress(event: MotionEvent) {
        super.onLongPress(event)
        markerLongPress = true
        // Screen point to marker-layout coordinates: add the scroll, then remove the centering
        // offset.
        val x: Int = (scrollX + event.x.toInt() - offsetX)
        val y: Int = (scrollY + event.y.toInt() - offsetY)
        markerLayout?.processHit(x, y)
        // markerLongPress is set true before processHit, so code reached through the hit test can
        // clear it to stop the plan-level callback.
        if (markerLongPress) onLongPress?.invoke(event.x.toDouble(), event.y.toDouble())
    }

    override fun onScaleEnd(scaleGestureDetector: ScaleGestureDetector) {
        // Cancels the pending debounced call so that onScaleEnd is not fired a second time.
        handlerDelayTimer.cancel()
        onScaleEnd?.invoke()
        super.onScaleEnd(scaleGestureDetector)
    }

    override fun onScaleChanged(currentScale: Float, previousScale: Float) {
        handlerDelayTimer.cancel()
        // While a finger is down, the real onScaleEnd handles it. Otherwise onScaleEnd fires 100
        // ms after the last change.
        if (!touching) {
            // A cancelled Timer cannot schedule again, so a new one is needed.
            handlerDelayTimer = Timer()
            handlerDelayTimer.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the Timer thread, so the callback is posted to the main
                    // thread.
                    Handler(Looper.getMainLooper()).post {
                        onScaleEnd?.invoke()
                    }
                }
            }, 100)
        }
        super.onScaleChanged(currentScale, previousScale)
    }

    /**
     * Called when a press is detected (including double taps)
     */
    override fun onDown(event: MotionEvent): Boolean {
        touching = true
        return super.onDown(event)
    }

    override fun onTouchUp(event: MotionEvent): Boolean {
        touching = false
        touchReset = true
        onTouchUp?.invoke()
        // Reset after the callback, so onTouchUp can still read the direction of the swipe that
        // just ended.
        swipeDirectionOnEdge = SwipeDirection.NONE
        return super.onTouchUp(event)
    }

    /**
     * Called when a single tap is released
     */
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        onSingleTapUp?.invoke(event.x.toDouble(), event.y.toDouble())
        return super.onSingleTapUp(event)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Only horizontal movement counts. If scrollX did not change, the plan is at its edge, and
        // onScroll treats the drag as an edge swipe.
        if (l != oldl) {
            canScroll = true
        }
        super.onScrollChanged(l, t, oldl, oldt)
    }

    /**
     * To call each time the plan is scrolling, understanding if the scroll is on the edge of the plan or not
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val swipeDirection = when {
            // distanceX is the previous position minus the current one, so a negative value means
            // the finger moved right.
            distanceX < 0 -> SwipeDirection.FROM_LEFT
            distanceX > 0 -> SwipeDirection.FROM_RIGHT
            else -> SwipeDirection.NONE
        }
        if (!canScroll) {
            if (swipeDirectionOnEdge == SwipeDirection.NONE && touchReset) {
                swipeDirectionOnEdge = swipeDirection
            }
            // A change of direction cancels the edge swipe for the rest of the touch, until
            // onTouchUp sets touchReset again.
            if (swipeDirectionOnEdge != swipeDirection) {
                swipeDirectionOnEdge = SwipeDirection.NONE
                touchReset = false
                onScroll?.invoke()
            } else if (touchReset) {
                onSwipeFromEdgeHorizontally?.invoke(swipeDirectionOnEdge, distanceX)
            }
            swipeDirectionOnEdge = swipeDirection
        } else {
            swipeDirectionOnEdge = SwipeDirection.NONE
            onScroll?.invoke()
        }
        // Cleared every time, so the next onScroll sees only movement that happened after this
        // one.
        canScroll = false
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    // These functions are used to find the position of a pin from a position on the screen
    fun screenXToTileViewX(x: Float): Double {
        val markerLayout = this.markerLayout ?: return 0.0
        val coordinateTranslater = this.coordinateTranslater

        // Example: baseWidth 1000, layout width 2000, scale 2 gives a factor of 1.
        val absoluteX: Double = ((x + scrollX).toDouble() * ((coordinateTranslater?.baseWidth ?: 0) / (markerLayout.right.toDouble() - markerLayout.left) * this.scale))
        return coordinateTranslater?.translateAndScaleAbsoluteToRelativeX((absoluteX - this.offsetX).toInt(), this.scale) ?: 0.0
    }

    fun screenYToTileViewY(y: Float): Double {
        val markerLayout = this.markerLayout ?: return 0.0
        val coordinateTranslater = this.coordinateTranslater

        val absoluteY: Double = ((y + scrollY).toDouble() * ((coordinateTranslater?.baseHeight ?: 0) / (markerLayout.bottom.toDouble() - markerLayout.top) * this.scale))
        return coordinateTranslater?.translateAndScaleAbsoluteToRelativeY((absoluteY - this.offsetY).toInt(), this.scale) ?: 0.0
    }

    /**
     * To know if a point is inside the plan
     */
    fun insideTileViewBounds(x: Double, y: Double): Boolean {
        val markerLayout = this.markerLayout ?: return false
        // Edges count as inside. Compared in the parent coordinates of markerLayout.
        return x >= markerLayout.left && x <= markerLayout.right && y >= markerLayout.top && y <= markerLayout.bottom
    }
}
