/*
 * Collects the server's route strings and a few Volley entry points in one stateless singleton.
 * Apart from the two Google Maps URLs, every route is a relative path that callers join to a base
 * URL. Many strings repeat across the GET, POST and PATCH groups because the HTTP method, not the
 * path, tells those operations apart. The helper methods turn each caller's listener interface
 * into Volley's success and error lambdas, build the matching request object and hand it to the
 * shared queue from VolleyNetwork, so results reach the caller only through that listener.
 */
package com.ixrovo.bulldozair.network

import android.content.Context
import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.ixrovo.bulldozair.network.request.RequestForgotPassword
import com.ixrovo.bulldozair.network.request.RequestLogin
import com.ixrovo.bulldozair.network.request.RequestPasswordRecovery
import com.ixrovo.bulldozair.network.request.RequestPostPatchJson
import com.ixrovo.bulldozair.network.request.RequestSSOLogin
import com.ixrovo.bulldozair.network.request.RequestSSOUrl
import com.ixrovo.bulldozair.network.request.RequestSignup
import org.json.JSONObject

object NetworkManager {

    // base URL for google maps
    const val GOOGLE_MAP_STATIC_URL = "https://maps.googleapis.com/maps/api/staticmap"
    /**
     * Only these two constants are absolute URLs, and all the rest lack a scheme and host.
     * Retrofit resolves a path without a leading slash against the base URL and keeps the base
     * URL's path, while a leading slash would replace that path, so new routes should keep this
     * form.
     */
    const val GOOGLE_PLACE_AUTOCOMPLETE_URL = "https://maps.googleapis.com/maps/api/place/autocomplete/json"
    // base URLs for API
    const val API_URL_GET_PROJECTS = "projects/size"

    // V1 Auth
    const val API_URL_POST_LOGIN = "v1/login"
    /**
     * v1 routes cover authentication and device tokens, while the synced data further down lives
     * under v2/client_sync.
     */
    const val API_URL_POST_SIGNUP = "v1/signup"
    const val API_URL_POST_FORGOT_PASSWORD = "v1/forgot_password"
    const val API_URL_POST_PASSWORD_RECOVERY = "v1/password_recovery"
    const val API_URL_POST_SSO_LOGIN = "v1/sso/login"
    const val API_URL_POST_TOKEN_RENEW = "v1/devices/token/renew"
    const val API_URL_POST_TOKEN_ACKNOWLEDGE = "v1/devices/token/acknowledge"
    const val API_URL_GET_SSO_AUTHORIZATION_URI = "v1/sso/authorization_uri"

    // V1 device
    const val API_URL_PATCH_DEVICE = "v1/devices"

    // general
    const val API_URL_POST_REPORT = "reports"
    /**
     * Same path as API_URL_POST_REPORT, so only the request method separates reading reports from
     * posting one.
     */
    const val API_URL_GET_REPORT = "reports"
    const val API_URL_POST_DEMO_PROJECT = "demo"
    const val API_URL_POST_STAT_EVENTS = "stat_events"
    const val API_URL_POST_SMS_VERIFICATION_SEND = "sms_verification/send"
    const val API_URL_POST_SMS_VERIFICATION_CHECK = "sms_verification/check"

    // API V2 GET routes

    // normal
    const val API_URL_GET_USERS = "v2/client_sync/users"
    /**
     * Each GET route here names one synced table under v2/client_sync, and most have a POST or
     * PATCH twin with the identical string. For example, text_blocks appears in all three groups,
     * so changing one path may need the same change in its twins.
     */
    const val API_URL_GET_PROJECT_USERS = "v2/client_sync/project_users"
    const val API_URL_GET_GROUPS = "v2/client_sync/groups"
    const val API_URL_GET_GROUP_USERS = "v2/client_sync/group_users"
    /**
     * Unlike API_URL_GET_ZONES, this has no v2/client_sync prefix, so the two are different server
     * routes despite their similar names.
     */
    const val API_URL_GET_ZONE = "zones"
    const val API_URL_GET_ZONES = "v2/client_sync/zones"
    const val API_URL_GET_ZONE_FOLDER = "v2/client_sync/zone_folders"
    /**
     * The sas path is also the parent of API_URL_POST_UPLOAD_COMPLETE and
     * API_URL_POST_UPLOAD_ABORT below.
     */
    const val API_URL_GET_SAS = "v2/client_sync/sas"
    const val API_URL_GET_TEXT_BLOCK = "v2/client_sync/text_blocks"
    const val API_URL_GET_FILE_BLOCK = "v2/client_sync/file_blocks"
    const val API_URL_GET_FORM_TEMPLATE = "v2/client_sync/form_templates"
    const val API_URL_GET_FORM_BLOCK = "v2/client_sync/form_blocks"
    const val API_URL_GET_FORM_VALUES = "v2/client_sync/form_values"
    const val API_URL_GET_DYNAMIC_LISTS = "v2/client_sync/dynamic_lists"
    const val API_URL_GET_PICTURE_BLOCK = "v2/client_sync/picture_blocks"
    const val API_URL_GET_PLAN_BLOCK = "v2/client_sync/plan_blocks"
    const val API_URL_GET_DOC = "v2/client_sync/documents"
    const val API_URL_GET_DOC_FOLDER = "v2/client_sync/document_folders"
    const val API_URL_GET_NOTE_FOLDER = "v2/client_sync/note_folders"
    const val API_URL_GET_NOTE = "v2/client_sync/notes"
    const val API_URL_GET_GROUP_NOTE_TITLES = "v2/client_sync/group_note_titles"
    const val API_URL_GET_SIGNATURE_BLOCK = "v2/client_sync/signature_blocks"
    const val API_URL_GET_DATE_BLOCK = "v2/client_sync/date_blocks"
    const val API_URL_GET_PROJECT = "v2/client_sync/projects"
    const val API_URL_GET_TAG = "v2/client_sync/tags"
    const val API_URL_GET_TAG_NOTE = "v2/client_sync/tag_notes"
    const val API_URL_GET_POSITION_BLOCK = "v2/client_sync/position_blocks"
    const val API_URL_GET_PRIORITY_BLOCK = "v2/client_sync/priority_blocks"
    const val API_URL_GET_ASSIGNMENT_BLOCK = "v2/client_sync/assignment_blocks"
    const val API_URL_GET_ASSIGNMENT_BLOCK_USERS = "v2/client_sync/assignment_block_users"
    const val API_URL_GET_ASSIGNMENT_BLOCK_GROUPS = "v2/client_sync/assignment_block_groups"
    const val API_URL_GET_ASSIGNMENT_NOTE_FOLDER_USERS = "v2/client_sync/assignment_note_folder_users"
    const val API_URL_GET_ASSIGNMENT_NOTE_FOLDER_GROUPS = "v2/client_sync/assignment_note_folder_groups"
    const val API_URL_GET_NOTE_STATUSES = "v2/client_sync/project_note_statuses"
    const val API_URL_GET_PROJECT_CUSTOM_PROPS = "v2/client_sync/project_custom_properties"

    // removed ones
    const val API_URL_GET_REMOVED_PROJECT = "v2/client_sync/removed/projects"
    /**
     * Removed routes insert removed/ after client_sync, so notes becomes
     * v2/client_sync/removed/notes. Not every GET route has one: project_users, group_users,
     * dynamic_lists and sas have no removed counterpart here.
     */
    const val API_URL_GET_REMOVED_GROUP = "v2/client_sync/removed/groups"
    const val API_URL_GET_REMOVED_DOC = "v2/client_sync/removed/documents"
    const val API_URL_GET_REMOVED_DOC_FOLDER = "v2/client_sync/removed/document_folders"
    const val API_URL_GET_REMOVED_NOTE_FOLDER = "v2/client_sync/removed/note_folders"
    const val API_URL_GET_REMOVED_NOTE = "v2/client_sync/removed/notes"
    const val API_URL_GET_REMOVED_GROUP_NOTE_TITLE = "v2/client_sync/removed/group_note_titles"
    const val API_URL_GET_REMOVED_PICTURE_BLOCK = "v2/client_sync/removed/picture_blocks"
    const val API_URL_GET_REMOVED_PLAN_BLOCK = "v2/client_sync/removed/plan_blocks"
    const val API_URL_GET_REMOVED_TEXT_BLOCK = "v2/client_sync/removed/text_blocks"
    const val API_URL_GET_REMOVED_FILE_BLOCK = "v2/client_sync/removed/file_blocks"
    const val API_URL_GET_REMOVED_FORM_BLOCK = "v2/client_sync/removed/form_blocks"
    const val API_URL_GET_REMOVED_FORM_VALUE_INDEX = "v2/client_sync/removed/form_values"
    const val API_URL_GET_REMOVED_FORM_TEMPLATE = "v2/client_sync/removed/form_templates"
    const val API_URL_GET_REMOVED_PROJECT_CUSTOM_PROPERTY = "v2/client_sync/removed/project_custom_properties"
    const val API_URL_GET_REMOVED_SIGNATURE_BLOCK = "v2/client_sync/removed/signature_blocks"
    const val API_URL_GET_REMOVED_DATE_BLOCK = "v2/client_sync/removed/date_blocks"
    const val API_URL_GET_REMOVED_ZONE = "v2/client_sync/removed/zones"
    const val API_URL_GET_REMOVED_USER = "v2/client_sync/removed/users"
    const val API_URL_GET_REMOVED_ZONE_FOLDER = "v2/client_sync/removed/zone_folders"
    const val API_URL_GET_REMOVED_TAG = "v2/client_sync/removed/tags"
    const val API_URL_GET_REMOVED_TAG_NOTE = "v2/client_sync/removed/tag_notes"
    const val API_URL_GET_REMOVED_POSITION_BLOCK = "v2/client_sync/removed/position_blocks"
    const val API_URL_GET_REMOVED_PRIORITY_BLOCK = "v2/client_sync/removed/priority_blocks"
    const val API_URL_GET_REMOVED_ASSIGNMENT_BLOCK = "v2/client_sync/removed/assignment_blocks"
    const val API_URL_GET_REMOVED_ASSIGNMENT_BLOCK_USER = "v2/client_sync/removed/assignment_block_users"
    const val API_URL_GET_REMOVED_ASSIGNMENT_BLOCK_GROUP = "v2/client_sync/removed/assignment_block_groups"
    const val API_URL_GET_REMOVED_ASSIGNMENT_NOTE_FOLDER_USER = "v2/client_sync/removed/assignment_note_folder_users"
    const val API_URL_GET_REMOVED_ASSIGNMENT_NOTE_FOLDER_GROUP = "v2/client_sync/removed/assignment_note_folder_groups"
    const val API_URL_GET_REMOVED_PROJECT_NOTE_STATUS = "v2/client_sync/removed/project_note_statuses"

    const val API_URL_GET_AUTO_SYNC_HINT = "v2/client_sync/sync/auto_sync_hint"

    // API V2 POST routes
    const val API_URL_POST_SYNC = "v2/client_sync/sync"
    const val API_URL_POST_ZONE_FOLDER = "v2/client_sync/zone_folders"
    const val API_URL_POST_TEXT_BLOCK = "v2/client_sync/text_blocks"
    const val API_URL_POST_NOTE_STATUSES = "v2/client_sync/project_note_statuses"
    const val API_URL_POST_POSITION_BLOCK = "v2/client_sync/position_blocks"
    const val API_URL_POST_PRIORITY_BLOCK = "v2/client_sync/priority_blocks"
    const val API_URL_POST_ASSIGNMENT_BLOCK = "v2/client_sync/assignment_blocks"
    const val API_URL_POST_ASSIGNMENT_BLOCK_USERS = "v2/client_sync/assignment_block_users"
    const val API_URL_POST_ASSIGNMENT_BLOCK_GROUPS = "v2/client_sync/assignment_block_groups"
    const val API_URL_POST_UPLOAD_COMPLETE = "v2/client_sync/sas/complete"
    const val API_URL_POST_UPLOAD_ABORT = "v2/client_sync/sas/abort"
    const val API_URL_POST_PROJECT_USER = "v2/client_sync/project_users"
    const val API_URL_POST_DOC_FOLDER = "v2/client_sync/document_folders"
    const val API_URL_POST_NOTE = "v2/client_sync/notes"
    const val API_URL_POST_GROUP_NOTE_TITLES = "v2/client_sync/group_note_titles"
    const val API_URL_POST_DOC = "v2/client_sync/documents"
    const val API_URL_POST_PICTURE_BLOCK = "v2/client_sync/picture_blocks"
    const val API_URL_POST_FILE_BLOCK = "v2/client_sync/file_blocks"
    const val API_URL_POST_FILE = "v2/client_sync/files"
    const val API_URL_POST_FORM_BLOCK = "v2/client_sync/form_blocks"
    const val API_URL_POST_FORM_VALUES = "v2/client_sync/form_values"
    const val API_URL_POST_SIGNATURE_BLOCK = "v2/client_sync/signature_blocks"
    const val API_URL_POST_DATE_BLOCK = "v2/client_sync/date_blocks"
    const val API_URL_POST_TAG = "v2/client_sync/tags"
    const val API_URL_POST_TAG_NOTE = "v2/client_sync/tag_notes"
    const val API_URL_POST_GROUP = "v2/client_sync/groups"
    const val API_URL_POST_GROUP_USER = "v2/client_sync/group_users"
    const val API_URL_POST_PROJECT = "v2/client_sync/projects"
    const val API_URL_POST_PLAN_BLOCK = "v2/client_sync/plan_blocks"

    // API V2 PATCH routes
    const val API_URL_PATCH_SYNC = "v2/client_sync/sync"
    /**
     * PATCH routes reuse the POST and GET strings. API_URL_PATCH_ZONE targets zones, which has a
     * GET constant but no POST one.
     */
    const val API_URL_PATCH_ZONE_FOLDER = "v2/client_sync/zone_folders"
    const val API_URL_PATCH_TEXT_BLOCK = "v2/client_sync/text_blocks"
    const val API_URL_PATCH_TAG = "v2/client_sync/tags"
    const val API_URL_PATCH_POSITION_BLOCK = "v2/client_sync/position_blocks"
    const val API_URL_PATCH_PRIORITY_BLOCK = "v2/client_sync/priority_blocks"
    const val API_URL_PATCH_ASSIGNMENT_BLOCK = "v2/client_sync/assignment_blocks"
    const val API_URL_PATCH_ASSIGNMENT_BLOCK_GROUPS = "v2/client_sync/assignment_block_groups"
    const val API_URL_PATCH_ASSIGNMENT_BLOCK_USERS = "v2/client_sync/assignment_block_users"
    const val API_URL_PATCH_DOC = "v2/client_sync/documents"
    const val API_URL_PATCH_DOC_FOLDER = "v2/client_sync/document_folders"
    const val API_URL_PATCH_TAG_NOTE = "v2/client_sync/tag_notes"
    const val API_URL_PATCH_NOTE = "v2/client_sync/notes"
    const val API_URL_PATCH_PICTURE_BLOCK = "v2/client_sync/picture_blocks"
    const val API_URL_PATCH_FILE_BLOCK = "v2/client_sync/file_blocks"
    const val API_URL_PATCH_FORM_BLOCK = "v2/client_sync/form_blocks"
    const val API_URL_PATCH_FORM_VALUES = "v2/client_sync/form_values"
    const val API_URL_PATCH_SIGNATURE_BLOCK = "v2/client_sync/signature_blocks"
    const val API_URL_PATCH_DATE_BLOCK = "v2/client_sync/date_blocks"
    const val API_URL_PATCH_PROJECT = "v2/client_sync/projects"
    const val API_URL_PATCH_PROJECT_USER = "v2/client_sync/project_users"
    const val API_URL_PATCH_ZONE = "v2/client_sync/zones"
    const val API_URL_PATCH_PLAN_BLOCK = "v2/client_sync/plan_blocks"

    /**
     * Like API_URL_GET_ZONE and the report routes, invitations carries no version prefix.
     */
    const val API_URL_GET_INVITATION = "invitations"

    const val API_URL_GET_TAKE = 200

    @JvmStatic
    fun getInstance(): NetworkManager = this

    /**
     * Builds a fresh policy on each call, because Volley's DefaultRetryPolicy keeps its retry
     * count and current timeout as mutable state and must not be shared between requests. The
     * first attempt waits 60000 ms. Volley then adds timeout times the multiplier on each retry,
     * so with the default multiplier of 1 a retry waits 120000 ms.
     */
    @JvmStatic
    fun defaultVolleyRetryPolicy(): RetryPolicy =
        DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

    /**
     * Every public helper funnels through here, so they all share the one queue that VolleyNetwork
     * returns for this context. The result of add is discarded, so callers get no reference to the
     * queued request.
     */
    private fun <T> add(context: Context, request: Request<T>) {
        VolleyNetwork.getInstance().getRequestQueue(context).add(request)
    }

    /**
     * Wraps the listener in two lambdas: a success result goes to onLoginSuccess and any Volley
     * error goes to onLoginError. signup and requestPasswordRecovery below follow the same shape.
     */
    fun login(context: Context, body: JSONObject, listener: RequestLogin.OnLoginListener) =
        add(context, RequestLogin(body, { listener.onLoginSuccess(it) }, { listener.onLoginError(it) }))

    fun signup(context: Context, body: JSONObject, listener: RequestSignup.OnSignupListener) =
        add(context, RequestSignup(body, { listener.onSignupSuccess(it) }, { listener.onSignupError(it) }))

    /**
     * Only an email String is passed here, not the JSONObject body that login, signup and password
     * recovery take.
     */
    fun requestForgotPassword(context: Context, email: String, listener: RequestForgotPassword.OnForgotPasswordRequestListener) =
        add(context, RequestForgotPassword(email, { listener.onForgotPasswordRequestSuccess(it) }, { listener.onForgotPasswordRequestError(it) }))

    fun requestPasswordRecovery(context: Context, body: JSONObject, listener: RequestPasswordRecovery.OnPasswordRecoveryRequestListener) =
        add(context, RequestPasswordRecovery(body, { listener.onPasswordRecoveryRequestSuccess(it) }, { listener.onPasswordRecoveryRequestError(it) }))

    /**
     * Like requestForgotPassword, this passes only an email. Results go to the onRequestSuccess
     * and onRequestError of RequestSSOUrl's listener, a different interface from RequestSSOLogin's
     * listener with same-named methods.
     */
    fun requestSSOUrl(context: Context, email: String, listener: RequestSSOUrl.OnRequestListener) =
        add(context, RequestSSOUrl(email, { listener.onRequestSuccess(it) }, { listener.onRequestError(it) }))

    fun ssoLogin(context: Context, body: JSONObject, listener: RequestSSOLogin.OnRequestListener) =
        add(context, RequestSSOLogin(body, { listener.onRequestSuccess(it) }, { listener.onRequestError(it) }))

    /**
     * url and the nullable syncId are handed straight to RequestPostPatchJson, with the method
     * fixed to Request.Method.POST.
     */
    fun post(context: Context, url: String, body: JSONObject, syncId: String?, listener: RequestPostPatchJson.OnPostRequestListener) =
        add(context, RequestPostPatchJson(Request.Method.POST, url, syncId, body, { listener.onPostRequestSuccess(it) }, {
            // Volley's BasicNetwork raises AuthFailureError for HTTP 401 and 403 responses, among
            // other cases. Those go to onAuthFailed, and every other failure, such as a timeout or
            // a 500, goes to onPostRequestError, so exactly one listener method runs per failure.
            if (it is AuthFailureError) listener.onAuthFailed(it) else listener.onPostRequestError(it)
        }))
}
