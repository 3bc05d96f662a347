package com.ixrovo.bulldozair.reports

import android.view.ViewGroup
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment

/**
 * Report options screen that shows or hides its sections depending on the report type. It also
 * receives callbacks from RecipientsFragment.
 */
class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {
    
    private fun setupPicturesReportUI() {
        // Every top-level section is set explicitly, shown or hidden, in each setup method. That
        // way the result does not depend on which report type was shown before.
        binding.contentActivityReport.headerLayout.setVisible(false)
        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.sogLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.contentSettingsLayout.setVisible(false)
        binding.contentActivityReport.filterLayout.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(true)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        val formatRG = binding.contentActivityReport.formatRG
        // Clears the group first so that buttons added by an earlier setup do not remain. The
        // pictures report then offers ZIP as its only format.
        formatRG.removeAllViews()

        // The LayoutParams(-1, -2) passed below are MATCH_PARENT width and WRAP_CONTENT height.
        val zipTitle = getString(R.string.report_format_title_zip)
        val zipDescription = getString(R.string.report_zip_description)

        
        // ZIP
        addFormatRadioButton(formatRG, zipTitle, zipDescription, R.drawable.ic_icon_zip, ReportViewModel.FileType.ZIP.value, ViewGroup.LayoutParams(-1, -2), false)
    }
    
    /**
     * Complete report: content settings offer participants, files, forms and form drafts.
     * Attachment links and picture options stay hidden.
     */
    private fun setupCompleteReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(false)
        binding.contentActivityReport.oldLayout.setVisible(true)
        binding.contentActivityReport.sogLayout.setVisible(true)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)
        binding.contentActivityReport.groupingMethodCB.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(true)
        binding.contentActivityReport.includeFormsCB.setVisible(true)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(true)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        binding.contentActivityReport.filterLayout.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(false)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        // Unlike the pictures report, the format choices here are filled by setupFormatRadioGroup
        // rather than fixed to ZIP.
        setupFormatRadioGroup()
    }
    
    /**
     * Summary report: participants list is the only content option. The filter section is shown
     * with its per-field checkboxes.
     */
    private fun setupSummaryReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(false)
        binding.contentActivityReport.oldLayout.setVisible(true)
        binding.contentActivityReport.sogLayout.setVisible(true)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.groupingMethodCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(false)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        // Of the three setup methods, only this one makes the filter layout visible.
        binding.contentActivityReport.filterLayout.setVisible(true)
        binding.contentActivityReport.geolocationCB.setVisible(true)
        binding.contentActivityReport.pictureDescriptionCB.setVisible(true)
        binding.contentActivityReport.startDateCB.setVisible(true)
        binding.contentActivityReport.contributorsCB.setVisible(true)
        binding.contentActivityReport.creatorCB.setVisible(true)
        binding.contentActivityReport.doneOnCB.setVisible(true)
        binding.contentActivityReport.dueDateCB.setVisible(true)
        binding.contentActivityReport.fileBlockCB.setVisible(true)
        binding.contentActivityReport.geolocationCB.setVisible(true)
        binding.contentActivityReport.pictureDescriptionCB.setVisible(true)
        binding.contentActivityReport.positionBlockCB.setVisible(true)
        binding.contentActivityReport.priorityBlockCB.setVisible(true)
        binding.contentActivityReport.spottedOnCB.setVisible(true)
        binding.contentActivityReport.startDateCB.setVisible(true)
        binding.contentActivityReport.tagsCB.setVisible(true)
        binding.contentActivityReport.titleCB.setVisible(true)
        binding.contentActivityReport.updatedAtCB.setVisible(true)
        binding.contentActivityReport.zoneCB.setVisible(true)
        binding.contentActivityReport.picturesLayout.setVisible(false)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        setupFormatRadioGroup()
    }
}
