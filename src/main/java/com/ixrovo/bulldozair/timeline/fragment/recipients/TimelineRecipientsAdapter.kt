/*
 * Shows participants as checkable rows and lets the user delete email rows. The adapter reads and
 * changes both lists it is given in place, so the caller sees every change. Toggling a row adds or
 * removes the participant in selectedRecipients and reports through onElementSelected. Deleting an
 * email removes it from both lists and reports through onEmailRemoved. The lists must stay in step
 * with the notify calls, because bind reads them by position.
 */
package com.ixrovo.bulldozair.timeline.fragment.recipients

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.databinding.ItemTimelineRecipientBinding
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsViewModel.BBEmail
import com.bumptech.glide.Glide

class TimelineRecipientsAdapter(
    var recipients : ArrayList<BBParticipant>,
    val selectedRecipients : ArrayList<BBParticipant>
) :
    RecyclerView.Adapter<TimelineRecipientsAdapter.RecipientsViewHolder>() {

    /**
     * Gets the adapter's own selectedRecipients list after each toggle, so changes made by the
     * receiver affect the adapter too.
     */
    var onElementSelected : ((ArrayList<BBParticipant>) -> Unit)? = null
    /**
     * Gets recipients and then selectedRecipients after an email row has been removed from both.
     */
    var onEmailRemoved : ((ArrayList<BBParticipant>, ArrayList<BBParticipant>) -> Unit)? = null

    inner class RecipientsViewHolder(val binding: ItemTimelineRecipientBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.recipientItem.setOnClickListener {
                // The click position indexes recipients directly, so the list must match what is
                // on screen.
                val participant = recipients[layoutPosition]
                // contains and the loop below match by equals, so any entry equal to the clicked
                // one counts as selected.
                if (selectedRecipients.contains(participant)) {
                    binding.timelineCheckRecipientItem.isChecked = false
                    // Only the first selected entry equal to the participant is removed
                    val iterator = selectedRecipients.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next() == participant) {
                            iterator.remove()
                            break
                        }
                    }
                } else {
                    binding.timelineCheckRecipientItem.isChecked = true
                    selectedRecipients.add(participant)
                }
                onElementSelected?.invoke(selectedRecipients)

            }
            binding.timelineRemoveRecipientItem.setOnClickListener {
                val participant = recipients[layoutPosition]
                // Email entries are matched by guid here, not by equals, and every matching
                // selected email is dropped, not just the first.
                selectedRecipients.removeIf { selected ->
                    selected is BBEmail && selected.guid == participant.guid
                }
                // The index moves only past kept items, so each notifyItemRemoved gets the
                // position in the list as it is now. For [A, E1, B, E2] where E1 and E2 share a
                // guid, this calls notifyItemRemoved(1) and then notifyItemRemoved(2).
                val iterator = recipients.iterator()
                var index = 0
                while (iterator.hasNext()) {
                    val bbParticipant = iterator.next()
                    if (bbParticipant is BBEmail && bbParticipant.guid == participant.guid) {
                        iterator.remove()
                        notifyItemRemoved(index)
                    } else {
                        index++
                    }
                }
                onEmailRemoved?.invoke(recipients, selectedRecipients)
            }
        }

        fun bind(
            recipient : BBParticipant
        ) {
            // Users and groups show their name and no remove button; only email rows can be
            // removed.
            if (recipient is BBUser || recipient is BBGroup) {
                binding.timelineTitleRecipientItem.text = recipient.name
                binding.timelineRemoveRecipientItem.setVisible(false)
            } else if (recipient is BBEmail) {
                binding.timelineRemoveRecipientItem.setVisible(true)
                binding.timelineTitleRecipientItem.text = recipient.email
            }

            // The checkbox is set on every bind because row views are reused and would keep an old
            // state.
            binding.timelineCheckRecipientItem.isChecked = selectedRecipients.contains(recipient)

            if (recipient is BBUser || recipient is BBGroup) {
                // photoIcon is cleared because email rows load an icon into it, and a reused view
                // would still show it.
                Glide.with(itemView.context).clear(binding.photoIcon)
                Glide.with(itemView.context)
                    .load(recipient.pictureFile?.file)
                    .into(binding.timelineAvatarRecipientItem)

                if (recipient is BBGroup) {
                    Glide.with(itemView.context)
                        .load(R.drawable.ic_baseline_group_24)
                        .into(binding.timelineIconRecipientItem)
                } else {
                    Glide.with(itemView.context)
                        .load(R.drawable.ic_baseline_person_24)
                        .into(binding.timelineIconRecipientItem)
                }
            } else if (recipient is BBEmail) {
                Glide.with(itemView.context)
                    .load(R.drawable.ic_email_black)
                    .into(binding.photoIcon)
                Glide.with(itemView.context)
                    .load("")
                    .into(binding.timelineAvatarRecipientItem)
                Glide.with(itemView.context)
                    .load(R.drawable.ic_baseline_person_24)
                    .into(binding.timelineIconRecipientItem)

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientsViewHolder {
        val view =
            ItemTimelineRecipientBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecipientsViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecipientsViewHolder,
        position: Int,
    ) {
        // Rows are built from the current recipients list, which the remove handler shrinks in
        // place.
        holder.bind(recipients[position])
    }

    override fun getItemCount(): Int = recipients.size

}
