/*
 * Shows a checkbox-type custom property filter as a titled row whose chosen values appear as
 * read-only chips. Tapping the selector hands the row's position and filter to the caller, which
 * handles the choice.
 */
package com.ixrovo.bulldozair.project.filter.customProperties.viewholder

import android.view.View
import android.widget.LinearLayout
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyCheckFilter
import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class CustomPropertyCheckboxViewHolder(val view: View) :
    CustomPropertyFieldViewHolder(view) {

    private val choiceSelector: LinearLayout = view.findViewById(R.id.choiceSelector)
    var chipGroup: ChipGroup = view.findViewById(R.id.chipGroup)

    fun bind(
        customProp: CustomPropertyCheckFilter,
        onFieldClicked: ((Int, CustomPropertyFilter) -> Unit)? = null
    ) {
        super.bind(customProp)

        // layoutPosition is read when the tap happens, so it reflects where the row sits then, not
        // where it sat at bind time.
        choiceSelector.setOnClickListener {
            onFieldClicked?.invoke(layoutPosition, customProp)
        }

        // Clears chips left from a previous bind of this recycled holder before adding one chip
        // per value.
        chipGroup.removeAllViews()
        customProp.values.forEach { value ->
            val chip = Chip(view.context).apply {
                tag = id
                text = value
                isCloseIconVisible = false
            }
            if (chipGroup.indexOfChild(chip) == -1)
                chipGroup.addView(chip)
        }
    }
}
