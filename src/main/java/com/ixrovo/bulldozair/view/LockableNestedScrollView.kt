/*
 * A NestedScrollView whose touch scrolling can be switched off and on at runtime through
 * setScrollingEnabled.
 */
package com.ixrovo.bulldozair.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var scrollable = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When scrolling is disabled, both handlers return false, so this view neither consumes
        // touches nor intercepts them from its children.
        return scrollable && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return scrollable && super.onInterceptTouchEvent(ev)
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollable = enabled;
    }

}
