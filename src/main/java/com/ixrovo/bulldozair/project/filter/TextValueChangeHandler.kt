/*
 * Turns a callback taking a filter and text into a single-string listener. It puts the stored
 * CustomPropertyFilter before each new value it receives.
 */
package com.ixrovo.bulldozair.project.filter

import com.ixrovo.bulldozair.project.filter.customProperties.filterObject.CustomPropertyFilter

class TextValueChangeHandler(
    private val onTextValueChange: (CustomPropertyFilter, String) -> Unit,
    private val customPropFilter: CustomPropertyFilter
) : (String) -> Unit {
    override fun invoke(value: String) {
        this.onTextValueChange(this.customPropFilter, value)
    }
}
