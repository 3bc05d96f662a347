/*
 * Shows a form section separator. It is always bound read-only and displays the field's
 * placeholder as its text.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.timeline.fragment.form.field.SeparatorField

class SeparatorFieldViewHolder(val view: View) : FieldViewHolder(view) {
    var text: TextView = view.findViewById(R.id.fieldSeparatorText)

    fun bind(separatorField: SeparatorField) {
        super.bind(separatorField, true)
        // A null color falls back to dark grey. A non-null string that Color.parseColor cannot
        // read throws IllegalArgumentException.
        cardView.setCardBackgroundColor(Color.parseColor(separatorField.color ?: "#484848"))
        text.text = separatorField.placeholder
    }
}
