/*
 * Forwards a loaded form template unchanged to the given completion callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.BBFormTemplate

private fun FormViewModel.formTemplateCompleted(
    completion: (BBFormTemplate) -> Unit,
    formTemplate: BBFormTemplate
) {
    completion(formTemplate)
}
