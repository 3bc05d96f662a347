package com.ixrovo.bulldozair.reports

import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment

class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    //region setup UI

    private fun setupPunchlistReportUI(){

        binding.contentActivityReport.headerLayout.setVisible(true)

        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.oldLayout.setVisible(false)
        // Punchlist is the only type that hides customContentLayout; audit and meeting show it.
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.groupingMethodCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(false)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        // Statistics are shown only for punchlist reports.
        binding.contentActivityReport.statisticsLayout.setVisible(true)

        binding.contentActivityReport.displaySettingsLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout1.setVisible(false)
        // Of the numbered display settings groups, punchlist shows 2 and 5, audit shows 4 and 5,
        // and meeting shows 1 and 5; group 3 is hidden in all three.
        binding.contentActivityReport.displaySettingsLayout2.setVisible(true)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout3.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout4.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout5.setVisible(true)

        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(false)

        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        // Every report type sets up the format options last, after its visibility pass.
        setupFormatRadioGroup()

    }

    private fun setupAuditReportUI(){

        binding.contentActivityReport.headerLayout.setVisible(true)

        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(true)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        // Form drafts are offered only for audit reports.
        binding.contentActivityReport.includeFormDraftsCB.setVisible(true)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.groupingMethodCB.setVisible(true)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)

        binding.contentActivityReport.displaySettingsLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout1.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout2.setVisible(false)
        // Audit is the only type that shows layoutLayout and signatureLayout.
        binding.contentActivityReport.layoutLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout3.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout4.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout5.setVisible(true)
        binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(true)
        binding.contentActivityReport.signatureLayout.setVisible(true)
        binding.contentActivityReport.includeTasksSignatureBlocksCB.setVisible(true)
        // Picture-per-row is taken from the layout section here, so this second selector is hidden
        // and only one is visible.
        binding.contentActivityReport.displaySettingsPicturePerRowSelector.setVisible(false)
        binding.contentActivityReport.includePageBreaksCB.setVisible(true)
        binding.contentActivityReport.picturesLayout.setVisible(false)

        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        // The layout type group is set up only for audit reports, before the format group.
        setupLayoutTypeRadioGroup(select = true)

        setupFormatRadioGroup()

    }

    private fun setupMeetingReportUI(){

        binding.contentActivityReport.headerLayout.setVisible(true)

        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(true)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(false)
        // Attachment links and the pictures option are shown only for meeting reports.
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(true)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.groupingMethodCB.setVisible(true)
        binding.contentActivityReport.includePicturesLayout.setVisible(true)
        binding.contentActivityReport.statisticsLayout.setVisible(false)

        binding.contentActivityReport.displaySettingsLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout1.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout2.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout3.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout4.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout5.setVisible(true)

        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(false)

        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        setupFormatRadioGroup()

    }

    //endregion setup UI

}
