/*
 * Binds a plan block: it loads the plan image with Glide from the path of the picture file's URI
 * as a center-cropped thumbnail and shows its description. The edit/delete predicate switches
 * between read-only display and editable controls, where a tap on the description or on send
 * reports the holder's position and the block to the optional callback.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBPlanBlock
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Keeps canEditOrDeleteBlock as well as passing it to the base, because bind uses it to decide
 * whether the description can be edited.
 */
class ViewHolderBlockPlan(
        view: View,
        listener: OnListItemClickListener,
        private val canEditOrDeleteBlock: (BBBlock) -> Boolean,
        private val onDescriptionEditClick: ((Int, BBBlock) -> Unit)?
) : ViewHolderBlock(view, listener, canEditOrDeleteBlock) {

    private var imagePlan: ImageView = view.findViewById(R.id.imagePlanBlock)
    private var description: TextView = view.findViewById(R.id.description)
    private var send: ImageButton = view.findViewById(R.id.send)

    override fun bind(block: BBBlock) {
        super.bind(block)

        block as BBPlanBlock
        // Clearing first stops a recycled holder from showing the previous block's plan when this
        // block has no picture file or URI.
        Glide.with(itemView.context).clear(imagePlan)
        // If pictureFile or its uri is null, nothing is loaded and the view stays cleared; no
        // file-existence check is made here.
        block.pictureFile?.uri?.let {
            Glide.with(itemView.context)
                    .load(it.path)
                    .apply(RequestOptions().centerCrop())
                    .into(imagePlan)
        }

        description.text = block.description

        // Read-only mode shows a non-blank description only, hides send and drops any click
        // listener left by an earlier editable binding.
        if (!canEditOrDeleteBlock(block)) {
            description.setVisible(!block.description.isNullOrBlank())
            send.setVisible(false)
            description.setOnClickListener(null)
        } else {
            description.setVisible(true)
            send.setVisible(true)
            // layoutPosition is evaluated at tap time; with a null callback the tap does nothing.
            description.setOnClickListener { onDescriptionEditClick?.invoke(this.layoutPosition, block) }
            send.setOnClickListener { onDescriptionEditClick?.invoke(this.layoutPosition, block) }
        }
    }
}
