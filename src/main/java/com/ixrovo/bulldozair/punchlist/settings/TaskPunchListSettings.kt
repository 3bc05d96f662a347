/*
 * Holds punch list settings for the task list entry point and reads them back from JSON. Defaults
 * come from the current session's project and the shared visibility setting, with each nested
 * setting built for EntryPoint.TASK_LIST. count() adds two task-specific flags to the count from
 * the superclass. fromJSONString reads each field by key and hands nested objects to their own
 * parsers. On a JSONException it reports through ErrorManager.crash and returns a default
 * instance.
 */
package com.ixrovo.bulldozair.punchlist.settings

import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.EntryPoint
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListAssigneesSetting
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListFormSetting
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListGeolocationSetting
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListTagsSetting
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.PunchListTitleSetting
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.Visibility
import com.ixrovo.bulldozair.session.Session
import org.json.JSONException
import org.json.JSONObject

data class TaskPunchListSettings(
    override val projectGuid: String? = Session.currentProject?.guid,
    override var takePhoto: Boolean = false,
    override val form: PunchListFormSetting = PunchListFormSetting(),
    override var visibility: Visibility = PunchListSettings.visibilitySetting,
    override val assignees: PunchListAssigneesSetting = PunchListAssigneesSetting(EntryPoint.TASK_LIST, false),
    override var dueDate: Long = 0,
    override var folder: String? = null,
    override var tags: PunchListTagsSetting = PunchListTagsSetting(EntryPoint.TASK_LIST, false),
    override var geolocation: PunchListGeolocationSetting = PunchListGeolocationSetting(EntryPoint.TASK_LIST),
    override var title: PunchListTitleSetting = PunchListTitleSetting(),
    override var openTask: Boolean = true
) : PunchListSettings(
    projectGuid,
    EntryPoint.TASK_LIST,
    takePhoto,
    form,
    visibility,
    assignees,
    dueDate,
    folder = null,
    tags,
    geolocation,
    title,
    openTask
) {

    /**
     * Adds one for each task flag moved away from its default. For example, takePhoto=true and
     * openTask=false add 2 to the superclass count, while the defaults add 0.
     */
    override fun count(): Int {
        var value = super.count()

        if (takePhoto) {
            value += 1
        }
        if (!openTask) {
            value += 1
        }

        return value
    }

    companion object {
        private val TAG by lazy { "TaskPunchListSettings" }

        /**
         * Required keys use the throwing getters, so a missing or mistyped project_guid,
         * take_photo, form, visibility, assignees, due_date, tags, geolocation, title or open_task
         * ends the parse in the catch below. Only folder is optional and becomes null when absent.
         */
        fun fromJSONString(jsonString: String): TaskPunchListSettings {
            return try {
                val json = JSONObject(jsonString)
                TaskPunchListSettings(
                    projectGuid = json.getString("project_guid"),
                    takePhoto = json.getBoolean("take_photo"),
                    form = PunchListFormSetting.fromJsonString(json.getJSONObject("form")),
                    visibility = Visibility.valueOf(json.getString("visibility")),
                    assignees = PunchListAssigneesSetting.fromJsonString(
                        EntryPoint.TASK_LIST,
                        json.getJSONObject("assignees")
                    ),
                    dueDate = json.getLong("due_date"),
                    folder = if (json.has("folder")) json.getString("folder") else null,
                    tags = PunchListTagsSetting.fromJsonString(
                        EntryPoint.TASK_LIST,
                        json.getJSONObject("tags")
                    ),
                    geolocation = PunchListGeolocationSetting.fromJsonString(
                        EntryPoint.TASK_LIST,
                        json.getJSONObject("geolocation")
                    ),
                    title = PunchListTitleSetting.fromJsonString(json.getJSONObject("title")),
                    openTask = json.getBoolean("open_task")
                )
            } catch (e: JSONException) {
                // Reports the parse failure. If crash returns, the caller gets a freshly defaulted
                // instance, so unreadable input yields default settings instead of a thrown
                // JSONException.
                ErrorManager.crash(TAG, e)
                TaskPunchListSettings()
            }
        }
    }
}
