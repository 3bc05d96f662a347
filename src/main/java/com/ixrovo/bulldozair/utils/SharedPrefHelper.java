/*
 * Keeps the app's persistent settings, session data, migration flags and small logs as key/value
 * pairs, and exposes them through static getters and setters. Every method that takes a Context
 * opens the private preferences file "BulldozAIRFile". The three files-migrated-to-delete methods
 * instead use whatever SharedPreferences the caller passes. Lists are stored as one comma-joined
 * string and split again on read, while sets are read, copied, changed and written back whole.
 * Writes go through apply(), so readers in the same process see a new value at once while the disk
 * write happens in the background.
 */
package com.ixrovo.bulldozair.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.error.ErrorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

/**
 * Only static members, so there is no instance state; all shared state lives in the preferences
 * file.
 */
public class SharedPrefHelper {


    /**
     * Tag passed to ErrorManager.crash when reading a stored value or building the JSON dump
     * throws.
     */
    private static final String TAG = SharedPrefHelper.class.getSimpleName();

    /**
     * Key names in the preferences file. A setter and its getter must use the same constant, and
     * renaming a value orphans the data already stored under the old name.
     */
    public static String SHARED_PREF_KEY_APP_VERSION_CODE = "SHARED_PREF_KEY_APP_VERSION_CODE";
    public static String SHARED_PREF_KEY_DATABASE_CLEANED = "SHARED_PREF_KEY_DATABASE_CLEANED";
    public static String SHARED_PREF_KEY_TASK_TITLES_TRIMMED = "SHARED_PREF_KEY_TASK_TITLES_TRIMMED";
    public static String SHARED_PREF_KEY_IS_SSO = "SHARED_PREF_KEY_IS_SSO";
    public static String SHARED_PREF_KEY_ISSUED_AT = "SHARED_PREF_KEY_ISSUED_AT";
    public static String SHARED_PREF_KEY_TASK_FOLDERS_MIGRATED = "SHARED_PREF_KEY_TASK_FOLDERS_MIGRATED";
    public static String SHARED_PREF_KEY_FORM_TEMPLATE_FIXED = "SHARED_PREF_KEY_FORM_TEMPLATE_FIXED";
    /**
     * Boolean flag written by setRescueTaskMustRun and read by doesRescueTaskMustRun, which
     * returns false until true is stored.
     */
    public static String SHARED_PREF_KEY_RESCUE_TASK = "SHARED_PREF_KEY_RESCUE_TASK";
    public static String SHARED_PREF_KEY_STATUS_MIGRATION = "SHARED_PREF_KEY_STATUS_MIGRATION";
    /**
     * String set filled by addPhotoCaptureDuration with entries such as "250ms".
     */
    public static String SHARED_PREF_KEY_CAPTURE_DURATIONS = "SHARED_PREF_KEY_CAPTURE_DURATIONS";

    /**
     * String set of the simple class names of BBEntity subclasses, kept by addEntitiesToForceSync
     * and removeEntitiesFromForceSync.
     */
    public static String SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC = "SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC";
    /**
     * Boolean whose read default is true (see getForceNextRemovedCallFullSync), unlike the other
     * flags here, which default to false.
     */
    public static String SHARED_PREF_KEY_REMOVED_TO_FORCE_SYNC = "SHARED_PREF_KEY_REMOVED_TO_FORCE_SYNC";

    public static String SHARED_PREF_KEY_FILES_MIGRATION_SUCCESS = "SHARED_PREF_KEY_FILES_MIGRATION_SUCCESS";

    public static String SHARED_PREF_KEY_SHOULD_UPDATE_ALERT_APPEARED = "SHARED_PREF_KEY_SHOULD_UPDATE_ALERT_APPEARED";

    /**
     * Read and written by getLastProjectId/setLastProjectId, separately from the "current_project"
     * key used by getCurrentProject.
     */
    public static String KEY_LAST_SEEN_PROJECT = "KEY_LAST_SEEN_PROJECT";

    public static String SHARED_PREF_KEY_SESSION_TOKEN = "SHARED_PREF_KEY_SESSION_TOKEN";
    /**
     * These two key values differ from their constant names. "gcmToken" contains "token" when
     * lowercased, so getAllSharedPrefs leaves it out of its dump, as it does
     * SHARED_PREF_KEY_SESSION_TOKEN.
     */
    public static String SHARED_PREF_KEY_UUID_DEVICE = "guidDevice";
    public static String SHARED_PREF_KEY_TOKEN_DEVICE = "gcmToken";
    public static String SHARED_PREF_KEY_SESSION_GUID_USER = "SHARED_PREF_KEY_SESSION_GUID_USER";
    public static String SHARED_PREF_KEY_CURRENT_PROJECT = "current_project";

    /**
     * String set of cleanup summary lines appended by setFilesCleaned.
     */
    public static String SHARED_PREF_KEY_FILES_SET_CLEANED = "SHARED_PREF_KEY_FILES_SET_CLEANED";

    /**
     * Comma-joined list of URIs, stored together with the retry counter under the next key.
     */
    public static final String SHARED_PREF_KEY_FILES_MIGRATED_TO_DELETE = "SHARED_PREF_KEY_FILES_MIGRATED_TO_DELETE";
    public static final String SHARED_PREF_KEY_FILES_MIGRATED_TO_DELETE_RETRY_NUMBER = "SHARED_PREF_KEY_FILES_MIGRATED_TO_DELETE_RETRY_NUMBER";
    /**
     * Comma-joined list of project ids; see setProjectsNotToSync.
     */
    public static final String SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC = "SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC";

    /* Punch List Config */
    public static String SHARED_PREF_KEY_PUNCHLIST_PHOTO = "SHARED_PREF_KEY_PUNCHLIST_PHOTO";
    public static String SHARED_PREF_KEY_PUNCHLIST_DETAILS = "SHARED_PREF_KEY_PUNCHLIST_DETAILS";
    public static String SHARED_PREF_KEY_NOTIFICATION_LAST_ID = "SHARED_PREF_KEY_NOTIFICATION_LAST_ID";
    public static String SHARED_PREF_KEY_PUNCHLIST_ASSIGNEES = "SHARED_PREF_KEY_PUNCHLIST_ASSIGNEES";
    public static String SHARED_PREF_KEY_PUNCHLIST_DUE_DATE = "SHARED_PREF_KEY_PUNCHLIST_DUE_DATE";

    /* Camera App Config */
    public static String SHARED_PREF_KEY_CAMERA_FLASH_MODE = "SHARED_PREF_KEY_CAMERA_FLASH_MODE";
    public static String SHARED_PREF_KEY_CAMERA_SAVE_TO_GALLERY = "SHARED_PREF_KEY_CAMERA_SAVE_TO_GALLERY";
    /**
     * Single global plan filter string. Filters for a zone are stored under the zone id itself
     * (see getPlanFilterFromZoneId), not under this key.
     */
    public static String SHARED_PREF_KEY_PLAN_VIEW_FILTERS = "SHARED_PREF_KEY_PLAN_VIEW_FILTERS";

    public static String SHARED_PREF_KEY_TASK_SORTING = "SHARED_PREF_KEY_TASK_SORTING";

    /**
     * Joins the list with commas, so ["a","b"] is stored as "a,b". An empty list stores "", which
     * getProjectsNotToSync reads back as an empty list. An id that itself contains a comma comes
     * back as two entries.
     */
    public static void setProjectsNotToSync(Context context, ArrayList<String> projects) {

        // A null list returns early and leaves the previously stored value in place; it does not
        // clear it.
        if(projects == null)
            return;

        SharedPreferences sweSharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor mSharedPreferenceEditor = sweSharedPreferences.edit();
        mSharedPreferenceEditor.putString(SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC, TextUtils.join(",", projects));
        mSharedPreferenceEditor.apply();
    }

    /**
     * Returns a new, modifiable list on every call; an absent key or a stored "" both give an
     * empty list.
     */
    public static ArrayList<String> getProjectsNotToSync(Context context) {

        SharedPreferences sweSharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        String projectsNotToSync = "";
        // getString throws ClassCastException if a non-String value sits under this key. The
        // exception is reported through ErrorManager.crash, and the local keeps its "" default.
        try {
            projectsNotToSync = sweSharedPreferences.getString(SHARED_PREF_KEY_PROJECTS_NOT_TO_SYNC, "");
        } catch (Exception e) {
            ErrorManager.crash(TAG, e);
        }

        // String.split drops trailing empty strings, so "a,b," gives ["a","b"], but "a,,b" gives
        // ["a","","b"]. Arrays.asList is fixed-size, hence the copy into an ArrayList so callers
        // can add or remove.
        if (projectsNotToSync.equals(""))
            return new ArrayList<>();
        else
            return new ArrayList<>(Arrays.asList(projectsNotToSync.split(",")));
    }

    /**
     * Writes the URI list and the retry count in one editor, so a single apply() stores both. With
     * null uris nothing is written, not even the retry count.
     */
    public static void setFilesMigratedToDelete(SharedPreferences sharedPreferences, ArrayList<String> uris, int retryNumber) {

        if (uris == null)
            return;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREF_KEY_FILES_MIGRATED_TO_DELETE, TextUtils.join(",", uris));
        editor.putInt(SHARED_PREF_KEY_FILES_MIGRATED_TO_DELETE_RETRY_NUMBER, retryNumber);
        editor.apply();
    }

    /**
     * Same decoding as getProjectsNotToSync: "" or an absent key gives an empty list, otherwise
     * the stored string is split on commas into a modifiable list.
     */
    public static ArrayList<String> getFilesMigratedToDelete(SharedPreferences sharedPreferences) {

        String urisString = "";
        try {
            urisString = sharedPreferences.getString(SHARED_PREF_KEY_FILES_MIGRATED_TO_DELETE, "");
        } catch (Exception e) {
            ErrorManager.crash(TAG, e);
        }
        if (urisString.equals(""))
            return new ArrayList<>();
        else
            return new ArrayList<>(Arrays.asList(urisString.split(",")));
    }

    /**
     * Returns 0 until setFilesMigratedToDelete has stored a count.
     */
    public static int getNumberOfRetriesFilesMigratedToDelete(SharedPreferences sharedPreferences) {

        return sharedPreferences.getInt(SHARED_PREF_KEY_FILES_MIGRATED_TO_DELETE_RETRY_NUMBER, 0);
    }

    /**
     * Android treats putString with a null value like remove(), so passing null clears the stored
     * GUID and getUserGuid then returns null.
     */
    public static void setUserGuid(Context context, String userGuid) {

        SharedPreferences sweSharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor mSharedPreferenceEditor = sweSharedPreferences.edit();
        mSharedPreferenceEditor.putString(SHARED_PREF_KEY_SESSION_GUID_USER, userGuid);
        mSharedPreferenceEditor.apply();
    }

    public static String getUserGuid(Context context) {

        SharedPreferences sweSharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        // Null when no GUID is stored, for example after deleteSessionPref.
        return sweSharedPreferences.getString(SHARED_PREF_KEY_SESSION_GUID_USER, null);
    }

    /**
     * Removes the user GUID, session token, SSO flag and issued-at time in one apply(). The device
     * UUID, the "gcmToken" key, the current and last-seen project and all other settings are left
     * in place.
     */
    public static void deleteSessionPref(Context context) {

        SharedPreferences sweSharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor mSharedPreferenceEditor = sweSharedPreferences.edit();
        mSharedPreferenceEditor.remove(SHARED_PREF_KEY_SESSION_GUID_USER);
        mSharedPreferenceEditor.remove(SHARED_PREF_KEY_SESSION_TOKEN);
        mSharedPreferenceEditor.remove(SHARED_PREF_KEY_IS_SSO);
        mSharedPreferenceEditor.remove(SHARED_PREF_KEY_ISSUED_AT);
        mSharedPreferenceEditor.apply();
    }

    /**
     * Migration and cleanup flags below are plain booleans. Their getters default to false, so a
     * fresh install reads every step as not yet done.
     */
    public static void setDatabaseCleaned(Context context, boolean dbCleaned) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_DATABASE_CLEANED, dbCleaned);
        editor.apply();
    }

    public static void setTaskFoldersMigrated(Context context, boolean taskFolderCreated) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_TASK_FOLDERS_MIGRATED, taskFolderCreated);
        editor.apply();
    }

    public static boolean areTaskFoldersMigrated(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_TASK_FOLDERS_MIGRATED, false);
    }

    public static boolean isFormTemplateTableFixed(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_FORM_TEMPLATE_FIXED, false);
    }

    public static void setFormTemplateTableFixed(Context context, boolean fixed) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_FORM_TEMPLATE_FIXED, fixed);
        editor.apply();
    }

    public static boolean areTaskTitlesTrimmed(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_TASK_TITLES_TRIMMED, false);
    }

    public static void setTaskTitlesTrimmed(Context context, boolean taskTitlesTrimmed) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_TASK_TITLES_TRIMMED, taskTitlesTrimmed);
        editor.apply();
    }

    /**
     * Sets the flag that doesRescueTaskMustRun reads back.
     */
    public static void setRescueTaskMustRun(Context context, boolean rescueFailure) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_RESCUE_TASK, rescueFailure);
        editor.apply();
    }

    public static boolean doesRescueTaskMustRun(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_RESCUE_TASK, false);
    }

    /**
     * Stores the status-migration flag under SHARED_PREF_KEY_STATUS_MIGRATION.
     */
    public static void setStatusesMigrated(Context context, boolean migrationDone) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_STATUS_MIGRATION, migrationDone);
        editor.apply();
    }

    /**
     * Appends one summary line to a string set. For count 3, bytes 2048 and fileMissing 1 the
     * entry is " | 3 files cleaned: 2048B, files removed: 1". Because the store is a set, two runs
     * with identical numbers keep only one line, and the entries have no order.
     */
    public static void setFilesCleaned(Context context, int count, long bytes, int fileMissing) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        Set<String> filesSet = sharedPreferences.getStringSet(SHARED_PREF_KEY_FILES_SET_CLEANED, new HashSet<String>());
        if(filesSet != null) {
            // Work on a copy: the set returned by getStringSet must not be modified
            filesSet = new HashSet<>(filesSet);
            // The trailing + "" adds nothing to the text.
            filesSet.add(" | " + count + " files cleaned: " + bytes + "B, files removed: " + fileMissing + "");
            // Writes a whole new set; putting back the same instance that getStringSet returned
            // could leave the change unsaved.
            sharedPreferences.edit().putStringSet(SHARED_PREF_KEY_FILES_SET_CLEANED, filesSet).apply();
        }
    }

    /**
     * Same copy-then-write pattern as setFilesCleaned. A duration of 250 is stored as "250ms", and
     * equal durations collapse into one entry.
     */
    public static void addPhotoCaptureDuration(Context context, long duration) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        Set<String> durationsSet = sharedPreferences.getStringSet(SHARED_PREF_KEY_CAPTURE_DURATIONS, new HashSet<String>());
        if(durationsSet != null) {
            durationsSet = new HashSet<>(durationsSet);
            durationsSet.add(duration + "ms");
            sharedPreferences.edit().putStringSet(SHARED_PREF_KEY_CAPTURE_DURATIONS, durationsSet).apply();
        }
    }

    /**
     * Stores Class.getSimpleName(), so two BBEntity subclasses with the same simple name in
     * different packages share one entry. Adding a name that is already present leaves the set
     * unchanged.
     */
    public static void addEntitiesToForceSync(Context context, Class<? extends BBEntity> entities) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        Set<String> removedSet = sharedPreferences.getStringSet(SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC, new HashSet<String>());
        if(removedSet != null) {
            removedSet = new HashSet<>(removedSet);
            removedSet.add(entities.getSimpleName());
            sharedPreferences.edit().putStringSet(SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC, removedSet).apply();
        }
    }

    /**
     * Removing a name that is not in the set is harmless: the unchanged copy is written back.
     */
    public static void removeEntitiesFromForceSync(Context context, Class<? extends BBEntity> entities) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        Set<String> removedSet = sharedPreferences.getStringSet(SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC, new HashSet<String>());
        if(removedSet != null) {
            removedSet = new HashSet<>(removedSet);
            removedSet.remove(entities.getSimpleName());
            sharedPreferences.edit().putStringSet(SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC, removedSet).apply();
        }
    }

    /**
     * Returns the set from getStringSet directly, or a fresh empty set when nothing is stored.
     * Callers must copy it before changing it, as the two methods above do.
     */
    public static Set<String> getEntitiesToForceSync(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getStringSet(SHARED_PREF_KEY_ENTITIES_TO_FORCE_SYNC, new HashSet<String>());
    }

    /**
     * Stores the flag that getForceNextRemovedCallFullSync reads.
     */
    public static void forceNextRemovedCallFullSync(Context context, boolean forceSync) {
        SharedPreferences prefs = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        prefs.edit().putBoolean(SHARED_PREF_KEY_REMOVED_TO_FORCE_SYNC, forceSync).apply();
    }

    public static boolean getForceNextRemovedCallFullSync(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        // Defaults to true, so the getter reports true until false has been stored once.
        return prefs.getBoolean(SHARED_PREF_KEY_REMOVED_TO_FORCE_SYNC, true);
    }

    /**
     * Builds a JSON object holding every entry in the file, whatever setter wrote it, including
     * keys named by zone ids.
     */
    public static JSONObject getAllSharedPrefs(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        Map<String, ?> all = sharedPreferences.getAll();

        JSONObject sharedPrefs = new JSONObject();
        for (String key : all.keySet()) {
            // Any key whose lowercased name contains "token" is skipped. This covers
            // SHARED_PREF_KEY_SESSION_TOKEN and "gcmToken", so neither token value reaches the
            // output.
            if(!key.toLowerCase().contains("token")) {
                try {
                    // Values go in with their stored types: Boolean, Integer, Long, String or a
                    // string Set.
                    sharedPrefs.put(key, all.get(key));
                } catch (JSONException e) {
                    // A failing put is reported through ErrorManager.crash inside the loop, so the
                    // remaining keys are still visited.
                    ErrorManager.crash(TAG, e);
                }
            }
        }

        return sharedPrefs;
    }

    /**
     * Stores the flag read by areFilesMigrated.
     */
    public static void setMigrationSuccessful(Context context, boolean migrationSuccessful) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_FILES_MIGRATION_SUCCESS, migrationSuccessful);
        editor.apply();
    }

    /**
     * getVersionCode returns 0 until a version code is stored here.
     */
    public static void storeVersionCode(Context context, int version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SHARED_PREF_KEY_APP_VERSION_CODE, version);
        editor.apply();
    }

    public static int getVersionCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getInt(SHARED_PREF_KEY_APP_VERSION_CODE, 0);
    }

    public static boolean isDatabaseCleaned(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_DATABASE_CLEANED, false);
    }

    public static boolean areFilesMigrated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_FILES_MIGRATION_SUCCESS, false);
    }

    /**
     * Returns 0 until setLastTimeShouldUpdateAppeared stores a time.
     */
    public static long getLastTimeShouldUpdateAppeared(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getLong(SHARED_PREF_KEY_SHOULD_UPDATE_ALERT_APPEARED, 0);
    }

    public static String getPlanFilter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        // Returns "" rather than null when no filter is stored.
        return sharedPreferences.getString(SHARED_PREF_KEY_PLAN_VIEW_FILTERS, "");
    }

    /**
     * Uses the zone id itself as the key in the same file as the constants above, and returns ""
     * when nothing is stored under it. If a non-String value is stored under that name, getString
     * throws ClassCastException.
     */
    public static String getPlanFilterFromZoneId(Context context, String zoneId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getString(zoneId, "");
    }

    public static void storePlanFilter(Context context, String filter) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREF_KEY_PLAN_VIEW_FILTERS, filter);
        editor.apply();
    }

    /**
     * Removes only the global filter key; filters stored under zone-id keys stay.
     */
    public static void removePlanFilter(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(SHARED_PREF_KEY_PLAN_VIEW_FILTERS);
        editor.apply();
    }

    /**
     * Removes the entry keyed by the zone id; the global filter is untouched.
     */
    public static void removePlanFilterFromZoneId(Context context, String zoneId) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(zoneId);
        editor.apply();
    }

    public static void setLastTimeShouldUpdateAppeared(Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(SHARED_PREF_KEY_SHOULD_UPDATE_ALERT_APPEARED, time);
        editor.apply();
    }

    /**
     * Returns null until setLastProjectId stores an id. This is separate from getCurrentProject.
     */
    public static String getLastProjectId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LAST_SEEN_PROJECT, null);
    }

    public static void setLastProjectId(Context context, String id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LAST_SEEN_PROJECT, id);
        editor.apply();
    }

    /**
     * The stored primitive boolean is boxed on return, and false is returned when nothing is
     * stored or after deleteSessionPref.
     */
    public static Boolean getIsSSO(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_IS_SSO, false);
    }

    /**
     * isSSO must be non-null: putBoolean takes a primitive, so a null Boolean throws
     * NullPointerException on unboxing.
     */
    public static void setIsSSO(Context context, Boolean isSSO) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_IS_SSO, isSSO);
        editor.apply();
    }

    /* Session token */
    public static String getToken(Context context) {
        // Null when absent. The key is cleared by deleteSessionPref and excluded from
        // getAllSharedPrefs.
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_KEY_SESSION_TOKEN, null);
    }

    public static void setToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREF_KEY_SESSION_TOKEN, token);
        editor.apply();
    }

    public static int getIssuedAt(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        // Returns 0 when no issued-at value is stored, including after deleteSessionPref.
        return sharedPreferences.getInt(SHARED_PREF_KEY_ISSUED_AT, 0);
    }

    public static void setIssuedAt(Context context, int issuedAt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SHARED_PREF_KEY_ISSUED_AT, issuedAt);
        editor.apply();
    }

    /* Current Project */
    public static String getCurrentProject(Context context) {
        // Stored under "current_project"; returns null until setCurrentProject has run.
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_KEY_CURRENT_PROJECT, null);
    }

    public static void setCurrentProject(Context context, String current_project) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREF_KEY_CURRENT_PROJECT, current_project);
        editor.apply();
    }

    /* Device UUID */
    public static void setDeviceUUID(Context context, String deviceUUID) {
        // Stored under "guidDevice"; deleteSessionPref does not remove it, so it outlives a
        // session.
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREF_KEY_UUID_DEVICE, deviceUUID);
        editor.apply();
    }

    public static String getDeviceUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getString(SHARED_PREF_KEY_UUID_DEVICE, null);
    }


    /* Punch list settings */
    public static void setPhotoCaptureAfterPosition(Context context, boolean photoCaptureAfterPosition) {
        // Defaults to true on read, unlike setDetailsAfterPosition's key, which defaults to false.
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_PUNCHLIST_PHOTO, photoCaptureAfterPosition);
        editor.apply();
    }

    public static boolean getPhotoCaptureAfterPosition(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_PUNCHLIST_PHOTO, true);
    }

    public static void setDetailsAfterPosition(Context context, boolean detailsAfterPosition) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_PUNCHLIST_DETAILS, detailsAfterPosition);
        editor.apply();
    }

    public static boolean getDetailsAfterPosition(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_PUNCHLIST_DETAILS, false);
    }

    /**
     * Android treats putStringSet with null like remove(), after which getPunchListAssignees
     * returns an empty set.
     */
    public static void setPunchListAssignees(Context context, Set<String> selectedAssignees) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(SHARED_PREF_KEY_PUNCHLIST_ASSIGNEES, selectedAssignees);
        editor.apply();
    }

    public static Set<String> getPunchListAssignees(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        // The returned set must not be modified in place; copy it before changing it.
        return sharedPreferences.getStringSet(SHARED_PREF_KEY_PUNCHLIST_ASSIGNEES, new HashSet<>());
    }

    public static void setPunchListDueDate(Context context, long dueDateInMillis) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(SHARED_PREF_KEY_PUNCHLIST_DUE_DATE, dueDateInMillis);
        editor.apply();
    }

    public static long getPunchListDueDate(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        // Returns 0 until a due date is stored.
        return sharedPreferences.getLong(SHARED_PREF_KEY_PUNCHLIST_DUE_DATE, 0);
    }

    /* Camera App Configuration */
    public static void setCameraFlashMode(Context context, int flashMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SHARED_PREF_KEY_CAMERA_FLASH_MODE, flashMode);
        editor.apply();
    }

    public static int getCameraFlashMode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        // Returns 0 until a flash mode is stored.
        return sharedPreferences.getInt(SHARED_PREF_KEY_CAMERA_FLASH_MODE, 0);
    }

    public static void setCameraSaveToGallery(Context context, boolean saveToGallery) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHARED_PREF_KEY_CAMERA_SAVE_TO_GALLERY, saveToGallery);
        editor.apply();
    }

    public static boolean getCameraSaveToGallery(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        // Returns false until the user's choice is stored.
        return sharedPreferences.getBoolean(SHARED_PREF_KEY_CAMERA_SAVE_TO_GALLERY, false);
    }

    public static void storeTaskSorting(Context context, String criteria) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SHARED_PREF_KEY_TASK_SORTING, criteria);
        editor.apply();
    }

    public static String getTaskSorting(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("BulldozAIRFile", MODE_PRIVATE);
        // Returns null until storeTaskSorting has stored a criteria string.
        return sharedPreferences.getString(SHARED_PREF_KEY_TASK_SORTING, null);
    }
}
