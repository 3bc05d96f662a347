/*
 * ORMLite join entity that links one group to one user. Both references are stored as foreign ids
 * without auto-refresh, so a queried row carries only their id columns. cascadeDelete removes the
 * row through a repository the caller supplies. toJSON writes both guids and drops either key when
 * its reference is null.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBGroup;
import com.ixrovo.bulldozair.data.BBUser;
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable()
public class BBGroupUser extends BBEntity {

    /**
     * Without foreignAutoRefresh, the group and user from a query have only their id column
     * filled.
     */
    @DatabaseField(columnName = "group", foreign = true)
    private BBGroup group;

    @DatabaseField(columnName = "user", foreign = true)
    private BBUser user;

    public BBGroupUser() {
        super();
    }

    public BBGroup getGroup() {
        return group;
    }

    public void setGroup(BBGroup group) {
        this.group = group;
    }

    public BBUser getUser() {
        return user;
    }

    public void setUser(BBUser user) {
        this.user = user;
    }

    /**
     * The caller passes in the repository, so this link has no Context dependency. Only this join
     * row is deleted.
     */
    public void cascadeDelete(GroupUserRepository groupUserRepositoryImpl) throws SQLException {
        groupUserRepositoryImpl.delete(this);
    }

    @Override
    public String toString() {
        // The group and user print through their own toString, which on a queried row show only
        // their id columns.
        return "BBGroupUser{" +
                "group=" + group +
                ", user=" + user +
                ", guid='" + getGuid() + '\'' +
                ", bbDeleted=" + getBbDeleted() +
                ", createdAt=" + getCreatedAt() +
                ", updatedAt=" + getUpdatedAt() +
                ", latestFromServer=" + getLatestFromServer() +
                ", createdBy=" + getCreatedBy() +
                ", updatedBy=" + getUpdatedBy() +
                '}';
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();

        // org.json removes a key when the value is null. A link missing its user therefore has no
        // user_id key, not a null one.
        object.put("user_id", user != null ? user.getGuid() : null);
        object.put("group_id", group != null ? group.getGuid() : null);

        return object;
    }
}
