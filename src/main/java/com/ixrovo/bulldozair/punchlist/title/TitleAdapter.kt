/*
 * Shows GroupNoteTitle items as rows of title text and group name, with ListAdapter computing list
 * changes through DiffCallback. Each row's click listener looks up the item at its current adapter
 * position, stores it in selected and passes it to onSelectChanged. DiffCallback treats rows with
 * the same guid as the same item, and redraws one only when its title or group name changes.
 */
package com.ixrovo.bulldozair.punchlist.title

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.GroupNoteTitle

class TitleAdapter : ListAdapter<GroupNoteTitle, TitleAdapter.TitleViewHolder>(DiffCallback()) {

    var onSelectChanged: ((GroupNoteTitle) -> Unit)? = null

    /**
     * Starts as null and is set only when a row is clicked; it keeps the tapped item even after
     * the list changes.
     */
    var selected: GroupNoteTitle? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_list_title, parent, false)
        return TitleViewHolder(view)
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        val groupNoteTitle = getItem(position)
        holder.bind(groupNoteTitle)
    }

    /**
     * It is inner so the click listener can reach getItem, selected and onSelectChanged on the
     * adapter.
     */
    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTV: TextView = view.findViewById(R.id.title)
        val catalogTV: TextView = view.findViewById(R.id.catalog)

        init {
            // The listener is attached once per holder, so it reads the position when clicked,
            // because a holder is reused for other rows.
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // NO_POSITION is reported while the row is being removed or a layout is pending,
                // and getItem(-1) would throw.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val title = getItem(position)
                selected = title
                onSelectChanged?.invoke(title)
            }
        }

        fun bind(groupNoteTitle: GroupNoteTitle) {
            titleTV.text = groupNoteTitle.title
            // A title with no group sets null, which leaves the catalog text empty.
            catalogTV.text = groupNoteTitle.group?.name
        }

    }

    class DiffCallback : DiffUtil.ItemCallback<GroupNoteTitle>() {
        override fun areItemsTheSame(
            oldItem: GroupNoteTitle,
            newItem: GroupNoteTitle
        ): Boolean {
            // With guid as identity, a title renamed under the same guid is updated in place
            // rather than removed and inserted again.
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(
            oldItem: GroupNoteTitle,
            newItem: GroupNoteTitle
        ): Boolean {
            // The title and group name are compared, as both are shown in the row.
            return oldItem.title == newItem.title && oldItem.group?.name == newItem.group?.name
        }
    }

}
