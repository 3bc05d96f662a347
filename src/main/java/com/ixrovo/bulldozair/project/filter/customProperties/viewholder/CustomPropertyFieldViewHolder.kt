/*
 * Base holder for custom property filter rows: it finds the shared title view and sets it from the
 * filter's name.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter

abstract class CustomPropertyFieldViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    val title: TextView = view.findViewById(R.id.title)

    /**
     * Subclasses call this from their own bind overloads before wiring their specific inputs.
     */
    fun bind(customPropertyFilter: CustomPropertyFilter) {
        title.text = customPropertyFilter.name
    }
}
