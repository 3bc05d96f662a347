/*
 * Acts as a property delegate on the view model. Each time a non-null form block is assigned, it
 * starts loading that block into the model on the IO dispatcher and marks the form as not edited.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import androidx.lifecycle.viewModelScope

import com.ixrovo.bulldozair.data.block.BBFormBlock

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FormBlockProperty(initialValue: BBFormBlock?, private val model: FormViewModel) : ObservableProperty<BBFormBlock?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: BBFormBlock?, newValue: BBFormBlock?) {
        // Assigning null returns early, so nothing is loaded and the edited flag keeps its value.
        val formBlock = newValue ?: return

        model.viewModelScope.launch(Dispatchers.IO) {
            model.loadFormBlock(formBlock)
        }

        // launch returns at once, so this line runs without waiting for loadFormBlock to finish.
        model.edited = false
    }
}
