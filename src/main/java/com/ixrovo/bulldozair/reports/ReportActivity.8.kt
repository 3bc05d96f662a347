package com.ixrovo.bulldozair.reports

import androidx.core.view.children
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.reports.ReportViewModel.CustomContentType
import com.ixrovo.bulldozair.reports.ReportViewModel.IncludeImagesType
import com.ixrovo.bulldozair.reports.ReportViewModel.ReportTypesResponse
import com.ixrovo.bulldozair.reports.view.ReportSignature
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment
import com.ixrovo.bulldozair.toast

class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

	//region Response preparation

	private fun prepareMeetingResponse(meetingReport: ReportTypesResponse.LastGenericSettings.Meeting?): ReportTypesResponse.LastGenericSettings.Meeting?
	{
		// Fills the given settings in place from the current form and returns the same object. A
		// null input stays null and no view is read.
		if (meetingReport == null) {
			return null
		}

		// Update header settings
		val headerSettings = meetingReport.header
		// Header text is replaced only when the settings already carry a header object; a null
		// header is left null.
		headerSettings?.let {

			// Order is project title, then header fields 1 to 3, with blank entries dropped, so
			// positions shift. A title of "Site A", a blank field 1 and "Lot 2" in field 2 give
			// ["Site A", "Lot 2"].
			val headerText = arrayListOf<String>()

			if (binding.contentActivityReport.projectTitleTextView.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.projectTitleTextView.text.toString())
			}
			if (binding.contentActivityReport.headerField1EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField1EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField2EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField2EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField3EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField3EditText.text.toString())
			}
			// This replaces any earlier header lines rather than adding to them.
			headerSettings.topCenterText = headerText
		}

		// Update text content
		meetingReport.detailText = binding.contentActivityReport.introTextEditText.text.toString().ifEmpty { null }

		// Update global settings
		meetingReport.includeLegalConditions = binding.contentActivityReport.includeLegalConditionCB.isChecked
		// Each flag is copied from its checkbox on every call, so earlier values on the object are
		// overwritten.
		meetingReport.includeGeneralRemarks = binding.contentActivityReport.includeGeneralRemarksCB.isChecked
		meetingReport.includeFiles = binding.contentActivityReport.includeAttachmentLinksCB.isChecked
		meetingReport.includeImages = binding.contentActivityReport.includePicturesLayout.includePictures
		meetingReport.imagesPerRow = binding.contentActivityReport.includePicturesLayout.numberOfPictures
		meetingReport.includeProjectUsers = binding.contentActivityReport.includeParticipantsListCB.isChecked
		meetingReport.includeBlockAuthors = binding.contentActivityReport.displayMessageAuthorsCB.isChecked
		meetingReport.includeBlockDates = binding.contentActivityReport.displayMessageDatesCB.isChecked
		// The server value is "multi" when the box is checked and "single" otherwise.
		meetingReport.groupingMethod = if (binding.contentActivityReport.groupingMethodCB.isChecked) "multi" else "single"

		// Update custom content
		meetingReport.customContentTimespan?.let {
			// Order matters: show-all wins, then bold-new, then only-new. Bold-new is a checkbox,
			// so it can be checked together with a radio button. With nothing selected the type is
			// ALL_CONTENT.
			it.type = when {
				(binding.contentActivityReport.showAllContentRB.isChecked) -> CustomContentType.ALL_CONTENT
				(binding.contentActivityReport.boldNewContentCB.isChecked) -> CustomContentType.BOLD_NEW_CONTENT
				(binding.contentActivityReport.onlyNewContentRB.isChecked) -> CustomContentType.ONLY_NEW_CONTENT
				else -> CustomContentType.ALL_CONTENT
			}
		}

		// Custom content days
		meetingReport.customContentTimespan?.let {
			// The day count follows the same priority, with the bold field before the only-new
			// field. Empty text or no matching choice gives 0. Non-empty text goes through toInt,
			// which throws on anything that is not a whole number in Int range.
			it.fromDate = when {
				(binding.contentActivityReport.boldNewContentCB.isChecked && binding.contentActivityReport.selectedDaysEditText.text != null && binding.contentActivityReport.selectedDaysEditText.text.toString() != "") -> binding.contentActivityReport.selectedDaysEditText.text.toString().toInt()
				(binding.contentActivityReport.onlyNewContentRB.isChecked && binding.contentActivityReport.selectedDaysEditText2.text != null && binding.contentActivityReport.selectedDaysEditText2.text.toString() != "") -> binding.contentActivityReport.selectedDaysEditText2.text.toString().toInt()
				else -> 0
			}
		}

		// Update the selected file type
		meetingReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.getCurrentValue())

		// This is the same instance that was passed in, now changed.
		return meetingReport
	}

	/**
	 * Fills the punchlist settings in place from the form. A null input returns null.
	 */
	private fun preparePunchlistResponse(punchlistReport: ReportTypesResponse.LastGenericSettings.Punchlist?): ReportTypesResponse.LastGenericSettings.Punchlist?
	{
		if (punchlistReport == null) {
			return null
		}

		// Update header settings
		val headerSettings = punchlistReport.header
		// Built the same way as the meeting header: title and fields 1 to 3, with blank entries
		// skipped.
		headerSettings?.let {

			val headerText = arrayListOf<String>()

			if (binding.contentActivityReport.projectTitleTextView.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.projectTitleTextView.text.toString())
			}
			if (binding.contentActivityReport.headerField1EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField1EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField2EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField2EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField3EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField3EditText.text.toString())
			}
			headerSettings.topCenterText = headerText
		}

		// Update text content
		punchlistReport.detailText = binding.contentActivityReport.introTextEditText.text.toString().ifEmpty { null }

		// Update global settings
		punchlistReport.groupingMethod = if (binding.contentActivityReport.groupingMethodCB.isChecked) "multi" else "single"
		punchlistReport.includeProjectUsers = binding.contentActivityReport.includeParticipantsListCB.isChecked
		punchlistReport.statisticsByCreator = binding.contentActivityReport.byCreatorCB.isChecked
		punchlistReport.statisticsByAssignee = binding.contentActivityReport.byAssigneeCB.isChecked
		punchlistReport.statisticsByZone = binding.contentActivityReport.byZoneCB.isChecked
		punchlistReport.statisticsByTag = binding.contentActivityReport.byTagsCB.isChecked
		punchlistReport.includeTextBlocks = binding.contentActivityReport.includeObservationsCB.isChecked
		punchlistReport.includeBlockAuthors = binding.contentActivityReport.displayMessageAuthorsCB.isChecked
		punchlistReport.includeBlockDates = binding.contentActivityReport.displayMessageDatesCB.isChecked

		// None is checked first, then max, then all. If no radio is checked, images default to
		// ALL.
		punchlistReport.includeImages = when {
			(binding.contentActivityReport.noneRB.isChecked) -> IncludeImagesType.NONE
			(binding.contentActivityReport.max2RB.isChecked) -> IncludeImagesType.MAX
			(binding.contentActivityReport.allRB.isChecked) -> IncludeImagesType.ALL
			else -> IncludeImagesType.ALL
		}

		// Update the selected file type
		punchlistReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.getCurrentValue())

		return punchlistReport
	}

	/**
	 * Fills the visit settings in place from the form. A null input returns null.
	 */
	private fun prepareVisitResponse(visitReport: ReportTypesResponse.LastGenericSettings.Visit?): ReportTypesResponse.LastGenericSettings.Visit?
	{
		if (visitReport == null) {
			return null
		}

		// Update header settings
		val headerSettings = visitReport.header
		headerSettings?.let {

			val headerText = arrayListOf<String>()

			if (binding.contentActivityReport.projectTitleTextView.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.projectTitleTextView.text.toString())
			}
			if (binding.contentActivityReport.headerField1EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField1EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField2EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField2EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField3EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField3EditText.text.toString())
			}
			headerSettings.topCenterText = headerText
		}

		// Update text content
		visitReport.detailText = binding.contentActivityReport.introTextEditText.text.toString().ifEmpty { null }

		// Update global settings
		visitReport.layoutType = viewModel.layoutStringToType(binding.contentActivityReport.layoutRG.getCurrentValue())
		// The picture count is read from the layout selector here, not from the include-pictures
		// block used for meetings.
		visitReport.imagesPerRow = binding.contentActivityReport.layoutPicturePerRowSelector.numberOfPictures
		visitReport.includeProjectUsers = binding.contentActivityReport.includeParticipantsListCB.isChecked
		visitReport.includeNoteStatuses = binding.contentActivityReport.includeStatusesCB.isChecked
		visitReport.includeTags = binding.contentActivityReport.includeTagsCB.isChecked
		visitReport.includeBlockAuthors = binding.contentActivityReport.displayMessageAuthorsCB.isChecked
		visitReport.includeBlockDates = binding.contentActivityReport.displayMessageDatesCB.isChecked

		// Update the selected file type
		visitReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.getCurrentValue())

		return visitReport
	}

	/**
	 * Fills the forms settings in place from the form. A null input returns null.
	 */
	private fun prepareFormsResponse(formsReport: ReportTypesResponse.LastGenericSettings.Forms?): ReportTypesResponse.LastGenericSettings.Forms?
	{
		if (formsReport == null) {
			return null
		}

		// Update header settings
		val headerSettings = formsReport.header
		headerSettings?.let {

			val headerText = arrayListOf<String>()

			if (binding.contentActivityReport.projectTitleTextView.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.projectTitleTextView.text.toString())
			}
			if (binding.contentActivityReport.headerField1EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField1EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField2EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField2EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField3EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField3EditText.text.toString())
			}
			headerSettings.topCenterText = headerText
		}

		// Update text content
		formsReport.detailText = binding.contentActivityReport.introTextEditText.text.toString().ifEmpty { null }

		// Update global settings
		formsReport.layoutType = viewModel.layoutStringToType(binding.contentActivityReport.layoutRG.getCurrentValue())
		// There is one entry per child view, in layout order. Children that are not
		// ReportSignature, or that have no value, become "". For example, three rows with only the
		// second signed give ["", sig, ""].
		formsReport.signatures = binding.contentActivityReport.signaturesListLayout.children.mapTo(ArrayList()) {
			val reportSig = (it as? ReportSignature)
			if (reportSig == null) "" else reportSig.value ?: ""
		}
		formsReport.includeAllChoices = binding.contentActivityReport.displayAllChoicesCB.isChecked
		formsReport.includePageBreaks = binding.contentActivityReport.includePageBreaksCB.isChecked
		formsReport.includeBlockAuthors = binding.contentActivityReport.displayMessageAuthorsCB.isChecked
		formsReport.includeBlockDates = binding.contentActivityReport.displayMessageDatesCB.isChecked
		formsReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.getCurrentValue())
		formsReport.includeFormDrafts = binding.contentActivityReport.includeFormDraftsCB.isChecked

		return formsReport
	}

	/**
	 * Fills the audit settings in place from the form. A null input returns null.
	 */
	private fun prepareAuditResponse(auditReport: ReportTypesResponse.LastGenericSettings.Audit?): ReportTypesResponse.LastGenericSettings.Audit?
	{
		if (auditReport == null) {
			return null
		}

		// Update header settings
		val headerSettings = auditReport.header
		headerSettings?.let {

			val headerText = arrayListOf<String>()

			if (binding.contentActivityReport.projectTitleTextView.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.projectTitleTextView.text.toString())
			}
			if (binding.contentActivityReport.headerField1EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField1EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField2EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField2EditText.text.toString())
			}
			if (binding.contentActivityReport.headerField3EditText.text?.isBlank() == false) {
				headerText.add(binding.contentActivityReport.headerField3EditText.text.toString())
			}
			headerSettings.topCenterText = headerText
		}

		// Update text content
		auditReport.groupingMethod = if (binding.contentActivityReport.groupingMethodCB.isChecked) "multi" else "single"
		// Only an empty text becomes null. Text made of whitespace alone is sent as it is.
		auditReport.detailText = binding.contentActivityReport.introTextEditText.text.toString().ifEmpty { null }

		// Update global settings
		auditReport.layoutType = viewModel.layoutStringToType(binding.contentActivityReport.layoutRG.getCurrentValue())
		// One entry per child view, the same as for forms. Unsigned or non-signature children
		// become "", so each index follows its child's position.
		auditReport.signatures = binding.contentActivityReport.signaturesListLayout.children.mapTo(ArrayList()) {
			val reportSig = (it as? ReportSignature)
			if (reportSig == null) "" else reportSig.value ?: ""
		}
		auditReport.includeAllChoices = binding.contentActivityReport.displayAllChoicesCB.isChecked
		auditReport.includePageBreaks = binding.contentActivityReport.includePageBreaksCB.isChecked
		auditReport.includeSignatureBlocks = binding.contentActivityReport.includeTasksSignatureBlocksCB.isChecked
		auditReport.includeBlockAuthors = binding.contentActivityReport.displayMessageAuthorsCB.isChecked
		auditReport.includeBlockDates = binding.contentActivityReport.displayMessageDatesCB.isChecked
		auditReport.imagesPerRow = binding.contentActivityReport.layoutPicturePerRowSelector.numberOfPictures
		auditReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.getCurrentValue())
		auditReport.includeFormDrafts = binding.contentActivityReport.includeFormDraftsCB.isChecked

		return auditReport
	}

	/**
	 * Returns null when no template is selected or the settings are absent.
	 */
	private fun prepareFormExportTemplateResponse(formExportTemplate: ReportTypesResponse.LastGenericSettings.FormExportTemplate?): ReportTypesResponse.LastGenericSettings.FormExportTemplate?
	{
		// This check runs before the null check, so the toast appears even when the settings
		// object is null.
		if (viewModel.selectedFormTemplates.isEmpty()) {
			toast(this, getString(R.string.activity_report_error_form_export_template_not_selected))
			return null
		}

		if (formExportTemplate == null) {
			return null
		}

		// Update the selected file type
		formExportTemplate.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.getCurrentValue())
		formExportTemplate.includeFileAttachments = binding.contentActivityReport.includeFilesCB.isChecked
		// The ViewModel's selection is assigned directly. Whether it is copied depends on that
		// property.
		formExportTemplate.formExportTemplates = viewModel.selectedFormTemplates

		return formExportTemplate
	}

	//endregion
}
