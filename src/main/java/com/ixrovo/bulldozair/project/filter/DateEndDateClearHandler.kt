/*
 * Wraps the end-date clear callback with a fixed CustomPropertyFilter, so a no-argument clear
 * action reports which filter to clear.
 */
package com.ixrovo.bulldozair.project.filter

import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter

class DateEndDateClearHandler(
    private val onDateEndDateClearButtonClick: (CustomPropertyFilter) -> Unit,
    private val customPropFilter: CustomPropertyFilter
) : () -> Unit {
    override fun invoke() {
        this.onDateEndDateClearButtonClick(this.customPropFilter)
    }
}
