/*
 * Binds one CustomPropertyFilter to the start-date click callback, so invoking this no-argument
 * function reports that filter.
 */
package com.ixrovo.bulldozair.project.filter

import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter

class DateStartDateClickHandler(
    private val onDateStartDateClick: (CustomPropertyFilter) -> Unit,
    private val customPropFilter: CustomPropertyFilter
) : () -> Unit {
    override fun invoke() {
        this.onDateStartDateClick(this.customPropFilter)
    }
}
