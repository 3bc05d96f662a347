/*
 * Lets the user configure and request a report on a set of selected notes of a project, then sends
 * the request through ReportViewModel. The available report types come from
 * viewModel.reportTypesResponse. getReportTypes fetches it. The add*Templates methods and
 * setupReportTypeRadioGroup turn it into cards in reportTypesRG. Checking a card runs a pair of
 * methods: a setup*UI method that shows the sections for that type, then a setup* method that
 * fills them from stored or template settings. The generate button reads the same controls back
 * through the prepare*Response methods into the settings object and posts it, after an optional
 * sync handled by sync. The view model keeps the selection, the recipients and the fetched
 * response, so a recreated activity rebuilds the screen without fetching again.
 */
package com.ixrovo.bulldozair.reports

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.View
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
import android.content.res.Configuration
import com.ixrovo.bulldozair.auth.phonenumbervalidation.PhoneVerificationActivity
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.lastGeneratedReportType
import com.ixrovo.bulldozair.utils.isSSO
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import com.ixrovo.bulldozair.utils.Utils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.view.children
import com.ixrovo.bulldozair.reports.ReportViewModel.CustomContentType
import com.ixrovo.bulldozair.reports.ReportViewModel.IncludeImagesType
import com.ixrovo.bulldozair.reports.ReportViewModel.ReportTypesResponse
import com.ixrovo.bulldozair.reports.view.ReportSignature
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
import com.ixrovo.bulldozair.reports.ReportViewModel.ReportType
import com.ixrovo.bulldozair.reports.ReportViewModel.FileType
import com.ixrovo.bulldozair.reports.ReportViewModel.GroupBy
import com.ixrovo.bulldozair.reports.ReportViewModel.OrderBy
import com.ixrovo.bulldozair.reports.ReportViewModel.ReportTypesResponse.LastGenericSettings
import com.ixrovo.bulldozair.reports.ReportViewModel.SortBy
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.ixrovo.bulldozair.reports.view.BBRadioGroup
import com.ixrovo.bulldozair.reports.view.BBReportTypeRadioButton
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBParticipant
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.reports.view.BBFormatRadioButton
import com.ixrovo.bulldozair.reports.view.BBLayoutTypeRadioButton
import com.ixrovo.bulldozair.sync.SyncService
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsViewModel
import com.google.android.material.chip.Chip

/**
 * File-private wrapper that forwards to the View extension of the same name. It lets calls inside
 * lambdas, such as the report-type callback, pass the view as an explicit argument.
 */
private fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

/**
 * Hosts the report configuration screen. It also acts as the listener that RecipientsFragment
 * calls back when the user closes the picker or confirms a recipient list. Both callbacks hide
 * fragmentContainer2, which the recipients card click shows.
 */
class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    companion object {
        /**
         * Builds the launching intent. onCreate reads both extras back and returns early, before
         * any listener is attached, when either one is missing. The project travels as a
         * Serializable extra and is read back with IntentCompat.getSerializableExtra.
         */
        fun newIntent(context: Context, project: BBProject, noteGuids: ArrayList<String>): Intent {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra(ARG_PROJECT, project)
            intent.putExtra(ARG_NOTE_GUID_LIST, noteGuids)
            return intent
        }

        /**
         * Log tag passed to ErrorManager.crash when a server error body or sync error message
         * can't be parsed as JSON.
         */
        private val TAG by lazy { "ReportActivity" }
        /**
         * Fragment-manager tag of the recipients picker. onBackPressed looks it up to decide
         * whether Back closes the picker or the activity.
         */
        private const val RECIPIENT_FRAGMENT = "RECIPIENT_FRAGMENT"
        private const val ARG_PROJECT = "ARG_PROJECT"
        private const val ARG_NOTE_GUID_LIST = "ARG_NOTE_GUID_LIST"
        /**
         * Height in dp of each report-type card, converted with Utils.dpToPx wherever a card is
         * added. Built-in types and all three kinds of template therefore get cards of the same
         * height.
         */
        private const val REPORT_TYPE_CARD_HEIGHT = 115
    }

    // Counter handed out as each report-type card's number and incremented after use. Cards are
    // numbered 0, 1, 2… in the order they are added: note templates, custom templates, user
    // templates, then built-in types. The counter lives in the activity and starts again at 0
    // after recreation, while the view model's saved selection number survives. Because the cached
    // response is replayed in the same order, the same number lands on the same card.
    private var lastAddedReportTypeRadioButtonNumber = 0

    // Obtained through viewModels(), so it outlives configuration changes and keeps the selection,
    // the recipients and the fetched report types between recreations.
    override val viewModel: ReportViewModel by viewModels()
    override lateinit var binding: ActivityReportBinding


    // Wires the whole screen. It inflates the binding, reads the intent extras into the view model
    // and attaches every listener, then either rebuilds the report types from the view model or
    // fetches them. The reportTypesRG listener is attached before setupReportTypeRadioGroup or
    // setCurrentReportType select any card.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page-view tracking runs on the IO dispatcher, so it does not hold up inflation on the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            Analytics.getInstance(this@ReportActivity).track(this@ReportActivity, EventType.PAGEVIEW, getString(R.string.ga_sv_report_generation))
        }
        binding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // signInLayout is handed to the base activity before any request can fail and reach
        // showResignInFragment, which every UNAUTHORIZED branch below calls.
        setResignInContainer(binding.signInLayout)
        setSupportActionBar(binding.toolbar)
        // Without the note GUID list, onCreate stops here. The layout is shown, but no listener is
        // attached and no report types are loaded.
        viewModel.noteGuids = intent.getStringArrayListExtra(ARG_NOTE_GUID_LIST) ?: return

        // Same early stop for a missing project. viewModel.project is later handed to
        // RecipientsFragment.
        viewModel.project = IntentCompat.getSerializableExtra(intent, ARG_PROJECT, BBProject::class.java) ?: return


        // The up arrow enabled here is handled in onOptionsItemSelected, which routes it through
        // onBackPressed.
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.title = getString(R.string.report_report_configuration)
            // The subtitle joins the count with its plural form. For example, 3 selected notes
            // give "3 " followed by the quantity string that resources pick for 3.
            actionBar.subtitle = "${viewModel.noteGuids.size} ${resources.getQuantityString(R.plurals.selected_tasks, viewModel.noteGuids.size)}"
        }

        // DEFINING OBSERVERS
        binding.reportTypesRG.setOnCheckedChanges {

            // The card number is stored rather than the type. User templates share a type value
            // with a built-in card, and only the number tells them apart when the screen is
            // rebuilt.
            viewModel.lastSelectedReportTypeRadioButtonNumber = it.number
            // The content area stays hidden until a card is checked.
            setVisible(binding.contentActivityReport.contentLayout, true)

            // A tagged entry carries its own settings as JSON, otherwise the last generic settings are used
            with(it.value) {
                // Inside with, this is the checked card's value string. Each built-in branch first
                // shows the sections for that type, then fills them. The order matters because the
                // UI setup rebuilds formatRG and layoutRG, which would drop a selection made
                // before it. The tag is null on built-in cards and a JsonObject of report
                // parameters on user-template cards.
                when {

                    // Example: a user template whose report_type entry equals the meeting value
                    // lands here with its JsonObject tag. Gson then maps those parameters onto the
                    // Meeting settings type in place of the stored last settings.
                    this == ReportViewModel.ReportType.MEETING.value -> {
                        setupMeetingReportUI()
                        setupMeetingReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.meeting
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Meeting::class.java))
                    }

                    // Every branch below follows the meeting pattern: the UI method, then the
                    // settings method, with the settings taken from the tag when there is one.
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

                    // Audit and Forms both show signatures and layouts, but each parses its own
                    // settings class.
                    this == ReportViewModel.ReportType.AUDIT.value -> {
                        setupAuditReportUI()
                        setupAuditReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.audit
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Audit::class.java))
                    }

                    // For form export templates, the matching UI method also starts the
                    // unsynced-block check and builds the template list.
                    this == ReportViewModel.ReportType.FORM_EXPORT_TEMPLATE.value -> {
                        setupFormExportTemplateReportUI()
                        setupFormExportTemplateReport(
                            if (null == it.tag) viewModel.reportTypesResponse?.lastGenericSettings?.formExportTemplate
                            else Gson().fromJson(it.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.FormExportTemplate::class.java))
                    }

                    // SUMMARY reads the synthetic settings and COMPLETE reads the exhaustive ones,
                    // so the setting names differ from the type names.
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

                    // CSV and PICTURES rebuild formatRG with a single card each inside their UI
                    // methods.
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

                    // Custom and note cards carry a String template id as tag rather than
                    // settings. No Gson parsing happens: the type is set directly and every
                    // configuration section is hidden. sendReportRequest later reads the id back
                    // from the tag.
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

        // Each content-scope radio button reveals its own detail layout only while it is checked.
        binding.contentActivityReport.showAllContentRB.setOnCheckedChangeListener { _, isChecked ->
            setVisible(binding.contentActivityReport.showAllContentLayout, isChecked)
        }
        // The only-new-content layout holds selectedDaysEditText2, which prepareMeetingResponse
        // reads in that mode.
        binding.contentActivityReport.onlyNewContentRB.setOnCheckedChangeListener { _, isChecked ->
            setVisible(binding.contentActivityReport.onlyNewContentLayout, isChecked)
        }

        // The day-count field is shown only while bold-new-content is checked.
        // prepareMeetingResponse reads it only in that state.
        binding.contentActivityReport.boldNewContentCB.setOnCheckedChangeListener { _, isChecked ->
            setVisible(binding.contentActivityReport.selectedDaysEditText, isChecked)
        }


        // The button starts collapsed. The scroll listener below extends it only once the form has
        // been scrolled to the bottom.
        binding.generateReportFAB.shrink()

        // LISTENERS
        binding.contentActivityReport.nestedScrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            if (!v.canScrollVertically(1)) {
                // canScrollVertically(1) is false at the bottom edge. The label therefore appears
                // once every option has been scrolled past and collapses again when scrolling back
                // up. The isExtended checks avoid calling extend or shrink again on every scroll
                // event.
                if (!binding.generateReportFAB.isExtended)
                    binding.generateReportFAB.extend()
            } else {
                if (binding.generateReportFAB.isExtended)
                    binding.generateReportFAB.shrink()
            }
        }

        // Each tap appends an empty signature row to signaturesListLayout.
        binding.contentActivityReport.addSignatureButton.setOnClickListener {
            addSignature()
        }


        // True after a recreation in which a type had already been chosen, since the view model
        // keeps that type. The cached reportTypesResponse is replayed in the same order
        // getReportTypes uses, so card numbers match the saved selection number. Passing true
        // stops setupReportTypeRadioGroup from selecting its first card, which leaves
        // setCurrentReportType to restore the saved one.
        if (viewModel.isCurrentReportTypeInitialized()) {
            // No fetch is needed on this path, so the spinner is hidden at once.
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

        // Runs once the phone verification, launched from the sync error handler, succeeds. The
        // sync-and-send is retried 1000 milliseconds later, posted on the main looper.
        setOnPhoneNumberValidated {
            Handler(Looper.getMainLooper()).postDelayed({
                syncAndSendReport()
            }, 1000)
        }

        // The current user is always a recipient. The contains check keeps a recreation from
        // adding them a second time.
        Session.currentUser?.let { currentUser ->
            if (!viewModel.recipientsUsers.contains(currentUser)) viewModel.recipientsUsers.add(currentUser)
        }

        // Chips are rebuilt from the view model lists on every onCreate, because the chip group is
        // new after a recreation.
        viewModel.recipientsUsers.forEach { addParticipantChip(it) }
        viewModel.recipientsGroups.forEach { addParticipantChip(it) }
        // Emails are stored as BBEmail entries, and only their address text goes on the chip.
        viewModel.recipientsEmails.forEach { addEmailChip(it.email) }

        // Opens the recipient picker over the form. The current users, groups and emails are
        // concatenated into one preselected list. The fragment answers through the
        // OnRecipientsFragmentListener methods further down.
        binding.contentActivityReport.recipientsCardView.setOnClickListener {

            setVisible(binding.fragmentContainer2, true)
            addFragment(
                    binding.fragmentContainer2.id,
                    RecipientsFragment.newInstance(
                            viewModel.project,
                            ArrayList(viewModel.recipientsUsers + viewModel.recipientsGroups + viewModel.recipientsEmails)
                    ),
                    RECIPIENT_FRAGMENT)
        }

        // shouldSync yields a pair. If its lookup failed, the report is not sent at all. If local
        // data needs syncing, the user must confirm before syncAndSendReport runs, and any answer
        // other than the positive button sends nothing. Otherwise the request goes out at once.
        binding.generateReportFAB.setOnClickListener {

            val (needsToBeSynced, lookupFailed) = viewModel.shouldSync()

            if (lookupFailed) toast(this, R.string.report_generation_error, true)
            else {
                if (needsToBeSynced) {
                    ViewHelper.showConfirmDialog(this, getString(R.string.report_sync_needed)) { _, which -> if (which == DialogInterface.BUTTON_POSITIVE) syncAndSendReport() }
                } else sendReportRequest()
            }

        }

        // System-bar insets are split. The right and bottom insets pad the scrolling content, and
        // the left inset pads the root. The button's bottom and right margins become the inset
        // plus 16.getDp(), so a 48 px bottom bar gives a bottom margin of 48 px plus that amount.
        // Returning CONSUMED keeps the insets from being passed further down.
        ViewCompat.setOnApplyWindowInsetsListener(binding.generateReportFAB) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.contentActivityReport.root.setPadding(binding.contentActivityReport.root.paddingLeft, binding.contentActivityReport.root.paddingTop, insets.right, insets.bottom)
            binding.root.setPadding(insets.left, binding.root.paddingTop, binding.root.paddingRight, binding.root.paddingBottom)
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.bottom + 16.getDp()
                rightMargin = insets.right + 16.getDp()
            }
            WindowInsetsCompat.CONSUMED
        }

    }


    // Restores the checked card from viewModel.lastSelectedReportTypeRadioButtonNumber, then
    // scrolls it into the middle of the list. When select gives null, the stored number is reset
    // to 0.
    private fun setCurrentReportType() {
        val lastSelectedReportTypeRadioButton = binding.reportTypesRG.select(viewModel.lastSelectedReportTypeRadioButtonNumber)

        viewModel.lastSelectedReportTypeRadioButtonNumber = lastSelectedReportTypeRadioButton?.number ?: 0

        // Scroll so that the selected report type is centered in the visible list
        when (resources.configuration.orientation) {
            // Each orientation's layout has only one of the two scroll views, which is why both
            // bindings are nullable. The offset is computed inside post, so it runs after layout
            // has sized the card and the scroll view. Example: a card at left 1200 px and 300 px
            // wide in a 1000 px view gives 1200 − 500 + 150 = 850, putting the card's centre at
            // the view's centre.
            Configuration.ORIENTATION_PORTRAIT -> binding.reportTypesHorizontalScrollView?.let { scrollView ->
                scrollView.post {
                    val left = (lastSelectedReportTypeRadioButton?.left ?: 0) - scrollView.width / 2 + (lastSelectedReportTypeRadioButton?.width ?: 0) / 2

                    scrollView.smoothScrollTo(left, 0)
                }
            }
            // Landscape does the same along the vertical axis, using top and height.
            Configuration.ORIENTATION_LANDSCAPE -> binding.reportTypesNestedScrollView?.let { scrollView ->
                scrollView.post {
                    val top = (lastSelectedReportTypeRadioButton?.top ?: 0) - scrollView.height / 2 + (lastSelectedReportTypeRadioButton?.height ?: 0) / 2

                    scrollView.smoothScrollTo(0, top)
                }
            }
        }
    }

    ///////////////////////// SYNC
    private fun sync(onSynced: () -> Unit) {
        // Runs an incremental sync and calls onSynced only from the success callback.
        // fragmentContainer stays visible for the duration of the sync, and both callbacks hide it
        // again.
        binding.fragmentContainer.setVisible(true)
        val activity = this

        setOnSyncSuccess {
            // Hiding is dispatched to Main so the callback can be invoked from any thread. onSynced()
            // runs right after the launch, not after the view is hidden.
            activity.lifecycleScope.launch(Dispatchers.Main) { activity.binding.fragmentContainer.setVisible(false) }
            onSynced()
        }

        setOnSyncError {
            // The same hiding happens on failure, before the error is examined.
            activity.lifecycleScope.launch(Dispatchers.Main) { activity.binding.fragmentContainer.setVisible(false) }

            try {
                // The error message is parsed as a JSON body, and its meta.error_type chooses the
                // reaction.
                val jsonObject = JSONObject(it.message).getJSONObject("meta")
                val errorType = jsonObject.getString("error_type")
                when (errorType) {
                    "MOBILE_VERIFICATION_REQUIRED" -> {
                        // Starts phone verification. When it reports success, the
                        // setOnPhoneNumberValidated callback from onCreate retries the sync and
                        // then the send.
                        activity.registerForPhoneVerificationUpdates.launch(PhoneVerificationActivity.newIntent(activity))
                    }
                    "DEVICE_DELETED" -> {
                        // Logs out. handleLogout runs next, and its callback dismisses the
                        // progress dialog and opens the connection screen.
                        activity.logout(true) {
                            activity.viewModel.handleLogout(fun() {
                                ViewHelper.dismissProgressDialog()
                                activity.toConnectionActivity()
                            })
                        }
                    }
                    "UNAUTHORIZED" -> {
                        // is_sso_user is optional. When it is present, it is written to shared
                        // preferences before showResignInFragment runs.
                        if (jsonObject.has("is_sso_user")) {
                            val ssoUser = jsonObject.getBoolean("is_sso_user")
                            activity.viewModel.sharedPreferences.isSSO = ssoUser
                        }

                        activity.showResignInFragment()
                    }
                    else -> {
                        // Any other error_type gives the generic report error toast, and the
                        // report is not sent.
                        activity.toast(R.string.report_generation_error, true)
                    }
                }
            } catch (e: JSONException) {
                // A message that isn't JSON, or that lacks meta or error_type, ends here with no
                // toast.
                ErrorManager.crash(TAG, e)
            }
        }

        // A new incremental sync starts only when neither a manual nor an automatic sync is
        // already running. Otherwise only a toast is shown.
        if (!SyncManager.isSyncing && !SyncManager.isAutoSyncing) synchronize(SyncManager.SyncType.INCREMENTAL, false)
        else toast(R.string.starting)
    }

    private fun syncAndSendReport() {
        // Used by the confirm dialog and by the phone-verification retry. The report is sent only
        // from the sync success callback.
        sync { sendReportRequest() }
    }
    ///////////////////////// END SYNC

    private fun getReportTypes() {
        // Loads the report types and the last settings through the view model, then builds the
        // card list. Without a network connection, the activity shows a toast and closes at once.
        if (!Connectivity.isConnected(this)) {
            this.toast(getString(R.string.error_no_connection), true)
            finish()
            return
        }

        val activity = this
        // The callback receives null on success. A 401 reads meta.error_type from the error body:
        // UNAUTHORIZED shows the re-sign-in screen and DEVICE_DELETED logs out. Any other failure
        // shows a toast and leaves before the list is built.
        viewModel.getReportTypes { exception ->
            if (exception is HttpException && exception.code() == 401) {
                try {
                    val response = exception.response()
                    // A missing body becomes an empty string, which JSONObject rejects with a
                    // JSONException that is caught below.
                    val errorBody = response?.errorBody()?.string() ?: ""
                    val jsonObject = JSONObject(errorBody).getJSONObject("meta")
                    val errorCodeValue = jsonObject.getString("error_type")

                    if (errorCodeValue == "UNAUTHORIZED") {
                        if (jsonObject.has("is_sso_user")) {
                            val ssoUser = jsonObject.getBoolean("is_sso_user")
                            activity.viewModel.sharedPreferences.isSSO = ssoUser
                        }

                        activity.showResignInFragment()
                    } else if (errorCodeValue == "DEVICE_DELETED") {
                        activity.logout(true) {
                            activity.viewModel.handleLogout(fun() {
                                ViewHelper.dismissProgressDialog()
                                activity.toConnectionActivity()
                            })
                        }
                    }
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)
                }
            }
            else if (exception != null) {
                // The return below leaves only the callback. The activity closes through
                // onBackPressed, which does nothing while a blocking sync is running.
                activity.toast(activity.getString(R.string.report_generation_error))
                activity.onBackPressed()
                return@getReportTypes
            }

            // Success path: the spinner is hidden and cards are added in a fixed order, templates
            // first, so card numbers follow that order.
            binding.loadingLayout.setVisible(false)

            activity.addNoteTemplates()
            activity.addCustomTemplates()
            activity.addUserTemplates()

            // A remembered report type means the default first-card selection is skipped. The card
            // chosen is the first untagged, built-in card whose value equals the remembered type,
            // so user templates with the same value are passed over. With no match the number
            // falls back to 0, the first card added, for example the first note template when
            // there is one.
            val lastUsedReportType = activity.viewModel.sharedPreferences.lastGeneratedReportType
            activity.setupReportTypeRadioGroup(lastUsedReportType != null)

            if (lastUsedReportType != null) {
                viewModel.lastSelectedReportTypeRadioButtonNumber = (
                        binding.reportTypesRG.children
                            .filterIsInstance<BBReportTypeRadioButton>()
                            .firstOrNull { button -> button.value == lastUsedReportType && button.tag == null }
                            ?.number ?: 0
                )
            }

            // Checks the chosen card and scrolls it into view.
            activity.setCurrentReportType()
        }
    }

    // After re-login, the report-type fetch is run again.
    override fun onResignInComplete() {
        super.onResignInComplete()
        getReportTypes()
    }

    // Each setup*UI method shows the sections that apply to one report type, hides the rest and
    // rebuilds formatRG with the formats that type supports. These methods only set visibility;
    // the matching setup* method called right after fills the values. CSV reuses the column
    // checkboxes of filterLayout and offers a single CSV format card that is not preselected,
    // which setupCSVReport then selects.
    private fun setupCSVReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(false)

        //Customize content of the report with settings
        binding.contentActivityReport.oldLayout.setVisible(true)
        binding.contentActivityReport.sogLayout.setVisible(false)

        // CSV has no custom content, statistics, layout, grouping or signature options.
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.groupingMethodCB.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.contentSettingsLayout.setVisible(false)

        // The column checkboxes shown here are the ones prepareCSVResponse writes to noteOptions,
        // together with the rest of filterLayout.
        binding.contentActivityReport.filterLayout.setVisible(true)
        binding.contentActivityReport.contributorsCB.setVisible(true)
        binding.contentActivityReport.creatorCB.setVisible(true)
        binding.contentActivityReport.doneOnCB.setVisible(true)
        binding.contentActivityReport.dueDateCB.setVisible(true)
        binding.contentActivityReport.fileBlockCB.setVisible(true)
        binding.contentActivityReport.geolocationCB.setVisible(true)
        binding.contentActivityReport.pictureDescriptionCB.setVisible(true)
        binding.contentActivityReport.positionBlockCB.setVisible(true)
        binding.contentActivityReport.priorityBlockCB.setVisible(true)
        binding.contentActivityReport.spottedOnCB.setVisible(true)
        binding.contentActivityReport.startDateCB.setVisible(true)
        binding.contentActivityReport.tagsCB.setVisible(true)
        binding.contentActivityReport.titleCB.setVisible(true)
        binding.contentActivityReport.updatedAtCB.setVisible(true)
        binding.contentActivityReport.zoneCB.setVisible(true)
        binding.contentActivityReport.picturesLayout.setVisible(false)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)
        // Clears the format cards left by the previously selected type before adding this type's
        // card.
        binding.contentActivityReport.formatRG.removeAllViews()

        binding.contentActivityReport.formatRG.addFormatRadioButton(
                getString(R.string.report_format_title_csv),
                getString(R.string.report_csv_description),
                R.drawable.report_format_csv,
                ReportViewModel.FileType.CSV.value,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                false)
    }

    // The pictures report offers ZIP output only. Its grouping and picture-kind options live in
    // picturesLayout.
    private fun setupPicturesReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(false)
        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.sogLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.contentSettingsLayout.setVisible(false)
        binding.contentActivityReport.filterLayout.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(true)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        val formatRG = binding.contentActivityReport.formatRG
        formatRG.removeAllViews()

        // The LayoutParams(-1, -2) below are MATCH_PARENT and WRAP_CONTENT written as their
        // numeric values.
        val zipTitle = getString(R.string.report_format_title_zip)
        val zipDescription = getString(R.string.report_zip_description)

        
        // ZIP
        formatRG.addFormatRadioButton(zipTitle, zipDescription, R.drawable.ic_icon_zip, ReportViewModel.FileType.ZIP.value, ViewGroup.LayoutParams(-1, -2), false)
    }
    
    // Complete report: sorting options from oldLayout and sogLayout, plus content toggles for
    // participants, files, forms and form drafts. Output is Word or PDF.
    private fun setupCompleteReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(false)
        binding.contentActivityReport.oldLayout.setVisible(true)
        binding.contentActivityReport.sogLayout.setVisible(true)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)
        binding.contentActivityReport.groupingMethodCB.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(false)
        // The content toggles below are the ones prepareCompleteResponse reads back.
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(true)
        binding.contentActivityReport.includeFormsCB.setVisible(true)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(true)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        binding.contentActivityReport.filterLayout.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(false)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        setupFormatRadioGroup()
    }
    
    // Summary differs from Complete by hiding the files, forms and drafts toggles and by showing
    // filterLayout with its column checkboxes.
    private fun setupSummaryReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(false)
        binding.contentActivityReport.oldLayout.setVisible(true)
        binding.contentActivityReport.sogLayout.setVisible(true)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.groupingMethodCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(false)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        binding.contentActivityReport.filterLayout.setVisible(true)
        binding.contentActivityReport.geolocationCB.setVisible(true)
        binding.contentActivityReport.pictureDescriptionCB.setVisible(true)
        binding.contentActivityReport.startDateCB.setVisible(true)
        binding.contentActivityReport.contributorsCB.setVisible(true)
        binding.contentActivityReport.creatorCB.setVisible(true)
        binding.contentActivityReport.doneOnCB.setVisible(true)
        binding.contentActivityReport.dueDateCB.setVisible(true)
        binding.contentActivityReport.fileBlockCB.setVisible(true)
        binding.contentActivityReport.geolocationCB.setVisible(true)
        binding.contentActivityReport.pictureDescriptionCB.setVisible(true)
        binding.contentActivityReport.positionBlockCB.setVisible(true)
        binding.contentActivityReport.priorityBlockCB.setVisible(true)
        binding.contentActivityReport.spottedOnCB.setVisible(true)
        binding.contentActivityReport.startDateCB.setVisible(true)
        binding.contentActivityReport.tagsCB.setVisible(true)
        binding.contentActivityReport.titleCB.setVisible(true)
        binding.contentActivityReport.updatedAtCB.setVisible(true)
        binding.contentActivityReport.zoneCB.setVisible(true)
        binding.contentActivityReport.picturesLayout.setVisible(false)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        setupFormatRadioGroup()
    }

    // Forms report: header, layout (horizontal or vertical, without the picture selector),
    // signatures, page breaks and drafts. Its formats include CSV. The callback passed to
    // setupFormatRadioGroup toggles the document-only sections as the format changes.
    private fun setupFormsReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(true)
        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.groupingMethodCB.setVisible(false)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(false)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(true)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)

        // The display settings are split into numbered sub-layouts, and each report type shows its
        // own subset of them.
        binding.contentActivityReport.displaySettingsLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout1.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout2.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout3.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout4.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout5.setVisible(true)
        binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(true)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.includePageBreaksCB.setVisible(true)
        binding.contentActivityReport.includeTasksSignatureBlocksCB.setVisible(false)
        binding.contentActivityReport.displaySettingsPicturePerRowSelector.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(false)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        // No Mixed card and no selector updates, so the layout group's checked listener does
        // nothing for this type.
        setupLayoutTypeRadioGroup()
        // Header, layout, signature and page-break options only apply to document formats, not CSV
        setupFormatRadioGroup(true) {
            // Word and PDF bring back the header, layout, signature and page-break controls that
            // CSV hides.
            when (it) {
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

    // Visit report: header, layout with a Mixed option and a pictures-per-row selector,
    // participants, statuses and tags. It has no signatures.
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
        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.picturesLayout.setVisible(false)
        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        // addMixed = true adds the third layout card and turns on the selector updates in the
        // layout listener.
        setupLayoutTypeRadioGroup(true)
        setupFormatRadioGroup()
    }

    //region setup UI

    private fun setupPunchlistReportUI(){

        // Punchlist: header, grouping, participants, statistics by creator, assignee, zone and
        // tag, and the image-count choices in displaySettingsLayout2. It has no layout section.
        binding.contentActivityReport.headerLayout.setVisible(true)

        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.groupingMethodCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(false)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(false)
        binding.contentActivityReport.includePicturesLayout.setVisible(false)
        // The statistics layout holds the four by-creator, by-assignee, by-zone and by-tag boxes
        // that preparePunchlistResponse reads.
        binding.contentActivityReport.statisticsLayout.setVisible(true)

        binding.contentActivityReport.displaySettingsLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout1.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout2.setVisible(true)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout3.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout4.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout5.setVisible(true)

        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(false)

        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        setupFormatRadioGroup()

    }

    // Audit: the Forms sections plus custom content, grouping and the signature-blocks toggle.
    // Pictures per row come from the layout section's selector.
    private fun setupAuditReportUI(){

        binding.contentActivityReport.headerLayout.setVisible(true)

        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(true)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(true)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.groupingMethodCB.setVisible(true)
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
        binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(true)
        binding.contentActivityReport.signatureLayout.setVisible(true)
        binding.contentActivityReport.includeTasksSignatureBlocksCB.setVisible(true)
        binding.contentActivityReport.displaySettingsPicturePerRowSelector.setVisible(false)
        binding.contentActivityReport.includePageBreaksCB.setVisible(true)
        binding.contentActivityReport.picturesLayout.setVisible(false)

        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        // No Mixed card here, but the selector values still follow the checked layout.
        setupLayoutTypeRadioGroup(changeSelectorDefaultValues = true)

        setupFormatRadioGroup()

    }

    // Meeting: custom content timespan, attachment links and the includePicturesLayout selector.
    // It has no layout section and no signatures.
    private fun setupMeetingReportUI(){

        binding.contentActivityReport.headerLayout.setVisible(true)

        binding.contentActivityReport.oldLayout.setVisible(false)
        binding.contentActivityReport.customContentLayout.setVisible(true)
        binding.contentActivityReport.includeParticipantsListCB.setVisible(true)
        binding.contentActivityReport.includeFilesCB.setVisible(false)
        binding.contentActivityReport.includeFormsCB.setVisible(false)
        binding.contentActivityReport.includeFormDraftsCB.setVisible(false)
        binding.contentActivityReport.includeAttachmentLinksCB.setVisible(true)
        binding.contentActivityReport.contentSettingsLayout.setVisible(true)
        binding.contentActivityReport.groupingMethodCB.setVisible(true)
        binding.contentActivityReport.includePicturesLayout.setVisible(true)
        binding.contentActivityReport.statisticsLayout.setVisible(false)

        binding.contentActivityReport.displaySettingsLayout.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout1.setVisible(true)
        binding.contentActivityReport.displaySettingsLayout2.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout3.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout4.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout5.setVisible(true)

        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.picturesLayout.setVisible(false)

        binding.contentActivityReport.formatLayout.setVisible(true)
        binding.contentActivityReport.customFormLayout.setVisible(false)

        setupFormatRadioGroup()

    }

    //endregion setup UI

    private fun setupFormExportTemplateReportUI() {
        // Form export template: only the files toggle, an original-format card and the template
        // list in customFormLayout are shown.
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

        // The generate button is extended at once here, instead of waiting for the scroll listener
        // to extend it.
        binding.generateReportFAB.extend()

        val formatsRGParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val formatRG = binding.contentActivityReport.formatRG
        formatRG.removeAllViews()

        // The single format card is preselected, because no other format is offered.
        formatRG.addFormatRadioButton(
            getString(R.string.report_format_title_original_format),
            getString(R.string.report_original_format_description),
            R.drawable.report_format_office,
            ReportViewModel.FileType.ORIGINAL.value,
            formatsRGParams, true
        )

        // Unsynced form blocks must be synced before the form templates can be listed
        viewModel.getUnsyncedFormBlocksCount { count ->
            if (count != null) {
                // A null count means the lookup failed. A positive count opens a dialog that can't
                // be cancelled; its only button syncs first and builds the template list on
                // success. A count of zero builds the list straight away.
                if (count > 0) {
                    MaterialAlertDialogBuilder(this@ReportActivity).apply {
                        setTitle(getString(R.string.report_dialog_sync_required))
                        setMessage(getString(R.string.report_dialog_sync_required_message))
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
                toast(R.string.error)
            }
        }
    }

    // Custom and note templates take no options, so every section is hidden, including the format
    // list. sendReportRequest needs only the card's tag.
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

    // Adds one card per note template, titled filename.extension, with the template id as tag and
    // the NOTE value. The checked callback therefore routes these cards to the NOTE branch.
    // Nothing is added when the response or the list is null.
    private fun addNoteTemplates() {
        val reportTypeRGParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Utils.dpToPx(this@ReportActivity, REPORT_TYPE_CARD_HEIGHT)
        )
        val noteTemplates = viewModel.reportTypesResponse?.noteTemplates
        if (noteTemplates != null) {
            for (template in noteTemplates) {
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

    // User templates are saved settings. A card's value is the report_type entry of reportParams,
    // so it reuses a built-in branch. The whole reportParams JsonObject becomes the tag, which
    // Gson later parses into that type's settings.
    private fun addUserTemplates() {
        val reportTypeRGParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Utils.dpToPx(this@ReportActivity, REPORT_TYPE_CARD_HEIGHT)
        )
        val userTemplates = viewModel.reportTypesResponse?.userTemplates
        if (userTemplates != null) {
            for (template in userTemplates) {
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

    // Custom templates get the CUSTOM value and the template id as tag, which postCustomTemplate
    // reads back.
    private fun addCustomTemplates() {
        val reportTypeRGParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Utils.dpToPx(this@ReportActivity, REPORT_TYPE_CARD_HEIGHT)
        )
        val customTemplates = viewModel.reportTypesResponse?.customTemplates
        if (customTemplates != null) {
            for (template in customTemplates) {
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

    /** Send Report. */
    /** Preparing the generating of a generic report */
    /** To properly prepared report checkout the prepareXResponse functions*/
    private fun sendReportRequest(){
        /** Prepare the OnRequestListener */
        val onReportRequestListener : (()->Unit)={

            /** Send the report in background */
            lifecycleScope.launch(Dispatchers.IO) { TrackReportCreation(this@ReportActivity).track() }

            /** Let User know */
            toast(this@ReportActivity, R.string.report_generating, true)

            /** End activity */
            finish()
        }
        // Failure handler shared by postReportType and the template posts. A 401 reads
        // meta.error_type: UNAUTHORIZED stores is_sso_user when present and shows re-sign-in, and
        // DEVICE_DELETED logs out. A 400 with SIZE_LIMIT_EXCEEDED and a 409 with ALREADY_EXIST
        // each show a toast. Any other error_type under those three codes shows nothing. For
        // CUSTOM and NOTE, postReportType receives a null reportType, and the template post after
        // it carries the id.
        val onReportFailureListener : ((Exception)->Unit)={
            when {
                // A body that isn't JSON, or that lacks meta or error_type, throws a
                // JSONException, which is reported to ErrorManager instead of being shown.
                it is HttpException && it.code() == 401 -> {
                    try {
                        val jsonObject = JSONObject(it.response()?.errorBody()?.string()).getJSONObject("meta")
                        val errorType = jsonObject.getString("error_type")

                        if (errorType == "UNAUTHORIZED") {
                            if (jsonObject.has("is_sso_user")) {
                                viewModel.sharedPreferences.isSSO = (
                                    jsonObject.getBoolean("is_sso_user")
                                )
                            }
                            showResignInFragment()
                        } else if (errorType == "DEVICE_DELETED") {
                            this.logout(true) {
                                this.viewModel.handleLogout {
                                    ViewHelper.dismissProgressDialog()
                                    this.toConnectionActivity()
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
                it is HttpException && it.code() == 400 -> {
                    try {
                        val jsonObject = JSONObject(it.response()?.errorBody()?.string()).getJSONObject("meta")
                        val errorType = jsonObject.getString("error_type")

                        if (errorType == "SIZE_LIMIT_EXCEEDED") {
                            toast(this, getString(R.string.error_report_size_limit_exceeded), true)
                        }
                    } catch (e: JSONException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
                it is HttpException && it.code() == 409 -> {
                    try {
                        val jsonObject = JSONObject(it.response()?.errorBody()?.string()).getJSONObject("meta")
                        val errorType = jsonObject.getString("error_type")

                        if (errorType == "ALREADY_EXIST") {
                            toast(this, getString(R.string.error_report_size_limit_exceeded), true)
                        }
                    } catch (e: JSONException) {
                        ErrorManager.crash(TAG, e)
                    }
                }
                else -> {
                    // Exceptions that are not HttpException, and every other status code, show the
                    // generic error toast.
                    toast(this, R.string.report_generation_error, true)
                }
            }
        }

        /** Sending the report request (in the ViewModel) */
        viewModel.postReportType(
            reportType = when(viewModel.currentReportType){

                /** If we select the Meeting report */
                ReportViewModel.ReportType.MEETING -> prepareMeetingResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.meeting
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Meeting::class.java)
                )

                /** If we select the Punchlist report */
                ReportViewModel.ReportType.PUNCHLIST -> preparePunchlistResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.punchlist
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Punchlist::class.java)
                )

                /** If we select the Visit report */
                ReportViewModel.ReportType.VISIT -> prepareVisitResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.visit
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Visit::class.java)
                )

                /** If we select the Forms report */
                ReportViewModel.ReportType.FORMS -> prepareFormsResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.forms
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Forms::class.java)
                )

                /** If we select the Audit report */
                ReportViewModel.ReportType.AUDIT -> prepareAuditResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.audit
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Audit::class.java)
                )

                /** If we select the Form Export Template report */
                ReportViewModel.ReportType.FORM_EXPORT_TEMPLATE -> prepareFormExportTemplateResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.formExportTemplate
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.FormExportTemplate::class.java)
                )

                /** If we select the Summary report */
                ReportViewModel.ReportType.SUMMARY -> prepareSummaryResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.synthetic
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.SyntheticExhaustive::class.java)
                )

                /** If we select the Complete report */
                ReportViewModel.ReportType.COMPLETE -> prepareCompleteResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.exhaustive
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Exhaustive::class.java)
                )

                /** If we select the CSV report */
                ReportViewModel.ReportType.CSV -> prepareCSVResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.csv
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.CSV::class.java)
                )

                /** If we select the Pictures report */
                ReportViewModel.ReportType.PICTURES -> preparePicturesResponse(
                    if(binding.reportTypesRG.currentView.tag == null) this.viewModel.reportTypesResponse?.lastGenericSettings?.pictures
                    else Gson().fromJson(binding.reportTypesRG.currentView.tag as JsonObject, ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures::class.java)
                )

                /** If we select the Custom or note report */
                ReportViewModel.ReportType.CUSTOM,
                ReportViewModel.ReportType.NOTE -> null
            },

            /** Reporting actions */
            onReportRequestListener,
            onReportFailureListener
        )

        /** Sending the template id if the report request is Custom */
        if(viewModel.currentReportType == ReportViewModel.ReportType.CUSTOM){
            // The template id comes from the checked card's tag. A tag that isn't a String is
            // passed as null.
            viewModel.postCustomTemplate(binding.reportTypesRG.currentView.tag as? String, onReportRequestListener, onReportFailureListener)
        }

        /** Sending the template id if the report request is Note */
        else if(viewModel.currentReportType == ReportViewModel.ReportType.NOTE){
            // Same call for note templates, using the note template id.
            viewModel.postNoteTemplate(binding.reportTypesRG.currentView.tag as? String, onReportRequestListener, onReportFailureListener)
        }
    }

	//region Response preparation

	private fun prepareMeetingResponse(meetingReport: ReportTypesResponse.LastGenericSettings.Meeting?): ReportTypesResponse.LastGenericSettings.Meeting?
	{
		// Each prepare*Response method writes the current control state into the settings object
		// it receives and returns that same object. Stored last settings, or a template's parsed
		// settings, are therefore changed in place. A null input returns null without reading any
		// control.
		if (meetingReport == null) {
			return null
		}

		// Update header settings
		val headerSettings = meetingReport.header
		// Header text is rebuilt only when the settings have a header block. Blank fields are
		// skipped, so the list is compacted. With the title and field 3 filled but fields 1 and 2
		// blank, topCenterText is [title, field3], and fillPageHeaderFields later puts field 3's
		// text into field 1.
		headerSettings?.let {

			val headerText = arrayListOf<String>()

			// The project title is the first entry, matching index 0 in fillPageHeaderFields.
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
		meetingReport.detailText = binding.contentActivityReport.introTextEditText.text.toString().ifEmpty { null }

		// Update global settings
		meetingReport.includeLegalConditions = binding.contentActivityReport.includeLegalConditionCB.isChecked
		meetingReport.includeGeneralRemarks = binding.contentActivityReport.includeGeneralRemarksCB.isChecked
		// includeFiles is taken from the attachment-links box, the only file toggle the meeting UI
		// shows.
		meetingReport.includeFiles = binding.contentActivityReport.includeAttachmentLinksCB.isChecked
		// Picture inclusion and the count per row both come from the includePicturesLayout
		// compound view.
		meetingReport.includeImages = binding.contentActivityReport.includePicturesLayout.includePictures
		meetingReport.imagesPerRow = binding.contentActivityReport.includePicturesLayout.numberOfPictures
		meetingReport.includeProjectUsers = binding.contentActivityReport.includeParticipantsListCB.isChecked
		meetingReport.includeBlockAuthors = binding.contentActivityReport.displayMessageAuthorsCB.isChecked
		meetingReport.includeBlockDates = binding.contentActivityReport.displayMessageDatesCB.isChecked
		// Grouping is sent as the string "multi" when checked and "single" otherwise. The setup
		// methods test only for "multi".
		meetingReport.groupingMethod = if (binding.contentActivityReport.groupingMethodCB.isChecked) "multi" else "single"

		// Update custom content
		meetingReport.customContentTimespan?.let {
			// The first matching control in the listed order decides the type, and with no match
			// the type is ALL_CONTENT. Nothing changes when the settings have no timespan block.
			it.type = when {
				(binding.contentActivityReport.showAllContentRB.isChecked) -> CustomContentType.ALL_CONTENT
				(binding.contentActivityReport.boldNewContentCB.isChecked) -> CustomContentType.BOLD_NEW_CONTENT
				(binding.contentActivityReport.onlyNewContentRB.isChecked) -> CustomContentType.ONLY_NEW_CONTENT
				else -> CustomContentType.ALL_CONTENT
			}
		}

		// Custom content days
		meetingReport.customContentTimespan?.let {
			// Days come from the field of whichever mode is active. For example, bold-new checked
			// with "7" typed gives 7. An empty field, or neither mode, gives 0.
			it.fromDate = when {
				(binding.contentActivityReport.boldNewContentCB.isChecked && binding.contentActivityReport.selectedDaysEditText.text != null && binding.contentActivityReport.selectedDaysEditText.text.toString() != "") -> binding.contentActivityReport.selectedDaysEditText.text.toString().toInt()
				(binding.contentActivityReport.onlyNewContentRB.isChecked && binding.contentActivityReport.selectedDaysEditText2.text != null && binding.contentActivityReport.selectedDaysEditText2.text.toString() != "") -> binding.contentActivityReport.selectedDaysEditText2.text.toString().toInt()
				else -> 0
			}
		}

		// Update the selected file type
		meetingReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.getCurrentValue())

		return meetingReport
	}

	// Punchlist has no layout section. Besides the header and intro text, it sends grouping,
	// participants, the four statistics boxes, observations, and message author and date display.
	private fun preparePunchlistResponse(punchlistReport: ReportTypesResponse.LastGenericSettings.Punchlist?): ReportTypesResponse.LastGenericSettings.Punchlist?
	{
		if (punchlistReport == null) {
			return null
		}

		// Update header settings
		val headerSettings = punchlistReport.header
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

		// The three image radio buttons map to NONE, MAX and ALL. If none of them is checked, ALL
		// is sent.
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

	// Visit adds the layout type and the pictures-per-row value from the layout section's selector
	// to the common header and intro fields.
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
		// Read from layoutPicturePerRowSelector, whose items the layout listener narrows per
		// layout, for example to 1 or 2 for vertical.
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

	// Forms settings add layout, signatures, all-choices, page breaks and drafts to the header and
	// intro.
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
		// One entry per child of signaturesListLayout, in on-screen order. A child that isn't a
		// ReportSignature, or has no value, becomes an empty string, so the list size always
		// equals the child count.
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

	// Audit combines the Forms fields with grouping, signature blocks and pictures per row.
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
		auditReport.detailText = binding.contentActivityReport.introTextEditText.text.toString().ifEmpty { null }

		// Update global settings
		auditReport.layoutType = viewModel.layoutStringToType(binding.contentActivityReport.layoutRG.getCurrentValue())
		// Same signature mapping as for Forms: one string per row, with empty strings for rows
		// lacking a value.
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

	// At least one template must be chosen in the list. With none, a toast is shown and null is
	// returned before the settings are touched.
	private fun prepareFormExportTemplateResponse(formExportTemplate: ReportTypesResponse.LastGenericSettings.FormExportTemplate?): ReportTypesResponse.LastGenericSettings.FormExportTemplate?
	{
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
		// The view model's selection list is assigned as it stands.
		formExportTemplate.formExportTemplates = viewModel.selectedFormTemplates

		return formExportTemplate
	}

	//endregion

    private fun prepareSummaryResponse(summaryReport: ReportViewModel.ReportTypesResponse.LastGenericSettings.SyntheticExhaustive?): ReportViewModel.ReportTypesResponse.LastGenericSettings.SyntheticExhaustive? {
        // Summary sets participants and format at the top level and everything else inside
        // noteOptions. A null noteOptions turns every safe-call assignment below into a no-op, so
        // only the top-level fields change.
        if (summaryReport == null) return null

        summaryReport.includeProjectUsers = binding.contentActivityReport.includeParticipantsListCB.isChecked
        summaryReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.currentValue)

        // The order field, direction and sort key each take the first checked radio button. When
        // none is checked they default to CREATED_AT, ASC and NONE.
        summaryReport.noteOptions?.orderBy = when {
            binding.contentActivityReport.numberRB.isChecked -> NUMBER
            binding.contentActivityReport.creationDateRB.isChecked -> CREATED_AT
            binding.contentActivityReport.titleRB.isChecked -> TITLE
            binding.contentActivityReport.startDateRB.isChecked -> START_DATE
            binding.contentActivityReport.todoDateRB.isChecked -> TODO_DATE
            else -> CREATED_AT
        }

        summaryReport.noteOptions?.orderDir = when {
            binding.contentActivityReport.ascRB.isChecked -> ASC
            binding.contentActivityReport.descRB.isChecked -> DESC
            else -> ASC
        }

        summaryReport.noteOptions?.sortBy = when {
            binding.contentActivityReport.plansRB.isChecked -> PLANS
            binding.contentActivityReport.tagsRB.isChecked -> TAGS
            binding.contentActivityReport.participantsRB.isChecked -> PARTICIPANTS
            binding.contentActivityReport.noneSortByRB.isChecked -> NONE
            else -> NONE
        }

        // Each column checkbox maps one-to-one onto an enableColumn flag.
        summaryReport.noteOptions?.enableColumnAttribution = binding.contentActivityReport.attributionCB.isChecked
        summaryReport.noteOptions?.enableColumnContributors = binding.contentActivityReport.contributorsCB.isChecked
        summaryReport.noteOptions?.enableColumnCreatedAt = binding.contentActivityReport.createdAtCB.isChecked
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

    // Complete mirrors Summary and adds files, form responses and drafts. The geolocation,
    // picture-description and start-date columns are not written here, so whatever the input
    // object holds for them is sent unchanged.
    private fun prepareCompleteResponse(completeReport: ReportViewModel.ReportTypesResponse.LastGenericSettings.Exhaustive?): ReportViewModel.ReportTypesResponse.LastGenericSettings.Exhaustive? {
        if (completeReport == null) return null

        completeReport.includeProjectUsers = binding.contentActivityReport.includeParticipantsListCB.isChecked
        completeReport.includeFiles = binding.contentActivityReport.includeFilesCB.isChecked
        completeReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.currentValue)

        completeReport.noteOptions?.orderBy = when {
            binding.contentActivityReport.numberRB.isChecked -> NUMBER
            binding.contentActivityReport.creationDateRB.isChecked -> CREATED_AT
            binding.contentActivityReport.titleRB.isChecked -> TITLE
            binding.contentActivityReport.startDateRB.isChecked -> START_DATE
            binding.contentActivityReport.todoDateRB.isChecked -> TODO_DATE
            else -> CREATED_AT
        }

        completeReport.noteOptions?.orderDir = when {
            binding.contentActivityReport.ascRB.isChecked -> ASC
            binding.contentActivityReport.descRB.isChecked -> DESC
            else -> ASC
        }

        completeReport.noteOptions?.sortBy = when {
            binding.contentActivityReport.plansRB.isChecked -> PLANS
            binding.contentActivityReport.tagsRB.isChecked -> TAGS
            binding.contentActivityReport.participantsRB.isChecked -> PARTICIPANTS
            binding.contentActivityReport.noneSortByRB.isChecked -> NONE
            else -> NONE
        }

        completeReport.includeFormResponses = binding.contentActivityReport.includeFormsCB.isChecked
        completeReport.includeFormDrafts = binding.contentActivityReport.includeFormDraftsCB.isChecked

        completeReport.noteOptions?.enableColumnAttribution = binding.contentActivityReport.attributionCB.isChecked
        completeReport.noteOptions?.enableColumnContributors = binding.contentActivityReport.contributorsCB.isChecked
        completeReport.noteOptions?.enableColumnCreatedAt = binding.contentActivityReport.createdAtCB.isChecked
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

    // CSV writes only the format and the column flags; it has no ordering options.
    private fun prepareCSVResponse(csvReport: ReportViewModel.ReportTypesResponse.LastGenericSettings.CSV?): ReportViewModel.ReportTypesResponse.LastGenericSettings.CSV? {
        if (csvReport == null)
            return null
        csvReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.currentValue)
        csvReport.noteOptions?.enableColumnAttribution = binding.contentActivityReport.attributionCB.isChecked
        csvReport.noteOptions?.enableColumnContributors = binding.contentActivityReport.contributorsCB.isChecked
        csvReport.noteOptions?.enableColumnCreatedAt = binding.contentActivityReport.createdAtCB.isChecked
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

    // Pictures: grouping defaults to NOTES and the picture kind to ALL when no radio button is
    // checked.
    private fun preparePicturesResponse(picturesReport: ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures?): ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures? {
        if (picturesReport == null)
            return null
        picturesReport.fileType = viewModel.formatStringToType(binding.contentActivityReport.formatRG.currentValue)
        picturesReport.mainGroupBy = when {
            binding.contentActivityReport.picturesTasksRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.NOTES
            binding.contentActivityReport.picturesTagsRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.TAGS
            binding.contentActivityReport.picturesZonesRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.ZONES
            binding.contentActivityReport.picturesNoneRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.NONE
            else -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.NOTES
        }
        picturesReport.includePictures = when {
            binding.contentActivityReport.drawnRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.DRAWN
            binding.contentActivityReport.originalRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.ORIGINAL
            binding.contentActivityReport.bothRB.isChecked -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.ALL
            else -> ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.ALL
        }
        return picturesReport
    }

    // Appends a signature row. Its remove button detaches that same row, so the prepare methods
    // never read it again. The default empty text gives the blank row the add button needs.
    private fun addSignature(text: String = "") {
        binding.contentActivityReport.signaturesListLayout.apply {
            val signature = ReportSignature(this@ReportActivity).apply {
                setText(text)
                onRemoveButtonClicked = {
                    binding.contentActivityReport.signaturesListLayout.removeView(this)
                }
            }
            addView(signature)
        }
    }

    // Spreads up to four header strings over the title and three fields, and missing indices
    // become empty. For example, a two-item list fills the title and field 1 and clears fields 2
    // and 3. Items past the fourth are ignored.
    private fun fillPageHeaderFields(headerFields: ArrayList<String>) {
        binding.contentActivityReport.projectTitleTextView.text = try { headerFields[0] } catch (e: IndexOutOfBoundsException) { "" }
        binding.contentActivityReport.headerField1EditText.setText( try { headerFields[1] } catch (e: IndexOutOfBoundsException) { "" })
        binding.contentActivityReport.headerField2EditText.setText( try { headerFields[2] } catch (e: IndexOutOfBoundsException) { "" })
        binding.contentActivityReport.headerField3EditText.setText( try { headerFields[3] } catch (e: IndexOutOfBoundsException) { "" })
    }

    // Each setup* method records the type in the view model, then fills the controls from the
    // settings. When the settings or a field are null, fixed defaults apply: PDF format, author
    // and date display on, two pictures per row, other boxes off.
    private fun setupMeetingReport(meeting: ReportViewModel.ReportTypesResponse.LastGenericSettings.Meeting?) {
        viewModel.currentReportType = ReportViewModel.ReportType.MEETING
        val contentTimespanType = meeting?.customContentTimespan?.type
        meeting?.header?.topCenterText?.let { fillPageHeaderFields(it) }
        binding.contentActivityReport.groupingMethodCB.isChecked = meeting?.groupingMethod == "multi"
        binding.contentActivityReport.introTextEditText.setText(meeting?.detailText)
        binding.contentActivityReport.includeLegalConditionCB.isChecked = meeting?.includeLegalConditions ?: false
        binding.contentActivityReport.includeGeneralRemarksCB.isChecked = meeting?.includeGeneralRemarks ?: false
        // setupFormatRadioGroup preselected Word, and this select replaces that with the stored
        // format or PDF.
        binding.contentActivityReport.formatRG.select(meeting?.fileType?.value ?: ReportViewModel.FileType.PDF.value)
        binding.contentActivityReport.includeParticipantsListCB.isChecked = meeting?.includeProjectUsers ?: false
        binding.contentActivityReport.includeAttachmentLinksCB.isChecked = meeting?.includeFiles ?: false
        binding.contentActivityReport.includePicturesLayout.includePictures = meeting?.includeImages ?: false
        binding.contentActivityReport.displayMessageAuthorsCB.isChecked = meeting?.includeBlockAuthors ?: true
        binding.contentActivityReport.displayMessageDatesCB.isChecked = meeting?.includeBlockDates ?: true
        binding.contentActivityReport.includePicturesLayout.setNumberOfPicturesPerRow(meeting?.imagesPerRow ?: 2)
        // BOLD_NEW_CONTENT is shown as show-all checked plus the bold box checked. A null type
        // leaves the radio buttons as they are.
        when(contentTimespanType) {
            ReportViewModel.CustomContentType.ALL_CONTENT -> binding.contentActivityReport.showAllContentRB.isChecked = true
            ReportViewModel.CustomContentType.ONLY_NEW_CONTENT -> binding.contentActivityReport.onlyNewContentRB.isChecked = true
            ReportViewModel.CustomContentType.BOLD_NEW_CONTENT -> {
                binding.contentActivityReport.showAllContentRB.isChecked = true
                binding.contentActivityReport.boldNewContentCB.isChecked = true
            }
            null -> {}
        }
    }

    // The image radio buttons stay unchanged when includeImages is null.
    private fun setupPunchListReport(punchlist: ReportViewModel.ReportTypesResponse.LastGenericSettings.Punchlist?) {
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
        when (punchlist?.includeImages) {
            ReportViewModel.IncludeImagesType.NONE -> binding.contentActivityReport.noneRB.isChecked = true
            ReportViewModel.IncludeImagesType.MAX -> binding.contentActivityReport.max2RB.isChecked = true
            ReportViewModel.IncludeImagesType.ALL -> binding.contentActivityReport.allRB.isChecked = true
            else -> {}
        }
    }

    // The default layout is HORIZONTAL, which is also the preselected layout card.
    private fun setupVisitReport(lastGenericSettings: ReportTypesResponse.LastGenericSettings.Visit?) {
        viewModel.currentReportType = ReportType.VISIT
        lastGenericSettings?.header?.topCenterText?.let { fillPageHeaderFields(it) }
        binding.contentActivityReport.introTextEditText.setText(lastGenericSettings?.detailText)
        binding.contentActivityReport.formatRG.select(lastGenericSettings?.fileType?.value ?: ReportViewModel.FileType.PDF.value)
        binding.contentActivityReport.layoutRG.select(lastGenericSettings?.layoutType?.value ?: ReportViewModel.LayoutType.HORIZONTAL.value)
        binding.contentActivityReport.layoutPicturePerRowSelector.setNumberOfPicturesPerRow(lastGenericSettings?.imagesPerRow ?: 2)
        binding.contentActivityReport.includeParticipantsListCB.isChecked = lastGenericSettings?.includeProjectUsers ?: false
        binding.contentActivityReport.includeStatusesCB.isChecked = lastGenericSettings?.includeNoteStatuses ?: false
        binding.contentActivityReport.includeTagsCB.isChecked = lastGenericSettings?.includeTags ?: false
        binding.contentActivityReport.displayMessageAuthorsCB.isChecked = lastGenericSettings?.includeBlockAuthors ?: true
        binding.contentActivityReport.displayMessageDatesCB.isChecked = lastGenericSettings?.includeBlockDates ?: true
    }

    // Signature rows are replaced only when the settings have a list. A null list keeps the rows
    // already shown, left by a previous type or template. Drafts default to included.
    private fun setupFormsReport(lastGenericSettings: ReportTypesResponse.LastGenericSettings.Forms?) {
        viewModel.currentReportType = ReportType.FORMS
        lastGenericSettings?.header?.topCenterText?.let { fillPageHeaderFields(it) }
        binding.contentActivityReport.introTextEditText.setText(lastGenericSettings?.detailText)
        binding.contentActivityReport.formatRG.select(lastGenericSettings?.fileType?.value ?: ReportViewModel.FileType.PDF.value)
        binding.contentActivityReport.layoutRG.select(lastGenericSettings?.layoutType?.value ?: ReportViewModel.LayoutType.HORIZONTAL.value)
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
        binding.contentActivityReport.includeFormDraftsCB.isChecked = lastGenericSettings?.includeFormDrafts ?: true
    }

    private fun setupAuditReport(lastGenericSettings: ReportTypesResponse.LastGenericSettings.Audit?) {
        viewModel.currentReportType = ReportType.AUDIT
        lastGenericSettings?.header?.topCenterText?.let { fillPageHeaderFields(it) }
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
        // The audit report reads pictures per row from the layout section's selector, which also defaults to two.
        binding.contentActivityReport.layoutPicturePerRowSelector.setNumberOfPicturesPerRow(lastGenericSettings?.imagesPerRow ?: 2)
        binding.contentActivityReport.includeFormDraftsCB.isChecked = lastGenericSettings?.includeFormDrafts ?: true
    }

    // Only the file-attachment box is restored. Templates are chosen in the list that
    // setupFormExportTemplateReportUI builds.
    private fun setupFormExportTemplateReport(lastGenericSettings: ReportTypesResponse.LastGenericSettings.FormExportTemplate?) {
        viewModel.currentReportType = ReportType.FORM_EXPORT_TEMPLATE
        binding.contentActivityReport.includeFilesCB.isChecked = lastGenericSettings?.includeFileAttachments ?: true
    }

    // Restores the Summary options. Each radio group keeps its current choice when the stored
    // value is null.
    private fun setupSummaryReport(summaries: LastGenericSettings.SyntheticExhaustive?) {
        viewModel.currentReportType = ReportType.SUMMARY
        // Set filetype format
        binding.contentActivityReport.formatRG.select(summaries?.fileType?.value ?: FileType.PDF.value)

        // Set cb: includeProjectUsers
        binding.contentActivityReport.includeParticipantsListCB.isChecked = summaries?.includeProjectUsers ?: false

        // Set SortBy
        when(summaries?.noteOptions?.sortBy){
            SortBy.NONE -> binding.contentActivityReport.noneSortByRB.isChecked = true
            SortBy.TAGS -> binding.contentActivityReport.tagsRB.isChecked = true
            SortBy.PLANS -> binding.contentActivityReport.plansRB.isChecked = true
            SortBy.PARTICIPANTS -> binding.contentActivityReport.participantsRB.isChecked = true
            else -> {}
        }

        // Set OrderBy
        when(summaries?.noteOptions?.orderBy){
            GroupBy.NUMBER -> binding.contentActivityReport.numberRB.isChecked = true
            GroupBy.CREATED_AT -> binding.contentActivityReport.creationDateRB.isChecked = true
            GroupBy.TITLE -> binding.contentActivityReport.titleRB.isChecked = true
            GroupBy.START_DATE -> binding.contentActivityReport.startDateRB.isChecked = true
            GroupBy.TODO_DATE -> binding.contentActivityReport.todoDateRB.isChecked = true
            else -> {}
        }

        // Set Order Dir
        when(summaries?.noteOptions?.orderDir){
            OrderBy.ASC -> binding.contentActivityReport.ascRB.isChecked = true
            OrderBy.DESC -> binding.contentActivityReport.descRB.isChecked = true
            else -> {}
        }

        // Set cb: enableColumnAttribution
        binding.contentActivityReport.attributionCB.isChecked = summaries?.noteOptions?.enableColumnAttribution ?: false
        // Set cb: enableColumnContributors
        binding.contentActivityReport.contributorsCB.isChecked = summaries?.noteOptions?.enableColumnContributors ?: false
        // Set cb: enableColumnCreatedAt
        binding.contentActivityReport.createdAtCB.isChecked = summaries?.noteOptions?.enableColumnCreatedAt ?: false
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

    // Complete restores the format, the content boxes and the sort options, but not the column
    // checkboxes.
    private fun setupCompleteReport(exhaustive: LastGenericSettings.Exhaustive?) {
        viewModel.currentReportType = ReportType.COMPLETE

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
            SortBy.NONE -> binding.contentActivityReport.noneSortByRB.isChecked = true
            SortBy.TAGS -> binding.contentActivityReport.tagsRB.isChecked = true
            SortBy.PLANS -> binding.contentActivityReport.plansRB.isChecked = true
            SortBy.PARTICIPANTS -> binding.contentActivityReport.participantsRB.isChecked = true
            else -> {}
        }

        // Set OrderBy
        when(exhaustive?.noteOptions?.orderBy){
            GroupBy.NUMBER -> binding.contentActivityReport.numberRB.isChecked = true
            GroupBy.CREATED_AT -> binding.contentActivityReport.creationDateRB.isChecked = true
            GroupBy.TITLE -> binding.contentActivityReport.titleRB.isChecked = true
            GroupBy.START_DATE -> binding.contentActivityReport.startDateRB.isChecked = true
            GroupBy.TODO_DATE -> binding.contentActivityReport.todoDateRB.isChecked = true
            else -> {}
        }

        // Set Order Dir
        when(exhaustive?.noteOptions?.orderDir){
            OrderBy.ASC -> binding.contentActivityReport.ascRB.isChecked = true
            OrderBy.DESC -> binding.contentActivityReport.descRB.isChecked = true
            else -> {}
        }
    }

	private fun setupCSVReport(csv: ReportViewModel.ReportTypesResponse.LastGenericSettings.CSV?) {
		viewModel.currentReportType = ReportViewModel.ReportType.CSV

		// A missing CSV setting or file type falls back to CSV, the one format setupCSVReportUI offers.
		binding.contentActivityReport.formatRG.select(csv?.fileType?.value ?: ReportViewModel.FileType.CSV.value)

		// Every column box is off when the CSV settings or their noteOptions are absent.
		binding.contentActivityReport.apply {
			attributionCB.setChecked(csv?.noteOptions?.enableColumnAttribution ?: false)
			contributorsCB.setChecked(csv?.noteOptions?.enableColumnContributors ?: false)
			createdAtCB.setChecked(csv?.noteOptions?.enableColumnCreatedAt ?: false)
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

	// ZIP is the default, matching the only card that setupPicturesReportUI adds.
	private fun setupPicturesReport(pictures: ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures?) {
		viewModel.currentReportType = ReportViewModel.ReportType.PICTURES

		binding.contentActivityReport.formatRG.select(pictures?.fileType?.value ?: ReportViewModel.FileType.ZIP.value)

		when(pictures?.mainGroupBy) {
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.NONE -> { binding.contentActivityReport.picturesNoneRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.NOTES -> { binding.contentActivityReport.picturesTasksRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.TAGS -> { binding.contentActivityReport.picturesTagsRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.MainGroupBy.ZONES -> { binding.contentActivityReport.picturesZonesRB.setChecked(true) }
			else -> {}
		}

		when(pictures?.includePictures) {
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.DRAWN -> { binding.contentActivityReport.drawnRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.ORIGINAL -> { binding.contentActivityReport.originalRB.setChecked(true) }
			ReportViewModel.ReportTypesResponse.LastGenericSettings.Pictures.IncludePictures.ALL -> { binding.contentActivityReport.bothRB.setChecked(true) }
			else -> {}
		}
	}

	// Builds the template list. The adapter receives viewModel.selectedFormTemplates, the same
	// list that select-all edits and prepareFormExportTemplateResponse reads.
	private fun setupFormTemplateRecyclerView() {
		val adapter = FormExportTemplateAdapter(viewModel.selectedFormTemplates)
		binding.contentActivityReport.customFormRecyclerView.adapter = adapter

		// After each selection change, the button label follows the selection: select all when
		// nothing is selected, unselect all otherwise.
		adapter.onItemSelected = {
			if (viewModel.selectedFormTemplates.isEmpty()) {
				binding.contentActivityReport.customFormSelectAll.setText(R.string.select_all)
			} else {
				binding.contentActivityReport.customFormSelectAll.setText(R.string.unselect_all)
			}
		}

		// An error or a null list shows the empty state and hides the list. An empty list also
		// shows the empty state, and only a non-empty list is submitted to the adapter.
		viewModel.getFormExportTemplate { list, e ->
			if (e != null || list == null) {
				binding.contentActivityReport.customFormEmptyStateTextView.setVisible(true)
				binding.contentActivityReport.listLayout.setVisible(false)
			} else {
				if (list.isNotEmpty()) {
					adapter.submitList(list)
				}

				binding.contentActivityReport.customFormEmptyStateTextView.setVisible(list.isEmpty())
				binding.contentActivityReport.listLayout.setVisible(list.isNotEmpty())
			}
		}

		// Toggles between selecting every template from viewModel.formTemplates, deduplicated by
		// formExportTemplateId, and clearing the selection. Every row is then rebound so its
		// checked state follows.
		binding.contentActivityReport.customFormSelectAll.setOnClickListener {
			if (viewModel.selectedFormTemplates.isEmpty()) {
				viewModel.selectedFormTemplates.addAll(viewModel.formTemplates.distinctBy { it.formExportTemplateId })
				viewModel.selectedFormTemplates.distinctBy { it.formExportTemplateId }
				binding.contentActivityReport.customFormSelectAll.setText(R.string.unselect_all)
			} else {
				viewModel.selectedFormTemplates.clear()
				binding.contentActivityReport.customFormSelectAll.setText(R.string.select_all)
			}
			adapter.notifyItemRangeChanged(0, adapter.itemCount)
		}
	}

	// Rebuilds formatRG with Word (preselected) and PDF, plus CSV when isCsvVisible is true.
	// onRadioButtonChecked receives the checked card's value string, which lets a caller such as
	// setupFormsReportUI react to the chosen format.
	private fun setupFormatRadioGroup(
		isCsvVisible: Boolean = false,
		onRadioButtonChecked: (value: String) -> Unit = {}
	) {
		binding.contentActivityReport.formatRG.removeAllViews()

		val radioGroupParams = ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)

		val wordTitle = binding.contentActivityReport.formatRG.context.getString(R.string.report_format_title_microsoft_word)
		val wordDescription = getString(R.string.report_word_description)
		val wordPicto = R.drawable.ic_illustrations_word
		val wordId = ReportViewModel.FileType.DOCX.value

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

		binding.contentActivityReport.formatRG.setOnCheckedChanges {
			onRadioButtonChecked.invoke(it.value)
		}
	}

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

        // Weight 1 on each card splits the row evenly among the two or three layout cards.
        val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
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
        if (addMixed) {
            binding.contentActivityReport.layoutRG.addLayoutTypeRadioButton(
                    getString(R.string.report_mixed),
                    R.drawable.ic_illustration_layout_mixed,
                    ReportViewModel.LayoutType.MIXED.value,
                    layoutParams
            )
        }
        // Only Visit (addMixed) and Audit (changeSelectorDefaultValues) react here. For those two
        // types, horizontal offers 1 to 5 pictures per row and vertical offers 1 or 2. Mixed hides
        // the selector and, for Visit, leaves 1 as the only item. Horizontal and vertical make the
        // selector visible again.
        binding.contentActivityReport.layoutRG.onCheckedChanges = { radioButton ->
            // When a radio button gets checked, show or hide the number selector
            // and change its items according to this checked layout type
            if (addMixed || changeSelectorDefaultValues) {
                if (radioButton.value == ReportViewModel.LayoutType.HORIZONTAL.value) {
                    binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(true)
                    if (viewModel.currentReportType == ReportViewModel.ReportType.VISIT || viewModel.currentReportType == ReportViewModel.ReportType.AUDIT) {
                        binding.contentActivityReport.layoutPicturePerRowSelector.items = arrayListOf(1, 2, 3, 4, 5)
                    }
                } else if (radioButton.value == ReportViewModel.LayoutType.VERTICAL.value) {
                    binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(true)
                    if (viewModel.currentReportType == ReportViewModel.ReportType.VISIT || viewModel.currentReportType == ReportViewModel.ReportType.AUDIT) {
                        binding.contentActivityReport.layoutPicturePerRowSelector.items = arrayListOf(1, 2)
                    }
                } else if (radioButton.value == ReportViewModel.LayoutType.MIXED.value) {
                    binding.contentActivityReport.layoutPicturePerRowSelector.setVisible(false)
                    if (viewModel.currentReportType == ReportViewModel.ReportType.VISIT) {
                        binding.contentActivityReport.layoutPicturePerRowSelector.items = arrayListOf(1)
                    }
                }
            }
        }
    }

    // Adds a card for each built-in report type whose settings block is present, in a fixed order.
    // The first card added is selected and the result of select is stored, unless noSelection is
    // true. The cached path and the remembered-type path pass true, so setCurrentReportType
    // chooses instead.
    private fun setupReportTypeRadioGroup(noSelection: Boolean = false) {
        // Change the buttons' direction according to the screen orientation
        when (binding.reportTypesRG.resources.configuration.orientation) {
            // Cards are stacked vertically in landscape and laid out in a row in portrait,
            // matching the scroll view that setCurrentReportType uses.
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.reportTypesRG.orientation = LinearLayout.VERTICAL
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.reportTypesRG.orientation = LinearLayout.HORIZONTAL
            }
        }

        // Starts true when no default selection is wanted, so every !isOneSelected check below is
        // skipped.
        var isOneSelected = noSelection

        val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Utils.dpToPx(this, REPORT_TYPE_CARD_HEIGHT)
        )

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
                    viewModel.lastSelectedReportTypeRadioButtonNumber = binding.reportTypesRG.select(ReportViewModel.ReportType.CSV.value)
                }
            }
        }
    }

    // Adds a report-type card numbered from lastAddedReportTypeRadioButtonNumber. The tag is set
    // only when one is given, which keeps built-in cards untagged; that is how the checked
    // callback and getReportTypes tell them from user templates.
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
            // Post-increment: the card takes the current counter value, and the counter moves on
            // by one.
            this.number = lastAddedReportTypeRadioButtonNumber++
            tag?.let {
                this.tag = it
            }
        }
        addView(radioButton, false)
    }

    // Layout card. isSelected marks it as the default choice through isSelectedState.
    private fun BBRadioGroup.addLayoutTypeRadioButton(title: String, @DrawableRes picto: Int, value: String, layoutParams: ViewGroup.LayoutParams, isSelected: Boolean = false) {
        val childView = BBLayoutTypeRadioButton(this@ReportActivity)
        childView.layoutParams = layoutParams
        childView.title = title
        childView.picto = picto
        childView.value = value
        if (isSelected) {
            childView.isSelectedState = true
        }
        addView(childView)
    }

    // Format card, built the same way as the layout card with a description added.
    private fun BBRadioGroup.addFormatRadioButton(title: String, description: String, @DrawableRes picto: Int, value: String, layoutParams: ViewGroup.LayoutParams, isSelected: Boolean = false) {
        val childView = BBFormatRadioButton(this@ReportActivity)
        childView.layoutParams = layoutParams
        childView.title = title
        childView.description = description
        childView.picto = picto
        childView.value = value
        if (isSelected) {
            childView.isSelectedState = true
        }
        addView(childView)
    }

    // The toolbar up arrow behaves like Back, including the sync and picker rules.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    // Back is ignored during a blocking sync and closes the recipient picker when it is open. Only
    // when neither applies does it leave the activity.
    override fun onBackPressed() {

        // Check we are not syncing.
        if (SyncManager.isSyncing && !SyncService.nonBlocking) {
            return
        }
        
        // Check if the RecipientsFragment is shown.
        val recipientsFragment = supportFragmentManager.findFragmentByTag(RECIPIENT_FRAGMENT)
        if (recipientsFragment != null) {

            // Close the RecipientsFragment.
            supportFragmentManager.popBackStack()
            binding.fragmentContainer2.setVisible(false)
            return
        }

        super.onBackPressed()
    }

    // region Recipients
    override fun onRecipientsFragmentCloseButtonClicked() {

        // Close the RecipientsFragment.
        supportFragmentManager.popBackStack()
        // With the picker popped and its container hidden, the form is visible again.
        binding.fragmentContainer2.setVisible(false)
    }

    // Builds a chip with the participant's name and a round 16 dp avatar decoded from their
    // picture file. A missing path, or a file that fails to decode, uses the default user image.
    private fun addParticipantChip(participant: BBParticipant) {

        // Create the chip view.
        val chip = Chip(this@ReportActivity)
        chip.text = participant.name
        val bbFile = participant.pictureFile

        val path = bbFile?.file?.path
        // BitmapFactory.decodeFile returns null when it can't decode the file, hence the fallback
        // to the default image.
        val bitmap: Bitmap = if (path != null) {
            BitmapFactory.decodeFile(path)
                ?: BitmapFactory.decodeResource(chip.resources, R.drawable.default_user)
        } else {
            BitmapFactory.decodeResource(chip.resources, R.drawable.default_user)
        }

        val roundedBitmap = RoundedBitmapDrawableFactory.create(chip.resources, bitmap)
        roundedBitmap.isCircular = true
        chip.chipIcon = roundedBitmap
        chip.chipIconTint = ColorStateList.valueOf(Color.BLACK)
        chip.chipIconSize = Utils.dpToPx(chip.context, 16).toFloat()
        chip.iconStartPadding = Utils.dpToPx(chip.context, 8).toFloat()

        if (this.binding.contentActivityReport.recipientChipGroup.indexOfChild(chip) != -1) {
            return
        }

        // Add the chip.
        this.binding.contentActivityReport.recipientChipGroup.addView(chip)
    }

    // Email recipients get a chip with a mail icon, at the same size and padding as participant
    // chips.
    private fun addEmailChip(email: String) {

        // Create the chip view.
        val chip = Chip(this@ReportActivity)
        chip.text = email
        val drawable = ContextCompat.getDrawable(this@ReportActivity, R.drawable.ic_email_black)

        chip.chipIcon = drawable
        chip.chipIconTint = ColorStateList.valueOf(Color.BLACK)
        chip.chipIconSize = Utils.dpToPx(chip.context, 16).toFloat()
        chip.iconStartPadding = Utils.dpToPx(chip.context, 8).toFloat()

        if (this.binding.contentActivityReport.recipientChipGroup.indexOfChild(chip) != -1) {
            return
        }

        // Add the chip.
        this.binding.contentActivityReport.recipientChipGroup.addView(chip)
    }

    // Replaces the whole recipient selection with what the picker returned. The lists are emptied
    // and the current user is put back first. Each entry is then sorted by runtime type into
    // groups, users (skipping ones already present, such as the current user) or emails, with a
    // chip added for each.
    override fun onRecipientsFragmentShareButtonClicked(recipients: ArrayList<BBParticipant>) {

        // Hide the RecipientsFragment.
        binding.fragmentContainer2.setVisible(false)

        // The hint shows only when the picker returned nobody, although the current user's chip is
        // still added.
        binding.contentActivityReport.addRecipientsTextView.setVisible(recipients.isEmpty())
        binding.contentActivityReport.recipientChipGroup.removeAllViews()

        viewModel.recipientsGroups = ArrayList()
        viewModel.recipientsUsers = ArrayList()
        viewModel.recipientsEmails = ArrayList()

        val currentUser = Session.currentUser
        if (currentUser != null) {
            if (!viewModel.recipientsUsers.contains(currentUser)) {
                viewModel.recipientsUsers.add(currentUser)
                addParticipantChip(currentUser)
            }
        }

        // Add the recipients to the list.
        recipients.forEach {
            if (it is BBGroup) {
                viewModel.recipientsGroups.add(it)
                addParticipantChip(it)
            } else if (it is BBUser) {
                if (!viewModel.recipientsUsers.contains(it)) {
                    viewModel.recipientsUsers.add(it)
                    addParticipantChip(it)
                }
            } else if (it is RecipientsViewModel.BBEmail) {
                viewModel.recipientsEmails.add(it)
                addEmailChip(it.email)
            }
        }
    }
}
