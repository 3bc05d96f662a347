/*
 * A report-type option inflated from ViewReportTypeBinding and attached to itself. Title,
 * description and picto each push their new value straight into the bound views, and the binding's
 * container is the frame that BBRadioButton checks.
 */
package com.ixrovo.bulldozair.reports.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ixrovo.bulldozair.databinding.ViewReportTypeBinding

class BBReportTypeRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BBRadioButton(context, attrs, defStyleAttr) {

    private val binding = ViewReportTypeBinding.inflate(LayoutInflater.from(context), this, true)

    override val container: BBRadioButtonContainer
        get() = binding.container

    var title: String = ""
        set(value) {
            field = value
            binding.title.text = value
        }

    var description: String = ""
        set(value) {
            field = value
            binding.description.text = value
        }

    /**
     * Holds a drawable resource id, which is passed to setImageResource on each assignment.
     */
    var picto: Int = 0
        set(value) {
            field = value
            binding.picto.setImageResource(value)
        }
}
