/*
 * Binds a form template to a click callback, giving a no-argument function that forwards that
 * template.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.BBFormTemplate

class FormListTemplateClickAction(private val onFormTemplateClick: (BBFormTemplate) -> Unit, private val formTemplate: BBFormTemplate): () -> Unit {
    override fun invoke() {
        onFormTemplateClick(formTemplate)
    }
}
