package com.ixrovo.bulldozair.reports

import android.view.ViewGroup
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment
import com.ixrovo.bulldozair.utils.Utils
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder

// This excerpt holds the report screen's setup code: the export and custom
// template layouts, and the loaders that add note, user and custom template
// options to the report type group. Members used here but declared in other parts:
//   protected val binding: ActivityReportBinding
//   protected val viewModel: ReportViewModel
//   private fun sync(function: () -> Unit)
//   private fun setupFormTemplateRecyclerView()
//   private fun BBRadioGroup.addReportTypeRadioButton(title: String, description: String, picto: Int, value: String, layoutParams: ViewGroup.LayoutParams, tag: Any?)
//   private fun addFormatRadioButton(group: BBRadioGroup, title: String, description: String, picto: Int, value: String, params: ViewGroup.LayoutParams, z: Boolean = ...)
class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    /**
     * Form-export mode: of the content settings, only the include-files checkbox stays visible,
     * plus the format and custom form sections. Everything else is hidden.
     */
    private fun setupFormExportTemplateReportUI() {
        val headerLayout = binding.contentActivityReport.headerLayout
        headerLayout.setVisible(false)

        val oldLayout = binding.contentActivityReport.oldLayout
        oldLayout.setVisible(false)

        val customContentLayout = binding.contentActivityReport.customContentLayout
        customContentLayout.setVisible(false)

        val layoutLayout = binding.contentActivityReport.layoutLayout
        layoutLayout.setVisible(false)

        val signatureLayout = binding.contentActivityReport.signatureLayout
        signatureLayout.setVisible(false)

        val contentSettingsLayout = binding.contentActivityReport.contentSettingsLayout
        contentSettingsLayout.setVisible(true)

        val groupingMethodCB = binding.contentActivityReport.groupingMethodCB
        groupingMethodCB.setVisible(false)

        val includeParticipantsListCB = binding.contentActivityReport.includeParticipantsListCB
        includeParticipantsListCB.setVisible(false)

        val includeFilesCB = binding.contentActivityReport.includeFilesCB
        includeFilesCB.setVisible(true)

        val includeFormsCB = binding.contentActivityReport.includeFormsCB
        includeFormsCB.setVisible(false)

        val includeFormDraftsCB = binding.contentActivityReport.includeFormDraftsCB
        includeFormDraftsCB.setVisible(false)

        val includeAttachmentLinksCB = binding.contentActivityReport.includeAttachmentLinksCB
        includeAttachmentLinksCB.setVisible(false)

        val includePicturesLayout = binding.contentActivityReport.includePicturesLayout
        includePicturesLayout.setVisible(false)

        val statisticsLayout = binding.contentActivityReport.statisticsLayout
        statisticsLayout.setVisible(false)

        val displaySettingsLayout = binding.contentActivityReport.displaySettingsLayout
        displaySettingsLayout.setVisible(false)

        val picturesLayout = binding.contentActivityReport.picturesLayout
        picturesLayout.setVisible(false)

        val formatLayout = binding.contentActivityReport.formatLayout
        formatLayout.setVisible(true)

        val customFormLayout = binding.contentActivityReport.customFormLayout
        customFormLayout.setVisible(true)

        // The generate FAB is shown in its extended form for this mode.
        binding.generateReportFAB.extend()

        val formatsRGParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val formatRG = binding.contentActivityReport.formatRG
        // Cleared first so that running this setup again does not stack duplicate format buttons.
        // Only the original-format option is then offered.
        formatRG.removeAllViews()

        addFormatRadioButton(
            formatRG,
            getString(R.string.report_format_title_original_format),
            getString(R.string.report_original_format_description),
            R.drawable.report_format_office,
            ReportViewModel.FileType.ORIGINAL.value,
            formatsRGParams
        )

        // Unsynced form blocks must be synced before the form templates can be listed
        viewModel.getUnsyncedFormBlocksCount { count ->
            if (count != null) {
                // A positive count blocks the template list behind a sync. The list is built only
                // after the user confirms and the sync callback runs, not straight after the
                // dialog closes.
                if (count > 0) {
                    MaterialAlertDialogBuilder(this@ReportActivity).apply {
                        setTitle(getString(R.string.report_dialog_sync_required))
                        setMessage(getString(R.string.report_dialog_sync_required_message))
                        // The dialog cannot be dismissed by back or an outside tap, so OK is the
                        // only way out and it always starts the sync.
                        setCancelable(false)
                        setPositiveButton(R.string.ok) { _, _ ->
                            sync {
                                setupFormTemplateRecyclerView()
                            }
                        }
                    }.show()
                } else {
                    setupFormTemplateRecyclerView()
                }
            } else {
                // A null count is treated as a failed lookup: an error toast is shown and no form
                // template list is built.
                toast(R.string.error)
            }
        }
    }

    /**
     * Custom template mode hides every section, including format and custom form, which the
     * form-export mode shows.
     */
    private fun setupCustomTemplateUI() {
        val headerLayout = binding.contentActivityReport.headerLayout
        headerLayout.setVisible(false)

        val oldLayout = binding.contentActivityReport.oldLayout
        oldLayout.setVisible(false)

        val customContentLayout = binding.contentActivityReport.customContentLayout
        customContentLayout.setVisible(false)

        val layoutLayout = binding.contentActivityReport.layoutLayout
        layoutLayout.setVisible(false)

        val groupingMethodCB = binding.contentActivityReport.groupingMethodCB
        groupingMethodCB.setVisible(false)

        val signatureLayout = binding.contentActivityReport.signatureLayout
        signatureLayout.setVisible(false)

        val contentSettingsLayout = binding.contentActivityReport.contentSettingsLayout
        contentSettingsLayout.setVisible(false)

        val statisticsLayout = binding.contentActivityReport.statisticsLayout
        statisticsLayout.setVisible(false)

        val displaySettingsLayout = binding.contentActivityReport.displaySettingsLayout
        displaySettingsLayout.setVisible(false)

        val picturesLayout = binding.contentActivityReport.picturesLayout
        picturesLayout.setVisible(false)

        val formatLayout = binding.contentActivityReport.formatLayout
        formatLayout.setVisible(false)

        val customFormLayout = binding.contentActivityReport.customFormLayout
        customFormLayout.setVisible(false)
    }

    private fun addNoteTemplates() {
        // Each report type button is given a fixed height of 115 dp, converted to pixels for this
        // screen.
        val reportTypeRGParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Utils.dpToPx(this@ReportActivity, 115)
        )
        // A null response or list adds nothing. Buttons are appended to the report type group
        // without clearing it first.
        val noteTemplates = viewModel.reportTypesResponse?.noteTemplates
        if (noteTemplates != null) {
            for (template in noteTemplates) {
                // The title joins filename and extension, so "plan" and "pdf" give "plan.pdf".
                // Every note template shares the NOTE value, and its id in the tag tells them
                // apart.
                binding.reportTypesRG.addReportTypeRadioButton(
                    title = "${template.filename}.${template.extension}",
                    description = "",
                    value = ReportViewModel.ReportType.NOTE.value,
                    layoutParams = reportTypeRGParams,
                    tag = template.id,
                    picto = R.drawable.ic_illustrations_custom
                )
            }
        }
    }

    private fun addUserTemplates() {
        val reportTypeRGParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Utils.dpToPx(this@ReportActivity, 115)
        )
        val userTemplates = viewModel.reportTypesResponse?.userTemplates
        if (userTemplates != null) {
            for (template in userTemplates) {
                // The button value comes from the template's "report_type" parameter and falls
                // back to "" when the params or the key are missing. The whole parameter object
                // rides along as the tag.
                binding.reportTypesRG.addReportTypeRadioButton(
                    title = template.title ?: "" ,
                    description = getString(R.string.report_user_template),
                    value = template.reportParams?.get("report_type")?.asString ?: "",
                    layoutParams = reportTypeRGParams,
                    tag = template.reportParams,
                    picto = R.drawable.ic_illustrations_custom
                )
            }
        }
    }

    private fun addCustomTemplates() {
        val reportTypeRGParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Utils.dpToPx(this@ReportActivity, 115)
        )
        val customTemplates = viewModel.reportTypesResponse?.customTemplates
        if (customTemplates != null) {
            for (template in customTemplates) {
                // Every custom template shares the CUSTOM value, so the template id in the tag is
                // what identifies the one selected.
                binding.reportTypesRG.addReportTypeRadioButton(
                    title = template.title ?: "" ,
                    description = getString(R.string.report_custom_template),
                    value = ReportViewModel.ReportType.CUSTOM.value,
                    layoutParams = reportTypeRGParams,
                    tag = template.id,
                    picto = R.drawable.ic_illustrations_custom
                )
            }
        }
    }
}
