package com.ixrovo.bulldozair.reports

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MenuItem
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.reports.view.BBFormatRadioButton
import com.ixrovo.bulldozair.reports.view.BBLayoutTypeRadioButton
import com.ixrovo.bulldozair.reports.view.BBRadioGroup
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.sync.SyncService
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsViewModel
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.setVisible
import com.google.android.material.chip.Chip

class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    private fun BBRadioGroup.addLayoutTypeRadioButton(title: String, @DrawableRes picto: Int, value: String, layoutParams: ViewGroup.LayoutParams, isSelected: Boolean) {
        val childView = BBLayoutTypeRadioButton(this@ReportActivity)
        childView.layoutParams = layoutParams
        childView.title = title
        childView.picto = picto
        childView.value = value
        // Left at the view's default unless selected; a false value never clears an existing
        // selection.
        if (isSelected) {
            childView.isSelectedState = true
        }
        addView(childView)
    }

    private fun BBRadioGroup.addFormatRadioButton(title: String, description: String, @DrawableRes picto: Int, value: String, layoutParams: ViewGroup.LayoutParams, isSelected: Boolean = false) {
        val childView = BBFormatRadioButton(this@ReportActivity)
        childView.layoutParams = layoutParams
        childView.title = title
        childView.description = description
        childView.picto = picto
        childView.value = value
        if (isSelected) {
            childView.isSelectedState = true
        }
        addView(childView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed so it gets the same sync and picker
            // handling as the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {

        // Check we are not syncing.
        if (SyncManager.isSyncing && !SyncService.nonBlocking) {
            return
        }
        
        // Check if the RecipientsFragment is shown.
        val recipientsFragment = supportFragmentManager.findFragmentByTag(TAG_RECIPIENT_FRAGMENT)
        // The recipients picker is closed first; only once it is gone does back leave the
        // activity.
        if (recipientsFragment != null) {

            // Close the RecipientsFragment.
            supportFragmentManager.popBackStack()
            // Popping the back stack does not hide the container, so it is hidden explicitly.
            binding.fragmentContainer2.setVisible(false)
            return
        }

        super.onBackPressed()
    }

    // region Recipients
    override fun onRecipientsFragmentCloseButtonClicked() {

        // Close the RecipientsFragment.
        supportFragmentManager.popBackStack()
        binding.fragmentContainer2.setVisible(false)
    }

    private fun addParticipantChip(participant: BBParticipant) {

        // Create the chip view.
        val chip = Chip(this@ReportActivity)
        chip.text = participant.name
        val bbFile = participant.pictureFile

        val path = bbFile?.file?.path
        // decodeFile returns null when the file is missing or cannot be decoded, so both that case
        // and a missing path fall back to the default user picture.
        val bitmap: Bitmap = if (path != null) {
            BitmapFactory.decodeFile(path)
                ?: BitmapFactory.decodeResource(chip.resources, R.drawable.default_user)
        } else {
            BitmapFactory.decodeResource(chip.resources, R.drawable.default_user)
        }

        val roundedBitmap = RoundedBitmapDrawableFactory.create(chip.resources, bitmap)
        // Crops the picture to a circle so the avatar fits the round chip icon.
        roundedBitmap.isCircular = true
        chip.chipIcon = roundedBitmap
        chip.chipIconTint = ColorStateList.valueOf(Color.BLACK)
        chip.chipIconSize = Utils.dpToPx(chip.context, 16).toFloat()
        chip.iconStartPadding = Utils.dpToPx(chip.context, 8).toFloat()

        if (this.binding.contentActivityReport.recipientChipGroup.indexOfChild(chip) != -1) {
            return
        }

        // Add the chip.
        this.binding.contentActivityReport.recipientChipGroup.addView(chip)
    }

    private fun addEmailChip(email: String) {

        // Create the chip view.
        val chip = Chip(this@ReportActivity)
        chip.text = email
        val drawable = ContextCompat.getDrawable(this@ReportActivity, R.drawable.ic_email_black)

        chip.chipIcon = drawable
        chip.chipIconTint = ColorStateList.valueOf(Color.BLACK)
        chip.chipIconSize = Utils.dpToPx(chip.context, 16).toFloat()
        chip.iconStartPadding = Utils.dpToPx(chip.context, 8).toFloat()

        if (this.binding.contentActivityReport.recipientChipGroup.indexOfChild(chip) != -1) {
            return
        }

        // Add the chip.
        this.binding.contentActivityReport.recipientChipGroup.addView(chip)
    }

    override fun onRecipientsFragmentShareButtonClicked(recipients: ArrayList<BBParticipant>) {

        // Hide the RecipientsFragment.
        binding.fragmentContainer2.setVisible(false)

        // The hint shows only when nothing was picked, even though the current user chip is still
        // added below.
        binding.contentActivityReport.addRecipientsTextView.setVisible(recipients.isEmpty())
        // Chips and lists are rebuilt from scratch on each share, so earlier picks are replaced,
        // not merged.
        binding.contentActivityReport.recipientChipGroup.removeAllViews()

        viewModel.recipientsGroups = ArrayList()
        viewModel.recipientsUsers = ArrayList()
        viewModel.recipientsEmails = ArrayList()

        val currentUser = Session.currentUser
        // The current user is added first and is therefore always the first chip when logged in.
        if (currentUser != null) {
            if (!viewModel.recipientsUsers.contains(currentUser)) {
                viewModel.recipientsUsers.add(currentUser)
                addParticipantChip(currentUser)
            }
        }

        // Add the recipients to the list.
        recipients.forEach {
            if (it is BBGroup) {
                viewModel.recipientsGroups.add(it)
                addParticipantChip(it)
            } else if (it is BBUser) {
                // Users are deduplicated by equality, so picking the current user again adds no
                // second chip; groups and emails are added without this check.
                if (!viewModel.recipientsUsers.contains(it)) {
                    viewModel.recipientsUsers.add(it)
                    addParticipantChip(it)
                }
            } else if (it is RecipientsViewModel.BBEmail) {
                viewModel.recipientsEmails.add(it)
                addEmailChip(it.email)
            }
        }
    }

    companion object {
        private const val ARG_PROJECT = "ARG_PROJECT"
        private const val ARG_NOTE_GUID_LIST = "ARG_NOTE_GUID_LIST"
        private const val TAG_RECIPIENT_FRAGMENT = "RECIPIENT_FRAGMENT"

        private val TAG by lazy { ReportActivity::class.java.simpleName }

        fun newIntent(
            context: Context,
            project: BBProject,
            noteGuids: ArrayList<String>): Intent {
            val intent = Intent(context, ReportActivity::class.java)
            // putExtra needs BBProject to be Parcelable or Serializable; the activity reads it
            // back under ARG_PROJECT.
            intent.putExtra(ARG_PROJECT, project)
            intent.putExtra(ARG_NOTE_GUID_LIST, noteGuids)
            return intent
        }
    }
}
