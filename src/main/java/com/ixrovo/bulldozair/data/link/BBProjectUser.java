/*
 * ORMLite join entity that links a project to a user, with an integer role and a non-null
 * task-sharing flag. Neither foreign reference is auto-refreshed, so queried rows carry only their
 * id columns. toJSON adds the project and user guids and the role to the base entity JSON.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBProject;
import com.ixrovo.bulldozair.data.BBUser;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class BBProjectUser extends BBEntity {

    @DatabaseField(columnName = "project", foreign = true)
    private BBProject project;
    @DatabaseField(columnName = "user", foreign = true)
    private BBUser user;
    /**
     * A plain int, so a link whose role was never set stores and serialises 0.
     */
    @DatabaseField
    private int role;
    /**
     * Defaults to false at the database level and cannot be null. No setter exists, so it changes
     * only through what ORMLite reads.
     */
    @DatabaseField(defaultValue = "false", canBeNull = false)
    private boolean taskSharingByDefault;

    public BBProject getProject() {
        return project;
    }

    public void setProject(BBProject project) {
        this.project = project;
    }

    public BBUser getUser() {
        return user;
    }

    public void setUser(BBUser user) {
        this.user = user;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isTaskSharingByDefault() {
        return taskSharingByDefault;
    }

    @Override
    public String toString() {
        // Prints only project, user and role; the inherited entity fields and the task-sharing
        // flag are left out.
        return "BBProjectUser{" +
                "project=" + project +
                ", user=" + user +
                ", role=" + role +
                '}';
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();

        // A null user or project drops its key, because org.json's put removes a key on a null
        // value.
        object.put("user_id", user != null ? user.getGuid() : null);
        object.put("project_id", project != null ? project.getGuid() : null);
        // Always written, even as 0, while taskSharingByDefault is never serialised here.
        object.put("role", role);

        return object;
    }
}
