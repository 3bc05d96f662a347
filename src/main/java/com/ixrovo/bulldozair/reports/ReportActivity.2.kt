package com.ixrovo.bulldozair.reports

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.auth.phonenumbervalidation.PhoneVerificationActivity
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.sync.SyncManager
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Connectivity
import com.ixrovo.bulldozair.utils.lastGeneratedReportType
import com.ixrovo.bulldozair.utils.isSSO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    companion object {
        private val TAG by lazy { ReportActivity::class.java.simpleName + " - " }

        /**
         * The extras are read back under these same keys, ARG_PROJECT and ARG_NOTE_GUID_LIST.
         */
        fun newIntent(context: Context, project: BBProject, noteGuids: ArrayList<String>): Intent {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra("ARG_PROJECT", project)
            intent.putExtra("ARG_NOTE_GUID_LIST", noteGuids)
            return intent
        }
    }

    private fun setCurrentReportType() {
        val lastSelectedReportTypeRadioButton = binding.reportTypesRG.select(viewModel.getLastSelectedReportTypeRadioButtonNumber())

        // Stores the number that was actually selected. If select returned null, it falls back to
        // 0.
        viewModel.setLastSelectedReportTypeRadioButtonNumber(lastSelectedReportTypeRadioButton?.number ?: 0)

        // Scroll so that the selected report type is centered in the visible list
        when (resources.configuration.orientation) {
            // The scroll view bindings are nullable. If the current layout lacks the one for this
            // orientation, no scrolling happens.
            Configuration.ORIENTATION_PORTRAIT -> binding.reportTypesHorizontalScrollView?.let { scrollView ->
                scrollView.post {
                    // Centres the button in the viewport. For example, with a button at left 600
                    // and width 200 in a 400-wide scroll view, the target is 600 - 200 + 100 =
                    // 500. For early buttons the result can be negative; the scroll view clamps it
                    // to its range.
                    val left = (lastSelectedReportTypeRadioButton?.left ?: 0) - scrollView.width / 2 + (lastSelectedReportTypeRadioButton?.width ?: 0) / 2

                    scrollView.smoothScrollTo(left, 0)
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> binding.reportTypesNestedScrollView?.let { scrollView ->
                scrollView.post {
                    val top = (lastSelectedReportTypeRadioButton?.top ?: 0) - scrollView.height / 2 + (lastSelectedReportTypeRadioButton?.height ?: 0) / 2

                    scrollView.smoothScrollTo(0, top)
                }
            }
        }
    }

    ///////////////////////// SYNC
    private fun sync(const: () -> Unit) {
        // The fragment container stays visible until the success or error callback hides it.
        binding.fragmentContainer.setVisible(true)
        val activity = this

        setOnSyncSuccess {
            // Hiding is dispatched to Main so the callback can be invoked from any thread. const()
            // runs right after the launch, not after the view is hidden.
            activity.lifecycleScope.launch(Dispatchers.Main) { activity.binding.fragmentContainer.setVisible(false) }
            const()
        }

        setOnSyncError {
            activity.lifecycleScope.launch(Dispatchers.Main) { activity.binding.fragmentContainer.setVisible(false) }

            try {
                // The sync error message is expected to be JSON with meta.error_type. A malformed
                // message, or one missing the key, lands in the JSONException handler, and no
                // toast is shown.
                val jsonObject = JSONObject(it.message).getJSONObject("meta")
                val errorType = jsonObject.getString("error_type")
                when (errorType) {
                    "MOBILE_VERIFICATION_REQUIRED" -> {
                        activity.registerForPhoneVerificationUpdates.launch(PhoneVerificationActivity.newIntent(activity))
                    }
                    "DEVICE_DELETED" -> {
                        activity.logout(true) {
                            activity.viewModel.handleLogout(fun() {
                                ViewHelper.dismissProgressDialog()
                                activity.toConnectionActivity()
                            })
                        }
                    }
                    "UNAUTHORIZED" -> {
                        // is_sso_user is optional. It is only written when present; otherwise the
                        // stored SSO flag is kept.
                        if (jsonObject.has("is_sso_user")) {
                            val ssoUser = jsonObject.getBoolean("is_sso_user")
                            activity.viewModel.sharedPreferences.isSSO = ssoUser
                        }

                        activity.showResignInFragment()
                    }
                    else -> {
                        activity.toast(R.string.report_generation_error, true)
                    }
                }
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
            }
        }

        // A new incremental sync is started only when no sync or auto-sync is running. Otherwise
        // only a toast is shown.
        if (!SyncManager.isSyncing() && !SyncManager.isAutoSyncing()) synchronize(SyncManager.SyncType.INCREMENTAL, false)
        else toast(R.string.starting)
    }

    private fun syncAndSendReport() {
        val activity = this
        sync { activity.sendReportRequest() }
    }
    ///////////////////////// END SYNC

    private fun getReportTypes() {
        // Without a connection there is nothing to load, so the screen closes before any request
        // is made.
        if (!Connectivity.isConnected(this)) {
            this.toast(getString(R.string.error_no_connection), true)
            finish()
            return
        }

        val activity = this
        viewModel.getReportTypes { t ->
            if (t is HttpException && t.code() == 401) {
                try {
                    val response = t.response()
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
            else if (t != null) {
                activity.toast(activity.getString(R.string.report_generation_error))
                activity.onBackPressed()
                return@getReportTypes
            }

            binding.loadingLayout.setVisible(false)

            activity.addNoteTemplates()
            activity.addCustomTemplates()
            activity.addUserTemplates()

            val lastUsedReportType = activity.viewModel.sharedPreferences.lastGeneratedReportType
            // Tells the radio group setup whether a previously generated report type exists.
            activity.setupReportTypeRadioGroup(lastUsedReportType != null)

            var lastSelectedReportTypeRadioButtonNumber = viewModel.getLastSelectedReportTypeRadioButtonNumber()
            // Maps the stored report type value to a radio button number. Unknown values select 0.
            if (lastUsedReportType != null) {
                viewModel.setLastSelectedReportTypeRadioButtonNumber(
                        when (lastUsedReportType) {
                            ReportViewModel.ReportType.MEETING.value -> 0
                            ReportViewModel.ReportType.PUNCHLIST.value -> 1
                            ReportViewModel.ReportType.VISIT.value -> 2
                            ReportViewModel.ReportType.FORMS.value -> 3
                            ReportViewModel.ReportType.AUDIT.value -> 4
                            ReportViewModel.ReportType.FORM_EXPORT_TEMPLATE.value -> 5
                            ReportViewModel.ReportType.PICTURES.value -> 6
                            ReportViewModel.ReportType.SUMMARY.value -> 7
                            ReportViewModel.ReportType.COMPLETE.value -> 8
                            ReportViewModel.ReportType.CSV.value -> 9
                            else -> 0
                        }
                )
            }

            activity.setCurrentReportType()
        }
    }

    override fun onResignInComplete() {
        super.onResignInComplete()
        // Reloads the report types after the user signs in again.
        getReportTypes()
    }

    /**
     * The CSV report shows the field filter checkboxes and hides the layout, statistics, signature
     * and picture settings.
     */
    private fun setupCSVReportUI() {
        binding.contentActivityReport.headerLayout.setVisible(false)

        //Customize content of the report with settings
        binding.contentActivityReport.oldLayout.setVisible(true)
        binding.contentActivityReport.sogLayout.setVisible(false)

        binding.contentActivityReport.customContentLayout.setVisible(false)
        binding.contentActivityReport.statisticsLayout.setVisible(false)
        binding.contentActivityReport.displaySettingsLayout.setVisible(false)
        binding.contentActivityReport.layoutLayout.setVisible(false)
        binding.contentActivityReport.groupingMethodCB.setVisible(false)
        binding.contentActivityReport.signatureLayout.setVisible(false)
        binding.contentActivityReport.contentSettingsLayout.setVisible(false)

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
        // Clears previous format buttons so that repeated calls leave exactly one CSV option.
        binding.contentActivityReport.formatRG.removeAllViews()

        addFormatRadioButton(binding.contentActivityReport.formatRG,
                getString(R.string.report_format_title_csv),
                getString(R.string.report_csv_description),
                R.drawable.report_format_csv,
                ReportViewModel.FileType.CSV.value,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                false)
    }
}
