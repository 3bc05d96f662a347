/*
 * Builds and sends report-generation requests for a project's notes, and models the JSON that the
 * report endpoints exchange. getReportTypes loads the available templates and the last settings
 * used for each generic report type into reportTypesResponse. getFormExportTemplate fetches form
 * export templates once and caches them. The post* methods turn the chosen settings and the three
 * recipient lists into a JSON body, add the note, project and user ids, and hand it to post.
 * Callers must set project and noteGuids before any request, and every callback runs on the main
 * dispatcher.
 */
package com.ixrovo.bulldozair.reports

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.ixrovo.bulldozair.base.BaseViewModel
import com.ixrovo.bulldozair.data.BBGroup
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.timeline.fragment.recipients.RecipientsViewModel
import com.ixrovo.bulldozair.utils.lastGeneratedReportType
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the report screen's state between calls: the project, the selected notes, the chosen
 * recipients and the server's report options. Network and database work runs in viewModelScope on
 * Dispatchers.IO, and each result is switched back to Dispatchers.Main before a callback is
 * invoked.
 */
class ReportViewModel @Inject constructor(appContext: Application) : BaseViewModel(appContext) {
    
    companion object {
        val TAG by lazy { "ReportViewModel" }
    }

    enum class FileType(val value: String) {
        @SerializedName("docx")
        DOCX("docx"),
        @SerializedName("pdf")
        PDF("pdf"),
        @SerializedName("csv")
        CSV("csv"),
        @SerializedName("zip")
        ZIP("zip"),
        @SerializedName("original")
        ORIGINAL("original")
    }

    /**
     * Wire values for page layout; layoutStringToType maps these same strings back to constants.
     */
    enum class LayoutType(val value: String) {
        @SerializedName("horizontal")
        HORIZONTAL("horizontal"),
        @SerializedName("vertical")
        VERTICAL("vertical"),
        @SerializedName("mixed")
        MIXED("mixed")
    }

    /**
     * Serialized only through Punchlist.includeImages, under the JSON key
     * include_punchlist_images.
     */
    enum class IncludeImagesType(val value: String) {
        @SerializedName("none")
        NONE("none"),
        @SerializedName("max")
        MAX("max"),
        @SerializedName("all")
        ALL("all")
    }

    /**
     * Despite its name, this enum is the type of NoteOptions.orderDir, and GroupBy is the type of
     * orderBy.
     */
    enum class OrderBy(val value: String) {
        @SerializedName("asc")
        ASC("asc"),
        @SerializedName("desc")
        DESC("desc")
    }

    enum class GroupBy(val value: String) {
        @SerializedName("number")
        NUMBER("number"),
        @SerializedName("created_at")
        CREATED_AT("created_at"),
        @SerializedName("title")
        TITLE("title"),
        @SerializedName("start_date")
        START_DATE("start_date"),
        @SerializedName("todo_date")
        TODO_DATE("todo_date")
    }

    /**
     * The constant PLANS is written as "zones" on the wire, so code that compares names and code
     * that compares values see different spellings.
     */
    enum class SortBy(val value: String) {
        @SerializedName("zones")
        PLANS("zones"),
        @SerializedName("tags")
        TAGS("tags"),
        @SerializedName("participants")
        PARTICIPANTS("participants"),
        @SerializedName("none")
        NONE("none")
    }

    /**
     * Used as Meeting.CustomContentTimespan.type to choose how new content is selected or
     * highlighted.
     */
    enum class CustomContentType(val value: String) {
        @SerializedName("all_content")
        ALL_CONTENT("all_content"),
        @SerializedName("only_new_content")
        ONLY_NEW_CONTENT("only_new_content"),
        @SerializedName("bold_new_content")
        BOLD_NEW_CONTENT("bold_new_content")
    }

    /**
     * Wire names differ from constant names for two entries: SUMMARY is "synthetic" and COMPLETE
     * is "exhaustive". The value string is what postReportType stores as the last generated report
     * type.
     */
    enum class ReportType(val value: String) {
        @SerializedName("meeting")
        MEETING("meeting"),
        @SerializedName("punchlist")
        PUNCHLIST("punchlist"),
        @SerializedName("visit")
        VISIT("visit"),
        @SerializedName("forms")
        FORMS("forms"),
        @SerializedName("audit")
        AUDIT("audit"),
        @SerializedName("synthetic")
        SUMMARY("synthetic"),
        @SerializedName("exhaustive")
        COMPLETE("exhaustive"),
        @SerializedName("csv")
        CSV("csv"),
        @SerializedName("pictures")
        PICTURES("pictures"),
        @SerializedName("form_export_template")
        FORM_EXPORT_TEMPLATE("form_export_template"),
        @SerializedName("custom")
        CUSTOM("custom"),
        @SerializedName("note")
        NOTE("note")
    }

    /**
     * One form export template as returned by getReportFormExportTemplates. Setters are private to
     * Kotlin callers only; Gson fills the backing fields by reflection. For a FormExportTemplate
     * report, postReportType removes count_form_blocks, extension and filename from each
     * serialized entry, and replaces form_templates with a list of ids.
     */
    class FormExportTemplate {
        @SerializedName("count_form_blocks")
        var countFormBlocks: Int? = null
            private set

        @SerializedName("extension")
        var extension: String? = null
            private set

        @SerializedName("filename")
        var filename: String? = null
            private set

        @SerializedName("form_export_template_id")
        var formExportTemplateId: String? = null
            private set

        @SerializedName("form_templates")
        var formTemplates: List<FormTemplate>? = null
            private set

        @SerializedName("has_loop")
        var hasLoop: Boolean? = null
            private set

        class FormTemplate {
            @SerializedName("id")
            var id: String? = null
                private set

            @SerializedName("title")
            var title: String? = null
                private set
        }
    }

    /**
     * Parsed in getReportTypes through a Gson instance that has ReportTypesDeserializer registered
     * for this class, so its fields are filled by that adapter rather than by plain reflection.
     */
    class ReportTypesResponse {
        @SerializedName("custom_templates")
        var customTemplates: ArrayList<CustomTemplate>? = null
            private set

        @SerializedName("last_generic_settings")
        var lastGenericSettings: LastGenericSettings? = null
            private set

        @SerializedName("note_templates")
        var noteTemplates: ArrayList<NoteTemplateReportOptions>? = null
            private set

        @SerializedName("user_templates")
        var userTemplates: ArrayList<UserTemplateReportOptions>? = null
            private set

        class CustomTemplate {
            @SerializedName("id")
            var id: String? = null
                private set

            @SerializedName("title")
            var title: String? = null
                private set
        }

        /**
         * customVariables is looked up by id in postNoteTemplate and re-serialized into the
         * request's custom_variables array.
         */
        class NoteTemplateReportOptions {
            @SerializedName("creator_email")
            var creatorEmail: String? = null
                private set

            @SerializedName("creator_firstname")
            var creatorFirstname: String? = null
                private set

            @SerializedName("creator_lastname")
            var creatorLastname: String? = null
                private set

            @SerializedName("custom_variables")
            var customVariables: ArrayList<JsonObject>? = null
                private set

            @SerializedName("extension")
            var extension: String? = null
                private set

            @SerializedName("file_url")
            var fileUrl: String? = null
                private set

            @SerializedName("filename")
            var filename: String? = null
                private set

            @SerializedName("id")
            var id: String? = null
                private set

            /**
             * Kept as a raw JsonElement, so its shape is not fixed by this model.
             */
            @SerializedName("last_report_params")
            var lastReportParams: JsonElement? = null
                private set

            @SerializedName("role")
            var role: String? = null
                private set

        }

        class UserTemplateReportOptions {
            @SerializedName("created_at")
            var createdAt: String? = null
                private set

            @SerializedName("created_by")
            var createdBy: String? = null
                private set

            @SerializedName("id")
            var id: String? = null
                private set

            @SerializedName("is_deleted")
            var isDeleted: Boolean? = null
                private set

            @SerializedName("latest_from_server")
            var latestFromServer: Long? = null
                private set

            /**
             * Kept as a raw JsonObject; deserializeToReportType can turn such an object into one
             * of the typed ReportType subclasses.
             */
            @SerializedName("report_params")
            var reportParams: JsonObject? = null
                private set

            @SerializedName("title")
            var title: String? = null
                private set

            @SerializedName("updated_at")
            var updatedAt: String? = null
                private set

            @SerializedName("updated_by")
            var updatedBy: String? = null
                private set
        }

        /**
         * The last settings per generic report type. Each JSON key here is also a
         * ReportViewModel.ReportType wire value, for example synthetic holds a SyntheticExhaustive
         * and exhaustive holds an Exhaustive.
         */
        class LastGenericSettings {
            @SerializedName("audit")
            var audit: Audit? = null
                private set

            @SerializedName("csv")
            var csv: CSV? = null
                private set

            @SerializedName("exhaustive")
            var exhaustive: Exhaustive? = null
                private set

            @SerializedName("form_export_template")
            var formExportTemplate: FormExportTemplate? = null
                private set

            @SerializedName("forms")
            var forms: Forms? = null
                private set

            @SerializedName("meeting")
            var meeting: Meeting? = null
                private set

            @SerializedName("pictures")
            var pictures: Pictures? = null
                private set

            @SerializedName("punchlist")
            var punchlist: Punchlist? = null
                private set

            @SerializedName("synthetic")
            var synthetic: SyntheticExhaustive? = null
                private set

            @SerializedName("visit")
            var visit: Visit? = null
                private set

            /**
             * Base of every settings class and the argument type of postReportType. Its name
             * shadows ReportViewModel.ReportType inside LastGenericSettings, which is why the
             * reportType field below is fully qualified. Gson serializes inherited fields, so no
             * subclass may redeclare a JSON name already used higher in its chain, or Gson rejects
             * the class.
             */
            open class ReportType {
                @SerializedName("cover_properties")
                var coverProperties: JsonArray? = null

                @SerializedName("file_type")
                var fileType: FileType? = null

                @SerializedName("recipients")
                var recipients: Recipients? = null
                    private set

                @SerializedName("report_type")
                var reportType: ReportViewModel.ReportType? = null
                    private set

                /**
                 * Column switches and ordering for note listings. It is shared by
                 * SyntheticExhaustive and CSV through their noteOptions fields.
                 */
                class NoteOptions {
                    @SerializedName("enable_column_attribution")
                    var enableColumnAttribution: Boolean? = null

                    @SerializedName("enable_column_contributors")
                    var enableColumnContributors: Boolean? = null

                    @SerializedName("enable_column_created_at")
                    var enableColumnCreatedAt: Boolean? = null

                    @SerializedName("enable_column_creator")
                    var enableColumnCreator: Boolean? = null

                    @SerializedName("enable_column_done_on")
                    var enableColumnDoneOn: Boolean? = null

                    @SerializedName("enable_column_due_date")
                    var enableColumnDueDate: Boolean? = null

                    @SerializedName("enable_column_file_block")
                    var enableColumnFileBlock: Boolean? = null

                    @SerializedName("enable_column_geolocation")
                    var enableColumnGeolocation: Boolean? = null

                    @SerializedName("enable_column_note_status")
                    var enableColumnNoteStatus: Boolean? = null

                    @SerializedName("enable_column_number")
                    var enableColumnNumber: Boolean? = null

                    @SerializedName("enable_column_observation")
                    var enableColumnObservation: Boolean? = null

                    @SerializedName("enable_column_picture")
                    var enableColumnPicture: Boolean? = null

                    @SerializedName("enable_column_picture_description")
                    var enableColumnPictureDescription: Boolean? = null

                    @SerializedName("enable_column_position_block")
                    var enableColumnPositionBlock: Boolean? = null

                    @SerializedName("enable_column_priority_block")
                    var enableColumnPriorityBlock: Boolean? = null

                    @SerializedName("enable_column_spotted_on")
                    var enableColumnSpottedOn: Boolean? = null

                    @SerializedName("enable_column_start_date")
                    var enableColumnStartDate: Boolean? = null

                    @SerializedName("enable_column_tags")
                    var enableColumnTags: Boolean? = null

                    @SerializedName("enable_column_title")
                    var enableColumnTitle: Boolean? = null

                    @SerializedName("enable_column_updated_at")
                    var enableColumnUpdatedAt: Boolean? = null

                    @SerializedName("enable_column_zone")
                    var enableColumnZone: Boolean? = null

                    @SerializedName("enable_zone_picture")
                    var enableZonePicture: Boolean? = null

                    /**
                     * orderBy takes a GroupBy value and orderDir takes an OrderBy value, so for
                     * example "created_at" with "desc" orders by creation date in descending
                     * order.
                     */
                    @SerializedName("order_by")
                    var orderBy: GroupBy? = null

                    @SerializedName("order_dir")
                    var orderDir: OrderBy? = null

                    @SerializedName("sort_by")
                    var sortBy: SortBy? = null
                }

                /**
                 * Lists of ids and addresses. postReportType overwrites them from recipientsUsers,
                 * recipientsGroups and recipientsEmails just before serializing, but only when
                 * this object is not null.
                 */
                class Recipients {
                    @SerializedName("emails")
                    var emails: ArrayList<String>? = null

                    @SerializedName("groups")
                    var groups: ArrayList<String>? = null

                    @SerializedName("users")
                    var users: ArrayList<String>? = null
                }
            }

            /**
             * Settings shared by the synthetic and exhaustive reports. It is open so that
             * Exhaustive can add only include_form_responses on top of it.
             */
            open class SyntheticExhaustive : ReportType() {
                @SerializedName("detail_text")
                var detailText: String? = null

                @SerializedName("form_templates")
                var formTemplates: String? = null
                    private set

                @SerializedName("include_files")
                var includeFiles: Boolean? = null

                @SerializedName("include_form_drafts")
                var includeFormDrafts: Boolean? = null

                @SerializedName("include_project_users")
                var includeProjectUsers: Boolean? = null

                @SerializedName("note_options")
                var noteOptions: NoteOptions? = null
                    private set
            }

            class Exhaustive : SyntheticExhaustive() {
                @SerializedName("include_form_responses")
                var includeFormResponses: Boolean? = null
            }

            /**
             * Base for the report types that carry a header block, author and date options, and
             * upload flags: Audit, Forms, FormExportTemplate, Meeting, Punchlist and Visit.
             */
            open class NewReportType : ReportType() {
                @SerializedName("detail_text")
                var detailText: String? = null

                @SerializedName("header")
                var header: Header? = null
                    private set

                @SerializedName("include_block_authors")
                var includeBlockAuthors: Boolean? = null

                @SerializedName("include_block_dates")
                var includeBlockDates: Boolean? = null

                @SerializedName("share_recipients_list")
                var shareRecipientsList: Boolean? = null
                    private set

                @SerializedName("upload_as_attachment")
                var uploadAsAttachment: Boolean? = null
                    private set

                @SerializedName("upload_to_dropbox")
                var uploadToDropbox: Boolean? = null
                    private set

                @SerializedName("upload_to_mezzoteam")
                var uploadToMezzoteam: Boolean? = null
                    private set

                class Header {
                    @SerializedName("top_center_text")
                    var topCenterText: ArrayList<String>? = null

                    @SerializedName("top_left_logo")
                    var topLeftLogo: String? = null
                        private set

                    @SerializedName("top_right_logo")
                    var topRightLogo: String? = null
                        private set
                }
            }

            /**
             * Audit adds layout, signatures and grouping to NewReportType. Its include_form_drafts
             * field is legal here because NewReportType does not declare that name.
             */
            class Audit : NewReportType() {
                @SerializedName("grouping_method")
                var groupingMethod: String? = null

                @SerializedName("images_per_row")
                var imagesPerRow: Int? = null

                @SerializedName("include_all_choices")
                var includeAllChoices: Boolean? = null

                @SerializedName("include_form_drafts")
                var includeFormDrafts: Boolean? = null

                @SerializedName("include_page_breaks")
                var includePageBreaks: Boolean? = null

                @SerializedName("include_signature_blocks")
                var includeSignatureBlocks: Boolean? = null

                @SerializedName("layout_type")
                var layoutType: LayoutType? = null

                @SerializedName("signatures")
                var signatures: ArrayList<String>? = null
            }

            /**
             * CSV extends ReportType directly, so it has no header and none of the NewReportType
             * upload flags.
             */
            class CSV : ReportType() {
                @SerializedName("detail_text")
                var detailText: String? = null
                    private set

                @SerializedName("include_files")
                var includeFiles: Boolean? = null
                    private set

                @SerializedName("include_project_users")
                var includeProjectUsers: Boolean? = null
                    private set

                @SerializedName("note_options")
                var noteOptions: NoteOptions? = null
                    private set

                @SerializedName("upload_to_dropbox")
                var uploadToDropbox: Boolean? = null
                    private set
            }

            /**
             * When a Forms report is posted with fileType CSV, postReportType strips detail_text,
             * header, include_all_choices, include_page_breaks, layout_type and signatures from
             * the serialized body.
             */
            class Forms : NewReportType() {
                @SerializedName("include_all_choices")
                var includeAllChoices: Boolean? = null

                @SerializedName("include_form_drafts")
                var includeFormDrafts: Boolean? = null

                @SerializedName("include_page_breaks")
                var includePageBreaks: Boolean? = null

                @SerializedName("layout_type")
                var layoutType: LayoutType? = null

                @SerializedName("signatures")
                var signatures: ArrayList<String>? = null
            }

            /**
             * Named like the outer FormExportTemplate; the list therefore qualifies its element
             * type as ReportViewModel.FormExportTemplate. postReportType strips the same layout
             * keys as for Forms CSV and also reshapes every element of form_export_templates.
             */
            class FormExportTemplate : NewReportType() {
                @SerializedName("form_export_templates")
                var formExportTemplates: ArrayList<ReportViewModel.FormExportTemplate>? = null

                @SerializedName("include_file_attachments")
                var includeFileAttachments: Boolean? = null
            }

            class Meeting : NewReportType() {
                @SerializedName("custom_content_timespan")
                var customContentTimespan: CustomContentTimespan? = null
                    private set

                @SerializedName("general_remarks")
                var generalRemarks: String? = null

                @SerializedName("grouping_method")
                var groupingMethod: String? = null

                @SerializedName("images_per_row")
                var imagesPerRow: Int? = null

                @SerializedName("include_files")
                var includeFiles: Boolean? = null

                @SerializedName("include_general_remarks")
                var includeGeneralRemarks: Boolean? = null

                @SerializedName("include_images")
                var includeImages: Boolean? = null

                @SerializedName("include_legal_conditions")
                var includeLegalConditions: Boolean? = null

                @SerializedName("include_project_users")
                var includeProjectUsers: Boolean? = null

                @SerializedName("legal_conditions")
                var legalConditions: String? = null

                /**
                 * Selects the content window for a meeting report. type is one of
                 * CustomContentType, and fromDate is kept as an Int.
                 */
                class CustomContentTimespan {
                    @SerializedName("from_date")
                    var fromDate: Int? = null

                    @SerializedName("type")
                    var type: CustomContentType? = null
                }
            }

            /**
             * Photo report settings. It derives from ReportType directly and uses its own enums
             * for grouping, picture variant and main grouping.
             */
            class Pictures : ReportType() {
                @SerializedName("grouping_method")
                var groupingMethod: GroupingMethod? = null
                    private set

                @SerializedName("include_pictures")
                var includePictures: IncludePictures? = null

                @SerializedName("main_group_by")
                var mainGroupBy: MainGroupBy? = null

                @SerializedName("upload_to_dropbox")
                var uploadToDropbox: Boolean? = null
                    private set

                enum class GroupingMethod(val value: String) {
                    @SerializedName("single")
                    SINGLE("single"),
                    @SerializedName("multiple")
                    MULTIPLE("multiple")
                }

                enum class IncludePictures(val value: String) {
                    @SerializedName("drawn")
                    DRAWN("drawn"),
                    @SerializedName("original")
                    ORIGINAL("original"),
                    @SerializedName("all")
                    ALL("all")
                }

                enum class MainGroupBy(val value: String) {
                    @SerializedName("none")
                    NONE("none"),
                    @SerializedName("tags")
                    TAGS("tags"),
                    @SerializedName("zones")
                    ZONES("zones"),
                    @SerializedName("notes")
                    NOTES("notes")
                }
            }

            class Punchlist : NewReportType() {
                @SerializedName("grouping_method")
                var groupingMethod: String? = null

                @SerializedName("include_files")
                var includeFiles: Boolean? = null
                    private set

                /**
                 * The Kotlin name drops "punchlist", but the JSON key stays
                 * include_punchlist_images.
                 */
                @SerializedName("include_punchlist_images")
                var includeImages: IncludeImagesType? = null

                @SerializedName("include_project_users")
                var includeProjectUsers: Boolean? = null

                @SerializedName("include_text_blocks")
                var includeTextBlocks: Boolean? = null

                @SerializedName("statistics_by_assignee")
                var statisticsByAssignee: Boolean? = null

                @SerializedName("statistics_by_creator")
                var statisticsByCreator: Boolean? = null

                @SerializedName("statistics_by_tag")
                var statisticsByTag: Boolean? = null

                @SerializedName("statistics_by_zone")
                var statisticsByZone: Boolean? = null
            }

            class Visit : NewReportType() {
                @SerializedName("images_per_row")
                var imagesPerRow: Int? = null

                @SerializedName("include_note_statuses")
                var includeNoteStatuses: Boolean? = null

                @SerializedName("include_project_users")
                var includeProjectUsers: Boolean? = null

                @SerializedName("include_tags")
                var includeTags: Boolean? = null

                @SerializedName("layout_type")
                var layoutType: LayoutType? = null
            }
        }
    }

    /**
     * It must be assigned before it is read; isCurrentReportTypeInitialized lets callers check
     * this first and avoid UninitializedPropertyAccessException.
     */
    lateinit var currentReportType: ReportType

    /**
     * Cache filled by the first successful getFormExportTemplate. While it is non-empty, that
     * method answers from it without a network call.
     */
    val formTemplates: ArrayList<FormExportTemplate> = ArrayList()
    var lastSelectedReportTypeRadioButtonNumber: Int = 0
    /**
     * Guids of the notes to report on. It must be set before getFormExportTemplate,
     * addRequiredFields, shouldSync or getUnsyncedFormBlocksCount run, since each reads it
     * directly.
     */
    lateinit var noteGuids: ArrayList<String>

    /**
     * Supplies the guid used as the project path argument and as project_id in every request body.
     */
    lateinit var project: BBProject

    /**
     * The three recipient lists are read at post time: users and groups are mapped to guid, and
     * emails to email.
     */
    var recipientsGroups: ArrayList<BBGroup> = ArrayList()
    var recipientsEmails: ArrayList<RecipientsViewModel.BBEmail> = ArrayList()
    var recipientsUsers: ArrayList<BBUser> = ArrayList()

    /**
     * Set only by a successful getReportTypes. postNoteTemplate reads noteTemplates from it to
     * find custom variables.
     */
    var reportTypesResponse: ReportTypesResponse? = null

    val selectedFormTemplates: ArrayList<FormExportTemplate> = ArrayList()

    fun isCurrentReportTypeInitialized() = this::currentReportType.isInitialized

    /**
     * The completion receives null on success, or an exception built from the HTTP message, or the
     * thrown exception. It always runs on Main.
     */
    fun getReportTypes(completion: (exception: Exception?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = bulldozairAPI.getReportTypes(project.guid)
                val body = response.body()
                // Both checks are needed: a successful response with no body is reported as an
                // error carrying response.message().
                if (response.isSuccessful && body != null) {
                    val gson = GsonBuilder()
                            .serializeNulls()
                            .registerTypeAdapter(ReportTypesResponse::class.java, ReportTypesDeserializer())
                            .create()
                    // The raw body is re-parsed with a Gson that has ReportTypesDeserializer
                    // registered for ReportTypesResponse. serializeNulls only affects output, not
                    // this fromJson call.
                    reportTypesResponse = gson.fromJson(body.toString(), ReportTypesResponse::class.java)
                    withContext(Dispatchers.Main) { completion(null) }
                }
                else {
                    withContext(Dispatchers.Main) {
                        completion(Exception(response.message()))
                    }
                }
            } catch (exception: Exception) {
                // Any exception, including one from parsing, is first passed to ErrorManager.crash
                // and then forwarded to the caller.
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) { completion(exception) }
            }
        }
    }

    /**
     * On a cache hit, the completion runs synchronously on the calling thread. Otherwise it runs
     * later on Main, with the fresh list or an error.
     */
    fun getFormExportTemplate(completion: (templates: List<FormExportTemplate>?, exception: Exception?) -> Unit) {
        if (formTemplates.isNotEmpty()) {
            completion(formTemplates, null)
            return
        }
        // The request body is built on the calling thread before the coroutine starts, for example
        // {"notes_ids":["n1","n2"]} for two selected notes.
        val json = JSONObject()
        val array = JSONArray()
        noteGuids.forEach { array.put(it) }
        json.put("notes_ids", array)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = bulldozairAPI.getReportFormExportTemplates(project.guid, requestBody)
                val body: List<FormExportTemplate>? = response.body()
                if (response.isSuccessful && body != null) {
                    withContext(Dispatchers.Main) {
                        // The emptiness check is repeated on Main because two overlapping calls
                        // can both miss the cache. Since both results land on the same thread,
                        // only the first one fills formTemplates.
                        if (formTemplates.isEmpty()) formTemplates.addAll(body)
                        completion(body, null)
                    }
                }
                else {
                    withContext(Dispatchers.Main) {
                        completion(null, Exception(response.message()))
                    }
                }
            } catch (exception: Exception) {
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) { completion(null, exception) }
            }
        }
    }

    /**
     * If reportType is null, nothing is sent and neither callback runs. Otherwise the body is the
     * full Gson serialization of the settings, with nulls kept as JSON null keys. It then gets the
     * required fields added, has some keys removed depending on the subclass, and is posted.
     */
    fun postReportType(reportType: ReportTypesResponse.LastGenericSettings.ReportType?, onSuccess: () -> Unit = {}, onError: (exception: Exception) -> Unit = {}) {
        reportType?.run {
            with (reportType) {
                // Recipients are written into the passed object itself, so the caller's instance
                // keeps the current selection afterwards. When recipients is null, the server gets
                // null recipients.
                recipients?.apply {
                    users = ArrayList(recipientsUsers.map { it.guid })
                    groups = ArrayList(recipientsGroups.map { it.guid })
                    emails = ArrayList(recipientsEmails.map { it.email })
                }
                // serializeNulls keeps absent options as explicit nulls. Round-tripping through a
                // string into org.json lets the keys below be removed one by one.
                val json = addRequiredFields(JSONObject(GsonBuilder().serializeNulls().create().toJson(reportType)))
                when {
                    // Only Forms with CSV output and FormExportTemplate reports are reshaped;
                    // every other subclass is posted as serialized.
                    reportType is ReportTypesResponse.LastGenericSettings.Forms && reportType.fileType == FileType.CSV -> {
                        json.remove("detail_text")
                        json.remove("header")
                        json.remove("include_all_choices")
                        json.remove("include_page_breaks")
                        json.remove("layout_type")
                        json.remove("signatures")
                    }
                    reportType is ReportTypesResponse.LastGenericSettings.FormExportTemplate -> {
                        json.remove("detail_text")
                        json.remove("header")
                        json.remove("include_all_choices")
                        json.remove("include_page_breaks")
                        json.remove("layout_type")
                        json.remove("signatures")
                        try {
                            // Each entry is reduced to the ids the request needs. For example
                            // {"form_export_template_id":"t1","filename":"f","form_templates":[{"id":"a","title":"A"},{"id":"b"}]}
                            // becomes
                            // {"form_export_template_id":"t1","form_template_ids":["a","b"]}.
                            val formExportTemplatesJSONArray = json.getJSONArray("form_export_templates")
                            for (i in 0 until formExportTemplatesJSONArray.length()) {
                                formExportTemplatesJSONArray.getJSONObject(i).apply {
                                    remove("count_form_blocks")
                                    remove("extension")
                                    remove("filename")
                                    // getJSONArray throws if form_templates is null or missing,
                                    // and getString throws if an id is missing.
                                    val formTemplatesJSONArray = getJSONArray("form_templates")
                                    val idsJSONArray = JSONArray()
                                    for (j in 0 until formTemplatesJSONArray.length()) {
                                        idsJSONArray.put(formTemplatesJSONArray.getJSONObject(j).getString("id"))
                                    }
                                    remove("form_templates")
                                    put("form_template_ids", idsJSONArray)
                                }
                            }
                        }
                        catch (e: JSONException) {
                            // After a JSONException the loop stops at that entry, but the request
                            // is still posted with whatever was transformed up to that point.
                            ErrorManager.crash(TAG, e)
                        }

                    }
                }
                // The wire value is stored before the request is sent, so it is saved even if the
                // post later fails.
                sharedPreferences.lastGeneratedReportType = reportType.reportType?.value
                post(json, onSuccess, onError)
            }
        }
    }

    /**
     * Posts a report built from a custom template id. Only the id, the current recipients and the
     * required fields are sent. A null id sends nothing and invokes no callback.
     */
    fun postCustomTemplate(id: String?, onSuccess: () -> Unit = {}, onError: (exception: Exception) -> Unit = {}) {
        id?.run {
            val recipients = ReportTypesResponse.LastGenericSettings.ReportType.Recipients()
            with(recipients) {
                users = ArrayList(recipientsUsers.map { it.guid })
                groups = ArrayList(recipientsGroups.map { it.guid })
                emails = ArrayList(recipientsEmails.map { it.email })
            }
            val json = JSONObject()
                    .put("report_custom_template_id", id)
                    .put("recipients", JSONObject(Gson().toJson(recipients)))
            post(addRequiredFields(json), onSuccess, onError)
        }
    }

    /**
     * Posts a note export template report with fixed file_type and report_type values. A null id
     * sends nothing and invokes no callback.
     */
    fun postNoteTemplate(id: String?, onSuccess: () -> Unit = {}, onError: (exception: Exception) -> Unit = {}) {
        id?.run {
            val recipients = ReportTypesResponse.LastGenericSettings.ReportType.Recipients()
            with(recipients) {
                users = ArrayList(recipientsUsers.map { it.guid })
                groups = ArrayList(recipientsGroups.map { it.guid })
                emails = ArrayList(recipientsEmails.map { it.email })
            }
            // custom_variables comes from the matching entry in reportTypesResponse.noteTemplates.
            // If there is no match, or no response has been loaded, put receives null, and
            // org.json then leaves the key out.
            val json = JSONObject()
                    .put("note_export_template_id", id)
                    .put("file_type", "original")
                    .put("report_type", "note_export_template")
                    .put("custom_variables", reportTypesResponse?.noteTemplates?.find { it.id == id }?.customVariables?.let { JSONArray(Gson().toJson(it)) })
                    .put("recipients", JSONObject(Gson().toJson(recipients)))
            post(addRequiredFields(json), onSuccess, onError)
        }
    }

    /**
     * Shared sender for every report request. Success is judged only by the HTTP status, and the
     * response body is ignored. Both callbacks run on Main.
     */
    fun post(jsonObject: JSONObject, onSuccess: () -> Unit = {}, onError: (exception: Exception) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val body = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
                val response = bulldozairAPI.postReport(body)
                if (response.isSuccessful) {
                    withContext(Dispatchers.Main) { onSuccess() }
                }
                else {
                    withContext(Dispatchers.Main) { onError(Exception(response.message())) }
                }
            } catch (exception: Exception) {
                ErrorManager.crash(TAG, exception)
                withContext(Dispatchers.Main) { onError(exception) }
            }
        }
    }

    /**
     * Adds or overwrites notes, project_id and user_id on the given object and returns that same
     * object. It needs noteGuids and project to be initialized.
     */
    @Throws(JSONException::class)
    private fun addRequiredFields(requestJson: JSONObject): JSONObject {
        return requestJson.put("notes", JSONArray(noteGuids))
            .put("project_id", project.guid)
            .put("user_id", Session.currentUserGuid)
    }

    /**
     * The first value is true as soon as one selected note has local changes newer than the server
     * copy. The second is true when the database lookup failed. For example, a note with updatedAt
     * 120 and latestFromServer 100 gives (true, false), an SQLException gives (false, true), and
     * all notes in sync give (false, false).
     */
    fun shouldSync(): Pair<Boolean, Boolean> {
        try {
            noteGuids.forEach { uuid ->
                val bbNote = noteRepository.findById(uuid) as BBNote
                // The loop returns at the first changed note, so later notes are not read.
                if (bbNote.updatedAt > bbNote.latestFromServer) {
                    return Pair(true, false)
                }
            }
        } catch (e: SQLException) {
            ErrorManager.crash(TAG, e)
            return Pair(false, true)
        }
        return Pair(false, false)
    }

    /**
     * Any value not listed maps to PDF, including unknown strings. For example,
     * "xlsx" becomes PDF.
     */
    fun formatStringToType(value: String): FileType {
        return when(value) {
            FileType.DOCX.value -> FileType.DOCX
            FileType.PDF.value -> FileType.PDF
            FileType.CSV.value -> FileType.CSV
            FileType.ZIP.value -> FileType.ZIP
            FileType.ORIGINAL.value -> FileType.ORIGINAL
            else -> FileType.PDF
        }
    }

    /**
     * Any unknown string falls back to HORIZONTAL; for example "grid" becomes HORIZONTAL.
     */
    fun layoutStringToType(value: String): LayoutType {
        return when(value) {
            LayoutType.HORIZONTAL.value -> LayoutType.HORIZONTAL
            LayoutType.VERTICAL.value -> LayoutType.VERTICAL
            LayoutType.MIXED.value -> LayoutType.MIXED
            else -> LayoutType.HORIZONTAL
        }
    }

    /**
     * Counts form blocks in the selected notes that were never received from the server or were
     * changed since. For example, blocks with (updatedAt, latestFromServer) of (5,0), (7,7) and
     * (9,8) give 2.
     */
    fun getUnsyncedFormBlocksCount(completion: (count: Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Note guids are bound as query arguments, one placeholder each
                val query = "SELECT * FROM bbformblock where note IN (${noteGuids.joinToString { "?" }}) AND (latestFromServer = 0 OR updatedAt > latestFromServer)"
                // Every matching row is loaded and then counted through results.size, rather than
                // counted in SQL.
                val unsyncedCount = formBlockRepository.get().queryRaw(query, *noteGuids.toTypedArray()).results.size
                withContext(Dispatchers.Main) { completion(unsyncedCount) }
            } catch (e: SQLException) {
                ErrorManager.crash(TAG, e)
                // On an SQLException the callback gets 0, the same value as when no block is
                // unsynced.
                withContext(Dispatchers.Main) { completion(0) }
            }
        }
    }

    /**
     * Because the function is inline and reified, the concrete subclass is known at runtime. For
     * example, deserializeToReportType<Audit>(obj) yields an Audit. It uses a plain Gson, without
     * the ReportTypesDeserializer that getReportTypes registers.
     */
    inline fun <reified T : ReportTypesResponse.LastGenericSettings.ReportType> deserializeToReportType(reportJsonObject: JsonObject): T {
        return Gson().fromJson(reportJsonObject, T::class.java)
    }
}
