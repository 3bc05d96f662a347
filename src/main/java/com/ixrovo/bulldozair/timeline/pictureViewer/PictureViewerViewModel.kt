/*
 * Holds the files, title, note and form block that PictureViewer reads from its intent extras,
 * keeping them in the ViewModel rather than in activity fields.
 */
package com.ixrovo.bulldozair.timeline.pictureViewer

import android.app.Application
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBFormBlock
import java.io.File
import java.util.ArrayList
import javax.inject.Inject

class PictureViewerViewModel @Inject constructor(
    appContext : Application,
): BaseViewModel(appContext) {
    lateinit var files: ArrayList<File>
    var title: String? = null
    var note: BBNote? = null
    var formBlock: BBFormBlock? = null
}
