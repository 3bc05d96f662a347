/*
 * Lists form drafts, each a BBFormBlock, in a RecyclerView, reusing the timeline form row layout
 * with its delete control shown. Each row shows the block title joined with its creation date.
 * Tapping the row or the delete control reports the block at the holder's adapter position to the
 * OnFormItemListener. Taps on rows whose position is no longer known are ignored.
 */
package com.ixrovo.bulldozair.timeline.fragment.form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.Utils

class FormDraftsAdapter(private val listener: OnFormItemListener) :
    ListAdapter<BBFormBlock, FormDraftsAdapter.FormViewHolder>(DiffCallback()) {

    interface OnFormItemListener {
        fun onDraftFormBlockClicked(formBlock: BBFormBlock)
        /**
         * The position is the adapter position at click time, which lets the listener remove that
         * row.
         */
        fun onDraftFormDelete(formBlock: BBFormBlock, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormViewHolder {
        return FormViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_timeline_form, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FormViewHolder, position: Int) {
        // Row text is the title, a spaced dash and the locale-formatted createdAt; for example, a
        // title Inspection gives "Inspection - " followed by the date.
        currentList[position].also { block ->
            holder.title.text = block.title + " - " + Utils.getLocaleFormattedDateFromEpochTime(
                holder.itemView.context,
                block.createdAt
            )
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * Compares the content of 2 Forms to determine if the UI needs to be updated
     */
    class DiffCallback : DiffUtil.ItemCallback<BBFormBlock>() {
        override fun areItemsTheSame(oldItem: BBFormBlock, newItem: BBFormBlock): Boolean {
            return oldItem.guid == newItem.guid
        }

        /**
         * Content, title and createdAt are compared, so a change to any of them rebinds the
         * row.
         */
        override fun areContentsTheSame(oldItem: BBFormBlock, newItem: BBFormBlock): Boolean {
            return oldItem.content == newItem.content &&
                oldItem.title == newItem.title &&
                oldItem.createdAt == newItem.createdAt
        }
    }

    inner class FormViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Not private because onBindViewHolder sets its text directly.
         */
        val title: TextView = view.findViewById(R.id.formItemTitle)
        private val delete: View = view.findViewById(R.id.formItemDelete)

        init {
            // Every row this adapter creates shows the delete control, so it is enabled once when
            // the holder is built rather than on each bind.
            delete.setVisible(true)

            view.setOnClickListener {
                // adapterPosition is NO_POSITION once the item is removed or while an update is
                // pending, and indexing currentList with it would throw.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onDraftFormBlockClicked(currentList[position])
                }
            }

            delete.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onDraftFormDelete(currentList[position], position)
                }
            }
        }
    }
}
