/*
 * Binds a position block into a timeline row. It loads the block's thumbnail with Glide and, when
 * the block has coordinates, draws a pin tinted with the note status color. The pin number is
 * struck through when the note's status matches the status returned by getLatestNoteStatus. The
 * description gets click handlers only when canEditOrDeleteBlock allows it. bind runs super.bind
 * first and then casts to BBPositionBlock, and it resets the pin tint, label flags and visibility
 * on each call because the row views are recycled.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.data.block.BBPositionBlock
import com.ixrovo.bulldozair.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ViewHolderBlockPosition(
    view: View,
    val listener: OnListItemClickListener,
    private val canEditOrDeleteBlock: (block: BBBlock) -> Boolean,
    private val getLatestNoteStatus: ((guid: String?) -> BBProjectNoteStatus?)?,
    private val onDescriptionEditClick: ((position: Int, block: BBBlock) -> Unit)?
) :
    ViewHolderBlock(view, listener, canEditOrDeleteBlock) {

    private val imagePosition: ImageView = view.findViewById(R.id.imagePositionBlock)
    private val pin: ImageView = view.findViewById(R.id.pinPositionBlock)
    private val pinLabel: TextView = view.findViewById(R.id.pinNumberPositionBlock)
    private val description: TextView = view.findViewById(R.id.description)
    private val send: ImageButton = view.findViewById(R.id.send)

    override fun bind(block: BBBlock) {
        super.bind(block)
        // Throws ClassCastException if a different block type reaches this holder; after the cast,
        // block is smart-cast for the rest of bind.
        block as BBPositionBlock
        // Cancels any load still pending from an earlier bind of this recycled row, so an old
        // thumbnail cannot appear here; with a null thumbnail the image stays cleared.
        Glide.with(itemView.context).clear(imagePosition)
        if (block.bbZone != null) {
            if (block.thumbnail?.uri != null) {
                Glide
                    .with(itemView.context)
                    .load(block.thumbnail?.uri?.toString())
                    .into(imagePosition)
            }
            // centerCrop scales the image to fill the view and trims the overflowing edges.
            if (block.thumbnail != null) {
                Glide
                    .with(itemView.context)
                    .load(block.thumbnail?.uri?.toString())
                    .apply(RequestOptions().centerCrop())
                    .into(imagePosition)
            }
        } else {
            if (block.thumbnail != null) {
                Glide
                    .with(itemView.context)
                    .load(block.thumbnail?.uri?.toString())
                    .apply(RequestOptions().centerCrop())
                    .into(imagePosition)
            }
        }

        // A value of -1.0 on either axis means no pin is drawn; for example x = 0.4 with y = -1.0
        // takes the else branch and hides the label.
        if (block.x != -1.0 && block.y != -1.0) {
            pin.setImageResource(R.drawable.ic_pin)
            // Removes the tint from a previous bind, so a note without a status shows the pin's
            // own color.
            pin.clearColorFilter()
            if (block.note?.projectNoteStatus != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
                // SRC_ATOP tints only the pin's opaque pixels.
                pin.setColorFilter(Color.parseColor(block.note!!.projectNoteStatus!!.color), PorterDuff.Mode.SRC_ATOP)
            }

            pinLabel.text = block.note?.number?.toString() ?: ""
            setVisible(pinLabel, true)

            // Returns null when no callback was supplied, and the label then stays unstruck.
            val latestNoteStatus = getLatestNoteStatus?.invoke(block.note?.project?.guid)
            // The strike-through bit is cleared first because a recycled TextView keeps its paint
            // flags.
            pinLabel.paintFlags = pinLabel.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            latestNoteStatus?.let {
                // The label is struck only when the note's status guid equals the latest status
                // guid.
                if ((block.note?.projectNoteStatus ?: null) != null && block.note!!.projectNoteStatus!!.guid == it.guid) {
                    pinLabel.paintFlags = pinLabel.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }
        } else {
            // A transparent resource blanks the pin but leaves the view in place.
            pin.setImageResource(android.R.color.transparent)
            pinLabel.text = ""
            setVisible(pinLabel, false)
        }
        description.text = block.description
        // In editable mode the description stays visible even when empty so it can be tapped; both
        // handlers read layoutPosition at click time, not at bind time.
        if (canEditOrDeleteBlock(block)) {
            setVisible(description, true)
            setVisible(send, true)
            description.setOnClickListener {
                onDescriptionEditClick?.invoke(layoutPosition, block)
            }

            send.setOnClickListener {
                onDescriptionEditClick?.invoke(layoutPosition, block)
            }
        } else {
            // In read-only mode a null or blank description is hidden.
            setVisible(description, !block.description.isNullOrBlank())
            setVisible(send, false)
            description.setOnClickListener(null)
        }
    }
}
