package com.ixrovo.bulldozair.reports.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * One option of a BBRadioGroup: it carries the option's value and, for report types, its number.
 */
abstract class BBRadioButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    protected abstract val container: BBRadioButtonContainer

    var value: String = ""
    var number: Int = 0

    var isSelectedState: Boolean = false
        set(value) {
            field = value
            container.isChecked = value
        }
}
