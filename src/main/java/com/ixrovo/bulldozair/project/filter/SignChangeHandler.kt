/*
 * Wraps onSignChange with a fixed CustomPropertyFilter, giving a no-argument function that passes
 * that same filter on every call.
 */
package com.ixrovo.bulldozair.project.filter

import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter

class SignChangeHandler(
    private val onSignChange: (CustomPropertyFilter) -> Unit,
    private val customPropFilter: CustomPropertyFilter
) : () -> Unit {
    override fun invoke() {
        this.onSignChange(this.customPropFilter)
    }
}
