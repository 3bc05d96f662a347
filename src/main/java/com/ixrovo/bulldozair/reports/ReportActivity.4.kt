package com.ixrovo.bulldozair.reports

import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment

/**
 * Receives callbacks from RecipientsFragment through OnRecipientsFragmentListener.
 */
class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    /**
     * Sets every section's visibility explicitly, so the forms layout does not depend on what was
     * shown before.
     */
    private fun setupFormsReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(true)
        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.groupingMethodCB.setVisible(false)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(false)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        // Only the forms report shows the drafts option; the visit setup hides it.
        binding.contentActivityReport.includeFormDraftsCB.setVisible(true)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)

        binding.contentActivityReport.displaySettingsLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout1.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout2.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout3.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout4.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout5.setVisible(true)
        // Pictures are not part of forms reports, so the per-row selector is hidden here, while
        // the visit setup shows it.
        binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(true)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.includePageBreaksCB.setVisible(true)
        binding.contentActivityReport.includeTasksSignatureBlocksCB.setVisible(false)
        binding.contentActivityReport.displaySettingsPicturePerRowSelector.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(false)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        setupLayoutTypeRadioGroup()
        // Header, layout, signature and page-break options only apply to document formats, not CSV
        setupFormatRadioGroup(true) {
            // There is no else branch, so any value other than DOCX, PDF or CSV leaves the current
            // visibility unchanged.
            when (it) {
                // Restores exactly the four views the CSV branch hides, matching the initial state
                // set above.
                ReportViewModel.FileType.DOCX.value, ReportViewModel.FileType.PDF.value -> {
                    binding.contentActivityReport.headerLayout.setVisible(true)
                    binding.contentActivityReport.layoutLayout.setVisible(true)
                    binding.contentActivityReport.signatureLayout.setVisible(true)
                    binding.contentActivityReport.includePageBreaksCB.setVisible(true)
                }
                ReportViewModel.FileType.CSV.value -> {
                    binding.contentActivityReport.headerLayout.setVisible(false)
                    binding.contentActivityReport.layoutLayout.setVisible(false)
                    binding.contentActivityReport.signatureLayout.setVisible(false)
                    binding.contentActivityReport.includePageBreaksCB.setVisible(false)
                }
            }
        }
    }

    /**
     * Unlike the forms setup, this leaves includePageBreaksCB, includeTasksSignatureBlocksCB and
     * displaySettingsPicturePerRowSelector untouched, so they keep whatever visibility they
     * already had.
     */
    private fun setupVisitReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(true)
        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.groupingMethodCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(false)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)


        binding.contentActivityReport.displaySettingsLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout1.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout2.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout3.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout4.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout5.setVisible(true)
        binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(true)
        // Visit reports never show the signature section.
        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.picturesLayout.setVisible(false)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        setupLayoutTypeRadioGroup(true)
        // No format callback is passed here, so the CSV-specific hiding used for forms reports
        // does not come from this call.
        setupFormatRadioGroup()
    }

}
