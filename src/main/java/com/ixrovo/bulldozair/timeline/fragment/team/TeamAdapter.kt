/*
 * Shows project participants as checkbox rows with a name, an avatar, and a person or group icon,
 * and lets the user pick several. Several lists work together. participants backs the rows and
 * selected holds the picked entries. Assigned rows show a tick in place of the checkbox, uncommon
 * rows look indeterminate, and guids in removedFromProject get a suffix after the name. Set
 * selectedGuids before calling addParticipants so that preselected users land in selected. Set
 * onSelectChanged before rows are created, since each holder keeps the callback it received at
 * that point.
 */
package com.ixrovo.bulldozair.timeline.fragment.team

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.databinding.ItemTimelineTeamBinding
import com.ixrovo.bulldozair.setVisible
import com.bumptech.glide.Glide

class TeamAdapter(private val context: Context) : RecyclerView.Adapter<TeamAdapter.TeamViewHolder>() {
    val participants = ArrayList<BBParticipant>()
    val assigned = ArrayList<BBParticipant>()
    val selected = ArrayList<BBParticipant>()
    val uncommon = ArrayList<BBParticipant>()
    /**
     * Holds guids rather than objects; addParticipants turns matching users into entries of
     * selected.
     */
    var selectedGuids = ArrayList<String>()
    var removedFromProject = ArrayList<String>()
    var onSelectChanged: ((common: BBParticipant?, uncommon: BBParticipant?) -> Unit)? = null


    inner class TeamViewHolder(
        private val binding: ItemTimelineTeamBinding,
        onSelectChanged: ((common: BBParticipant?, uncommon: BBParticipant?) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                binding.timelineCheckTeamItem.isChecked = !binding.timelineCheckTeamItem.isChecked

                // The participant is read from participants at the row's layout position at click
                // time. It is then added to or removed from selected only when that changes its
                // membership.
                val participant = participants[layoutPosition]
                val index = selected.indexOf(participant)
                if (binding.timelineCheckTeamItem.isChecked && index == -1) { selected.add(participant) }
                if (!binding.timelineCheckTeamItem.isChecked && index != -1) { selected.remove(participant) }

                if (binding.timelineCheckTeamItem.isChecked) {
                    binding.timelineCheckTeamItem.setButtonDrawable(R.drawable.baseline_check_box_24)
                    // Checking reports the participant as the first argument and unchecking
                    // reports it as the second, with null in the other slot.
                    onSelectChanged?.let { it(participant, null) }
                } else {
                    binding.timelineCheckTeamItem.setButtonDrawable(R.drawable.baseline_check_box_outline_blank_24)
                    onSelectChanged?.let { it(null, participant) }
                }
            }
        }

        fun bind(participant: BBParticipant) {
            // The email is the fallback label, replaced by name only when name is non-null and
            // non-empty; with neither, the label is empty.
            var name = participant.email ?: ""
            participant.name?.let {
                if (it.isNotEmpty()) name = participant.name.toString()
            }

            if (removedFromProject.contains(participant.guid)) {
                val removedString = context.getString(R.string.removed_from_project)

                binding.timelineTitleTeamItem.text = SpannableString("$name ($removedString)").also {
                    // The spans cover the tail from the opening parenthesis to the end. For a
                    // three-letter name and a seven-character removed text, start is 4 and end is
                    // 3 + 7 + 3 = 13, the full string length. The suffix is therefore shown italic
                    // at three quarters size.
                    it.setSpan(StyleSpan(Typeface.ITALIC), name.length + 1, name.length + removedString.length + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    it.setSpan(RelativeSizeSpan(0.75f), name.length + 1, name.length + removedString.length + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                binding.timelineTitleTeamItem.text = name
            }

            // An assigned row hides its checkbox but keeps its space, since it is INVISIBLE, and
            // shows a tick on a light grey background. Other rows get a white background back,
            // which matters because rows are recycled.
            if (assigned.contains(participant)) {
                binding.timelineCheckTeamItem.visibility = View.INVISIBLE
                binding.timelineTickTeamItem.setVisible(true)
                binding.root.setBackgroundColor(0xFFF8F8F8.toInt())
            } else {
                binding.timelineCheckTeamItem.setVisible(true)
                binding.timelineTickTeamItem.setVisible(false)
                binding.root.setBackgroundColor(0xFFFFFFFF.toInt())
            }

            // uncommon takes precedence over selected, so a participant in both lists is drawn
            // indeterminate and unchecked.
            if (uncommon.contains(participant)) {
                binding.timelineCheckTeamItem.setButtonDrawable(R.drawable.baseline_indeterminate_check_box_24)
                binding.timelineCheckTeamItem.isChecked = false
            } else if (selected.contains(participant)) {
                binding.timelineCheckTeamItem.setButtonDrawable(R.drawable.baseline_check_box_24)
                binding.timelineCheckTeamItem.isChecked = true
            } else {
                binding.timelineCheckTeamItem.setButtonDrawable(R.drawable.baseline_check_box_outline_blank_24)
                binding.timelineCheckTeamItem.isChecked = false
            }

            Glide.with(context)
                .load(participant.pictureFile?.file)
                .into(binding.timelineAvatarTeamItem)

            // BBGroup entries get the group icon and every other participant gets the person icon.
            when (participant) {
                is BBGroup -> {
                    Glide.with(context)
                        .load(R.drawable.ic_baseline_group_24)
                        .into(binding.timelineIconTeamItem)
                    }
                else -> {
                    Glide.with(context)
                        .load(R.drawable.ic_baseline_person_24)
                        .into(binding.timelineIconTeamItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamAdapter.TeamViewHolder {
        val binding = ItemTimelineTeamBinding.inflate(LayoutInflater.from(context), parent, false)
        return TeamViewHolder(binding, onSelectChanged)
    }

    override fun onBindViewHolder(holder: TeamAdapter.TeamViewHolder, position: Int) {
        holder.bind(participants[position])
    }

    override fun getItemCount(): Int = participants.size

    /**
     * Appends users, then adds to selected every appended user whose guid is in selectedGuids, so
     * selectedGuids must be set first. No change notification is raised here.
     */
    fun addParticipants(users: ArrayList<BBParticipant>) {
        participants.addAll(users)

        if (!users.isNullOrEmpty() && selectedGuids.isNotEmpty()) {
            for (participant in users) {
                for (selectedGuid in selectedGuids) {
                    // A guid that appears twice in selectedGuids adds the same participant to
                    // selected twice.
                    if (participant.guid == selectedGuid) selected.add(participant)
                }
            }
        }
    }

    fun clearSelected() {
        selected.clear()
        // All rows are redrawn, so every checkbox returns to unchecked except on uncommon rows,
        // which stay indeterminate.
        notifyItemRangeChanged(0, participants.size)
    }
}
