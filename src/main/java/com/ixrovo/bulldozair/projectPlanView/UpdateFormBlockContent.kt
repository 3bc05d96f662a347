/*
 * Copies a form value index's coordinates into the matching position field of its stored form
 * block, then re-serializes all fields and saves the block. Returns null on success, or the
 * SQLException after reporting it.
 */
package com.ixrovo.bulldozair.projectPlanView

import com.ixrovo.bulldozair.data.FormValueIndex
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.timeline.fragment.form.field.PositionField
import com.ixrovo.bulldozair.utils.Utils

import java.sql.SQLException

import org.json.JSONArray

suspend fun ProjectPlanViewViewModel.updateFormBlockContent(
    formValueIndex: FormValueIndex,
): SQLException? {
    try {
        val formBlock = formBlockRepository.findById(
            formValueIndex.formBlock.guid
        )
        val fieldList = Utils.jsonStringToListOfFields(formBlock.content)
        for (field in fieldList) {
            if (field is PositionField) {
                // Every position field with this id is updated; if none matches, the block is
                // still rewritten with unchanged content.
                if (field.id == formValueIndex.formFieldId) {
                    field.x = formValueIndex.x
                    field.y = formValueIndex.y
                    // The existing thumbnail id is kept when the index has no thumbnail file.
                    formValueIndex.thumbnailFile?.guid?.let { field.thumbnailFileId = it }
                    field.updatedAt = System.currentTimeMillis()
                }
            }
        }

        val fieldListJsonArray = JSONArray()
        for (field in fieldList) {
            val fieldJson = field.toJson()
            fieldListJsonArray.put(fieldJson)
        }
        formBlock.content = fieldListJsonArray.toString()
        formBlockRepository.update(formBlock)

        return null
    } catch (e: SQLException) {
        ErrorManager.crash(ProjectPlanViewViewModel.TAG, e)
        return e
    }
}
