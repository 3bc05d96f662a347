package com.ixrovo.bulldozair.reports

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.analytics.Analytics
import com.ixrovo.bulldozair.analytics.EventType
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.databinding.ActivityReportBinding
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment
import com.ixrovo.bulldozair.getDp
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.toast
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    companion object {
        /**
         * The keys must match those read in onCreate, which stops early if either extra is absent.
         */
        fun newIntent(context: Context, project: BBProject, noteGuids: ArrayList<String>): Intent {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra(ARG_PROJECT, project)
            intent.putExtra(ARG_NOTE_GUID_LIST, noteGuids)
            return intent
        }

        private val TAG by lazy { "ReportActivity" }
        private const val RECIPIENT_FRAGMENT = "RECIPIENT_FRAGMENT"
        private const val ARG_PROJECT = "ARG_PROJECT"
        private const val ARG_NOTE_GUID_LIST = "ARG_NOTE_GUID_LIST"
        private const val REPORT_TYPE_CARD_HEIGHT = 115
    }

    private var lastAddedReportTypeRadioButtonNumber = 0

    override val viewModel: ReportViewModel by viewModels()
    override lateinit var binding: ActivityReportBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Analytics tracking runs on the IO dispatcher so the main thread is not blocked while the
        // screen is built.
        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(this@ReportActivity).track(this@ReportActivity, EventType.PAGEVIEW, getString(R.string.ga_sv_report_generation))
        }
        binding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setResignInContainer(binding.signInLayout)
        setSupportActionBar(binding.toolbar)
        // When either extra is missing, onCreate returns here with the layout shown but none of
        // the listeners, observers or insets below attached.
        viewModel.noteGuids = intent.getStringArrayListExtra(ARG_NOTE_GUID_LIST) ?: return

        viewModel.project = IntentCompat.getSerializableExtra(intent, ARG_PROJECT, BBProject::class.java) ?: return


        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.title = getString(R.string.report_report_configuration)
            // The count is shown with the quantity string for that count. For example, 3 selected
            // notes give "3 " followed by the plural form for 3.
            actionBar.subtitle = "${viewModel.noteGuids.size} ${resources.getQuantityString(R.plurals.selected_tasks, viewModel.noteGuids.size)}"
        }

        // DEFINING OBSERVERS
        binding.reportTypesRG.setOnCheckedChanges {

            // The chosen number is kept in the ViewModel so it survives activity recreation.
            viewModel.lastSelectedReportTypeRadioButtonNumber = it.number
            setVisible(binding.contentActivityReport.contentLayout, true)

            // A tagged entry carries its own settings as JSON, otherwise the last generic settings are used
            with(it.value) {
                when {

                    // A non-null tag must be a JsonObject, otherwise the cast throws
                    // ClassCastException; a null tag falls back to the matching
                    // lastGenericSettings entry, which may itself be null.
                    this == ReportViewModel.ReportType.MEETING.value -> {
                        setupMeetingReportUI()
                        setupMeetingReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.meeting
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Meeting::class.java))
                    }

                    this == ReportViewModel.ReportType.PUNCHLIST.value -> {

                        setupPunchlistReportUI()
                        setupPunchListReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.punchlist
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Punchlist::class.java))
                    }

                    this == ReportViewModel.ReportType.VISIT.value -> {
                        setupVisitReportUI()
                        setupVisitReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.visit
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Visit::class.java))
                    }

                    this == ReportViewModel.ReportType.FORMS.value -> {
                        setupFormsReportUI()
                        setupFormsReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.forms
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Forms::class.java))
                    }

                    this == ReportViewModel.ReportType.AUDIT.value -> {
                        setupAuditReportUI()
                        setupAuditReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.audit
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Audit::class.java))
                    }

                    this == ReportViewModel.ReportType.FORM_EXPORT_TEMPLATE.value -> {
                        setupFormExportTemplateReportUI()
                        setupFormExportTemplateReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.formExportTemplate
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.FormExportTemplate::class.java))
                    }

                    this == ReportViewModel.ReportType.SUMMARY.value -> {
                        setupSummaryReportUI()
                        setupSummaryReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.synthetic
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.SyntheticExhaustive::class.java))
                    }

                    this == ReportViewModel.ReportType.COMPLETE.value -> {
                        setupCompleteReportUI()
                        setupCompleteReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.exhaustive
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Exhaustive::class.java))
                    }

                    this == ReportViewModel.ReportType.CSV.value -> {
                        setupCSVReportUI()
                        setupCSVReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.csv
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.CSV::class.java))
                    }

                    this == ReportViewModel.ReportType.PICTURES.value -> {
                        setupPicturesReportUI()
                        setupPicturesReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.pictures
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures::class.java))
                    }

                    // CUSTOM and NOTE set currentReportType here and share the same template UI.
                    this == ReportViewModel.ReportType.CUSTOM.value -> {
                        viewModel.currentReportType = ReportViewModel.ReportType.CUSTOM
                        setupCustomTemplateUI()
                    }

                    this == ReportViewModel.ReportType.NOTE.value -> {
                        viewModel.currentReportType = ReportViewModel.ReportType.NOTE
                        setupCustomTemplateUI()
                    }

                }

            }

        }

        // Each option layout is shown only while its radio button is checked.
        binding.contentActivityReport.showAllContentRB.setOnCheckedChangeListener { _, isChecked ->
            setVisible(binding.contentActivityReport.showAllContentLayout, isChecked)
        }
        binding.contentActivityReport.onlyNewContentRB.setOnCheckedChangeListener { _, isChecked ->
            setVisible(binding.contentActivityReport.onlyNewContentLayout, isChecked)
        }

        // The days field is visible only while the bold-new-content box is checked.
        binding.contentActivityReport.boldNewContentCB.setOnCheckedChangeListener { _, isChecked ->
            setVisible(binding.contentActivityReport.selectedDaysEditText, isChecked)
        }


        // The button starts shrunk and only extends once the user reaches the bottom of the
        // content.
        binding.generateReportFAB.shrink()

        // LISTENERS
        binding.contentActivityReport.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            if (!v.canScrollVertically(1)) {
                if (!binding.generateReportFAB.isExtended)
                    binding.generateReportFAB.extend()
            } else {
                if (binding.generateReportFAB.isExtended)
                    binding.generateReportFAB.shrink()
            }
        }

        binding.contentActivityReport.addSignatureButton.setOnClickListener {
            addSignature()
        }


        // The ViewModel outlives configuration changes, so once a report type is set the radio
        // group is rebuilt from cached state instead of fetching the report types again.
        if (viewModel.isCurrentReportTypeInitialized) {
            setVisible(binding.loadingLayout, false)
            addNoteTemplates()
            addCustomTemplates()
            addUserTemplates()
            setupReportTypeRadioGroup(true)
            setCurrentReportType()
        } else {
            // Sinon, recuperation de tous les report types
            getReportTypes()
        }

        setOnPhoneNumberValidated {
            // The sync and send runs one second after phone validation, posted to the main looper.
            Handler(Looper.getMainLooper()).postDelayed({
                syncAndSendReport()
            }, 1000)
        }

        // The contains check keeps the current user from being added twice when onCreate runs
        // again on the same ViewModel.
        Session.currentUser?.let { currentUser ->
            if (!viewModel.recipientsUsers.contains(currentUser)) viewModel.recipientsUsers.add(currentUser)
        }

        // Chips are rebuilt from the ViewModel lists every time, so recipients picked before a
        // recreation reappear.
        viewModel.recipientsUsers.forEach { addParticipantChip(it) }
        viewModel.recipientsGroups.forEach { addParticipantChip(it) }
        viewModel.recipientsEmails.forEach { addEmailChip(it.email) }

        binding.contentActivityReport.recipientsCardView.setOnClickListener {

            // The container is made visible before the fragment is added to it under
            // RECIPIENT_FRAGMENT.
            setVisible(binding.fragmentContainer2, true)
            addFragment(
                    binding.fragmentContainer2.id,
                    RecipientsFragment.newInstance(
                            viewModel.project,
                            ArrayList(viewModel.recipientsUsers + viewModel.recipientsGroups + viewModel.recipientsEmails)
                    ),
                    RECIPIENT_FRAGMENT)
        }

        binding.generateReportFAB.setOnClickListener {

            // When a sync is needed the user must confirm first, and only BUTTON_POSITIVE starts
            // syncAndSendReport; without a sync the request is sent directly.
            val (needsToBeSynced, isEnoughDataToGenerateRport) = viewModel.shouldSync()

            if (isEnoughDataToGenerateRport) toast(this, R.string.report_generation_error, true)
            else {
                if (needsToBeSynced) {
                    ViewHelper.showConfirmDialog(this, getString(R.string.report_sync_needed)) { _, which -> if (which == DialogInterface.BUTTON_POSITIVE) syncAndSendReport() }
                } else sendReportRequest()
            }

        }

        // Right and bottom system-bar insets pad the scrolling content and the left inset pads the
        // root, so nothing sits under the bars. If insets.bottom is 48 and getDp(16) returns 32,
        // the bottom margin is 80.
        ViewCompat.setOnApplyWindowInsetsListener(binding.generateReportFAB) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.contentActivityReport.root.setPadding(binding.contentActivityReport.root.paddingLeft, binding.contentActivityReport.root.paddingTop, insets.right, insets.bottom)
            binding.root.setPadding(insets.left, binding.root.paddingTop, binding.root.paddingRight, binding.root.paddingBottom)
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.bottom + getDp(16)
                rightMargin = insets.right + getDp(16)
            }
            // Returning CONSUMED stops these insets from being passed on to the button's children.
            WindowInsetsCompat.CONSUMED
        }

    }

}
