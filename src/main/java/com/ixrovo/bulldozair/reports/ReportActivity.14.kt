package com.ixrovo.bulldozair.reports

import android.content.res.Configuration
import android.widget.LinearLayout
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.reports.view.BBRadioGroup
import com.ixrovo.bulldozair.reports.view.BBReportTypeRadioButton
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment
import com.ixrovo.bulldozair.utils.Utils

class ReportActivity : BaseActivity(),
        RecipientsFragment.OnRecipientsFragmentListener {

    /**
     * Running count of report type buttons added by addReportTypeRadioButton. It starts at 0 and
     * is only ever incremented, so each new button gets the next number.
     */
    private var lastAddedReportTypeRadioButtonNumber = 0

    /* Sets up the layout type radio group (horizontal, vertical,...)
     *
     *  Parameters:
     *      - addMixed --> Whether to add the Mixed layout option
     *      - changeSelectorDefaultValues --> Whether to change the number selector default values
     *                                         when a layout type gets checked
     */
    private fun setupLayoutTypeRadioGroup(addMixed: Boolean = false, changeSelectorDefaultValues: Boolean = false) {
        // Remove all previously added buttons
        binding.contentActivityReport.layoutRG.removeAllViews()

        // Weight 1 makes the layout buttons share the row's width equally. The same params object
        // is reused for every button.
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        // Horizontal is always added first and passed true, which marks it as the default selected
        // button.
        binding.contentActivityReport.layoutRG.addLayoutTypeRadioButton(
                getString(R.string.report_horizontal),
                R.drawable.ic_illustration_layout_horizontal,
                ReportViewModel.LayoutType.HORIZONTAL.value,
                layoutParams, true // default selected button
        )
        binding.contentActivityReport.layoutRG.addLayoutTypeRadioButton(
                getString(R.string.report_vertical),
                R.drawable.ic_illustration_layout_vertical,
                ReportViewModel.LayoutType.VERTICAL.value,
                layoutParams
        )
        // Mixed is only offered when the caller asks for it. In that case the checked listener
        // below also updates the selector.
        if (addMixed) {
            binding.contentActivityReport.layoutRG.addLayoutTypeRadioButton(
                    getString(R.string.report_mixed),
                    R.drawable.ic_illustration_layout_mixed,
                    ReportViewModel.LayoutType.MIXED.value,
                    layoutParams
            )
        }
        // This replaces any previous listener. When neither addMixed nor
        // changeSelectorDefaultValues is set, checking a button changes nothing here.
        binding.contentActivityReport.layoutRG.onCheckedChanges = { radioButton ->
            // When a radio button gets checked, show or hide the number selector
            // and change its items according to this checked layout type
            if (addMixed || changeSelectorDefaultValues) {
                if (radioButton.value == ReportViewModel.LayoutType.HORIZONTAL.value) {
                    binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(true)
                    // The selector items are only replaced for VISIT and AUDIT reports. For other
                    // report types, the selector is shown but keeps its current items.
                    if (viewModel.currentReportType == ReportViewModel.ReportType.VISIT || viewModel.currentReportType == ReportViewModel.ReportType.AUDIT) {
                        // Horizontal layout allows 1 to 5 pictures per row.
                        binding.contentActivityReport.layoutPicturePerRowSelector.items = arrayListOf(1, 2, 3, 4, 5)
                    }
                } else if (radioButton.value == ReportViewModel.LayoutType.VERTICAL.value) {
                    binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(true)
                    if (viewModel.currentReportType == ReportViewModel.ReportType.VISIT || viewModel.currentReportType == ReportViewModel.ReportType.AUDIT) {
                        // Vertical layout allows at most 2 pictures per row.
                        binding.contentActivityReport.layoutPicturePerRowSelector.items = arrayListOf(1, 2)
                    }
                } else if (radioButton.value == ReportViewModel.LayoutType.MIXED.value) {
                    // Mixed layout hides the selector.
                    binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(false)
                    // Only VISIT reports get their items narrowed to a single value of 1. AUDIT
                    // reports keep their previous items while the selector is hidden.
                    if (viewModel.currentReportType == ReportViewModel.ReportType.VISIT) {
                        binding.contentActivityReport.layoutPicturePerRowSelector.items = arrayListOf(1)
                    }
                }
            }
        }
    }

    private fun setupReportTypeRadioGroup(noSelection: Boolean = false) {
        // Change the buttons' direction according to the screen orientation
        when (binding.reportTypesRG.resources.configuration.orientation) {
            // In landscape, the report type buttons are stacked vertically, and in portrait they
            // are laid out in a row.
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.reportTypesRG.orientation = LinearLayout.VERTICAL
            }
            // Any other orientation value leaves the group's current orientation unchanged.
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.reportTypesRG.orientation = LinearLayout.HORIZONTAL
            }
        }

        // Starting this at true when noSelection is set means no button gets selected. Otherwise
        // the first enabled type, in the order below, is selected and the rest are only added.
        var isOneSelected = noSelection

        // Every report type button gets a fixed height, given as 115 passed through Utils.dpToPx.
        // One params object is shared by all of them.
        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Utils.dpToPx(this, 115)
        )

        // If either the response or its lastGenericSettings is null, no report type buttons are
        // added at all.
        viewModel.reportTypesResponse?.lastGenericSettings?.let {
            // Populate the radio buttons so only the enabled ones are shown to the user,
            // Show the report types that got settings (available). If not available for a report type, the section is not rendered

            // MEETING
            it.meeting?.let { _ ->
                val title = getString(R.string.report_type_meeting)
                val desc = getString(R.string.report_type_meeting_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustrations_meeting_report,
                    ReportViewModel.ReportType.MEETING.value, layoutParams
                )
                if (!isOneSelected) {
                    // Whatever select returns is stored as the view model's last selected button
                    // number.
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.MEETING.value)
                }
                isOneSelected = true
            }

            // PUNCHLIST
            it.punchlist?.let { _ ->
                val title = getString(R.string.report_type_punchlist)
                val desc = getString(R.string.report_type_punchlist_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustrations_punch_list_report,
                    ReportViewModel.ReportType.PUNCHLIST.value, layoutParams
                )
                if (!isOneSelected) {
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.PUNCHLIST.value)
                }
                isOneSelected = true
            }

            // VISIT
            it.visit?.let { _ ->
                val title = getString(R.string.report_type_visit)
                val desc = getString(R.string.report_type_visit_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustrations_visit_report,
                    ReportViewModel.ReportType.VISIT.value, layoutParams
                )
                if (!isOneSelected) {
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.VISIT.value)
                }
                isOneSelected = true
            }

            // FORMS
            it.forms?.let { _ ->
                val title = getString(R.string.report_type_forms)
                val desc = getString(R.string.report_type_forms_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustrations_forms_only_report,
                    ReportViewModel.ReportType.FORMS.value, layoutParams
                )
                if (!isOneSelected) {
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.FORMS.value)
                }
                isOneSelected = true
            }

            // AUDIT
            it.audit?.let { _ ->
                val title = getString(R.string.report_type_audit)
                val desc = getString(R.string.report_type_audit_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustrations_audit_report,
                    ReportViewModel.ReportType.AUDIT.value, layoutParams
                )
                if (!isOneSelected) {
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.AUDIT.value)
                }
                isOneSelected = true
            }

            // FORM EXPORT TEMPLATE
            it.formExportTemplate?.let { _ ->
                val title = getString(R.string.report_type_custom_forms)
                val desc = getString(R.string.report_type_custom_form_export_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustrations_forms_only_report,
                    ReportViewModel.ReportType.FORM_EXPORT_TEMPLATE.value, layoutParams
                )
                if (!isOneSelected) {
                    viewModel.lastSelectedReportTypeRadioButtonNumber =
                        binding.reportTypesRG.select(ReportViewModel.ReportType.FORM_EXPORT_TEMPLATE.value)
                }
                isOneSelected = true
            }

            // PICTURES
            it.pictures?.let { _ ->
                val title = getString(R.string.report_type_pictures)
                val desc = getString(R.string.report_type_pictures_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustration_pictures_report,
                    ReportViewModel.ReportType.PICTURES.value, layoutParams
                )
                if (!isOneSelected) {
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.PICTURES.value)
                }
                isOneSelected = true
            }

            // SUMMARY
            it.synthetic?.let { _ ->
                val title = getString(R.string.report_type_summary)
                val desc = getString(R.string.report_type_summary_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustrations_summary,
                    ReportViewModel.ReportType.SUMMARY.value, layoutParams
                )
                if (!isOneSelected) {
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.SUMMARY.value)
                }
                isOneSelected = true
            }

            // COMPLETE
            it.exhaustive?.let { _ ->
                val title = getString(R.string.report_type_complete)
                val desc = getString(R.string.report_type_complete_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustrations_complete,
                    ReportViewModel.ReportType.COMPLETE.value, layoutParams
                )
                if (!isOneSelected) {
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.COMPLETE.value)
                }
                isOneSelected = true
            }

            // CSV
            it.csv?.let { _ ->
                val title = getString(R.string.report_type_csv)
                val desc = getString(R.string.report_type_csv_description)
                binding.reportTypesRG.addReportTypeRadioButton(
                    title, desc, R.drawable.ic_illustrations_csv,
                    ReportViewModel.ReportType.CSV.value, layoutParams
                )
                if (!isOneSelected) {
                    // CSV is the last block, so isOneSelected is not read after this.
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.CSV.value)
                }
            }
        }
    }

    private fun BBRadioGroup.addReportTypeRadioButton(
        title: String,
        description: String,
        @DrawableRes picto: Int,
        value: String,
        layoutParams: ViewGroup.LayoutParams,
        tag: Any? = null
    ) {
        val radioButton = BBReportTypeRadioButton(this@ReportActivity).apply {
            this.layoutParams = layoutParams
            this.title = title
            this.description = description
            this.picto = picto
            this.value = value
            // Post-increment: the first button added gets 0, the next gets 1, and so on.
            this.number = lastAddedReportTypeRadioButtonNumber++
            tag?.let {
                this.tag = it
            }
        }
        addView(radioButton, false)
    }
}
