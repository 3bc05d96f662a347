/*
 * Persists one favorite as an ORMLite row that pairs a user with the string id of the favorited
 * entity, and prints its own fields plus the base-entity metadata in toString. The entity is held
 * only by id, so a favorite can point at any entity type without a foreign key.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBUser;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BBUserFavorite extends BBEntity {

    private static final String TAG = "BBUserFavorite";

    /**
     * Plain string column; nothing here checks that it matches an existing entity.
     */
    @DatabaseField
    private String entityId;
    /**
     * Without foreignAutoRefresh, a loaded favorite's user object carries only its id until it is
     * refreshed separately.
     */
    @DatabaseField(columnName = "user", foreign = true)
    private BBUser user;

    public String getEntityId() {
        return entityId;
    }
    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }
    public BBUser getUser() {
        return user;
    }
    public void setUser(BBUser user) {
        this.user = user;
    }

    public BBUserFavorite() {
    }

    public BBUserFavorite(String entityId, BBUser user) {
        this.entityId = entityId;
        this.user = user;
    }

    @Override
    public String toString() {
        return "BBUserFavorite{" +
                "entityId='" + entityId + '\'' +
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

}
