/*
 * A report option with a title and a picture, inflated from ViewLayoutTypeBinding into itself; its
 * container supplies the outlined frame.
 */
package com.ixrovo.bulldozair.reports.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.ixrovo.bulldozair.databinding.ViewLayoutTypeBinding

class BBLayoutTypeRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BBRadioButton(context, attrs, defStyleAttr) {

    private val binding = ViewLayoutTypeBinding.inflate(LayoutInflater.from(context), this, true)

    override val container: BBRadioButtonContainer
        get() = binding.container

    var title: String = ""
        set(value) {
            field = value
            binding.title.text = value
        }

    /**
     * picto is a drawable resource id. The default 0 never reaches setImageResource, because
     * initializers skip the setter.
     */
    var picto: Int = 0
        set(value) {
            field = value
            binding.picto.setImageResource(value)
        }
}
