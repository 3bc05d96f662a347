/*
 * Setting isChecked copies the value into the view's selected state. It also replaces the
 * background with a transparent shape that has a violet outline only when checked.
 */
package com.ixrovo.bulldozair.reports.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ixrovo.bulldozair.R

/**
 * The frame of a report option; it outlines the option while it is checked.
 */
class BBRadioButtonContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var isChecked: Boolean = false
        set(value) {
            field = value
            isSelected = value
            background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                // 2 * density turns 2dp into pixels and truncates: density 3.0 gives 6px, and 1.5
                // gives 3px.
                if (value) setStroke((2 * resources.displayMetrics.density).toInt(), ContextCompat.getColor(context, R.color.violet))
            }
        }
}
