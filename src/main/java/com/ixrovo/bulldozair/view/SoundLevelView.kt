/*
 * Setting level starts a 200 ms animation towards a new radius value. Each frame stores the
 * current value in interpolatedValue and invalidates, and onDraw paints the circle centred in the
 * view from it. A new level cancels the running animation first.
 */
package com.ixrovo.bulldozair.view

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.ixrovo.bulldozair.R
import kotlin.properties.Delegates

/**
 * Draws a filled circle whose radius follows the animated sound level.
 */

class SoundLevelView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) :
  View(context, attrs, defStyleAttr),
  ValueAnimator.AnimatorUpdateListener {

  var level: Float by Delegates.observable(0f) { _, _, value ->
    levelAnimator?.cancel()
    val animator = ValueAnimator()
    // Starts from the current interpolatedValue rather than the previous level, so an interrupted
    // animation carries on without a jump. OFFSET adds 2 to every target, so level 0 still
    // animates to a visible radius.
    animator.setValues(
      PropertyValuesHolder.ofFloat(PROPERTY_LEVEL, interpolatedValue, value + OFFSET)
    )
    animator.duration = 200
    animator.addUpdateListener(this)
    animator.start()
    levelAnimator = animator
  }

  private var color: Int = context.getColor(R.color.error_red)

  private val paint = Paint()

  internal var interpolatedValue = 0f

  private var levelAnimator: ValueAnimator? = null

  init {
    // Make this view non-interactive so it does not interfere with any views below it
    isClickable = false
    isFocusable = false
  }

  override fun onAnimationUpdate(animation: ValueAnimator) {
    interpolatedValue = animation.getAnimatedValue(
      PROPERTY_LEVEL
    ) as Float
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    paint.style = Paint.Style.FILL
    paint.color = color

    canvas.translate(width / 2f, height / 2f)
    // The radius is interpolatedValue × width / 24. For example, a level of 10 animates to 12,
    // which gives a radius of width/2, a circle as wide as the view.
    canvas.drawCircle(0f, 0f, (interpolatedValue * width) / (MAX_DB * 2), paint)
    invalidate()
  }

  companion object {
    private const val MAX_DB = 12f
    private const val OFFSET = 2f
    private const val PROPERTY_LEVEL = "PROPERTY_LEVEL"
  }
}
