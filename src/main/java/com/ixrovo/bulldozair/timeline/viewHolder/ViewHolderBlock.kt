/*
 * Binds the shared header of a timeline block: it shows the author name, an avatar loaded through
 * Glide, the date, an edited marker, and edit, menu and close buttons. Which buttons appear
 * depends on the caller's canEditOrDeleteBlock predicate and on the item view type. Click
 * listeners are attached once, and each forwards the holder's position to OnListItemClickListener.
 * Subclasses override bind and call super first, then fill their own views.
 */
package com.ixrovo.bulldozair.timeline.viewHolder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

open class ViewHolderBlock(
    view: View,
    listener: OnListItemClickListener,
    private val canEditOrDeleteBlock: (BBBlock) -> Boolean
) : RecyclerView.ViewHolder(view) {

    private val headerBlock: ConstraintLayout = view.findViewById(R.id.headerBlock)
    private val title: TextView = view.findViewById(R.id.titleBlock)
    private val date: TextView = view.findViewById(R.id.dateBlock)
    private val edited: TextView = view.findViewById(R.id.edited)
    private val avatar: ImageView = view.findViewById(R.id.customerAvatar)
    private val edit: ImageButton = view.findViewById(R.id.blockEditBt)
    private val menu: ImageButton = view.findViewById(R.id.blockMenuBt)
    private val close: ImageButton = view.findViewById(R.id.blockCloseBt)

    init {
        // These listeners are set once per holder and read layoutPosition only at click time, so a
        // recycled holder reports the row it shows now, not the row it was built for.
        view.setOnClickListener { listener.onItemClick(layoutPosition) }
        close.setOnClickListener { listener.onCloseBlockClick(layoutPosition) }
        menu.setOnClickListener { listener.onMenuBlockClick(layoutPosition) }
        edit.setOnClickListener { listener.onEditBlockClick(layoutPosition) }
    }

    open fun bind(block: BBBlock) {
        // For view type -1, bind returns at once, so no header, avatar, date or button is updated.
        if (itemViewType == -1) {
            return
        }
        if (block.createdBy != null) {
            title.text = block.createdBy!!.name
            // A creator's picture file is center-cropped into the avatar. When there is no creator
            // or no picture, the bundled default picture is loaded and fitted instead.
            if (block.createdBy!!.pictureFile != null) {
                Glide.with(itemView.context)
                    .load(block.createdBy!!.pictureFile!!.getFullFilePath())
                    .apply(RequestOptions().centerCrop())
                    .into(avatar)
            } else {
                Glide.with(itemView.context)
                    .load(R.drawable.default_user_pic)
                    .apply(RequestOptions().fitCenter())
                    .into(avatar)
            }
        } else {
            Glide.with(itemView.context)
                .load(R.drawable.default_user_pic)
                .apply(RequestOptions().fitCenter())
                .into(avatar)
        }
        // The header is made visible on every bind, so a header hidden earlier on a recycled
        // holder appears again. hideHeader therefore has to run after bind to take effect.
        setVisible(headerBlock, true)
        date.text = Utils.getLocaleFormattedDateFromEpochTime(
            itemView.context,
            block.createdAt
        )

        // Marked as edited when updated more than 500 ms after creation
        setVisible(edited, block.updatedAt > block.createdAt + 500)

        // The edit button appears only for view types 0 and 9, and the menu only for types 1, 2,
        // 6, 7 and 10. Close appears for any type the predicate allows, and when the predicate
        // refuses, all three buttons are hidden.
        if (canEditOrDeleteBlock(block)) {
            if(itemViewType == 0 || itemViewType == 9){
                setVisible(edit, true)
            }
            if(itemViewType == 1 || itemViewType == 7
                || itemViewType == 2 || itemViewType == 10 || itemViewType == 6){
                setVisible(menu, true)
            }
            setVisible(close, true)
        } else {
            setVisible(edit, false)
            setVisible(menu, false)
            setVisible(close, false)
        }
    }

    fun hideHeader() {
        setVisible(headerBlock, false)
    }

    /**
     * Each callback receives the clicked holder's layout position, read at the moment of the
     * click.
     */
    interface OnListItemClickListener {
        fun onItemClick(position: Int)
        fun onCloseBlockClick(position: Int)
        fun onMenuBlockClick(position: Int)
        fun onEditBlockClick(position: Int)
    }
}
