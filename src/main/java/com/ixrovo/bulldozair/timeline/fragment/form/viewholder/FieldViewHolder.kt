/*
 * Base holder for form field cards: it finds the title, required marker and card views. Its bind
 * fills the title and decides whether the marker shows, and subclasses call it through super.bind
 * before their own setup.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.viewholder

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField

abstract class FieldViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.fieldTitle)
    val required: TextView = view.findViewById(R.id.fieldRequired)
    val cardView: CardView = view.findViewById(R.id.cardView)

    fun bind(field: AbstractField, isReadOnly: Boolean) {
        title.text = field.title
        // The marker appears only for required, non-separator fields in editable mode. Subclasses
        // colour it afterwards.
        required.setVisible(
            field.isRequired &&
                    (field.type!=AbstractField.FormField.TYPE_SEPARATOR.value) &&
                    !isReadOnly
        )
    }
}
