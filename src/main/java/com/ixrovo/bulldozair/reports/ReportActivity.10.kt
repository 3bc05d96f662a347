package com.ixrovo.bulldozair.reports

import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.reports.view.ReportSignature
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment

class ReportActivity: BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    /**
     * Fills the given settings object in place from the current form state and returns that same
     * instance. Null input yields null.
     */
    private fun prepareCSVResponse(csvReport: ReportViewModel.ReportTypesResponse.LastGenericSettings.CSV?): ReportViewModel.ReportTypesResponse.LastGenericSettings.CSV? {
        if (csvReport == null)
            return null
        csvReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.currentValue)
        // If noteOptions is null, every column flag below is skipped without error and only
        // fileType is updated.
        csvReport.noteOptions?.enableColumnAttribution = binding.contentActivityReport.attributionCB.isChecked
        csvReport.noteOptions?.enableColumnContributors = binding.contentActivityReport.contributorsCB.isChecked
        csvReport.noteOptions?.enableColumnCreatedAt = binding.contentActivityReport.creationDateRB.isChecked
        csvReport.noteOptions?.enableColumnCreator = binding.contentActivityReport.creatorCB.isChecked
        csvReport.noteOptions?.enableColumnDoneOn = binding.contentActivityReport.doneOnCB.isChecked
        csvReport.noteOptions?.enableColumnDueDate = binding.contentActivityReport.dueDateCB.isChecked
        csvReport.noteOptions?.enableColumnFileBlock = binding.contentActivityReport.fileBlockCB.isChecked
        csvReport.noteOptions?.enableColumnGeolocation = binding.contentActivityReport.geolocationCB.isChecked
        csvReport.noteOptions?.enableColumnNoteStatus = binding.contentActivityReport.noteStatusCB.isChecked
        csvReport.noteOptions?.enableColumnNumber = binding.contentActivityReport.numberFilterCB.isChecked
        csvReport.noteOptions?.enableColumnObservation = binding.contentActivityReport.observationCB.isChecked
        csvReport.noteOptions?.enableColumnPictureDescription = binding.contentActivityReport.pictureDescriptionCB.isChecked
        csvReport.noteOptions?.enableColumnPicture = binding.contentActivityReport.pictureCB.isChecked
        csvReport.noteOptions?.enableColumnPositionBlock = binding.contentActivityReport.positionBlockCB.isChecked
        csvReport.noteOptions?.enableColumnPriorityBlock = binding.contentActivityReport.priorityBlockCB.isChecked
        csvReport.noteOptions?.enableColumnSpottedOn = binding.contentActivityReport.spottedOnCB.isChecked
        csvReport.noteOptions?.enableColumnStartDate = binding.contentActivityReport.startDateCB.isChecked
        csvReport.noteOptions?.enableColumnTags = binding.contentActivityReport.tagsCB.isChecked
        csvReport.noteOptions?.enableColumnTitle = binding.contentActivityReport.titleCB.isChecked
        csvReport.noteOptions?.enableColumnUpdatedAt = binding.contentActivityReport.updatedAtCB.isChecked
        csvReport.noteOptions?.enableColumnZone = binding.contentActivityReport.zoneCB.isChecked
        csvReport.noteOptions?.enableZonePicture = binding.contentActivityReport.zonePictureCB.isChecked
        return csvReport
    }

    private fun preparePicturesResponse(picturesReport: ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures?): ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures? {
        if (picturesReport == null)
            return null
        picturesReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.currentValue)
        // The first checked radio button wins. If none is checked, grouping falls back to NOTES.
        picturesReport.mainGroupBy = when {
            binding.contentActivityReport.picturesTasksRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.NOTES
            binding.contentActivityReport.picturesTagsRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.TAGS
            binding.contentActivityReport.picturesZonesRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.ZONES
            binding.contentActivityReport.picturesNoneRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.NONE
            else -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.NOTES
        }
        // If no option is checked, both drawn and original pictures are requested (ALL).
        picturesReport.includePictures = when {
            binding.contentActivityReport.drawnRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.DRAWN
            binding.contentActivityReport.originalRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.ORIGINAL
            binding.contentActivityReport.bothRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.ALL
            else -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.ALL
        }
        return picturesReport
    }

    /**
     * Each call appends one more signature row, so repeated calls stack rows rather than replacing
     * them.
     */
    private fun addSignature(text: String = "") {
        binding.contentActivityReport.signaturesListLayout.apply {
            // The context must be qualified because inside the layout's apply block the receiver
            // is the layout, not the activity.
            val signature = ReportSignature(this@ReportActivity).apply {
                setText(text)
                // The row removes only itself from the list when its remove button is pressed.
                setOnRemoveButtonClicked {
                    binding.contentActivityReport.signaturesListLayout.removeView(this)
                }
            }
            addView(signature)
        }
    }

    /**
     * Index 0 is the project title and indexes 1 to 3 are the editable header fields. A missing
     * index clears that field instead of throwing. Entries past index 3 are ignored. For example,
     * a two-element list sets the title and field 1 and empties fields 2 and 3.
     */
    private fun fillPageHeaderFields(headerFields: ArrayList<String>) {
        binding.contentActivityReport.projectTitleTextView.text = try { headerFields[0] } catch (e: IndexOutOfBoundsException) { "" }
        binding.contentActivityReport.headerField1EditText.setText( try { headerFields[1] } catch (e: IndexOutOfBoundsException) { "" })
        binding.contentActivityReport.headerField2EditText.setText( try { headerFields[2] } catch (e: IndexOutOfBoundsException) { "" })
        binding.contentActivityReport.headerField3EditText.setText( try { headerFields[3] } catch (e: IndexOutOfBoundsException) { "" })
    }

    private fun setupMeetingReport(meeting: ReportViewModel.ReportTypesResponse.LastGenericSettings.Meeting?) {
        // The report type is set before the form is filled, whatever the settings contain.
        viewModel.currentReportType = ReportViewModel.ReportType.MEETING
        val contentTimespanType = meeting?.customContentTimespan?.type
        // Without saved header text, the header fields keep whatever they already show.
        meeting?.header?.topCenterText?.let { fillPageHeaderFields(it) }
        // Only the exact string "multi" checks the box. Any other value or null unchecks it.
        binding.contentActivityReport.groupingMethodCB.isChecked = meeting?.groupingMethod == "multi"
        binding.contentActivityReport.introTextEditText.setText(meeting?.detailText)
        binding.contentActivityReport.includeLegalConditionCB.isChecked = meeting?.includeLegalConditions ?: false
        binding.contentActivityReport.includeGeneralRemarksCB.isChecked = meeting?.includeGeneralRemarks ?: false
        // With no saved settings the form falls back to PDF, authors and dates shown, two pictures
        // per row, and every other option off.
        binding.contentActivityReport.formatRG.select(meeting?.fileType?.value ?: ReportViewModel.FileType.PDF.value)
        binding.contentActivityReport.includeParticipantsListCB.isChecked = meeting?.includeProjectUsers ?: false
        binding.contentActivityReport.includeAttachmentLinksCB.isChecked = meeting?.includeFiles ?: false
        binding.contentActivityReport.includePicturesLayout.setIncludePictures(meeting?.includeImages ?: false)
        binding.contentActivityReport.displayMessageAuthorsCB.isChecked = meeting?.includeBlockAuthors ?: true
        binding.contentActivityReport.displayMessageDatesCB.isChecked = meeting?.includeBlockDates ?: true
        binding.contentActivityReport.includePicturesLayout.setNumberOfPicturesPerRow(meeting?.imagesPerRow ?: 2)
        when(contentTimespanType) {
            ReportViewModel.CustomContentType.ALL_CONTENT -> binding.contentActivityReport.showAllContentRB.isChecked = true
            ReportViewModel.CustomContentType.ONLY_NEW_CONTENT -> binding.contentActivityReport.onlyNewContentRB.isChecked = true
            // Bold-new-content is shown as "all content" plus the bold checkbox, not as a radio
            // option of its own.
            ReportViewModel.CustomContentType.BOLD_NEW_CONTENT -> {
                binding.contentActivityReport.showAllContentRB.isChecked = true
                binding.contentActivityReport.boldNewContentCB.isChecked = true
            }
            // With no saved timespan the content radio buttons keep their current state.
            null -> {}
        }
    }

    private fun setupPunchListReport(punchlist: ReportViewModel.ReportTypesResponse.LastGenericSettings.Punchlist?) {
        // Both setup methods write to the same shared widgets, so the last one called decides what
        // the form shows.
        viewModel.currentReportType = ReportViewModel.ReportType.PUNCHLIST
        punchlist?.header?.topCenterText?.let { fillPageHeaderFields(it) }
        binding.contentActivityReport.groupingMethodCB.isChecked = punchlist?.groupingMethod == "multi"
        binding.contentActivityReport.introTextEditText.setText(punchlist?.detailText)
        binding.contentActivityReport.formatRG.select(punchlist?.fileType?.value ?: ReportViewModel.FileType.PDF.value)

        binding.contentActivityReport.includeParticipantsListCB.isChecked = punchlist?.includeProjectUsers ?: false
        binding.contentActivityReport.includeObservationsCB.isChecked = punchlist?.includeTextBlocks ?: false

        binding.contentActivityReport.byCreatorCB.isChecked = punchlist?.statisticsByCreator ?: false
        binding.contentActivityReport.byAssigneeCB.isChecked = punchlist?.statisticsByAssignee ?: false
        binding.contentActivityReport.byZoneCB.isChecked = punchlist?.statisticsByZone ?: false
        binding.contentActivityReport.byTagsCB.isChecked = punchlist?.statisticsByTag ?: false

        binding.contentActivityReport.displayMessageAuthorsCB.isChecked = punchlist?.includeBlockAuthors ?: true
        binding.contentActivityReport.displayMessageDatesCB.isChecked = punchlist?.includeBlockDates ?: true
        // A null or unmatched value leaves the picture-count radio buttons unchanged.
        when (punchlist?.includeImages) {
            ReportViewModel.IncludeImagesType.NONE -> binding.contentActivityReport.noneRB.isChecked = true
            ReportViewModel.IncludeImagesType.MAX_2 -> binding.contentActivityReport.max2RB.isChecked = true
            ReportViewModel.IncludeImagesType.ALL -> binding.contentActivityReport.allRB.isChecked = true
            else -> {}
        }
    }

}
