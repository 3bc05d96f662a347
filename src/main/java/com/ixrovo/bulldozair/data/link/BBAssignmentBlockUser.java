/*
 * Maps a user's participation in an assignment block onto the shared bbparticipantblockparticipant
 * table. The participant column holds the user's id and the block column the assignment block's
 * id, and both are auto-refreshed on read. toJSON appends each guid only when the matching
 * reference is set.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBUser;
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This table is shared with BBAssignmentBlockGroup and the invitation variants. The participant
 * column therefore holds a user id in rows read through this class.
 */
@DatabaseTable(tableName = "bbparticipantblockparticipant")
public class BBAssignmentBlockUser extends BBParticipantBlockParticipant {
    @DatabaseField(columnName = "participant", foreign = true, foreignAutoRefresh = true)
    private BBUser user;

    @DatabaseField(columnName = "block", foreign = true, foreignAutoRefresh = true)
    private BBAssignmentBlock block;

    public BBAssignmentBlockUser() {
        super();
    }

    public BBUser getUser() {
        return user;
    }

    public void setUser(BBUser user) {
        this.user = user;
    }

    public BBAssignmentBlock getBlock() {
        return block;
    }

    public void setBlock(BBAssignmentBlock block) {
        this.block = block;
    }

    /**
     * Needs user to be set; a null user throws NullPointerException.
     */
    public String getName() {
        return user.getName();
    }

    @Override
    public String toString() {
        // Lists the base entity fields, then the nested user and block using their own toString.
        return "BBAssignmentBlockUser{" +
                "guid='" + getGuid() + '\'' +
                ", bbDeleted=" + getBbDeleted() +
                ", createdAt=" + getCreatedAt() +
                ", updatedAt=" + getUpdatedAt() +
                ", latestFromServer=" + getLatestFromServer() +
                ", createdBy=" + getCreatedBy() +
                ", updatedBy=" + getUpdatedBy() +
                ", participant=" + user +
                ", block=" + block +
                '}';
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();

        // A null block or user leaves its key out rather than failing the whole serialisation.
        if (block != null) object.put("assignment_block_id", block.getGuid());
        if (user != null) object.put("user_id", user.getGuid());

        return object;
    }
}
