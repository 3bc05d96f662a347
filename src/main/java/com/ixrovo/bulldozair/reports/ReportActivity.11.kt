package com.ixrovo.bulldozair.reports

import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.reports.ReportViewModel.ReportType
import com.ixrovo.bulldozair.reports.ReportViewModel.ReportTypesResponse
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment

class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    private fun setupVisitReport(lastGenericSettings: ReportTypesResponse.LastGenericSettings.Visit?) {
        viewModel.currentReportType = ReportType.VISIT
        // Header fields are filled only when a top-centre text was saved; otherwise they keep
        // their current values.
        lastGenericSettings?.header?.topCenterText?.let { fillPageHeaderFields(it) }
        // With no saved settings this passes null, which clears the intro text.
        binding.contentActivityReport.introTextEditText.setText(lastGenericSettings?.detailText)
        // Falls back to PDF and horizontal layout when no settings or no saved value exist.
        binding.contentActivityReport.formatRG.select(lastGenericSettings?.fileType?.value ?: ReportViewModel.FileType.PDF.value)
        binding.contentActivityReport.layoutRG.select(lastGenericSettings?.layoutType?.value ?: ReportViewModel.LayoutType.HORIZONTAL.value)
        // Defaults to two pictures per row when nothing was saved.
        binding.contentActivityReport.layoutPicturePerRowSelector.numberOfPicturesPerRow = lastGenericSettings?.imagesPerRow ?: 2
        binding.contentActivityReport.includeParticipantsListCB.isChecked = lastGenericSettings?.includeProjectUsers ?: false
        binding.contentActivityReport.includeStatusesCB.isChecked = lastGenericSettings?.includeNoteStatuses ?: false
        binding.contentActivityReport.includeTagsCB.isChecked = lastGenericSettings?.includeTags ?: false
        // Without saved settings, authors and dates default to shown, while the other include
        // flags default to off.
        binding.contentActivityReport.displayMessageAuthorsCB.isChecked = lastGenericSettings?.includeBlockAuthors ?: true
        binding.contentActivityReport.displayMessageDatesCB.isChecked = lastGenericSettings?.includeBlockDates ?: true
    }

    private fun setupFormsReport(lastGenericSettings: ReportTypesResponse.LastGenericSettings.Forms?) {
        viewModel.currentReportType = ReportType.FORMS
        lastGenericSettings?.header?.topCenterText?.let { fillPageHeaderFields(it) }
        binding.contentActivityReport.introTextEditText.setText(lastGenericSettings?.detailText)
        binding.contentActivityReport.formatRG.select(lastGenericSettings?.fileType?.value ?: ReportViewModel.FileType.PDF.value)
        binding.contentActivityReport.layoutRG.select(lastGenericSettings?.layoutType?.value ?: ReportViewModel.LayoutType.HORIZONTAL.value)
        // Existing signature rows are cleared and rebuilt only when the saved settings carry a
        // signature list, so a null list keeps whatever rows are already shown. Clearing first
        // keeps a repeated setup from duplicating rows.
        lastGenericSettings?.signatures?.let { signatures ->
            binding.contentActivityReport.signaturesListLayout.removeAllViews()
            signatures.forEach { signature ->
                addSignature(signature)
            }
        }
        binding.contentActivityReport.includePageBreaksCB.isChecked = lastGenericSettings?.includePageBreaks ?: false
        binding.contentActivityReport.displayAllChoicesCB.isChecked = lastGenericSettings?.includeAllChoices ?: false
        binding.contentActivityReport.displayMessageAuthorsCB.isChecked = lastGenericSettings?.includeBlockAuthors ?: true
        binding.contentActivityReport.displayMessageDatesCB.isChecked = lastGenericSettings?.includeBlockDates ?: true
        // Form drafts default to included when nothing was saved.
        binding.contentActivityReport.includeFormDraftsCB.isChecked = lastGenericSettings?.includeFormDrafts ?: true
    }

    private fun setupAuditReport(lastGenericSettings: ReportTypesResponse.LastGenericSettings.Audit?) {
        viewModel.currentReportType = ReportType.AUDIT
        lastGenericSettings?.header?.topCenterText?.let { fillPageHeaderFields(it) }
        // Checked only when the saved value is exactly "multi"; null settings or any other value
        // leave it unchecked.
        binding.contentActivityReport.groupingMethodCB.isChecked = lastGenericSettings?.groupingMethod == "multi"
        binding.contentActivityReport.introTextEditText.setText(lastGenericSettings?.detailText)
        binding.contentActivityReport.formatRG.select(lastGenericSettings?.fileType?.value ?: ReportViewModel.FileType.PDF.value)
        binding.contentActivityReport.layoutRG.select(lastGenericSettings?.layoutType?.value ?: ReportViewModel.LayoutType.HORIZONTAL.value)
        lastGenericSettings?.signatures?.let { signatures ->
            binding.contentActivityReport.signaturesListLayout.removeAllViews()
            signatures.forEach { signature ->
                addSignature(signature)
            }
        }
        binding.contentActivityReport.displayAllChoicesCB.isChecked = lastGenericSettings?.includeAllChoices ?: false
        binding.contentActivityReport.includeTasksSignatureBlocksCB.isChecked = lastGenericSettings?.includeSignatureBlocks ?: false
        binding.contentActivityReport.displayMessageAuthorsCB.isChecked = lastGenericSettings?.includeBlockAuthors ?: true
        binding.contentActivityReport.displayMessageDatesCB.isChecked = lastGenericSettings?.includeBlockDates ?: true
        // The audit report uses its own pictures-per-row selector, which also defaults to two.
        binding.contentActivityReport.displaySettingsPicturePerRowSelector.numberOfPicturesPerRow = lastGenericSettings?.imagesPerRow ?: 2
        binding.contentActivityReport.includeFormDraftsCB.isChecked = lastGenericSettings?.includeFormDrafts ?: true
    }

    /**
     * Only the file-attachment flag applies here; every other control keeps its current state.
     */
    private fun setupFormExportTemplateReport(lastGenericSettings: ReportTypesResponse.LastGenericSettings.FormExportTemplate?) {
        viewModel.currentReportType = ReportType.FORM_EXPORT_TEMPLATE
        binding.contentActivityReport.includeFilesCB.isChecked = lastGenericSettings?.includeFileAttachments ?: true
    }
}
