/*
 * Lists tags as checkbox rows so several can be picked at once, with a third, indeterminate look
 * for tags in uncommon. The shared selected list is read by bind and changed by the click
 * listener. That listener flips the checkbox, adds or removes the clicked tag, and reports it
 * through the callback. Each holder receives the callback when it is created, so onSelectChanged
 * has to be set before the list is first shown.
 */
package com.ixrovo.bulldozair.timeline.fragment.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.databinding.ItemTimelineTagBinding

class TimelineTagAdapter : ListAdapter<BBTag, TimelineTagAdapter.TagViewHolder>(DiffCallback()) {
    var selected = ArrayList<BBTag>()
    var uncommon = ArrayList<BBTag>()
    var onSelectChanged: ((common: BBTag?, uncommon: BBTag?) -> Unit)? = null

    inner class TagViewHolder(
        private val binding: ItemTimelineTagBinding,
        onSelectChanged: ((common: BBTag?, uncommon: BBTag?) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // NO_POSITION means the row no longer has a place in the adapter, so the click is
                // dropped rather than reading an item that does not belong to it.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                binding.timelineCheckTagItem.isChecked = !binding.timelineCheckTagItem.isChecked

                // The adapter position is read at click time, so the tag matches the row in the
                // adapter's current list.
                val tag = getItem(position)

                // The index check keeps selected free of duplicates: a tag is added only if absent
                // and removed only if present.
                val index = selected.indexOf(tag)
                if (binding.timelineCheckTagItem.isChecked && index == -1) { selected.add(tag) }
                if (!binding.timelineCheckTagItem.isChecked && index != -1) { selected.remove(tag) }

                // A check reports the tag as the first argument and an uncheck reports it as the
                // second, with null in the other slot.
                if (binding.timelineCheckTagItem.isChecked) {
                    binding.timelineCheckTagItem.setButtonDrawable(R.drawable.baseline_check_box_24)
                    onSelectChanged?.let { it(tag, null) }
                } else {
                    binding.timelineCheckTagItem.setButtonDrawable(R.drawable.baseline_check_box_outline_blank_24)
                    onSelectChanged?.let { it(null, tag) }
                }
            }
        }

        fun bind(tag: BBTag) {
            binding.timelineTitleTagItem.text = tag.title

            binding.timelineCheckTagItem.isChecked = selected.contains(tag)

            // uncommon wins over selected, so a tag in both lists is drawn indeterminate and
            // unchecked.
            if (uncommon.contains(tag)) {
                binding.timelineCheckTagItem.setButtonDrawable(R.drawable.baseline_indeterminate_check_box_24)
                binding.timelineCheckTagItem.isChecked = false
            } else if (selected.contains(tag)) {
                binding.timelineCheckTagItem.setButtonDrawable(R.drawable.baseline_check_box_24)
                binding.timelineCheckTagItem.isChecked = true
            } else {
                binding.timelineCheckTagItem.setButtonDrawable(R.drawable.baseline_check_box_outline_blank_24)
                binding.timelineCheckTagItem.isChecked = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = ItemTimelineTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagViewHolder(binding, onSelectChanged)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DiffCallback : DiffUtil.ItemCallback<BBTag>() {
        override fun areItemsTheSame(oldItem: BBTag, newItem: BBTag): Boolean = oldItem.guid == newItem.guid

        /**
         * Rows match by guid and are redrawn only when the title differs, so a change to any other
         * field alone leaves the row as it was.
         */
        override fun areContentsTheSame(oldItem: BBTag, newItem: BBTag): Boolean = oldItem.title == newItem.title
    }
}
