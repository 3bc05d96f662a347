package com.ixrovo.bulldozair.projectPlanView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.ixrovo.bulldozair.databinding.ViewPinClusterBinding

/**
 * Pin Cluster
 *
 * Groups some pins together in one pin.
 * Displays the number of child pins.
 */
class PinClusterView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Inflated with attachToParent = true, so the layout becomes this view's only child and needs
     * no addView call.
     */
    private val binding = ViewPinClusterBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Shows the count as plain decimal text, with no upper cap or abbreviation.
     */
    fun setNumber(count: Int) {
        binding.count.text = count.toString()
    }
}
