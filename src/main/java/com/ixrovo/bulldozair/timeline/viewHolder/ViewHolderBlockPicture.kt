/*
 * Binds a picture block: it loads the block's image file with Glide as a center-cropped thumbnail
 * and shows its description. The edit/delete predicate decides whether the description is editable
 * and the send button is shown. In edit mode, a tap on either view reports the holder's position
 * and the block to the optional callback.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Keeps canEditOrDeleteBlock as well as passing it to the base, because bind checks it again to
 * choose between read-only and editable description controls.
 */
class ViewHolderBlockPicture(
        view: View,
        listener: OnListItemClickListener,
        private val canEditOrDeleteBlock: (BBBlock) -> Boolean,
        private val onDescriptionEditClick: ((Int, BBBlock) -> Unit)?
) : ViewHolderBlock(view, listener, canEditOrDeleteBlock) {

    private var image: ImageView = view.findViewById(R.id.imageBlock)
    private var description: TextView = view.findViewById(R.id.description)
    private var send: ImageButton = view.findViewById(R.id.send)

    override fun bind(block: BBBlock) {
        super.bind(block)
        block as BBPictureBlock
        // Cancels any pending load and clears the old image, so a recycled holder never shows
        // another block's picture when this block has no file.
        Glide.with(itemView.context).clear(image)
        block.pictureFile?.let {
            // The image is loaded only when the file exists; otherwise the view stays cleared.
            if (it.fileExists()) {
                Glide.with(itemView.context)
                        .load(it.file)
                        .apply(RequestOptions().centerCrop())
                        .into(image)
            }
        }

        description.text = block.description

        // Read-only mode shows the description only when it is not blank, hides send and removes
        // the click listener a previous editable binding may have set.
        if (!canEditOrDeleteBlock(block)) {
            description.setVisible(!block.description.isNullOrBlank())
            send.setVisible(false)
            description.setOnClickListener(null)
        } else {
            description.setVisible(true)
            send.setVisible(true)
            // layoutPosition is read when the tap happens, not at bind time, so the reported
            // position follows later list changes; a null callback makes the tap do nothing.
            description.setOnClickListener { onDescriptionEditClick?.invoke(this.layoutPosition, block) }
            send.setOnClickListener { onDescriptionEditClick?.invoke(this.layoutPosition, block) }
        }
    }
}
