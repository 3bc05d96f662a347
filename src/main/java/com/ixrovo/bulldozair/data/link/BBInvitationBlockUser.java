/*
 * Maps a user's participation in an invitation block onto the shared bbparticipantblockparticipant
 * table. The participant column holds the user id and the block column the invitation block id,
 * and both are auto-refreshed on read. toJSON yields null when the block is missing. Otherwise it
 * emits the block guid as assignment_block_id and the user guid as user_id.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBUser;
import com.ixrovo.bulldozair.data.block.BBInvitationBlock;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "bbparticipantblockparticipant")
public class BBInvitationBlockUser extends BBParticipantBlockParticipant {
    /**
     * In rows read through this class, the shared participant column is interpreted as a user id.
     */
    @DatabaseField(columnName = "participant", foreign = true, foreignAutoRefresh = true)
    private BBUser user;

    @DatabaseField(columnName = "block", foreign = true, foreignAutoRefresh = true)
    private BBInvitationBlock block;


    public BBInvitationBlockUser() {
        super();
    }

    public BBUser getUser() {
        return user;
    }

    public void setUser(BBUser user) {
        this.user = user;
    }

    public BBInvitationBlock getBlock() {
        return block;
    }

    public void setBlock(BBInvitationBlock block) {
        this.block = block;
    }

    /**
     * A null user makes this throw NullPointerException.
     */
    public String getName() {
        return user.getName();
    }

    @Override
    public String toString() {
        return "BBInvitationBlockUser{" +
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
        // Returning null rather than an object means callers must check before adding the result
        // to a payload.
        if (block == null) {
            return null;
        }

        JSONObject object = super.toJSON();

        object.put("assignment_block_id", block.getGuid());
        // Once a block is present, the user is also required; a null user throws
        // NullPointerException.
        object.put("user_id", user.getGuid());

        return object;
    }
}
