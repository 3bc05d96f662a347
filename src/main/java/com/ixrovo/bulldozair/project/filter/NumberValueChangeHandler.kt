/*
 * Adapts a two-argument number callback to a one-string listener by supplying the fixed
 * CustomPropertyFilter first. The string is forwarded unparsed, so an empty entry arrives exactly
 * as typed.
 */
package com.ixrovo.bulldozair.project.filter

import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter

class NumberValueChangeHandler(
    private val onNumberValueChange: (CustomPropertyFilter, String) -> Unit,
    private val customPropFilter: CustomPropertyFilter
) : (String) -> Unit {
    override fun invoke(value: String) {
        this.onNumberValueChange(this.customPropFilter, value)
    }
}
