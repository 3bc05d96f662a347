/*
 * Shows a priority block by writing the block's localized priority text and tinting its flag icon,
 * after the shared ViewHolderBlock binding.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBPriorityBlock

class ViewHolderBlockPriority(
    view: View,
    listener: ViewHolderBlock.OnListItemClickListener,
    canEditOrDeleteBlock: (block: BBBlock) -> Boolean
) : ViewHolderBlock(view, listener, canEditOrDeleteBlock) {

    private val priority: TextView = view.findViewById(R.id.priorityBlock)
    private val flag: ImageView = view.findViewById(R.id.priorityBlockFlag)

    override fun bind(block: BBBlock) {
        super.bind(block)
        block as BBPriorityBlock
        priority.text = block.getPriorityText(itemView.context).toString()
        // block.color is resolved as a color resource id, and getColor throws
        // Resources.NotFoundException for an id that does not exist.
        flag.setColorFilter(itemView.context.getColor(block.color))
    }
}
