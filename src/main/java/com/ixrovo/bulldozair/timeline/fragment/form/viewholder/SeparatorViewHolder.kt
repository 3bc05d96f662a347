/*
 * Shows a form separator row by passing false to the shared field binding and putting the field's
 * placeholder in the row's text.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.view.View
import android.widget.TextView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.timeline.fragment.form.field.SeparatorField

class SeparatorViewHolder(val view: View) : FieldViewHolder(view) {

    var text: TextView = view.findViewById(R.id.fieldSeparatorText)

    fun bind(separatorField: SeparatorField){
        super.bind(separatorField, false)
        text.text = separatorField.placeholder
    }

}
