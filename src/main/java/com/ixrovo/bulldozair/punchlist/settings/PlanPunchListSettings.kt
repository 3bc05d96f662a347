/*
 * Holds punch-list settings for the plan entry point and rebuilds them from JSON. The class passes
 * every field to PunchListSettings with EntryPoint.PLAN fixed, and adds two plan-only flags to the
 * count. The companion parser reads each key in turn and, on a JSONException, falls back to a
 * default instance.
 */
package com.ixrovo.bulldozair.punchlist.settings

import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.EntryPoint
import com.ixrovo.bulldozair.punchlist.settings.PunchListSettings.Visibility
import com.ixrovo.bulldozair.session.Session
import org.json.JSONException
import org.json.JSONObject

/**
 * Defaults are evaluated at each construction: projectGuid comes from Session.currentProject at
 * that moment (null when there is none), and visibility copies
 * PunchListSettings.visibilitySetting.
 */
data class PlanPunchListSettings(
    override val projectGuid: String? = Session.currentProject?.guid,
    override var takePhoto: Boolean = true,
    override val form: PunchListSettings.PunchListFormSetting = PunchListSettings.PunchListFormSetting(),
    override var visibility: Visibility = PunchListSettings.visibilitySetting,
    override val assignees: PunchListSettings.PunchListAssigneesSetting = PunchListSettings.PunchListAssigneesSetting(EntryPoint.PLAN, true),
    override var dueDate: Long = 0,
    override var folder: String? = null,
    override var tags: PunchListSettings.PunchListTagsSetting = PunchListSettings.PunchListTagsSetting(EntryPoint.PLAN, false),
    override var geolocation: PunchListSettings.PunchListGeolocationSetting = PunchListSettings.PunchListGeolocationSetting(EntryPoint.PLAN),
    override var title: PunchListSettings.PunchListTitleSetting = PunchListSettings.PunchListTitleSetting(),
    override var openTask: Boolean = false,
) : PunchListSettings(projectGuid, EntryPoint.PLAN, takePhoto, form, visibility, assignees, dueDate, folder, tags, geolocation, title, openTask) {

    /**
     * Adds one for each plan-only flag that differs from its default. For example, takePhoto =
     * false and openTask = true give super.count() + 2.
     */
    override fun count(): Int {
        var count = super.count()
        if (!takePhoto) {
            count++
        }
        if (openTask) {
            count++
        }
        return count
    }

    companion object {
        /**
         * Lazy, so the simple class name is looked up only on first use.
         */
        private val TAG by lazy { PlanPunchListSettings::class.java.simpleName }
        fun fromJSONString(jsonString: String): PlanPunchListSettings {

            return try {
                val jsonObj = JSONObject(jsonString)
                // Every get* call here throws JSONException when its key is absent or has the
                // wrong type, which sends control to the catch below.
                val projectGuid: String = jsonObj.getString("project_guid")
                val takePhoto: Boolean = jsonObj.getBoolean("take_photo")
                val photoObject: JSONObject = jsonObj.getJSONObject("form")
                val form = PunchListSettings.PunchListFormSetting.fromJsonString(photoObject)
                val visibilityString = jsonObj.getString("visibility")
                // The stored text must match a Visibility constant name exactly.
                val visibility = Visibility.valueOf(visibilityString)
                val assigneesObject: JSONObject = jsonObj.getJSONObject("assignees")
                val assignees = PunchListSettings.PunchListAssigneesSetting.fromJsonString(EntryPoint.PLAN, assigneesObject)
                val dueDate: Long = jsonObj.getLong("due_date")
                // folder is the only optional key; when it is absent, the result is null rather
                // than an exception.
                val folder: String? = if (jsonObj.has("folder")) jsonObj.getString("folder") else null
                val tagsObject: JSONObject = jsonObj.getJSONObject("tags")
                val tags = PunchListSettings.PunchListTagsSetting.fromJsonString(EntryPoint.PLAN, tagsObject)
                val geolocationObject: JSONObject = jsonObj.getJSONObject("geolocation")
                val geolocation = PunchListSettings.PunchListGeolocationSetting.fromJsonString(EntryPoint.PLAN, geolocationObject)
                val titleObject: JSONObject = jsonObj.getJSONObject("title")
                val title = PunchListSettings.PunchListTitleSetting.fromJsonString(titleObject)
                val openTask: Boolean = jsonObj.getBoolean("open_task")

                PlanPunchListSettings(projectGuid, takePhoto, form, visibility, assignees, dueDate, folder, tags, geolocation, title, openTask)
            } catch (e: JSONException) {
                // If ErrorManager.crash returns, the caller gets a fresh default instance built
                // from the current session.
                ErrorManager.crash(TAG, e)
                PlanPunchListSettings()
            }
        }
    }
}
