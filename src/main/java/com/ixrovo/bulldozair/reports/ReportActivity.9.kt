package com.ixrovo.bulldozair.reports

import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.reports.ReportViewModel.GroupBy.CREATED_AT
import com.ixrovo.bulldozair.reports.ReportViewModel.GroupBy.NUMBER
import com.ixrovo.bulldozair.reports.ReportViewModel.GroupBy.START_DATE
import com.ixrovo.bulldozair.reports.ReportViewModel.GroupBy.TITLE
import com.ixrovo.bulldozair.reports.ReportViewModel.GroupBy.TODO_DATE
import com.ixrovo.bulldozair.reports.ReportViewModel.OrderBy.ASC
import com.ixrovo.bulldozair.reports.ReportViewModel.OrderBy.DESC
import com.ixrovo.bulldozair.reports.ReportViewModel.SortBy.NONE
import com.ixrovo.bulldozair.reports.ReportViewModel.SortBy.PARTICIPANTS
import com.ixrovo.bulldozair.reports.ReportViewModel.SortBy.PLANS
import com.ixrovo.bulldozair.reports.ReportViewModel.SortBy.TAGS
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment

class ReportActivity : BaseActivity(),
    RecipientsFragment.OnRecipientsFragmentListener {

    /**
     * Writes the current form state onto the given summary settings and returns that same
     * instance, so the caller's object is changed in place. A null argument returns null without
     * reading any view.
     */
    private fun prepareSummaryResponse(summaryReport: ReportViewModel.ReportTypesResponse.LastGenericSettings.SyntheticExhaustive?): ReportViewModel.ReportTypesResponse.LastGenericSettings.SyntheticExhaustive? {
        if (summaryReport == null) return null

        // These top-level fields are set even when noteOptions is null. Every noteOptions
        // assignment below uses a safe call and is skipped in that case.
        summaryReport.includeProjectUsers = binding.contentActivityReport.includeParticipantsListCB.isChecked
        // The report format comes from the format radio group's current value, converted to a type
        // by the view model.
        summaryReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.currentValue)

        // The first checked button in this order wins. If none is checked, the order falls back to
        // CREATED_AT.
        summaryReport.noteOptions?.orderBy = when {
            binding.contentActivityReport.numberRB.isChecked -> NUMBER
            binding.contentActivityReport.creationDateRB.isChecked -> CREATED_AT
            binding.contentActivityReport.titleRB.isChecked -> TITLE
            binding.contentActivityReport.startDateRB.isChecked -> START_DATE
            binding.contentActivityReport.todoDateRB.isChecked -> TODO_DATE
            else -> CREATED_AT
        }

        // If neither direction button is checked, the direction defaults to ASC.
        summaryReport.noteOptions?.orderDir = when {
            binding.contentActivityReport.ascRB.isChecked -> ASC
            binding.contentActivityReport.descRB.isChecked -> DESC
            else -> ASC
        }

        // Checking noneSortByRB and checking nothing both give NONE, so NONE is also the fallback.
        summaryReport.noteOptions?.sortBy = when {
            binding.contentActivityReport.plansRB.isChecked -> PLANS
            binding.contentActivityReport.tagsRB.isChecked -> TAGS
            binding.contentActivityReport.participantsRB.isChecked -> PARTICIPANTS
            binding.contentActivityReport.noneSortByRB.isChecked -> NONE
            else -> NONE
        }

        // Each column flag mirrors one checkbox exactly, so an unchecked box turns that column off
        // rather than leaving the previous value.
        summaryReport.noteOptions?.enableColumnAttribution = binding.contentActivityReport.attributionCB.isChecked
        summaryReport.noteOptions?.enableColumnContributors = binding.contentActivityReport.contributorsCB.isChecked
        summaryReport.noteOptions?.enableColumnCreatedAt = binding.contentActivityReport.creationDateRB.isChecked
        summaryReport.noteOptions?.enableColumnCreator = binding.contentActivityReport.creatorCB.isChecked
        summaryReport.noteOptions?.enableColumnDoneOn = binding.contentActivityReport.doneOnCB.isChecked
        summaryReport.noteOptions?.enableColumnDueDate = binding.contentActivityReport.dueDateCB.isChecked
        summaryReport.noteOptions?.enableColumnFileBlock = binding.contentActivityReport.fileBlockCB.isChecked
        summaryReport.noteOptions?.enableColumnGeolocation = binding.contentActivityReport.geolocationCB.isChecked
        summaryReport.noteOptions?.enableColumnNoteStatus = binding.contentActivityReport.noteStatusCB.isChecked
        summaryReport.noteOptions?.enableColumnNumber = binding.contentActivityReport.numberFilterCB.isChecked
        summaryReport.noteOptions?.enableColumnObservation = binding.contentActivityReport.observationCB.isChecked
        summaryReport.noteOptions?.enableColumnPictureDescription = binding.contentActivityReport.pictureDescriptionCB.isChecked
        summaryReport.noteOptions?.enableColumnPicture = binding.contentActivityReport.pictureCB.isChecked
        summaryReport.noteOptions?.enableColumnPositionBlock = binding.contentActivityReport.positionBlockCB.isChecked
        summaryReport.noteOptions?.enableColumnPriorityBlock= binding.contentActivityReport.priorityBlockCB.isChecked
        summaryReport.noteOptions?.enableColumnSpottedOn = binding.contentActivityReport.spottedOnCB.isChecked
        summaryReport.noteOptions?.enableColumnStartDate = binding.contentActivityReport.startDateCB.isChecked
        summaryReport.noteOptions?.enableColumnTags = binding.contentActivityReport.tagsCB.isChecked
        summaryReport.noteOptions?.enableColumnTitle = binding.contentActivityReport.titleCB.isChecked
        summaryReport.noteOptions?.enableColumnUpdatedAt = binding.contentActivityReport.updatedAtCB.isChecked
        summaryReport.noteOptions?.enableColumnZone = binding.contentActivityReport.zoneCB.isChecked
        summaryReport.noteOptions?.enableZonePicture = binding.contentActivityReport.zonePictureCB.isChecked

        return summaryReport
    }

    /**
     * Works like prepareSummaryResponse on the Exhaustive settings. It also writes includeFiles
     * and the form flags. The same instance is mutated and returned, and null gives null without
     * reading any view.
     */
    private fun prepareCompleteResponse(completeReport: ReportViewModel.ReportTypesResponse.LastGenericSettings.Exhaustive?): ReportViewModel.ReportTypesResponse.LastGenericSettings.Exhaustive? {
        if (completeReport == null) return null

        // These fields live on the report itself, so they are set even when noteOptions is null.
        completeReport.includeProjectUsers = binding.contentActivityReport.includeParticipantsListCB.isChecked
        completeReport.includeFiles = binding.contentActivityReport.includeFilesCB.isChecked
        completeReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.currentValue)

        // Uses the same precedence and fallback as the summary report. The first checked button
        // wins, with CREATED_AT if none is checked.
        completeReport.noteOptions?.orderBy = when {
            binding.contentActivityReport.numberRB.isChecked -> NUMBER
            binding.contentActivityReport.creationDateRB.isChecked -> CREATED_AT
            binding.contentActivityReport.titleRB.isChecked -> TITLE
            binding.contentActivityReport.startDateRB.isChecked -> START_DATE
            binding.contentActivityReport.todoDateRB.isChecked -> TODO_DATE
            else -> CREATED_AT
        }

        // If neither direction button is checked, the direction defaults to ASC.
        completeReport.noteOptions?.orderDir = when {
            binding.contentActivityReport.ascRB.isChecked -> ASC
            binding.contentActivityReport.descRB.isChecked -> DESC
            else -> ASC
        }

        // Checking noneSortByRB and checking nothing both give NONE.
        completeReport.noteOptions?.sortBy = when {
            binding.contentActivityReport.plansRB.isChecked -> PLANS
            binding.contentActivityReport.tagsRB.isChecked -> TAGS
            binding.contentActivityReport.participantsRB.isChecked -> PARTICIPANTS
            binding.contentActivityReport.noneSortByRB.isChecked -> NONE
            else -> NONE
        }

        // These flags sit on the report, not on noteOptions, so they apply even when noteOptions
        // is null.
        completeReport.includeFormResponses = binding.contentActivityReport.includeFormsCB.isChecked
        completeReport.includeFormDrafts = binding.contentActivityReport.includeFormDraftsCB.isChecked

        // Each column flag is copied from its checkbox. An unchecked box writes false over any
        // earlier value.
        completeReport.noteOptions?.enableColumnAttribution = binding.contentActivityReport.attributionCB.isChecked
        completeReport.noteOptions?.enableColumnContributors = binding.contentActivityReport.contributorsCB.isChecked
        completeReport.noteOptions?.enableColumnCreatedAt = binding.contentActivityReport.creationDateRB.isChecked
        completeReport.noteOptions?.enableColumnCreator = binding.contentActivityReport.creatorCB.isChecked
        completeReport.noteOptions?.enableColumnDoneOn = binding.contentActivityReport.doneOnCB.isChecked
        completeReport.noteOptions?.enableColumnDueDate = binding.contentActivityReport.dueDateCB.isChecked
        completeReport.noteOptions?.enableColumnFileBlock = binding.contentActivityReport.fileBlockCB.isChecked
        completeReport.noteOptions?.enableColumnNoteStatus = binding.contentActivityReport.noteStatusCB.isChecked
        completeReport.noteOptions?.enableColumnNumber = binding.contentActivityReport.numberFilterCB.isChecked
        completeReport.noteOptions?.enableColumnObservation = binding.contentActivityReport.observationCB.isChecked
        completeReport.noteOptions?.enableColumnPicture = binding.contentActivityReport.pictureCB.isChecked
        completeReport.noteOptions?.enableColumnPositionBlock = binding.contentActivityReport.positionBlockCB.isChecked
        completeReport.noteOptions?.enableColumnPriorityBlock= binding.contentActivityReport.priorityBlockCB.isChecked
        completeReport.noteOptions?.enableColumnSpottedOn = binding.contentActivityReport.spottedOnCB.isChecked
        completeReport.noteOptions?.enableColumnTags = binding.contentActivityReport.tagsCB.isChecked
        completeReport.noteOptions?.enableColumnTitle = binding.contentActivityReport.titleCB.isChecked
        completeReport.noteOptions?.enableColumnUpdatedAt = binding.contentActivityReport.updatedAtCB.isChecked
        completeReport.noteOptions?.enableColumnZone = binding.contentActivityReport.zoneCB.isChecked
        completeReport.noteOptions?.enableZonePicture = binding.contentActivityReport.zonePictureCB.isChecked

        return completeReport
    }

}
