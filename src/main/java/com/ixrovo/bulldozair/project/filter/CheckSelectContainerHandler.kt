/*
 * Binds one CustomPropertyFilter to a click callback so the pair acts as a no-argument function,
 * and each call forwards that stored filter.
 */
package com.ixrovo.bulldozair.project.filter

import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter

class CheckSelectContainerHandler(
    private val onCheckSelectContainerClick: (CustomPropertyFilter) -> Unit,
    private val customPropFilter: CustomPropertyFilter
) : () -> Unit {
    override fun invoke() {
        this.onCheckSelectContainerClick(this.customPropFilter)
    }
}
