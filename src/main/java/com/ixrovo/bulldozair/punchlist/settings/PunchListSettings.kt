/*
 * Holds the default choices applied when a punch-list task is created: form, visibility,
 * assignees, due date, folder, tags, geolocation, title, photo and open-task flags. toJSONString
 * writes each nested group through its toJson. Each group's companion fromJsonString rebuilds it
 * from JSON and, on a JSONException, passes the error to ErrorManager.crash and then returns a
 * fallback instance. count() adds up how many choices differ from their defaults, using each
 * group's getCount. The current session project's default task sharing type drives both
 * resetVisibility and the visibility part of count.
 */
package com.ixrovo.bulldozair.punchlist.settings

import com.ixrovo.bulldozair.toArrayListOfStrings
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class PunchListSettings(
    @Transient
    open val projectGuid: String?,
    @Transient
    open val entryPoint: EntryPoint,
    @Transient
    open var takePhoto: Boolean,
    @Transient
    open val form: PunchListFormSetting,
    @Transient
    open var visibility: Visibility,
    @Transient
    open val assignees: PunchListAssigneesSetting,
    @Transient
    open var dueDate: Long = 0,
    @Transient
    open var folder: String?,
    @Transient
    open var tags: PunchListTagsSetting,
    @Transient
    open var geolocation: PunchListGeolocationSetting,
    @Transient
    open var title: PunchListTitleSetting,
    @Transient
    open var openTask: Boolean
) {

    companion object {
        private val TAG by lazy { PunchListSettings::class.java.simpleName }

        /**
         * Maps the session project's default sharing type to a Visibility. It is a getter, so it
         * re-reads Session on every access. FORCED_PUBLIC maps to PROJECT_TASK_DEFAULT_SHARING,
         * not PUBLIC. A null project or an unknown value gives PRIVATE.
         */
        @JvmStatic
        protected val visibilitySetting: Visibility get() {
            val currentProject = Session.currentProject
            val defaultProjectVisibility = currentProject?.defaultTaskSharingType

            return when {
                defaultProjectVisibility == BBProject.TaskSharingType.PRIVATE.value -> Visibility.PRIVATE
                defaultProjectVisibility == BBProject.TaskSharingType.PUBLIC.value -> Visibility.PUBLIC
                defaultProjectVisibility == BBProject.TaskSharingType.SHARED.value ||
                        defaultProjectVisibility == BBProject.TaskSharingType.FORCED_SHARED.value ||
                        defaultProjectVisibility == BBProject.TaskSharingType.FORCED_PUBLIC.value -> Visibility.PROJECT_TASK_DEFAULT_SHARING
                else -> Visibility.PRIVATE
            }
        }
    }

    enum class Visibility {
        PUBLIC,
        PRIVATE,
        PROJECT_TASK_DEFAULT_SHARING
    }

    enum class EntryPoint {
        TASK_LIST,
        PLAN,
        GEOLOCATION
    }

    val isPublic: Boolean get() = visibility == Visibility.PUBLIC

    fun toJSONString(): String {
        val json = JSONObject().apply {
            try {
                // org.json's put removes the key when the value is null, so a null projectGuid or
                // folder leaves that key out of the output.
                put("project_guid", projectGuid)
                // The enum itself is stored here, while visibility below stores its name.
                put("entry_point", entryPoint)
                put("take_photo", takePhoto)
                put("form", form.toJson())
                put("visibility", visibility.name)
                put("assignees", assignees.toJson())
                put("due_date", dueDate)
                put("folder", folder)
                put("tags", tags.toJson())
                put("geolocation", geolocation.toJson())
                put("title", title.toJson())
                put("open_task", openTask)
            } catch (e: JSONException) {
                ErrorManager.crash(TAG, e)
            }
        }

        return json.toString()
    }

    /**
     * Number of distinct settings configuration (form, visibility, title, tags, assignees, geolocation, due date and folder)
     */
    open fun count(): Int {
        // Example: the project is PUBLIC and visibility is PRIVATE, fillForm is true, a due date
        // is set, and the entry point is TASK_LIST with assignees hidden. That gives 1 (form) + 1
        // (visibility) + 1 (due date) = 3.
        var count = form.getCount()

        val currentProject = Session.currentProject
        val defaultProjectVisibility = currentProject?.defaultTaskSharingType

        // Forced sharing types add nothing, whatever visibility holds.
        count += if (
            defaultProjectVisibility == BBProject.TaskSharingType.FORCED_PUBLIC.value ||
            defaultProjectVisibility == BBProject.TaskSharingType.FORCED_SHARED.value
        ) {
            0
        } else {
            // Adds 1 when visibility differs from what visibilitySetting would give for PUBLIC,
            // PRIVATE or SHARED. A null project or an unrecognised type adds 0.
            if (
                defaultProjectVisibility == BBProject.TaskSharingType.PUBLIC.value && visibility != Visibility.PUBLIC ||
                defaultProjectVisibility == BBProject.TaskSharingType.PRIVATE.value && visibility != Visibility.PRIVATE ||
                defaultProjectVisibility == BBProject.TaskSharingType.SHARED.value && visibility != Visibility.PROJECT_TASK_DEFAULT_SHARING
            ) 1 else 0
        }

        count += assignees.getCount()
        // Zero is the no-due-date value.
        count += if(dueDate != 0L) 1 else 0
        // Any non-null folder counts, even an empty string.
        count += if(folder != null) 1 else 0
        count += tags.getCount()
        count += geolocation.getCount()
        count += title.getCount()

        return count
    }

    fun resetVisibility() {
        // Uses the project in Session at the time of the call, not the one present when the
        // settings were built.
        visibility = visibilitySetting
    }

    data class PunchListAssigneesSetting(
        val entryPoint: EntryPoint,
        var showAssignees: Boolean,
        var defaultAssignees: List<String> = listOf()
    ) {
        /**
         * Showing assignees is the default for PLAN and GEOLOCATION, and hiding them is the
         * default for TASK_LIST. The first term adds 1 when showAssignees differs from that
         * default. Example: PLAN with assignees hidden and two default assignees gives 2.
         */
        fun getCount(): Int {
            var count = 0

            count += if (
                entryPoint == EntryPoint.TASK_LIST && showAssignees ||
                entryPoint == EntryPoint.PLAN && !showAssignees ||
                entryPoint == EntryPoint.GEOLOCATION && !showAssignees
            ) 1 else 0
            count += if (defaultAssignees.isNotEmpty()) 1 else 0

            return count
        }

        fun toJson(): JSONObject {
            val json = JSONObject()

            json.put("show_assignees", showAssignees)
            // The list is wrapped in a JSONArray of strings, which fromJsonString reads back with
            // toArrayListOfStrings.
            json.put("default_assignees", JSONArray(defaultAssignees))

            return json
        }

        companion object {
            /**
             * Both keys are required, and a missing one raises JSONException. The fallback shows
             * assignees only for PLAN and has no default assignees.
             */
            fun fromJsonString(entryPoint: EntryPoint, json: JSONObject): PunchListAssigneesSetting {
                return try {
                    val showAssignees = json.getBoolean("show_assignees")
                    val defaultAssignees = json.getJSONArray("default_assignees").toArrayListOfStrings()

                    PunchListAssigneesSetting(entryPoint, showAssignees, defaultAssignees)
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)

                    PunchListAssigneesSetting(entryPoint, entryPoint == EntryPoint.PLAN)
                }
            }
        }
    }

    data class PunchListTagsSetting(
        val entryPoint: EntryPoint,
        var showTags: Boolean,
        var defaultTags: List<String> = listOf()
    ) {
        fun getCount(): Int {
            var count = 0

            // Unlike assignees, showing tags counts for every entry point.
            count += if(showTags) 1 else 0
            count += if (defaultTags.isNotEmpty()) 1 else 0

            return count
        }

        fun toJson(): JSONObject {
            val json = JSONObject()

            json.put("show_tags", showTags)
            json.put("default_tags", JSONArray(defaultTags))

            return json
        }

        companion object {
            /**
             * Both keys are required, and a missing one leads to the fallback. That fallback shows
             * tags only for PLAN and has an empty tag list.
             */
            fun fromJsonString(entryPoint: EntryPoint, json: JSONObject): PunchListTagsSetting {
                return try {
                    val showTags = json.getBoolean("show_tags")
                    val defaultTags = json.getJSONArray("default_tags").toArrayListOfStrings()

                    PunchListTagsSetting(entryPoint, showTags, defaultTags)
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)

                    PunchListTagsSetting(entryPoint, entryPoint == EntryPoint.PLAN)
                }
            }
        }
    }

    data class PunchListGeolocationSetting(
        val entryPoint: EntryPoint,
        var coordinates: LatLng? = null,
        var address: String? = null,
        var auto: Boolean = false
    ) {
        fun getCount(): Int {
            var count = 0

            // Fixed coordinates and auto together count as one choice. An address alone adds
            // nothing.
            count += if (coordinates != null || auto) 1 else 0

            return count
        }

        fun toJson(): JSONObject {
            val json = JSONObject()

            coordinates?.let {
                json.put("coordinates", "${it.latitude}, ${coordinates?.longitude}")
            }
            address?.let { json.put("address", it) }
            json.put("auto", auto)

            return json
        }

        companion object {
            fun fromJsonString(entryPoint: EntryPoint, json: JSONObject): PunchListGeolocationSetting {
                return try {
                    // All three keys are optional, and absent ones become null or false. Only a
                    // JSONException, such as a value of the wrong type, leads to the fallback with
                    // no coordinates and auto off.
                    val coordinates = if (json.has("coordinates")) {
                        val fullCoordinates = json.getString("coordinates")
                        val split = fullCoordinates.split(',')

                        LatLng(split[0].toDouble(), split[1].toDouble())
                    } else null
                    val address = if (json.has("address")) json.getString("address") else null
                    val auto = if (json.has("auto")) json.getBoolean("auto") else false

                    PunchListGeolocationSetting(entryPoint, coordinates, address, auto)
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)

                    PunchListGeolocationSetting(entryPoint)
                }
            }
        }
    }

    data class PunchListFormSetting(
        var fillForm: Boolean = false,
        var defaultFormId: String? = null
    ) {
        fun getCount(): Int {
            var count = 0

            // Choosing to fill a form and naming a default form each count separately, so both
            // together add 2.
            count += if (fillForm) 1 else 0
            count += if (defaultFormId != null) 1 else 0

            return count
        }

        fun toJson(): JSONObject {
            return JSONObject().apply {
                put("fill_form", fillForm)
                // A null id drops the key, which is why fromJsonString checks has before reading
                // it.
                put("default_form_id", defaultFormId)
            }
        }

        companion object {
            /**
             * fill_form is required; if it is missing, the fallback has no form and fillForm off.
             */
            fun fromJsonString(json: JSONObject): PunchListFormSetting {
                return try {
                    PunchListFormSetting(
                        json.getBoolean("fill_form"),
                        if (json.has("default_form_id")) json.getString("default_form_id") else null
                    )
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)

                    PunchListFormSetting()
                }
            }
        }
    }

    data class PunchListTitleSetting(
        var showTitle: Boolean = true,
        var defaultTitle: String? = null
    ) {
        fun getCount(): Int {
            var count = 0

            // Showing the title is the default, so only a hidden title counts.
            count += if (!showTitle) 1 else 0
            // A null, empty or whitespace-only default title counts 0.
            count += if (defaultTitle?.isNotBlank() == true) 1 else 0

            return count
        }

        fun toJson(): JSONObject {
            return JSONObject().apply {
                put("show_title", showTitle)
                put("default_title", defaultTitle)
            }
        }

        companion object {
            /**
             * show_title is required; the fallback shows the title with no default text.
             */
            fun fromJsonString(json: JSONObject): PunchListTitleSetting {
                return try {
                    PunchListTitleSetting(
                        json.getBoolean("show_title"),
                        if (json.has("default_title")) json.getString("default_title") else null
                    )
                } catch (e: JSONException) {
                    ErrorManager.crash(TAG, e)

                    PunchListTitleSetting()
                }
            }
        }
    }
}
