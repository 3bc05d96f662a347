/*
 * Shows a list of participants in a RecyclerView, where each row shows a name or email, an avatar,
 * a group or person icon and a read-only checkbox. The checkbox is ticked when the participant is
 * in the `selected` list given to the constructor. Lists passed to `submitList` are diffed through
 * `DiffCallback`. `onCreateViewHolder` inflates the team row layout, and `onBindViewHolder` passes
 * the item at that position to the holder's `bind`. Because the holder is an inner class, it reads
 * the adapter's `selected` list directly on every bind.
 */
package com.ixrovo.bulldozair.home.activity.tasksharingfragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.bumptech.glide.Glide

import java.util.ArrayList

class FolderSharingAdapter(
    val selected: ArrayList<BBParticipant>
) : ListAdapter<BBParticipant, FolderSharingAdapter.TaskSharingViewHolder>(
    DiffCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskSharingViewHolder {
        val binding = LayoutInflater.from(parent.context).inflate(
            R.layout.item_timeline_team, parent, false)
        return TaskSharingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TaskSharingViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows are matched by guid and count as unchanged while the name is equal, so a change only to
     * a participant's email or picture does not rebind that row.
     */
    class DiffCallback : DiffUtil.ItemCallback<BBParticipant>() {
        override fun areItemsTheSame(oldItem: BBParticipant, newItem: BBParticipant): Boolean {
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(oldItem: BBParticipant, newItem: BBParticipant): Boolean {
            return oldItem.name == newItem.name
        }
    }

    /**
     * Declared inner so that `bind` can reach the outer adapter's `selected` list.
     */
    inner class TaskSharingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.timelineAvatarTeamItem)
        val icon: ImageView = view.findViewById(R.id.timelineIconTeamItem)
        val title: TextView = view.findViewById(R.id.timelineTitleTeamItem)
        val check: AppCompatCheckBox = view.findViewById(R.id.timelineCheckTeamItem)
        val tick: ImageView = view.findViewById(R.id.timelineTickTeamItem)

        init {
            // Taps cannot toggle the box; its state comes only from `selected` during bind.
            check.isClickable = false
        }

        fun bind(
            participant: BBParticipant
        ) {
            // Falls back to the email when the name is null, empty or only whitespace; for
            // example, a name of "  " shows the email instead.
            title.text = if (participant.name.isNullOrBlank()) {
                participant.email
            } else {
                participant.name
            }

            // Checked state is recomputed from `selected` on each bind, so changes to that list
            // show only once the row is bound again; the tick is hidden every time so a recycled
            // row never keeps an old one.
            check.isChecked = selected.contains(participant)
            check.isEnabled = false
            tick.setVisible(false)

            //Set avatar
            participant.picturefile?.let {
                Glide.with(view.context).load(it.uri).into(avatar)
            } ?: run {
                Glide.with(view.context).load(R.drawable.ic_baseline_camera_alt_24).into(avatar)
            }

            //Set icon
            if (participant is BBGroup) {
                Glide
                    .with(view.context)
                    .load(R.drawable.ic_group_black_24dp)
                    .into(icon)
            } else {
                Glide
                    .with(view.context)
                    .load(R.drawable.ic_person_black_24dp)
                    .into(icon)
            }
        }
    }
}
