/*
 * Shows a note's header: a LinearLayout that inflates its own layout, which the host fills through
 * setter methods for number and title, tags, form drafts, dates, status, sharing and assignees.
 * Taps on its sections are passed to nullable callback properties that the host assigns. A
 * callback left unset makes that tap do nothing. The tag, assignee and sharing setters clear or
 * replace what an earlier call showed, so they can be called again whenever the data changes.
 * setInvited also cancels an overlay update it posted earlier and that has not run yet.
 */
package com.ixrovo.bulldozair.timeline

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.ViewCompat
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.block.BBDateBlock
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.data.link.BBTagNote
import com.ixrovo.bulldozair.databinding.ViewTimelineHeaderBinding
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.Utils
import com.google.android.material.chip.Chip

class TimelineHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Header of timeline, with title, sub title, tags
     */
    val binding = ViewTimelineHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each listener reads its callback at tap time, so callbacks can be assigned or replaced after
     * construction. This one is shared by the tag layout, the tag container, the "none" label and
     * every tag view built by addTag.
     */
    var onTagAddClick: (() -> Unit)? = null
    var onStatusClick: (() -> Unit)? = null
    var onTitleClick: (() -> Unit)? = null
    var onSharingClick: (() -> Unit)? = null
    /**
     * Fired from both assigneesLayout and the chip area overlayAssignParticipants.
     */
    var onAssigneesClick: (() -> Unit)? = null
    /**
     * Reachable only after setFormBlockDrafts has received a non-empty list, because that is where
     * its listener is attached.
     */
    var onDraftFormBlockButtonClick: (() -> Unit)? = null
    /**
     * Reachable only after setDates has received a non-null block.
     */
    var onDatesBannerClick: (() -> Unit)? = null

    /**
     * Holds the delayed overlay update posted by setInvited, so a later call can remove it before
     * it runs and an older participant list cannot overwrite newer state.
     */
    private var pendingInviteOverlays: Runnable? = null

    init {
        binding.tagLayout.setOnClickListener {
            onTagAddClick?.invoke()
        }

        binding.headerTagContainer.setOnClickListener {
            onTagAddClick?.invoke()
        }

        binding.statusHeaderTimeline.setOnClickListener {
            onStatusClick?.invoke()
        }

        binding.titleLayout.setOnClickListener {
            onTitleClick?.invoke()
        }

        binding.sharingLayout.setOnClickListener {
            onSharingClick?.invoke()
        }

        binding.assigneesLayout.setOnClickListener {
            onAssigneesClick?.invoke()
        }

        binding.overlayAssignParticipants.setOnClickListener {
            onAssigneesClick?.invoke()
        }

        binding.tagLabelNoneHeaderTimeline.setOnClickListener {
            onTagAddClick?.invoke()
        }
    }

    fun setNote(note: BBNote) {
        // For example, a note numbered 12 shows "#12".
        binding.timelineHeaderNoteNumber.text = "#" + note.number

        // Newlines become spaces, so a multi-line title is shown as a single run of text.
        val noteTitle = note.title.replace('\n', ' ')
        binding.timelineHeaderNoteTitle.text = noteTitle
        // Joined from two string resources, the creator's name and the formatted creation date. If
        // there is no creator, the name is empty and two spaces sit side by side.
        val subtitle = resources.getString(R.string.note_block_created) + " " +
            resources.getString(R.string.note_block_created_by) + " " +
            (note.createdBy?.name ?: "") + " " +
            Utils.getLocaleFormattedDateFromEpochTime(context, note.createdAt)

        binding.timelineHeaderNoteSubtitle.text = subtitle
    }

    fun setTags(tagNotes: List<BBTagNote>) {
        // Clearing first makes repeated calls rebuild the list instead of adding duplicates.
        binding.headerTagContainer.removeAllViews()
        tagNotes.forEach {
            // A link with no tag still adds a view, with empty text.
            val tagName = it.tag?.title ?: ""
            addTag(tagName)
        }

        // The "none" label shows only when the list is empty; tapping it also calls onTagAddClick.
        binding.tagLabelNoneHeaderTimeline.setVisible(tagNotes.isEmpty())
    }

    fun setFormBlockDrafts(draftFormBlocks: List<BBFormBlock>) {
        if (draftFormBlocks.isNotEmpty()) {
            binding.noteFormButtonText.setVisible(true)
            // For example, three drafts give the forms_draft text followed by " (3)".
            val string = resources.getString(R.string.forms_draft) + " (" + draftFormBlocks.size + ")"
            binding.noteFormButtonText.text = string
            binding.noteFormButtonText.setOnClickListener {
                onDraftFormBlockButtonClick?.invoke()
            }
        } else {
            // With no drafts the button is hidden, but its earlier click listener stays attached.
            binding.noteFormButtonText.setVisible(false)
        }
    }

    fun setDates(dates: BBDateBlock?) {
        if (dates != null) {
            binding.noteDatesBanner.setVisible(false)
            if ((dates.dateObservation ?: 0L) != 0L) {
                binding.noteDatesBanner.setVisible(true)
                binding.noteDatesObservationContainer.setVisible(true)
                // Reached only when dateObservation was non-null and non-zero in the check above.
                // The same pattern holds for the three dates below.
                val dateString = Utils.getLocaleFormattedDateFromEpochTime(context, dates.dateObservation!!, true)
                binding.noteDatesObservationDate.text= dateString
            } else {
                binding.noteDatesObservationContainer.setVisible(false)
            }
            if ((dates.dateStart ?: 0L) != 0L) {
                binding.noteDatesBanner.setVisible(true)
                binding.noteDatesStartContainer.setVisible(true)
                val dateString = Utils.getLocaleFormattedDateFromEpochTime(context, dates.dateStart!!, true)
                binding.noteDatesStartDate.text= dateString
            } else {
                binding.noteDatesStartContainer.setVisible(false)
            }
            if ((dates.dateToDo ?: 0L) != 0L) {
                binding.noteDatesBanner.setVisible(true)
                binding.noteDatesTodoContainer.setVisible(true)
                val dateString = Utils.getLocaleFormattedDateFromEpochTime(context, dates.dateToDo!!, true)
                binding.noteDatesTodoDate.text= dateString
            } else {
                binding.noteDatesTodoContainer.setVisible(false)
            }
            if ((dates.dateDone ?: 0L) != 0L) {
                binding.noteDatesBanner.setVisible(true)
                binding.noteDatesDoneContainer.setVisible(true)
                val dateString = Utils.getLocaleFormattedDateFromEpochTime(context, dates.dateDone!!, true)
                binding.noteDatesDoneDate.text= dateString
            } else {
                binding.noteDatesDoneContainer.setVisible(false)
            }

            binding.noteDatesBanner.setOnClickListener {
                onDatesBannerClick?.invoke()
            }
        } else {
            binding.noteDatesBanner.setVisible(false)
        }
    }

   fun setStatus(status: BBProjectNoteStatus?) {
        // A null status returns at once and leaves the previous label and colour in place.
        if (status == null) return

        binding.statusHeaderLabelTimeline.text = status.title
        // The status background must be a GradientDrawable for this cast to succeed. status.color
        // must be a string Color.parseColor accepts, such as "#RRGGBB".
        val statusBackground = binding.statusHeaderTimeline.background as GradientDrawable
        statusBackground.setColor(Color.parseColor(status.color))
    }

    fun setInvited(isPublic: Boolean, participants: List<BBParticipant>) {
        // Drops any overlay update still waiting from an earlier call, in every branch, before the
        // new state is applied.
        pendingInviteOverlays?.let { binding.overlayInviteParticipants.removeCallbacks(it) }
        pendingInviteOverlays = null
        if (!isPublic) {
            if (participants.isEmpty()) {
                binding.sharingTextView.text = context.getString(R.string.task_header_only_visible_to_you)
                binding.sharingTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_lock_24, 0, 0, 0)
                // An empty list clears the participant pictures; the lock icon marks a note
                // visible only to the current user.
                binding.overlayInviteParticipants.addOverlays(arrayListOf())
            } else {
                binding.sharingTextView.text = context.getString(R.string.task_header_only_visible_to)
                binding.sharingTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_group_24, 0, 0, 0)
                // Participants without a picture file contribute a null entry to the mapped list.
                val overlayUpdate = Runnable {
                    binding.overlayInviteParticipants.addOverlays(participants.map { it.pictureFile?.file })
                }
                pendingInviteOverlays = overlayUpdate
                // The update runs on the view's message queue about 200 ms later, unless a later
                // setInvited removes it first.
                binding.overlayInviteParticipants.postDelayed(overlayUpdate, 200)
            }
        } else {
            binding.sharingTextView.text = context.getString(R.string.public_note)
            binding.sharingTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_baseline_visibility_24, 0, 0, 0)
            binding.overlayInviteParticipants.addOverlays(arrayListOf())
        }
    }

    fun setAssigned(participants: List<BBParticipant>) {
        // The label asks to add assignees when the list is empty and otherwise titles the chip
        // row.
        binding.assigneesTextView.text = if (participants.isEmpty()) {
            context.getString(R.string.task_header_add_assignees)
        } else {
            context.getString(R.string.task_header_assignees)
        }

        binding.overlayAssignParticipants.removeAllViews()
        // Returns after clearing, so an empty list leaves no chips behind.
        if (participants.isEmpty()) return

        participants.forEach {
            val chip = Chip(context)
            /**
             * By default the chip is for selection, to fix the style and the onClick.
             */
            chip.text = it.name
            chip.isCloseIconVisible = false
            // Uses the participant's picture file when it has a path. Falls back to default_user
            // when there is no path or decodeFile returns null.
            val participantPicture = if (it.pictureFile?.file?.path != null) {
                BitmapFactory.decodeFile(it.pictureFile?.file?.path) ?: BitmapFactory.decodeResource(chip.resources, R.drawable.default_user)
            } else {
                BitmapFactory.decodeResource(chip.resources, R.drawable.default_user)
            }
            // Cropped to a circle to serve as the chip's avatar icon.
            val chipIcon = RoundedBitmapDrawableFactory.create(chip.resources, participantPicture)
            chipIcon.isCircular = true
            chip.chipIcon = chipIcon
            chip.textSize = 12f
            // End paddings are zero and only the text start gets 5 dp, keeping chips compact.
            chip.chipEndPadding = Utils.dpToPx(chip.context,0).toFloat()
            chip.iconEndPadding = Utils.dpToPx(chip.context,0).toFloat()
            chip.textEndPadding = Utils.dpToPx(chip.context,0).toFloat()
            chip.textStartPadding = Utils.dpToPx(chip.context,5).toFloat()
            chip.closeIconEndPadding = Utils.dpToPx(chip.context, 0).toFloat()
            // Non-clickable, non-focusable chips do not take the tap, so it reaches
            // overlayAssignParticipants and its onAssigneesClick listener.
            chip.isClickable = false
            chip.isFocusable = false
            chip.isCheckable = false
            binding.overlayAssignParticipants.addView(chip)
        }
    }

    fun removeTag(tagName: String) {
        // Walks from the last child down so removing a view does not shift the indices still to
        // visit. Every TextView whose text exactly equals tagName is removed, duplicates included.
        for (i in binding.headerTagContainer.childCount - 1 downTo 0) {
            val v = binding.headerTagContainer.getChildAt(i)
            if (v is TextView) {
                if (v.text.toString() == tagName) {
                    binding.headerTagContainer.removeView(v)
                }
            }
        }
    }

    private fun addTag(tagName: String) {
        // 8 dp is used both as the right margin between tags and as the horizontal padding; 1 dp
        // is the vertical padding.
        val internalMargin = Utils.dpToPx(context, 8)
        val smallInternalMargin = Utils.dpToPx(context, 1)
        val param = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        param.setMargins(0, 0, internalMargin, 0)
        val tagView = TextView(context)
        tagView.gravity = Gravity.CENTER_VERTICAL
        tagView.layoutParams = param
        tagView.text = tagName
        tagView.setTextColor(Color.WHITE)
        // Tapping a single tag opens the same tag-add callback as the container.
        tagView.setOnClickListener {
            onTagAddClick?.invoke()
        }
        // White text on the shape_rounded_grey background gives each tag its pill look.
        ViewCompat.setBackground(tagView, ResourcesCompat.getDrawable(resources, R.drawable.shape_rounded_grey, null))
        tagView.setPadding(internalMargin, smallInternalMargin, internalMargin, smallInternalMargin)
        binding.headerTagContainer.addView(tagView)
    }

    companion object {
        private const val TAG = "TimelineHeader"
    }
}
