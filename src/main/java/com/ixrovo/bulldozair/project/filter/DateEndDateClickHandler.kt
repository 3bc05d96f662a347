/*
 * Binds one CustomPropertyFilter to the end-date click callback, so invoking this no-argument
 * function reports that filter.
 */
package com.ixrovo.bulldozair.project.filter

import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter

class DateEndDateClickHandler(
    private val onDateEndDateClick: (CustomPropertyFilter) -> Unit,
    private val customPropFilter: CustomPropertyFilter
) : () -> Unit {
    override fun invoke() {
        this.onDateEndDateClick(this.customPropFilter)
    }
}
