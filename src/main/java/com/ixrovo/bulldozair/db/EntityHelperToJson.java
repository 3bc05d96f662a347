/*
 * Converts local data entities into org.json objects with snake_case keys such as is_deleted and
 * created_at. getAbstractEntity writes the fields entities share: the id, the deletion flag, the
 * timestamps, the latest-from-server flag and the creator and updater ids. Every other method
 * except toJSONBBFile starts from its result and adds its own keys, while toJSONBBFile writes the
 * same shared keys itself. Each method passes any JSONException from its puts to
 * ErrorManager.crash with TAG and otherwise returns the object as built.
 */
package com.ixrovo.bulldozair.db;

import com.ixrovo.bulldozair.data.AssignmentNoteFolderGroup;
import com.ixrovo.bulldozair.data.AssignmentNoteFolderUser;
import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBFile;
import com.ixrovo.bulldozair.data.BBGroup;
import com.ixrovo.bulldozair.data.BBNoteFolder;
import com.ixrovo.bulldozair.data.BBUser;
import com.ixrovo.bulldozair.data.StatsEvent;
import com.ixrovo.bulldozair.error.ErrorManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityHelperToJson {
    private static final String TAG = "EntityHelperToJson";

    /**
     * created_by and updated_by hold only the related user's guid and are left out when no such
     * user is set; a null value given straight to put removes that key, so a null guid yields an
     * object without id.
     */
    public static JSONObject getAbstractEntity(BBEntity entity) {
        JSONObject bbEntity = new JSONObject();
        try {
            bbEntity.put("id", entity.getGuid());
            bbEntity.put("is_deleted", entity.getBbDeleted());
            bbEntity.put("created_at", entity.getCreatedAt());
            bbEntity.put("updated_at", entity.getUpdatedAt());
            bbEntity.put("latest_from_server", entity.getLatestFromServer());

            if (entity.getCreatedBy() != null)
                bbEntity.put("created_by", entity.getCreatedBy().getGuid());

            if (entity.getUpdatedBy() != null)
                bbEntity.put("updated_by", entity.getUpdatedBy().getGuid());

        } catch (JSONException e) {
            ErrorManager.crash(TAG, e);
        }
        return bbEntity;
    }

    /**
     * Adds profile fields to the shared keys; the picture and company files appear only as their
     * guids under file_id and company_file_id, and each optional key is left out when its source
     * is null.
     */
    public static JSONObject toJSONBBUsers(BBUser user) {
        JSONObject bbUser = getAbstractEntity(user);
        try {
            bbUser.put("firstname", user.getFirstName());
            bbUser.put("lastname", user.getLastName());
            bbUser.put("email", user.getEmail());
            bbUser.put("password", user.getPassword());
            bbUser.put("mobile", user.getMobile());
            if (user.getPictureFile() != null)
                bbUser.put("file_id", user.getPictureFile().getGuid());
            if (user.getCompanyFile() != null)
                bbUser.put("company_file_id", user.getCompanyFile().getGuid());
            if (user.getCompanyTitle() != null)
                bbUser.put("company_title", user.getCompanyTitle());
        } catch (JSONException e) {

            ErrorManager.crash(TAG, e);
        }
        return bbUser;
    }

    /**
     * Writes the shared keys directly, with the same names as getAbstractEntity, then adds file
     * metadata and owner ids.
     */
    public static JSONObject toJSONBBFile(BBFile file) {
        JSONObject localJSON = new JSONObject();
        try {
            localJSON.put("id", file.getGuid());
            localJSON.put("filename", file.getFileName());
            localJSON.put("extension", file.getExtension());
            localJSON.put("url", file.getUrl());
            localJSON.put("sas", file.getSas());
            localJSON.put("size", file.getSize());

            if (file.getCreatedBy() != null)
                localJSON.put("created_by", file.getCreatedBy().getGuid());

            if (file.getUpdatedBy() != null)
                localJSON.put("updated_by", file.getUpdatedBy().getGuid());

            localJSON.put("created_at", file.getCreatedAt());
            localJSON.put("updated_at", file.getUpdatedAt());
            localJSON.put("latest_from_server", file.getLatestFromServer());

            localJSON.put("is_deleted", file.getBbDeleted());

            // A null project or user id removes that key instead of writing JSON null, because put
            // drops the mapping for null values.
            localJSON.put("project_id", file.getProjectId());
            // For example, with both ids null and a creator whose guid is "u1", the result has
            // user_id "u1"; with no creator either, user_id stays absent.
            localJSON.put("user_id", file.getUserId());

            // Files owned by neither a project nor a user fall back to their creator
            if (file.getProjectId() == null && file.getUserId() == null)
                localJSON.put("user_id", file.getCreatedBy() != null ? file.getCreatedBy().getGuid() : null);

        } catch (JSONException e) {
            ErrorManager.crash(TAG, e);
        }
        return localJSON;
    }

    /**
     * Expects the folder's project to be set: getProject().getGuid() runs without a null check,
     * and the JSONException handler does not catch a NullPointerException there.
     */
    public static JSONObject toJSONNoteFolder(BBNoteFolder noteFolder) {
        JSONObject localJson = getAbstractEntity(noteFolder);
        try {
            localJson.put("project_id", noteFolder.getProject().getGuid());
            localJson.put("title", noteFolder.getTitle());
        } catch (JSONException e) {
            ErrorManager.crash(TAG, e);
        }
        return localJson;
    }

    /**
     * Links a group to a note folder by writing both guids next to the shared keys; the group and
     * the folder must both be non-null, as the project must be in toJSONNoteFolder.
     */
    public static JSONObject toJSONAssignmentNoteFolderGroup(AssignmentNoteFolderGroup assignmentNoteFolderGroup) {
        JSONObject localJson = getAbstractEntity(assignmentNoteFolderGroup);
        try {
            localJson.put("group_id", assignmentNoteFolderGroup.getGroup().getGuid());
            localJson.put("note_folder_id", assignmentNoteFolderGroup.getNoteFolder().getGuid());
        } catch (JSONException e) {
            ErrorManager.crash(TAG, e);
        }
        return localJson;
    }

    /**
     * Same shape as the group assignment, with user_id for the linked user.
     */
    public static JSONObject toJSONAssignmentNoteFolderUser(AssignmentNoteFolderUser assignmentNoteFolderUser) {
        JSONObject localJson = getAbstractEntity(assignmentNoteFolderUser);
        try {
            localJson.put("user_id", assignmentNoteFolderUser.getUser().getGuid());
            localJson.put("note_folder_id", assignmentNoteFolderUser.getNoteFolder().getGuid());
        } catch (JSONException e) {
            ErrorManager.crash(TAG, e);
        }
        return localJson;
    }

    /**
     * The picture file and the project are optional and appear only as their guids under file_id
     * and project_id.
     */
    public static JSONObject toJSONBBGroups(BBGroup group) {
        JSONObject localjson = getAbstractEntity(group);
        try {
            localjson.put("name", group.getName());
            if (group.getPictureFile() != null)
                localjson.put("file_id", group.getPictureFile().getGuid());
            if (group.getProject() != null)
                localjson.put("project_id", group.getProject().getGuid());
        } catch (JSONException e) {

            ErrorManager.crash(TAG, e);
        }
        return localjson;
    }

    /**
     * Adds the device and page details to the shared keys; device_id takes the value of getDevice.
     */
    public static JSONObject toJSONStatEvent(StatsEvent entity) {
        JSONObject statEventJson = getAbstractEntity(entity);
        try {
            statEventJson.put("app_version", entity.getAppVersion());
            statEventJson.put("device_id", entity.getDevice());
            statEventJson.put("page_name", entity.getPageName());
            statEventJson.put("platform", entity.getPlatform());
            statEventJson.put("system_version", entity.getSystemVersion());
            statEventJson.put("app_version", entity.getAppVersion());
            statEventJson.put("type", entity.getType());
        } catch (JSONException e) {

            ErrorManager.crash(TAG, e);
        }
        return statEventJson;
    }

}
