package com.ixrovo.bulldozair.reports

import androidx.lifecycle.lifecycleScope
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.base.BaseActivity
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.helpers.ViewHelper
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsFragment
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.isSSO
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * This activity is also the listener that RecipientsFragment calls back to.
 */
class ReportActivity : BaseActivity(), RecipientsFragment.OnRecipientsFragmentListener {

    /** Send Report. */
    /** Preparing the generating of a generic report */
    /** To properly prepared report checkout the prepareXResponse functions*/
    private fun sendReportRequest(){
        /** Prepare the OnRequestListener */
        val onReportRequestListener : (()->Unit)={

            /** Send the report in background */
            lifecycleScope.launch(Dispatchers.IO) { sendReportInBackground(this@ReportActivity) }

            /** Let User know */
            toast(this@ReportActivity, R.string.report_generating, true)

            /** End activity */
            finish()
        }
        // This failure handler is shared by the report request and by the custom and note template
        // requests.
        val onReportFailureListener : ((Exception)->Unit)={
            when {
                // Each branch checks both the type and the status code, so `it` is smart-cast to
                // HttpException inside the branch. Branches are tried in order.
                it is HttpException && it.code() == 401 -> {
                    try {
                        // The error body is expected to be JSON with a "meta" object holding an
                        // "error_type" string. A missing key or a non-JSON body throws
                        // JSONException, which the catch below handles.
                        val jsonObject = JSONObject(it.response()?.errorBody()?.string()).getJSONObject("meta")
                        val errorType = jsonObject.getString("error_type")

                        if (errorType == "UNAUTHORIZED") {
                            // "is_sso_user" is optional. The stored SSO flag changes only when the
                            // server sends it, and it is written before the re-sign-in screen is
                            // shown.
                            if (jsonObject.has("is_sso_user")) {
                                viewModel.sharedPreferences.isSSO = (
                                    jsonObject.getBoolean("is_sso_user")
                                )
                            }
                            showResignInFragment()
                        } else if (errorType == "DEVICE_DELETED") {
                            // A deleted device forces a logout. Once the view model finishes its
                            // logout work, the progress dialog is dismissed and then the
                            // connection screen opens.
                            this.logout(true) {
                                this.viewModel.handleLogout {
                                    ViewHelper.dismissProgressDialog()
                                    this.toConnectionActivity()
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // A malformed 401 body is reported through ErrorManager, and the user gets
                        // no toast.
                        ErrorManager.crash(TAG, e)
                    }
                }
                it is HttpException && it.code() == 400 -> {
                    try {
                        val jsonObject = JSONObject(it.response()?.errorBody()?.string()).getJSONObject("meta")
                        val errorType = jsonObject.getString("error_type")

                        // Under 400, only SIZE_LIMIT_EXCEEDED gets a message. Any other error_type
                        // produces no feedback.
                        if (errorType == "SIZE_LIMIT_EXCEEDED") {
                            toast(this, getString(R.string.error_report_size_limit_exceeded), true)
                        }
                    } catch (e: JSONException) {
                        // A malformed 400 body is reported through ErrorManager, and the user gets
                        // no toast.
                        ErrorManager.crash(TAG, e)
                    }
                }
                it is HttpException && it.code() == 409 -> {
                    try {
                        val jsonObject = JSONObject(it.response()?.errorBody()?.string()).getJSONObject("meta")
                        val errorType = jsonObject.getString("error_type")

                        // Under 409, only ALREADY_EXIST gets a message. Any other error_type
                        // produces no feedback.
                        if (errorType == "ALREADY_EXIST") {
                            toast(this, getString(R.string.error_report_size_limit_exceeded), true)
                        }
                    } catch (e: JSONException) {
                        // A malformed 409 body is reported through ErrorManager, and the user gets
                        // no toast.
                        ErrorManager.crash(TAG, e)
                    }
                }
                else -> {
                    // This covers non-HTTP exceptions and every status code other than 401, 400
                    // and 409.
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
            // The template id is read from the selected view's tag. When the tag is not a String,
            // the safe cast passes null instead of throwing. This call runs after postReportType
            // has already been sent with a null report type, and it reuses the same listeners.
            viewModel.postCustomTemplate(binding.reportTypesRG.currentView.tag as? String, onReportRequestListener, onReportFailureListener)
        }

        /** Sending the template id if the report request is Note */
        else if(viewModel.currentReportType == ReportViewModel.ReportType.NOTE){
            // As with the custom report, the note template id comes from the tag and may be null.
            // It is posted after the null report type.
            viewModel.postNoteTemplate(binding.reportTypesRG.currentView.tag as? String, onReportRequestListener, onReportFailureListener)
        }
    }
}
