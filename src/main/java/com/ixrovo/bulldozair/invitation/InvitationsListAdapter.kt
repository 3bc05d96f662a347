/*
 * Shows the user's invitations in a RecyclerView list and sends Accept and Refuse taps to the
 * listener given to the constructor. When a new list is submitted, ListAdapter uses DiffCallback
 * to match rows. For each row it calls bind, which loads the project picture, sets the title and
 * date, and builds a sentence with the inviter name and the project title colored violet. Bind
 * also replaces the row's click handlers.
 */
package com.ixrovo.bulldozair.invitation

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.ItemListInvitationBinding
import com.ixrovo.bulldozair.utils.Utils
import com.bumptech.glide.Glide

class InvitationsListAdapter(
    val listener: OnInvitationsListItemClickListener
) : ListAdapter<InvitationViewModel.InvitationItem, InvitationsListAdapter.InvitationItemViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvitationItemViewHolder =
            InvitationItemViewHolder(ItemListInvitationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Rows with the same id count as the same row, so changes can update or move a row in place. A
     * row is rebound only when equals reports that its content differs.
     */
    class DiffCallback : DiffUtil.ItemCallback<InvitationViewModel.InvitationItem>() {
        override fun areItemsTheSame(oldItem: InvitationViewModel.InvitationItem, newItem: InvitationViewModel.InvitationItem): Boolean =
                oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: InvitationViewModel.InvitationItem, newItem: InvitationViewModel.InvitationItem): Boolean =
                oldItem == newItem
    }

    override fun onBindViewHolder(holder: InvitationItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class InvitationItemViewHolder(private val binding: ItemListInvitationBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(invitationItem: InvitationViewModel.InvitationItem) {
            Glide.with(itemView.context)
                    .load(invitationItem.projectPictureUrl)
                    .placeholder(R.drawable.bz_default_project_1)
                    .into(binding.projectImageView)

            binding.projectTitleTextView.text = invitationItem.title

            // Builds the sentence as inviter name, a space, a localized phrase, a space, then the
            // title. For example, with inviterName "Ann" and title "Site", the text is "Ann
            // <phrase> Site".
            val text = SpannableString(
                    invitationItem.inviterName +
                            " " +
                            itemView.context.getString(R.string.invited_you_to_join) +
                            " " +
                            invitationItem.title
            )
            // The title span is measured back from the end because the phrase length changes with
            // locale. With title "Site", the span covers the last 4 characters.
            text.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.violet)),
                    text.length - invitationItem.title.length,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The inviter span starts at 0. With "Ann" it covers characters 0 to 3, which excludes
            // the space after the name.
            text.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.violet)),
                    0,
                    invitationItem.inviterName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.invitationDescriptionTextView.setText(text, TextView.BufferType.SPANNABLE)
            binding.invitationDateTextView.text = Utils
                    .getLocaleFormattedDateFromEpochTime(
                            itemView.context,
                            invitationItem.createdAt, false, true
                    )
            // layoutPosition is read when the button is clicked, not when the row is bound, so the
            // listener gets the row's current position. Setting the handler on every bind replaces
            // the one left on a recycled holder.
            binding.acceptButton.setOnClickListener {
                listener.onAcceptButtonClicked(layoutPosition, invitationItem)
            }
            binding.refuseButton.setOnClickListener {
                listener.onRefuseButtonClicked(layoutPosition, invitationItem)
            }
        }
    }

    /**
     * Gets the position and the item together, so the handler can act on the invitation and also
     * update that row.
     */
    interface OnInvitationsListItemClickListener {
        fun onAcceptButtonClicked(position: Int, invitationItem: InvitationViewModel.InvitationItem)
        fun onRefuseButtonClicked(position: Int, invitationItem: InvitationViewModel.InvitationItem)
    }
}
