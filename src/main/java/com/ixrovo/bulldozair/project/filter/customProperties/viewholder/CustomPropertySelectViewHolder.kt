/*
 * Shows a single-choice custom property filter as a titled row with at most one chip, holding the
 * selected value. Tapping the selector hands the row's position and filter to the caller.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.viewholder

import android.view.View
import android.widget.LinearLayout
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertySelectFilter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class CustomPropertySelectViewHolder(val view: View) :
    CustomPropertyFieldViewHolder(view) {

    private val choiceSelector: LinearLayout = view.findViewById(R.id.choiceSelector)
    var chipGroup: ChipGroup = view.findViewById(R.id.chipGroup)

    fun bind(
        customProp: CustomPropertySelectFilter,
        onFieldClicked: ((Int, CustomPropertyFilter) -> Unit)? = null
    ) {
        super.bind(customProp)

        choiceSelector.setOnClickListener {
            onFieldClicked?.invoke(layoutPosition, customProp)
        }

        // Removing old chips first keeps a recycled holder from showing a previous row's value.
        chipGroup.removeAllViews()

        // An empty or whitespace-only value means nothing is selected, so the group stays empty.
        if (customProp.value.isNotBlank()) {
            val chip = Chip(view.context).apply {
                tag = id
                text = customProp.value
                isCloseIconVisible = false
            }
            chipGroup.addView(chip)
        }
    }
}
