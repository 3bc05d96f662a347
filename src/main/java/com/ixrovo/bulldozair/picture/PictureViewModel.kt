/*
 * Holds the picture screen's state across configuration changes: whether select mode is on, the
 * toolbar mode and the current filter. Edit permission checks are passed to TaskUseCase.
 */
package com.ixrovo.bulldozair.picture

import android.app.Application
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.domain.TaskUseCase
import com.ixrovo.bulldozair.picture.filter.PictureFilterViewModel
import javax.inject.Inject

class PictureViewModel @Inject constructor(appContext: Application, private val taskUseCase: TaskUseCase) : BaseViewModel(appContext) {

    var selectMode = false
    var toolbarMode = PictureActivity.ToolbarMode.DEFAULT
    var filter = PictureFilterViewModel.PictureFilter()

    /**
     * Returns the use case's answer for editing or deleting the block.
     */
    fun canEditBlock(block: BBBlock): Boolean {
        return taskUseCase.canEditOrDeleteBlock(block)
    }

}
