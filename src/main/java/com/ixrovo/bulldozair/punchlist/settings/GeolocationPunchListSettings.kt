/*
 * Holds punch-list settings for the geolocation entry point, passing each value up to
 * PunchListSettings together with the fixed GEOLOCATION entry point. Every field has a default,
 * and the project guid is read from the session's current project when the instance is built.
 * count adds two options to the parent's count. fromJSONString rebuilds an instance from a JSON
 * string and hands each nested setting to that setting's own parser.
 */
package com.ixrovo.bulldozair.punchlist.settings

import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session

import org.json.JSONException
import org.json.JSONObject

data class GeolocationPunchListSettings(
    override val projectGuid: String? = Session.currentProject?.guid,
    override var takePhoto: Boolean = true,
    override val form: PunchListFormSetting =
        PunchListFormSetting(),
    override var visibility: Visibility = visibilitySetting,
    override val assignees: PunchListAssigneesSetting =
        PunchListAssigneesSetting(
            EntryPoint.GEOLOCATION,
            true
        ),
    override var dueDate: Long = 0,
    override var folder: String? = null,
    override var tags: PunchListTagsSetting =
        PunchListTagsSetting(
            EntryPoint.GEOLOCATION,
            false
        ),
    override var geolocation: PunchListGeolocationSetting =
        PunchListGeolocationSetting(
           EntryPoint.GEOLOCATION
        ),
    override var title: PunchListTitleSetting =
        PunchListTitleSetting(),
    override var openTask: Boolean = false
): PunchListSettings(
    projectGuid,
    EntryPoint.GEOLOCATION,
    takePhoto,
    form,
    visibility,
    assignees,
    dueDate,
    folder,
    tags,
    geolocation,
    title,
    openTask
) {

    // Also counts the photo and open-task options when set away from their defaults
    override fun count(): Int {
        // Example: if the parent counts 2, takePhoto is false and openTask is true, the result is
        // 4.
        var count = super.count()
        if (!takePhoto) {
            count += 1
        }
        return if (openTask) count + 1 else count
    }

    companion object {
        /**
         * Computed once, on first use, from the class's simple name.
         */
        private val TAG by lazy {
            GeolocationPunchListSettings::class.java.simpleName
        }


        fun fromJSONString(jsonString: String): GeolocationPunchListSettings {
            try {
                val json = JSONObject(jsonString)
                // Every key except folder is read with a getter that throws JSONException when the
                // key is missing or has the wrong type; folder becomes null when absent.
                return GeolocationPunchListSettings(
                    json.getString("project_guid"),
                    json.getBoolean("take_photo"),
                    PunchListFormSetting.fromJsonString(
                        json.getJSONObject(
                            "form"
                        )
                    ),
                    Visibility.valueOf(json.getString("visibility")),
                    PunchListAssigneesSetting.fromJsonString(
                        EntryPoint.GEOLOCATION,
                        json.getJSONObject("assignees")
                    ),
                    json.getLong("due_date"),
                    if (json.has("folder")) json.getString(
                        "folder"
                    ) else null,
                    PunchListTagsSetting.fromJsonString(
                        EntryPoint.GEOLOCATION,
                        json.getJSONObject("tags")
                    ),
                    PunchListGeolocationSetting.fromJsonString(
                        EntryPoint.GEOLOCATION,
                        json.getJSONObject("geolocation")
                    ),
                    PunchListTitleSetting.fromJsonString(
                        json.getJSONObject(
                            "title"
                        )
                    ),
                    json.getBoolean("open_task")
                )
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
            }

            // Reached only after a JSONException, if ErrorManager.crash returns; the caller then
            // gets all-default settings instead of a partly parsed object.
            return GeolocationPunchListSettings()
        }
    }
}
