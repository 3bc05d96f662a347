/*
 * Keeps app settings, session data, sync bookkeeping and per-project task view settings in a
 * SharedPreferences, using Kotlin extension properties and functions keyed by the constants below.
 * Every setter and removal goes through the local edit helper, so each write opens an editor, runs
 * its block and applies it. Scalar values map straight to typed getters with a fixed default. List
 * settings are stored either as a comma-joined string or as a Gson JSON array, and their getters
 * return an empty list for blank data. The per-project lookups read the whole stored list and pick
 * the entry whose projectGuid matches. getAllSharedPrefs exports every entry except those whose
 * key mentions a token.
 */
package com.ixrovo.bulldozair.utils

import android.content.SharedPreferences
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.home.activity.TaskSettingsReset
import com.ixrovo.bulldozair.home.fragment.HomeFragmentViewModel
import com.ixrovo.bulldozair.home.fragment.filter.TaskFilterViewModel
import com.ixrovo.bulldozair.punchlist.settings.GeolocationPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.PlanPunchListSettings
import com.ixrovo.bulldozair.punchlist.settings.TaskPunchListSettings
import com.google.android.gms.maps.GoogleMap
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * The string value, not the constant name, is what is stored on disk. Changing a string leaves
 * values already saved under the old key unreachable. Most strings equal their constant name, but
 * several do not, such as "notify", "guidDevice", "current_project", "serverUrl" and "gcmToken".
 */
const val SHARED_PREF_KEY_GEOLOCATION_VIEW_PIN_CLUSTERING_ENABLED =
  "SHARED_PREF_KEY_GEOLOCATION_VIEW_PIN_CLUSTERING_ENABLED"
const val SHARED_PREF_KEY_PLAN_VIEW_PIN_CLUSTERING_ENABLED =
  "SHARED_PREF_KEY_PLAN_VIEW_PIN_CLUSTERING_ENABLED"
const val SHARED_PREF_KEY_AUTO_SYNC_ONBOARDING_SHOWN =
  "SHARED_PREF_KEY_AUTO_SYNC_ONBOARDING_SHOWN"
const val SHARED_PREF_KEY_AUTO_SYNC_SETTINGS_ROAMING =
  "SHARED_PREF_KEY_AUTO_SYNC_SETTINGS_ROAMING"
const val SHARED_PREF_KEY_AUTO_SYNC_SETTINGS_WIFI_ONLY =
  "SHARED_PREF_KEY_AUTO_SYNC_SETTINGS_WIFI_ONLY"
const val SHARED_PREF_KEY_INTERVAL_MAX_MINUTES = "SHARED_PREF_KEY_INTERVAL_MAX_MINUTES"
const val SHARED_PREF_KEY_INTERVAL_MIN_MINUTES = "SHARED_PREF_KEY_INTERVAL_MIN_MINUTES"
const val SHARED_PREF_KEY_AUTO_SYNC_ACTIVE = "SHARED_PREF_KEY_AUTO_SYNC_ACTIVE"
const val SHARED_PREF_KEY_LATEST_AUTO_SYNC_START =
  "SHARED_PREF_KEY_LATEST_AUTO_SYNC_START"
const val SHARED_PREF_KEY_LATEST_MANUAL_SYNC_START =
  "SHARED_PREF_KEY_LATEST_MANUAL_SYNC_START"
const val SHARED_PREF_KEY_GEOLOCATION_PUNCHLIST_SETTINGS =
  "SHARED_PREF_KEY_GEOLOCATION_PUNCHLIST_SETTINGS"

const val SHARED_PREF_KEY_PLAN_PUNCHLIST_SETTINGS =
  "SHARED_PREF_KEY_PLAN_PUNCHLIST_SETTINGS"

const val SHARED_PREF_KEY_TASK_PUNCHLIST_SETTINGS =
  "SHARED_PREF_KEY_TASK_PUNCHLIST_SETTINGS"
const val SHARED_PREF_KEY_COORDINATES_PICTURES =
  "SHARED_PREF_KEY_COORDINATES_PICTURES"
const val SHARED_PREF_KEY_AUTO_SYNC_FEATURE_FLAG_ENABLED =
  "SHARED_PREF_KEY_AUTO_SYNC_FEATURE_FLAG_ENABLED"
const val SHARED_PREF_KEY_GEOJSON_FEATURE_FLAG_ENABLED =
  "SHARED_PREF_KEY_GEOJSON_FEATURE_FLAG_ENABLED"
const val SHARED_PREF_KEY_IFC_ZONE_FEATURE_FLAG_ENABLED =
  "SHARED_PREF_KEY_IFC_ZONE_FEATURE_FLAG_ENABLED"
const val SHARED_PREF_KEY_PREVIOUSLY_SELECTED_GEOJSON_LAYERS =
  "SHARED_PREF_KEY_PREVIOUSLY_SELECTED_GEOJSON_LAYERS"
const val SHARED_PREF_KEY_TASK_SETTINGS_RESET = "SHARED_PREF_KEY_TASK_SETTINGS_RESET"
const val SHARED_PREF_KEY_SYNC_ID = "SHARED_PREF_KEY_SYNC_ID"
const val SHARED_PREF_KEY_TASK_FILTER = "SHARED_PREF_KEY_TASK_FILTER"
const val SHARED_PREF_KEY_TASK_SORTING = "SHARED_PREF_KEY_TASK_SORTING"
const val SHARED_PREF_KEY_TASK_GROUPING = "SHARED_PREF_KEY_TASK_GROUPING"
const val SHARED_PREF_KEY_IS_API_BOT_FIXED = "SHARED_PREF_KEY_IS_API_BOT_FIXED"
const val SHARED_PREF_KEY_LATEST_UPDATE_DATE = "SHARED_PREF_KEY_LATEST_UPDATE_DATE"
const val SHARED_PREF_KEY_FORM_TEMPLATE_FIXED = "SHARED_PREF_KEY_FORM_TEMPLATE_FIXED"
const val SHARED_PREF_KEY_FORM_TEMPLATE_SORT = "SHARED_PREF_KEY_FORM_TEMPLATE_SORT"
const val SHARED_PREF_KEY_TASK_FOLDERS_MIGRATED = "SHARED_PREF_KEY_TASK_FOLDERS_MIGRATED"
const val SHARED_PREF_KEY_MAP_TYPE = "SHARED_PREF_KEY_MAP_TYPE"
const val SHARED_PREF_KEY_SPEECH_RECOGNITION_LANGUAGE =
  "SHARED_PREF_KEY_SPEECH_RECOGNITION_LANGUAGE"
const val SHARED_PREF_KEY_LAST_GENERATED_REPORT_TYPE =
  "SHARED_PREF_KEY_LAST_GENERATED_REPORT_TYPE"
const val SHARED_PREF_KEY_NOTIFICATION_LAST_ID = "SHARED_PREF_KEY_NOTIFICATION_LAST_ID"
/**
 * Stored under the short key "notify", which is what the notify property reads and writes.
 */
const val SHARED_PREF_KEY_NOTIFY = "notify"
const val SHARED_PREF_KEY_TASK_TITLES_TRIMMED = "SHARED_PREF_KEY_TASK_TITLES_TRIMMED"
const val SHARED_PREF_KEY_CAMERA_LOCATION_PERMISSION_REQUEST_ALLOWED =
  "SHARED_PREF_KEY_CAMERA_LOCATION_PERMISSION_REQUEST_ALLOWED"
const val SHARED_PREF_KEY_TAGS_CHANGED = "SHARED_PREF_KEY_TAGS_CHANGED"
const val SHARED_PREF_KEY_DOCS_CHANGED = "SHARED_PREF_KEY_DOCS_CHANGED"
const val SHARED_PREF_KEY_PLANS_CHANGED = "SHARED_PREF_KEY_PLANS_CHANGED"
const val SHARED_PREF_KEY_TASKS_CHANGED = "SHARED_PREF_KEY_TASKS_CHANGED"
const val SHARED_PREF_KEY_TASK_FLOW_SHOWCASED1 =
  "SHARED_PREF_KEY_TASK_FLOW_SHOWCASED1"
const val SHARED_PREF_KEY_HOME_FABS_SHOWCASED =
  "SHARED_PREF_KEY_HOME_FABS_SHOWCASED"
const val SHARED_PREF_KEY_CAMERA_SAVE_TO_GALLERY =
  "SHARED_PREF_KEY_CAMERA_SAVE_TO_GALLERY"
const val SHARED_PREF_KEY_CAMERA_FLASH_MODE = "SHARED_PREF_KEY_CAMERA_FLASH_MODE"
/**
 * The device identifier lives under "guidDevice", a name unlike the constant's.
 */
const val SHARED_PREF_KEY_UUID_DEVICE = "guidDevice"
const val SHARED_PREF_KEY_CURRENT_PROJECT = "current_project"
const val SHARED_PREF_KEY_ISSUED_AT = "SHARED_PREF_KEY_ISSUED_AT"
const val SHARED_PREF_KEY_EXPIRY = "SHARED_PREF_KEY_EXPIRY"
const val SHARED_PREF_KEY_SESSION_TOKEN = "SHARED_PREF_KEY_SESSION_TOKEN"
const val SHARED_PREF_KEY_IS_SSO = "SHARED_PREF_KEY_IS_SSO"
const val KEY_LAST_SEEN_PROJECT = "KEY_LAST_SEEN_PROJECT"
const val SHARED_PREF_KEY_SHOULD_UPDATE_ALERT_APPEARED = "SHARED_PREF_KEY_SHOULD_UPDATE_ALERT_APPEARED"
const val SHARED_PREF_KEY_APP_VERSION_CODE = "SHARED_PREF_KEY_APP_VERSION_CODE"
const val SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC = "SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC"
const val SHARED_PREF_KEY_REMOVED_TO_FORCE_SYNC = "SHARED_PREF_KEY_REMOVED_TO_FORCE_SYNC"
const val SHARED_PREF_KEY_RESCUE_TASK = "SHARED_PREF_KEY_RESCUE_TASK"
const val SHARED_PREF_KEY_CAMERA_MODE = "SHARED_PREF_KEY_CAMERA_MODE"
const val SHARED_PREF_KEY_KEYCLOAK_URL = "keycloakUrl"
const val SHARED_PREF_KEY_LICENCE_ENDED = "LICENCEENDED"
const val SHARED_PREF_KEY_PLAN_VIEW_FILTERS = "SHARED_PREF_KEY_PLAN_VIEW_FILTERS"
const val SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC = "SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC"
const val SHARED_PREF_KEY_SERVER_URL = "serverUrl"
const val SHARED_PREF_KEY_SESSION_GUID_USER = "SHARED_PREF_KEY_SESSION_GUID_USER"
/**
 * getAllSharedPrefs lowercases this key to "gcmtoken", which contains "token", so the export
 * leaves it out.
 */
const val SHARED_PREF_KEY_TOKEN_DEVICE = "gcmToken"

/**
 * The first apply is Kotlin's scope function: it runs the block on the new editor and returns that
 * editor. The second apply is Editor.apply, which updates the in-memory values at once and writes
 * to disk in the background without reporting success. SharedPreferences.edit() takes no argument,
 * so a call with a lambda resolves to this helper.
 */
inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
  this.edit().apply(action).apply()
}

/**
 * Removes the user guid, session token, SSO flag and issued-at time in a single edit. Expiry and
 * every other key keep their values.
 */
fun SharedPreferences.deleteSessionPref() {
  this.edit {
    remove(SHARED_PREF_KEY_SESSION_GUID_USER)
    remove(SHARED_PREF_KEY_SESSION_TOKEN)
    remove(SHARED_PREF_KEY_IS_SSO)
    remove(SHARED_PREF_KEY_ISSUED_AT)
  }
}

/**
 * Builds a JSONObject from the current entries, keyed by their preference names. The token filter
 * is case-insensitive. For example, both "SHARED_PREF_KEY_SESSION_TOKEN" and "gcmToken" contain
 * "token" once lowercased, so neither is exported.
 */
fun SharedPreferences.getAllSharedPrefs() : JSONObject {
  val json = JSONObject()
  for (keyPref in this.all.keys) {
    // Keys holding tokens are left out of the export
    if (!keyPref.lowercase(Locale.getDefault()).contains("token")) {
      try {
        json.put(keyPref, this.all[keyPref])
      } catch (e: JSONException) {
        // A JSONException from put is passed to ErrorManager.crash along with the name of this
        // function.
        ErrorManager.crash("getAllSharedPrefs", e)
      }

    }
  }
  return json
}

/**
 * Stored as one comma-joined string of project ids. To round-trip, an entry must not contain a
 * comma, because a comma splits it into two entries on read. The getter builds a new list on each
 * read, so changes to it persist only when the list is assigned back.
 */
var SharedPreferences.projectsNotToSync: ArrayList<String>
  get() {
    val protected = this.getString(SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC, "")
              ?: return ArrayList()
    // A missing or blank value yields an empty list rather than a list holding one empty string,
    // which split would otherwise produce.
    if (protected.isNotBlank()) {
      return protected.split(",").toCollection(ArrayList())
    }
    return ArrayList()
  }
  set(value) {

    // Blank entries are dropped before joining. For example, ["a", "", "b"] is saved as "a,b" and
    // reads back as ["a", "b"].
    this.edit { putString(SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC, value.filterNot { it.isBlank() }.joinToString(",")) }
  }

/**
 * Assigning null to this or the other nullable String properties goes through putString with null,
 * which the Android API treats as removing the key.
 */
var SharedPreferences.serverUrl: String?
  get() = getString(SHARED_PREF_KEY_SERVER_URL, null)
  set(value) { edit { putString(SHARED_PREF_KEY_SERVER_URL, value) } }

var SharedPreferences.keycloakUrl: String?
  get() = getString(SHARED_PREF_KEY_KEYCLOAK_URL, null)
  set(value) { edit { putString(SHARED_PREF_KEY_KEYCLOAK_URL, value) } }

var SharedPreferences.deviceToken: String?
  get() = getString(SHARED_PREF_KEY_TOKEN_DEVICE, null)
  set(value) { edit { putString(SHARED_PREF_KEY_TOKEN_DEVICE, value) } }

var SharedPreferences.userGuid: String?
  get() = getString(SHARED_PREF_KEY_SESSION_GUID_USER, null)
  set(value) { edit { putString(SHARED_PREF_KEY_SESSION_GUID_USER, value) } }

var SharedPreferences.licenceEnded: Boolean
  get() = getBoolean(SHARED_PREF_KEY_LICENCE_ENDED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_LICENCE_ENDED, value) } }

var SharedPreferences.taskFolderMigrated: Boolean
  get() = getBoolean(SHARED_PREF_KEY_TASK_FOLDERS_MIGRATED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_TASK_FOLDERS_MIGRATED, value) } }

var SharedPreferences.formTemplateTableFixed: Boolean
  get() = getBoolean(SHARED_PREF_KEY_FORM_TEMPLATE_FIXED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_FORM_TEMPLATE_FIXED, value) } }

var SharedPreferences.taskTitlesTrimmed: Boolean
  get() = getBoolean(SHARED_PREF_KEY_TASK_TITLES_TRIMMED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_TASK_TITLES_TRIMMED, value) } }

var SharedPreferences.rescueTaskMustRun: Boolean
  get() = getBoolean(SHARED_PREF_KEY_RESCUE_TASK, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_RESCUE_TASK, value) } }

/**
 * A set of entity class simple names with an empty default. The set returned by getStringSet must
 * not be modified directly, so the add and remove functions below work on a mutable copy.
 */
val SharedPreferences.entitiesToForceSync: Set<String>?
  get() = getStringSet(SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC, setOf())

/**
 * Copies the stored set, adds this class's simple name and writes the whole set back. Adding a
 * name already present leaves the set unchanged. For example, {"Plan"} plus a class named Task
 * becomes {"Plan", "Task"}. Classes with the same simple name in different packages share one
 * entry.
 */
fun SharedPreferences.addEntitiesToForceSync(clazz: Class<out BBEntity>) {
  // The early return happens only if getStringSet yields null. With the empty default this occurs
  // only when null was stored.
  val set = entitiesToForceSync?.toMutableSet() ?: return

  set.add(clazz.simpleName)
  edit { putStringSet(SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC, set) }
}

/**
 * Same copy-and-write scheme as addEntitiesToForceSync. When the name is absent, the unchanged set
 * is still written back.
 */
fun SharedPreferences.removeEntitiesFromForceSync(clazz: Class<out BBEntity>) {
  val set = entitiesToForceSync?.toMutableSet() ?: return

  set.remove(clazz.simpleName)
  edit { putStringSet(SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC, set) }
}

/**
 * Defaults to true, so it reads true until something stores false.
 */
var SharedPreferences.forceNextRemovedCallFullSync: Boolean
  get() = getBoolean(SHARED_PREF_KEY_REMOVED_TO_FORCE_SYNC, true)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_REMOVED_TO_FORCE_SYNC, value) } }

var SharedPreferences.versionCode: Int
  get() = getInt(SHARED_PREF_KEY_APP_VERSION_CODE, 0)
  set(value) { edit { putInt(SHARED_PREF_KEY_APP_VERSION_CODE, value) } }

var SharedPreferences.lastTimeShouldUpdateAppeared: Long
  get() = getLong(SHARED_PREF_KEY_SHOULD_UPDATE_ALERT_APPEARED, 0)
  set(value) { edit { putLong(SHARED_PREF_KEY_SHOULD_UPDATE_ALERT_APPEARED, value) } }

/**
 * A raw string with no parsing here. It reads "" when unset or after removePlanFilter.
 */
var SharedPreferences.planFilter: String
  get() {
    return getString(SHARED_PREF_KEY_PLAN_VIEW_FILTERS, "") ?: ""
  }
  set(value) {
    edit {
      putString(
        SHARED_PREF_KEY_PLAN_VIEW_FILTERS,
        value
      )
    }
  }

fun SharedPreferences.removePlanFilter() {
  edit { remove(SHARED_PREF_KEY_PLAN_VIEW_FILTERS) }
}

var SharedPreferences.lastProjectId: String?
  get() = getString(KEY_LAST_SEEN_PROJECT, null)
  set(value) { edit { putString(KEY_LAST_SEEN_PROJECT, value) } }

var SharedPreferences.isSSO: Boolean
  get() = getBoolean(SHARED_PREF_KEY_IS_SSO, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_IS_SSO, value) } }

var SharedPreferences.token: String?
  get() = getString(SHARED_PREF_KEY_SESSION_TOKEN, null)
  set(value) { edit { putString(SHARED_PREF_KEY_SESSION_TOKEN, value) } }

/**
 * Stored with putInt, so the value must fit in an Int, and it reads 0 until set. expiry below
 * follows the same rule.
 */
var SharedPreferences.issuedAt: Int
  get() = getInt(SHARED_PREF_KEY_ISSUED_AT, 0)
  set(value) { edit { putInt(SHARED_PREF_KEY_ISSUED_AT, value) } }

var SharedPreferences.expiry: Int
  get() = getInt(SHARED_PREF_KEY_EXPIRY, 0)
  set(value) { edit { putInt(SHARED_PREF_KEY_EXPIRY, value) } }

var SharedPreferences.currentProject: String?
  get() = getString(SHARED_PREF_KEY_CURRENT_PROJECT, null)
  set(value) { edit { putString(SHARED_PREF_KEY_CURRENT_PROJECT, value) } }

var SharedPreferences.deviceUUID: String?
  get() = getString(SHARED_PREF_KEY_UUID_DEVICE, null)
  set(value) { edit { putString(SHARED_PREF_KEY_UUID_DEVICE, value) } }

var SharedPreferences.cameraFlashMode: Int
  get() = getInt(SHARED_PREF_KEY_CAMERA_FLASH_MODE, 0)
  set(value) { edit { putInt(SHARED_PREF_KEY_CAMERA_FLASH_MODE, value) } }

/**
 * Reads 5 until a value has been stored.
 */
var SharedPreferences.cameraMode: Int
  get() = getInt(SHARED_PREF_KEY_CAMERA_MODE, 5)
  set(value) { edit { putInt(SHARED_PREF_KEY_CAMERA_MODE, value) } }

var SharedPreferences.cameraSaveToGallery: Boolean
  get() = getBoolean(SHARED_PREF_KEY_CAMERA_SAVE_TO_GALLERY, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_CAMERA_SAVE_TO_GALLERY, value) } }

var SharedPreferences.syncId: String?
  get() = getString(SHARED_PREF_KEY_SYNC_ID, null)
  set(value) { edit { putString(SHARED_PREF_KEY_SYNC_ID, value) } }

/**
 * Removing the key makes syncId read null again.
 */
fun SharedPreferences.clearSyncId() {
  edit { remove(SHARED_PREF_KEY_SYNC_ID) }
}

/**
 * Holds one Group per project as a Gson JSON array in a single string. The getter parses a new
 * list on each read, so a change to a group persists only if the modified list is assigned back.
 * The setter rewrites the whole array.
 */
var SharedPreferences.taskGrouping: ArrayList<HomeFragmentViewModel.Group>
  get() {
    val protected = this.getString(SHARED_PREF_KEY_TASK_GROUPING, "") ?: ""
    if (protected.isNotBlank()) {
      return try {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic element type at runtime. Without it,
        // Gson could not know to build Group objects for the list elements.
        val type = object : TypeToken<ArrayList<HomeFragmentViewModel.Group>>() {
        }.type
        gson.fromJson(protected, type)
      } catch (ignored: JsonSyntaxException) {
        arrayListOf()
      }
    }
    return arrayListOf()
  }
  set(value) {
    edit { putString(SHARED_PREF_KEY_TASK_GROUPING, Gson().toJson(value)) }
  }

/**
 * Returns the first stored group whose projectGuid equals the argument; a null argument matches an
 * entry with a null guid. When nothing matches, a new Group(projectGuid) is returned without being
 * saved. For example, with stored guids "A" and "B", asking for "C" gives a fresh Group("C") that
 * exists only until it is added to taskGrouping.
 */
fun SharedPreferences.taskGroup(projectGuid: String?): HomeFragmentViewModel.Group {
  return taskGrouping.firstOrNull { it.projectGuid == projectGuid } ?: HomeFragmentViewModel.Group(projectGuid)
}

/**
 * Same JSON scheme as taskGrouping, holding Sort entries, one per project.
 */
var SharedPreferences.taskSorting: ArrayList<HomeFragmentViewModel.Sort>
  get() {
    val protected = this.getString(SHARED_PREF_KEY_TASK_SORTING, "") ?: ""
    if (protected.isNotBlank()) {
      return try {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<HomeFragmentViewModel.Sort>>() {
        }.type
        gson.fromJson(protected, type)
      } catch (ignored: JsonSyntaxException) {
        arrayListOf()
      }
    }
    return arrayListOf()
  }
  set(value) {
    edit { putString(SHARED_PREF_KEY_TASK_SORTING, Gson().toJson(value)) }
  }

/**
 * Falls back to sorting by NUMBER with false as the third argument. This default is built on each
 * call and is not stored.
 */
fun SharedPreferences.taskSort(projectGuid: String?): HomeFragmentViewModel.Sort {
  return taskSorting.firstOrNull { it.projectGuid == projectGuid
  } ?: HomeFragmentViewModel.Sort(projectGuid, HomeFragmentViewModel.SortOption.NUMBER, false)
}

/**
 * Same JSON scheme as taskGrouping, holding TaskFilter entries.
 */
var SharedPreferences.taskFiltering: ArrayList<TaskFilterViewModel.TaskFilter>
  get() {
    val protected = this.getString(SHARED_PREF_KEY_TASK_FILTER, "") ?: ""
    if (protected.isNotBlank()) {
      return try {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<TaskFilterViewModel.TaskFilter>>() {
        }.type
        gson.fromJson(protected, type)
      } catch (ignored: JsonSyntaxException) {
        arrayListOf()
      }
    }
    return arrayListOf()
  }
  set(value) {
    edit { putString(SHARED_PREF_KEY_TASK_FILTER, Gson().toJson(value)) }
  }

/**
 * Falls back to a TaskFilter built from the guid alone, which is not stored.
 */
fun SharedPreferences.taskFilter(projectGuid: String?): TaskFilterViewModel.TaskFilter {
  return taskFiltering.firstOrNull {
    it.projectGuid == projectGuid
  } ?: TaskFilterViewModel.TaskFilter(
    projectGuid
  )
}

/**
 * Same JSON scheme, holding the TaskSettingsReset entries.
 */
var SharedPreferences.taskSettingsReset: ArrayList<TaskSettingsReset>
  get() {
    val protected = this.getString(SHARED_PREF_KEY_TASK_SETTINGS_RESET, "") ?: ""
    if (protected.isNotBlank()) {
      return try {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<TaskSettingsReset>>() {
        }.type
        gson.fromJson(protected, type)
      } catch (ignored: JsonSyntaxException) {
        arrayListOf()
      }
    }
    return arrayListOf()
  }
  set(value) {
    edit { putString(SHARED_PREF_KEY_TASK_SETTINGS_RESET, Gson().toJson(value)) }
  }

/**
 * Unlike taskGroup, taskSort and taskFilter, this lookup returns null when no entry has the given
 * projectGuid. Callers must handle that case.
 */
fun SharedPreferences.taskSettingsReset(projectGuid: String?): TaskSettingsReset? {
  return taskSettingsReset.firstOrNull {
    it.projectGuid == projectGuid
  }
}

/**
 * Defaults to true, so coordinates count as enabled until set to false.
 */
var SharedPreferences.coordinatesInPictures: Boolean
  get() = getBoolean(SHARED_PREF_KEY_COORDINATES_PICTURES, true)
  set(value) {
    edit {
      putBoolean(
        SHARED_PREF_KEY_COORDINATES_PICTURES,
        value
      )
    }
  }

/**
 * Same JSON scheme as the task settings lists. There is no per-project lookup for this list, so
 * callers search the returned list themselves.
 */
var SharedPreferences.taskPunchListSettings: ArrayList<TaskPunchListSettings>
  get() {
    val protected = this.getString(SHARED_PREF_KEY_TASK_PUNCHLIST_SETTINGS, "") ?: ""
    if (protected.isNotBlank()) {
      return try {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<TaskPunchListSettings>>() {
        }.type
        gson.fromJson(protected, type)
      } catch (ignored: JsonSyntaxException) {
        arrayListOf()
      }
    }
    return arrayListOf()
  }
  set(value) {
    edit { putString(SHARED_PREF_KEY_TASK_PUNCHLIST_SETTINGS, Gson().toJson(value)) }
  }

/**
 * Same JSON scheme, with PlanPunchListSettings elements. A malformed value reads as an empty list.
 */
var SharedPreferences.planPunchListSettings: ArrayList<PlanPunchListSettings>
  get() {
    val protected = this.getString(SHARED_PREF_KEY_PLAN_PUNCHLIST_SETTINGS, "") ?: ""
    if (protected.isNotBlank()) {
      return try {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<PlanPunchListSettings>>() {
        }.type
        gson.fromJson(protected, type)
      } catch (ignored: JsonSyntaxException) {
        arrayListOf()
      }
    }
    return arrayListOf()
  }
  set(value) {
    edit { putString(SHARED_PREF_KEY_PLAN_PUNCHLIST_SETTINGS, Gson().toJson(value)) }
  }

/**
 * Same JSON scheme, with GeolocationPunchListSettings elements. A malformed value reads as an
 * empty list.
 */
var SharedPreferences.geolocationPunchListSettings: ArrayList<GeolocationPunchListSettings>
  get() {
    val protected = this.getString(SHARED_PREF_KEY_GEOLOCATION_PUNCHLIST_SETTINGS, "") ?: ""
    if (protected.isNotBlank()) {
      return try {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<GeolocationPunchListSettings>>() {
        }.type
        gson.fromJson(protected, type)
      } catch (ignored: JsonSyntaxException) {
        arrayListOf()
      }
    }
    return arrayListOf()
  }
  set(value) {
    edit { putString(SHARED_PREF_KEY_GEOLOCATION_PUNCHLIST_SETTINGS, Gson().toJson(value)) }
  }

/**
 * Reads false until set, so an unset key counts as not yet shown.
 */
var SharedPreferences.homeFABsShowcased: Boolean
  get() = getBoolean(SHARED_PREF_KEY_HOME_FABS_SHOWCASED, false)
  set(value) {
    edit {
      putBoolean(
        SHARED_PREF_KEY_HOME_FABS_SHOWCASED,
        value
      )
    }
  }

var SharedPreferences.taskFlowShowcased1: Boolean
  get() = getBoolean(SHARED_PREF_KEY_TASK_FLOW_SHOWCASED1, false)
  set(value) {
    edit {
      putBoolean(
        SHARED_PREF_KEY_TASK_FLOW_SHOWCASED1,
        value
      )
    }
  }

/**
 * The four changed flags below read false when unset, and each is written independently.
 */
var SharedPreferences.tasksChanged: Boolean
  get() = getBoolean(SHARED_PREF_KEY_TASKS_CHANGED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_TASKS_CHANGED, value) } }

var SharedPreferences.plansChanged: Boolean
  get() = getBoolean(SHARED_PREF_KEY_PLANS_CHANGED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_PLANS_CHANGED, value) } }

var SharedPreferences.docsChanged: Boolean
  get() = getBoolean(SHARED_PREF_KEY_DOCS_CHANGED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_DOCS_CHANGED, value) } }

var SharedPreferences.tagsChanged: Boolean
  get() = getBoolean(SHARED_PREF_KEY_TAGS_CHANGED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_TAGS_CHANGED, value) } }

/**
 * Defaults to true, so the request counts as allowed until stored false.
 */
var SharedPreferences.cameraLocationPermissionRequestAllowed: Boolean
  get() = getBoolean(SHARED_PREF_KEY_CAMERA_LOCATION_PERMISSION_REQUEST_ALLOWED, true)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_CAMERA_LOCATION_PERMISSION_REQUEST_ALLOWED, value) } }

/**
 * Defaults to true under the "notify" key.
 */
var SharedPreferences.notify: Boolean
  get() = getBoolean(SHARED_PREF_KEY_NOTIFY, true)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_NOTIFY, value) } }

/**
 * Reads 0 until a notification id has been stored.
 */
var SharedPreferences.lastNotificationId: Int
  get() = getInt(SHARED_PREF_KEY_NOTIFICATION_LAST_ID, 0)
  set(value) { edit { putInt(SHARED_PREF_KEY_NOTIFICATION_LAST_ID, value) } }

var SharedPreferences.lastGeneratedReportType: String?
  get() = getString(SHARED_PREF_KEY_LAST_GENERATED_REPORT_TYPE, null)
  set(value) { edit { putString(SHARED_PREF_KEY_LAST_GENERATED_REPORT_TYPE, value) } }

var SharedPreferences.speechRecognitionLanguage: String?
  get() = getString(SHARED_PREF_KEY_SPEECH_RECOGNITION_LANGUAGE, null)
  set(value) { edit { putString(SHARED_PREF_KEY_SPEECH_RECOGNITION_LANGUAGE, value) } }

/**
 * Falls back to the Google Maps normal map type when no type has been stored.
 */
var SharedPreferences.mapType: Int
  get() = getInt(SHARED_PREF_KEY_MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL)
  set(value) { edit { putInt(SHARED_PREF_KEY_MAP_TYPE, value) } }

/**
 * A stored null or a missing key both read as "ABC".
 */
var SharedPreferences.formTemplateSort: String
  get() = getString(SHARED_PREF_KEY_FORM_TEMPLATE_SORT, null) ?: "ABC"
  set(value) { edit { putString(SHARED_PREF_KEY_FORM_TEMPLATE_SORT, value) } }

var SharedPreferences.isApiBotFixed: Boolean
  get() = getBoolean(SHARED_PREF_KEY_IS_API_BOT_FIXED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_IS_API_BOT_FIXED, value) } }

var SharedPreferences.latestUpdateDate: Long
  get() = getLong(SHARED_PREF_KEY_LATEST_UPDATE_DATE, 0)
  set(value) { edit { putLong(SHARED_PREF_KEY_LATEST_UPDATE_DATE, value) } }

/**
 * Both sync start times read 0 until first written.
 */
var SharedPreferences.latestManualSyncStart: Long
  get() = getLong(SHARED_PREF_KEY_LATEST_MANUAL_SYNC_START, 0)
  set(value) { edit { putLong(SHARED_PREF_KEY_LATEST_MANUAL_SYNC_START, value) } }

var SharedPreferences.latestAutoSyncStart: Long
  get() = getLong(SHARED_PREF_KEY_LATEST_AUTO_SYNC_START, 0)
  set(value) { edit { putLong(SHARED_PREF_KEY_LATEST_AUTO_SYNC_START, value) } }

/**
 * Defaults to true, unlike the other auto-sync flags, which default to false.
 */
var SharedPreferences.autoSyncActive: Boolean
  get() = getBoolean(SHARED_PREF_KEY_AUTO_SYNC_ACTIVE, true)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_AUTO_SYNC_ACTIVE, value) } }

/**
 * Both interval bounds read 0 until set. No check here keeps the minimum at or below the maximum.
 */
var SharedPreferences.intervalMinMinutes: Int
  get() = getInt(SHARED_PREF_KEY_INTERVAL_MIN_MINUTES, 0)
  set(value) { edit { putInt(SHARED_PREF_KEY_INTERVAL_MIN_MINUTES, value) } }

var SharedPreferences.intervalMaxMinutes: Int
  get() = getInt(SHARED_PREF_KEY_INTERVAL_MAX_MINUTES, 0)
  set(value) { edit { putInt(SHARED_PREF_KEY_INTERVAL_MAX_MINUTES, value) } }

var SharedPreferences.autoSyncWifiOnly: Boolean
  get() = getBoolean(SHARED_PREF_KEY_AUTO_SYNC_SETTINGS_WIFI_ONLY, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_AUTO_SYNC_SETTINGS_WIFI_ONLY, value) } }

var SharedPreferences.autoSyncRoaming: Boolean
  get() = getBoolean(SHARED_PREF_KEY_AUTO_SYNC_SETTINGS_ROAMING, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_AUTO_SYNC_SETTINGS_ROAMING, value) } }

var SharedPreferences.autoSyncOnboardingShown: Boolean
  get() = getBoolean(SHARED_PREF_KEY_AUTO_SYNC_ONBOARDING_SHOWN, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_AUTO_SYNC_ONBOARDING_SHOWN, value) } }

var SharedPreferences.planViewPinClusteringEnabled: Boolean
  get() = getBoolean(SHARED_PREF_KEY_PLAN_VIEW_PIN_CLUSTERING_ENABLED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_PLAN_VIEW_PIN_CLUSTERING_ENABLED, value) } }

var SharedPreferences.geolocationViewPinClusteringEnabled: Boolean
  get() = getBoolean(SHARED_PREF_KEY_GEOLOCATION_VIEW_PIN_CLUSTERING_ENABLED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_GEOLOCATION_VIEW_PIN_CLUSTERING_ENABLED, value) } }

var SharedPreferences.autoSyncFeatureFlagEnabled: Boolean
  get() = getBoolean(SHARED_PREF_KEY_AUTO_SYNC_FEATURE_FLAG_ENABLED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_AUTO_SYNC_FEATURE_FLAG_ENABLED, value) } }

var SharedPreferences.ifcZoneFeatureFlagEnabled: Boolean
  get() = getBoolean(SHARED_PREF_KEY_IFC_ZONE_FEATURE_FLAG_ENABLED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_IFC_ZONE_FEATURE_FLAG_ENABLED, value) } }

var SharedPreferences.geoJSONFeatureFlagEnabled: Boolean
  get() = getBoolean(SHARED_PREF_KEY_GEOJSON_FEATURE_FLAG_ENABLED, false)
  set(value) { edit { putBoolean(SHARED_PREF_KEY_GEOJSON_FEATURE_FLAG_ENABLED, value) } }

/**
 * Reads an empty set when unset. Assigning null removes the key through putStringSet. As with
 * entitiesToForceSync, the returned set should be copied before it is changed.
 */
var SharedPreferences.previouslySelectedGeoJSONLayers: Set<String>?
  get() = getStringSet(SHARED_PREF_KEY_PREVIOUSLY_SELECTED_GEOJSON_LAYERS, setOf())
  set(value) { edit { putStringSet(SHARED_PREF_KEY_PREVIOUSLY_SELECTED_GEOJSON_LAYERS, value) } }
