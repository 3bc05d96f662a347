/*
 * Shows participants as rows with a name, an avatar, a group-or-person icon and a checkbox that
 * only displays whether the participant is in the selected list passed in. ListAdapter diffs
 * submitted lists with DiffCallback, matching rows by guid and rebinding them when the name
 * changes. The adapter reads selected but never changes it.
 */
package com.ixrovo.bulldozair.home.fragment.tasksharingfragment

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
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.setVisible
import com.bumptech.glide.Glide

/**
 * selected is consulted on every bind, so a change to it shows only after those rows are bound
 * again.
 */
class FolderSharingAdapter(val selected: ArrayList<BBParticipant>) : ListAdapter<BBParticipant, FolderSharingAdapter.TaskSharingViewHolder>(DiffCallback()) {

    inner class TaskSharingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.timelineAvatarTeamItem)!!
        val icon: ImageView = view.findViewById(R.id.timelineIconTeamItem)!!
        val title: TextView = view.findViewById(R.id.timelineTitleTeamItem)!!
        val check: AppCompatCheckBox = view.findViewById(R.id.timelineCheckTeamItem)!!
        val tick: ImageView = view.findViewById(R.id.timelineTickTeamItem)!!

        /**
         * The checkbox ignores taps; its state comes only from bind.
         */
        init {
            check.isClickable = false
        }

        /**
         * The title falls back to the email when the name is null or blank, e.g. an empty name
         * shows the email instead.
         */
        fun bind(participant: BBParticipant) {
            
            //title
            title.text = if (participant.name.isNullOrBlank()) participant.email else participant.name

            //check
            check.isChecked = selected.contains(participant)
            check.isEnabled = false
            // The tick image stays hidden for every row.
            tick.setVisible(false)

            //avatar
            if (participant.pictureFile != null) {
                // Loads the participant's picture file; rows without one get the camera drawable.
                Glide.with(view.context).load(participant.pictureFile?.file).into(avatar)
            } else {
                Glide.with(view.context).load(R.drawable.ic_baseline_camera_alt_24).into(avatar)
            }

            // icon
            if (participant is BBGroup) {
                // BBGroup instances get the group icon, and every other participant gets the
                // person icon.
                Glide.with(view.context).load(R.drawable.ic_baseline_group_24).into(icon)
            } else {
                Glide.with(view.context).load(R.drawable.ic_baseline_person_24).into(icon)
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<BBParticipant>() {
        
        override fun areItemsTheSame(oldItem: BBParticipant, newItem: BBParticipant): Boolean {
            return oldItem.guid == newItem.guid
        }

        override fun areContentsTheSame(oldItem: BBParticipant, newItem: BBParticipant): Boolean {
            // Only name is compared, so a changed picture or selection alone does not rebind the
            // row.
            return oldItem.name == newItem.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskSharingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_timeline_team, parent, false)
        return TaskSharingViewHolder(view)
    }

    override fun onBindViewHolder(holder: TaskSharingViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
