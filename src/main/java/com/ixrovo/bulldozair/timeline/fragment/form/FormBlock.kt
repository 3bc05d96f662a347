/*
 * Loads a form block by appending its stored value indexes to formValueIndexes, then parsing its
 * JSON content into fields that become the form.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.utils.Utils

internal suspend fun FormViewModel.loadFormBlock(newValue: BBFormBlock) {
    formValueIndexes.addAll(
        formValueIndexRepository.getByFormBlockId(newValue.guid)
    )
    setForm(prepareSection(Utils.jsonStringToListOfFields(
        newValue.content
    ), false))
}
