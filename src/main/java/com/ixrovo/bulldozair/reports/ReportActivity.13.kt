package com.ixrovo.bulldozair.reports

import android.view.ViewGroup
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment

class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

	private fun setupCSVReport(csv: ReportViewModel.ReportTypesResponse.LastGenericSettings.CSV?) {
		viewModel.setCurrentReportType(ReportViewModel.ReportType.CSV)

		// A missing CSV setting or file type falls back to PDF. This value must match an id passed
		// to addFormatRadioButton, or no button matches.
		binding.contentActivityReport.formatRG.select(csv?.fileType?.value ?: ReportViewModel.FileType.PDF.value)

		binding.contentActivityReport.apply {
			// Each column box is unchecked when the saved CSV settings or their note options are
			// null, so a first report starts with no columns.
			attributionCB.setChecked(csv?.noteOptions?.enableColumnAttribution ?: false)
			contributorsCB.setChecked(csv?.noteOptions?.enableColumnContributors ?: false)
			creationDateRB.setChecked(csv?.noteOptions?.enableColumnCreatedAt ?: false)
			creatorCB.setChecked(csv?.noteOptions?.enableColumnCreator ?: false)
			doneOnCB.setChecked(csv?.noteOptions?.enableColumnDoneOn ?: false)
			dueDateCB.setChecked(csv?.noteOptions?.enableColumnDueDate ?: false)
			fileBlockCB.setChecked(csv?.noteOptions?.enableColumnFileBlock ?: false)
			geolocationCB.setChecked(csv?.noteOptions?.enableColumnGeolocation ?: false)
			noteStatusCB.setChecked(csv?.noteOptions?.enableColumnNoteStatus ?: false)
			numberFilterCB.setChecked(csv?.noteOptions?.enableColumnNumber ?: false)
			observationCB.setChecked(csv?.noteOptions?.enableColumnObservation ?: false)
			pictureDescriptionCB.setChecked(csv?.noteOptions?.enableColumnPictureDescription ?: false)
			pictureCB.setChecked(csv?.noteOptions?.enableColumnPicture ?: false)
			positionBlockCB.setChecked(csv?.noteOptions?.enableColumnPositionBlock ?: false)
			priorityBlockCB.setChecked(csv?.noteOptions?.enableColumnPriorityBlock ?: false)
			spottedOnCB.setChecked(csv?.noteOptions?.enableColumnSpottedOn ?: false)
			startDateCB.setChecked(csv?.noteOptions?.enableColumnStartDate ?: false)
			tagsCB.setChecked(csv?.noteOptions?.enableColumnTags ?: false)
			titleCB.setChecked(csv?.noteOptions?.enableColumnTitle ?: false)
			updatedAtCB.setChecked(csv?.noteOptions?.enableColumnUpdatedAt ?: false)
			zoneCB.setChecked(csv?.noteOptions?.enableColumnZone ?: false)
			zonePictureCB.setChecked(csv?.noteOptions?.enableZonePicture ?: false)
		}
	}

	private fun setupPicturesReport(pictures: ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures?) {
		viewModel.setCurrentReportType(ReportViewModel.ReportType.PICTURES)

		binding.contentActivityReport.formatRG.select(pictures?.fileType?.value ?: ReportViewModel.FileType.PDF.value)

		// A null or unlisted grouping checks no button and keeps whatever was checked before; the
		// include-pictures choice below works the same way.
		when(pictures?.mainGroupBy) {
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.NONE -> { binding.contentActivityReport.picturesNoneRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.TASKS -> { binding.contentActivityReport.picturesTasksRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.TAGS -> { binding.contentActivityReport.picturesTagsRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.ZONES -> { binding.contentActivityReport.picturesZonesRB.setChecked(true) }
			else -> {}
		}

		when(pictures?.includePictures) {
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.DRAWN -> { binding.contentActivityReport.drawnRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.ORIGINAL -> { binding.contentActivityReport.originalRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.BOTH -> { binding.contentActivityReport.bothRB.setChecked(true) }
			else -> {}
		}
	}

	private fun setupFormTemplateRecyclerView() {
		val adapter = FormExportTemplateAdapter(viewModel.selectedFormTemplates)
		binding.contentActivityReport.customFormRecyclerView.adapter = adapter

		adapter.setOnItemSelected {
			// The label shows "unselect all" once a single template is selected, matching the
			// toggle below, which clears any non-empty selection.
			if (viewModel.selectedFormTemplates.isEmpty()) {
				binding.contentActivityReport.customFormSelectAll.setText(R.string.select_all)
			} else {
				binding.contentActivityReport.customFormSelectAll.setText(R.string.unselect_all)
			}
		}

		viewModel.getFormExportTemplate { list, e ->
			if (e != null || list == null) {
				binding.contentActivityReport.customFormEmptyStateTextView.setVisible(true)
				binding.contentActivityReport.listLayout.setVisible(false)
			} else {
				// An empty result skips submitList, so the adapter keeps its earlier rows; they
				// stay hidden because the list layout is hidden.
				if (list.isNotEmpty()) {
					adapter.submitList(list)
				}

				binding.contentActivityReport.customFormEmptyStateTextView.setVisible(list.isEmpty())
				binding.contentActivityReport.listLayout.setVisible(list.isNotEmpty())
			}
		}

		// This toggles on emptiness: with nothing selected it selects every template, and with a
		// partial or full selection it clears all.
		binding.contentActivityReport.customFormSelectAll.setOnClickListener {
			if (viewModel.selectedFormTemplates.isEmpty()) {
				viewModel.selectedFormTemplates.addAll(viewModel.formTemplates)
				viewModel.selectedFormTemplates.distinctBy { it.formExportTemplateId }
				binding.contentActivityReport.customFormSelectAll.setText(R.string.unselect_all)
			} else {
				viewModel.selectedFormTemplates.clear()
				binding.contentActivityReport.customFormSelectAll.setText(R.string.select_all)
			}
			// The selection changed outside the adapter, so every row is rebound to redraw its
			// checked state.
			adapter.notifyItemRangeChanged(0, adapter.itemCount)
		}
	}

	private fun setupFormatRadioGroup(
		isCsvVisible: Boolean = false,
		onRadioButtonChecked: (value: String) -> Unit = {}
	) {
		// Old buttons are cleared so a repeat call does not add the format buttons twice.
		binding.contentActivityReport.formatRG.removeAllViews()

		val radioGroupParams = ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)

		val wordTitle = binding.contentActivityReport.formatRG.context.getString(R.string.report_format_title_microsoft_word)
		val wordDescription = getString(R.string.report_word_description)
		val wordPicto = R.drawable.ic_illustrations_word
		val wordId = ReportViewModel.FileType.DOCX.value

		// Buttons appear in the order Word, PDF, then CSV when isCsvVisible is set. Each id is a
		// FileType value.
		binding.contentActivityReport.formatRG.addFormatRadioButton(wordTitle, wordDescription, wordPicto, wordId,
			radioGroupParams, true
		)

		val pdfTitle = getString(R.string.report_format_title_pdf)
		val pdfDescription = getString(R.string.report_pdf_description)
		val pdfPicto = R.drawable.ic_icon_pdf
		val pdfId = ReportViewModel.FileType.PDF.value

		binding.contentActivityReport.formatRG.addFormatRadioButton(pdfTitle, pdfDescription, pdfPicto, pdfId,
			radioGroupParams
		)

		if (isCsvVisible) {
			val csvTitle = getString(R.string.report_format_title_csv)
			val csvDescription = getString(R.string.report_csv_description)
			val csvPicto = R.drawable.report_format_csv
			val csvId = ReportViewModel.FileType.CSV.value

			binding.contentActivityReport.formatRG.addFormatRadioButton(csvTitle, csvDescription, csvPicto, csvId,
				radioGroupParams
			)
		}

		// The callback gets the FileType value of the checked button, the same value select()
		// takes.
		binding.contentActivityReport.formatRG.setOnCheckedChanges {
			onRadioButtonChecked.invoke(it.value)
		}
	}

}
