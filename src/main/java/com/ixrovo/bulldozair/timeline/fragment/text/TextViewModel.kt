/*
 * Holds a note and editable text; assigning a text block copies its text into value, or an empty
 * string when the block is null.
 */
package com.ixrovo.bulldozair.timeline.fragment.text

import android.app.Application
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBTextBlock
import javax.inject.Inject
import kotlin.properties.Delegates

class TextViewModel @Inject constructor(appContext: Application) : BaseViewModel(appContext) {

    /**
     * Must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var note: BBNote

    var value = ""

    // Keeps the edited text in sync with the currently assigned block.
    var textBlock: BBTextBlock? by Delegates.observable(null) { _, oldBlock, block ->
        value = textBlock?.text ?: ""
    }

}
