/*
 * Undeletes a form block by clearing its deleted flag, persisting it through the model's
 * repository, then reloading the model's form block list.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.error.EntityMalformedException
import com.ixrovo.bulldozair.error.ErrorManager

import java.sql.SQLException

internal class RestoreFormBlockAction(
    private val formBlock: BBFormBlock,
    private val model: FormViewModel
) {

    fun run() {
        try {
            // The flag is changed on the passed object before update, so it stays false in memory
            // even if the update fails.
            this.formBlock.bbDeleted = false
            model.formBlockRepository.update(formBlock)
        } catch (e: SQLException) {
            ErrorManager.crash(FormViewModel.TAG, e)
        } catch (e: EntityMalformedException) {
            ErrorManager.crash(FormViewModel.TAG, e)
        }
        // This sits outside the try, so the reload also follows a caught failure once crash
        // returns.
        model.getFormBlocks()
    }
}
