/*
 * Shows a list of project note statuses. Each row has a title, a colored circle, and a tick on the
 * status the given note currently has. The caller fills projectNoteStatuses and sets
 * onStatusClick, and bind reads both when a row is bound. A row click hands that row's status to
 * the callback.
 */
package com.ixrovo.bulldozair.timeline.fragment.status

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.databinding.ItemListStatusBinding

class TimelineStatusAdapter(private val note: BBNote?) : RecyclerView.Adapter<TimelineStatusAdapter.ProjectNoteStatusesViewHolder>() {
    val projectNoteStatuses = ArrayList<BBProjectNoteStatus>()
    var onStatusClick: ((BBProjectNoteStatus) -> Unit)? = null

    inner class ProjectNoteStatusesViewHolder(private val binding: ItemListStatusBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(projectNoteStatus: BBProjectNoteStatus) {
            binding.titleTextview.text = projectNoteStatus.title
            // With a null note this block is skipped, so the tick keeps whatever visibility the
            // layout or an earlier bind of this recycled row left on it.
            note?.let {
                binding.tickStatus.setVisible(it.projectNoteStatus?.guid == projectNoteStatus.guid)
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // color must be in a form it accepts, such as #RRGGBB.
            binding.colorCircle.background.colorFilter = PorterDuffColorFilter(Color.parseColor(projectNoteStatus.color), PorterDuff.Mode.SRC_ATOP)
            // The listener is replaced on every bind, so a recycled row always reports the status
            // it shows now.
            itemView.setOnClickListener {
                onStatusClick?.invoke(projectNoteStatus)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectNoteStatusesViewHolder {
        val binding = ItemListStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProjectNoteStatusesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProjectNoteStatusesViewHolder, position: Int) {
        val projectNoteStatus = projectNoteStatuses[position]
        holder.bind(projectNoteStatus)
    }

    override fun getItemCount(): Int {
        return projectNoteStatuses.size
    }
}
