package com.ixrovo.bulldozair.reports

import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.reports.ReportViewModel.FileType
import com.ixrovo.bulldozair.reports.ReportViewModel.GroupBy
import com.ixrovo.bulldozair.reports.ReportViewModel.OrderBy
import com.ixrovo.bulldozair.reports.ReportViewModel.ReportType
import com.ixrovo.bulldozair.reports.ReportViewModel.ReportTypesResponse.LastGenericSettings
import com.ixrovo.bulldozair.reports.ReportViewModel.SortBy
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment

/**
 * Screen that fills the report form from the last saved generic settings, one setup method per
 * report type.
 */
class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    /**
     * Restores the summary form. With null settings the format falls back to PDF and every include
     * and column checkbox is unchecked, while the sort, order and direction radios keep whatever
     * was already checked.
     */
    private fun setupSummaryReport(summaries: LastGenericSettings.SyntheticExhaustive?) {
        // The current report type is recorded before any widget is filled.
        viewModel.setCurrentReportType(ReportType.SUMMARY)
        // Set filetype format
        binding.contentActivityReport.formatRG.select(summaries?.fileType?.value ?: FileType.PDF.value)

        // Set cb: includeProjectUsers
        binding.contentActivityReport.includeParticipantsListCB.isChecked = summaries?.includeProjectUsers ?: false

        // Set SortBy
        when(summaries?.noteOptions?.sortBy){
            // A null sortBy, from missing settings or missing noteOptions, falls to the empty else
            // branch, so the earlier sort choice stays selected.
            SortBy.NONE -> binding.contentActivityReport.noneSortByRB.isChecked = true
            SortBy.TAGS -> binding.contentActivityReport.tagsRB.isChecked = true
            SortBy.PLANS -> binding.contentActivityReport.plansRB.isChecked = true
            SortBy.PARTICIPANTS -> binding.contentActivityReport.participantsRB.isChecked = true
            else -> {}
        }

        // Set OrderBy
        when(summaries?.noteOptions?.orderBy){
            // The orderBy field holds GroupBy values, while the OrderBy enum is used for the
            // direction below. A missing value leaves the current order radio as is.
            GroupBy.NUMBER -> binding.contentActivityReport.numberRB.isChecked = true
            GroupBy.CREATION_DATE -> binding.contentActivityReport.creationDateRB.isChecked = true
            GroupBy.TITLE -> binding.contentActivityReport.titleRB.isChecked = true
            GroupBy.START_DATE -> binding.contentActivityReport.startDateRB.isChecked = true
            GroupBy.DATE -> binding.contentActivityReport.todoDateRB.isChecked = true
            else -> {}
        }

        // Set Order Dir
        when(summaries?.noteOptions?.orderDir){
            // orderDir uses the OrderBy enum. When it is absent, neither ASC nor DESC is set here.
            OrderBy.ASC -> binding.contentActivityReport.ascRB.isChecked = true
            OrderBy.DESC -> binding.contentActivityReport.descRB.isChecked = true
            else -> {}
        }

        // Set cb: enableColumnAttribution
        binding.contentActivityReport.attributionCB.isChecked = summaries?.noteOptions?.enableColumnAttribution ?: false
        // Set cb: enableColumnContributors
        binding.contentActivityReport.contributorsCB.isChecked = summaries?.noteOptions?.enableColumnContributors ?: false
        // Set cb: enableColumnCreatedAt
        binding.contentActivityReport.creationDateRB.isChecked = summaries?.noteOptions?.enableColumnCreatedAt ?: false
        // Set cb: enableColumnCreator
        binding.contentActivityReport.creatorCB.isChecked = summaries?.noteOptions?.enableColumnCreator ?: false
        // Set cb: enableColumnDoneOn
        binding.contentActivityReport.doneOnCB.isChecked = summaries?.noteOptions?.enableColumnDoneOn ?: false
        // Set cb: enableColumnDueDate
        binding.contentActivityReport.dueDateCB.isChecked = summaries?.noteOptions?.enableColumnDueDate ?: false
        // Set cb: enableColumnFileBlock
        binding.contentActivityReport.fileBlockCB.isChecked = summaries?.noteOptions?.enableColumnFileBlock ?: false
        // Set cb: enableColumnGeolocation
        binding.contentActivityReport.geolocationCB.isChecked = summaries?.noteOptions?.enableColumnGeolocation ?: false
        // Set cb: enableColumnNoteStatus
        binding.contentActivityReport.noteStatusCB.isChecked = summaries?.noteOptions?.enableColumnNoteStatus ?: false
        // Set cb: enableColumnNumber
        binding.contentActivityReport.numberFilterCB.isChecked = summaries?.noteOptions?.enableColumnNumber ?: false
        // Set cb: enableColumnObservation
        binding.contentActivityReport.observationCB.isChecked = summaries?.noteOptions?.enableColumnObservation ?: false
        // Set cb: enableColumnPictureDescription
        binding.contentActivityReport.pictureDescriptionCB.isChecked = summaries?.noteOptions?.enableColumnPictureDescription ?: false
        // Set cb: enableColumnPicture
        binding.contentActivityReport.pictureCB.isChecked = summaries?.noteOptions?.enableColumnPicture ?: false
        // Set cb: enableColumnPositionBlock
        binding.contentActivityReport.positionBlockCB.isChecked = summaries?.noteOptions?.enableColumnPositionBlock ?: false
        // Set cb: enableColumnPriorityBlock
        binding.contentActivityReport.priorityBlockCB.isChecked = summaries?.noteOptions?.enableColumnPriorityBlock ?: false
        // Set cb: enableColumnSpottedOn
        binding.contentActivityReport.spottedOnCB.isChecked = summaries?.noteOptions?.enableColumnSpottedOn ?: false
        // Set cb: enableColumnStartDate
        binding.contentActivityReport.startDateCB.isChecked = summaries?.noteOptions?.enableColumnStartDate ?: false
        // Set cb: enableColumnTags
        binding.contentActivityReport.tagsCB.isChecked = summaries?.noteOptions?.enableColumnTags ?: false
        // Set cb: enableColumnTitle
        binding.contentActivityReport.titleCB.isChecked = summaries?.noteOptions?.enableColumnTitle ?: false
        // Set cb: enableColumnUpdatedAt
        binding.contentActivityReport.updatedAtCB.isChecked = summaries?.noteOptions?.enableColumnUpdatedAt ?: false
        // Set cb: enableColumnZone
        binding.contentActivityReport.zoneCB.isChecked = summaries?.noteOptions?.enableColumnZone ?: false
        // Set cb: enableZonePicture
        binding.contentActivityReport.zonePictureCB.isChecked = summaries?.noteOptions?.enableZonePicture ?: false
    }

    /**
     * Restores the complete form. It sets only format, include checkboxes and note ordering, and
     * never touches the column checkboxes, so those keep their previous state. With null settings
     * the format is PDF and the include boxes are unchecked, except form drafts.
     */
    private fun setupCompleteReport(exhaustive: LastGenericSettings.Exhaustive?) {
        // The current report type is recorded before any widget is filled.
        viewModel.setCurrentReportType(ReportType.COMPLETE)

        // Set filetype format
        binding.contentActivityReport.formatRG.select(exhaustive?.fileType?.value ?: FileType.PDF.value)

        // Set cb: includeProjectUsers
        binding.contentActivityReport.includeParticipantsListCB.isChecked = exhaustive?.includeProjectUsers ?: false

        // Set cb: includeFiles
        binding.contentActivityReport.includeFilesCB.isChecked = exhaustive?.includeFiles ?: false

        // Set cb: includeFormResponses
        binding.contentActivityReport.includeFormsCB.isChecked = exhaustive?.includeFormResponses ?: false

        // Set cb: includeFormDrafts
        binding.contentActivityReport.includeFormDraftsCB.isChecked = exhaustive?.includeFormDrafts ?: true

        // Set SortBy
        when(exhaustive?.noteOptions?.sortBy){
            // As in the summary form, a null sortBy leaves the previously checked sort radio in
            // place.
            SortBy.NONE -> binding.contentActivityReport.noneSortByRB.isChecked = true
            SortBy.TAGS -> binding.contentActivityReport.tagsRB.isChecked = true
            SortBy.PLANS -> binding.contentActivityReport.plansRB.isChecked = true
            SortBy.PARTICIPANTS -> binding.contentActivityReport.participantsRB.isChecked = true
            else -> {}
        }

        // Set OrderBy
        when(exhaustive?.noteOptions?.orderBy){
            // The orderBy field holds GroupBy values. Anything unmatched, including null, keeps
            // the prior order radio.
            GroupBy.NUMBER -> binding.contentActivityReport.numberRB.isChecked = true
            GroupBy.CREATION_DATE -> binding.contentActivityReport.creationDateRB.isChecked = true
            GroupBy.TITLE -> binding.contentActivityReport.titleRB.isChecked = true
            GroupBy.START_DATE -> binding.contentActivityReport.startDateRB.isChecked = true
            GroupBy.DATE -> binding.contentActivityReport.todoDateRB.isChecked = true
            else -> {}
        }

        // Set Order Dir
        when(exhaustive?.noteOptions?.orderDir){
            // A null orderDir leaves the direction radios unchanged.
            OrderBy.ASC -> binding.contentActivityReport.ascRB.isChecked = true
            OrderBy.DESC -> binding.contentActivityReport.descRB.isChecked = true
            else -> {}
        }
    }
}
