/*
 * FrameLayout that draws a map pin from an inflated layout. Every optional part starts hidden and
 * is shown through the show methods. createBitmap measures, lays out and draws the view by itself,
 * so a configured pin can be turned into a Bitmap without being attached to a window.
 */
package com.ixrovo.bulldozair.projectPlanView

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ixrovo.bulldozair.databinding.ViewPinBinding
import com.ixrovo.bulldozair.setVisible

/**
 * A task pin: a coloured pin with an optional number and an optional drag indicator.
 */
class PinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewPinBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * All four parts start hidden, so a new pin shows only its coloured body until a show method
     * is called.
     */
    init {
        binding.dragIndicator.setVisible(false)
        binding.numberCardView.setVisible(false)
        binding.pinNumber.setVisible(false)
        binding.selection.setVisible(false)
    }

    fun showDragIndicator(show: Boolean) {
        binding.dragIndicator.setVisible(show)
    }

    fun setColor(color: String) {
        // Color.parseColor throws IllegalArgumentException when it cannot parse the string.
        binding.pin.setColorFilter(Color.parseColor(color))
    }

    /**
     * Takes a colour resource id, not an ARGB value; it is resolved against this view's context.
     */
    fun setColor(@ColorRes color: Int) {
        binding.pin.setColorFilter(ContextCompat.getColor(context, color))
    }

    /**
     * The card and the number text are toggled together, so one is never visible without the
     * other.
     */
    fun showNumber(show: Boolean) {
        binding.numberCardView.setVisible(show)
        binding.pinNumber.setVisible(show)
    }

    fun setNumber(number: Int) {
        binding.pinNumber.text = number.toString()
    }

    fun createBitmap(): Bitmap {
        // UNSPECIFIED with size 0 lets the view take its natural wrap-content size in both
        // directions.
        val spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(spec, spec)
        layout(0, 0, measuredWidth, measuredHeight)
        // coerceAtLeast(1) is needed because Bitmap.createBitmap throws for a width or height of
        // 0, which would happen if the view measured 0 in either direction.
        val bitmap = Bitmap.createBitmap(measuredWidth.coerceAtLeast(1), measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
