/*
 * Delegate for a Boolean selection flag that resets the view model's marker state after each
 * write.
 */
package com.ixrovo.bulldozair.projectPlanView

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class MarkerSelectionObservable(initialValue: Boolean, private val viewModel: ProjectPlanViewViewModel) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean
    ) {
        if (!newValue) {
            viewModel._selectedMarkerIds = emptyList()
        }
        // Cleared on every write, true or false, even if the value is unchanged.
        viewModel._movableMarkerId = null
    }
}
