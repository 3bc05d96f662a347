/*
 * Shows a text block in a timeline row. The shared ViewHolderBlock binding runs first, then the
 * block's text goes into a non-focusable TextView.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.view.View
import android.widget.TextView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBTextBlock

class ViewHolderBlockText(
    view: View,
    listener: ViewHolderBlock.OnListItemClickListener,
    canEditOrDeleteBlock: (block: BBBlock) -> Boolean
) :
    ViewHolderBlock(view, listener, canEditOrDeleteBlock) {

    private var textView: TextView = view.findViewById(R.id.textBlock)

    override fun bind(block: BBBlock) {
        super.bind(block)
        (block as BBTextBlock).let { textBlock ->
            textView.text = textBlock.text
            textView.isFocusable = false
        }
    }
}
