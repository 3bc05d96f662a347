/*
 * A report option with a title, a description and a picture, inflated from ViewFormatBinding into
 * itself. Its binding's container is the frame that BBRadioButton outlines when the option is
 * selected.
 */
package com.ixrovo.bulldozair.reports.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ixrovo.bulldozair.databinding.ViewFormatBinding

class BBFormatRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BBRadioButton(context, attrs, defStyleAttr) {

    private val binding = ViewFormatBinding.inflate(LayoutInflater.from(context), this, true)

    override val container: BBRadioButtonContainer
        get() = binding.container

    /**
     * Initial values don't run the setters, so the views keep their layout content until each
     * property is first assigned.
     */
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

    var picto: Int = 0
        set(value) {
            field = value
            binding.picto.setImageResource(value)
        }
}
