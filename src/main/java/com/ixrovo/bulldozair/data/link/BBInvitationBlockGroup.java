/*
 * Maps a group's participation in an invitation block onto the shared
 * bbparticipantblockparticipant table. The participant column holds the group id and the block
 * column the invitation block id, and both are auto-refreshed. toJSON returns null when no block
 * is set. Otherwise it writes the block guid under assignment_block_id and the group guid under
 * group_id.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBGroup;
import com.ixrovo.bulldozair.data.block.BBInvitationBlock;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The table is shared with the assignment participant classes and BBInvitationBlockUser. The block
 * column here holds an invitation block id.
 */
@DatabaseTable(tableName = "bbparticipantblockparticipant")
public class BBInvitationBlockGroup extends BBParticipantBlockParticipant {

    @DatabaseField(columnName = "participant", foreign = true, foreignAutoRefresh = true)
    private BBGroup group;

    @DatabaseField(columnName = "block", foreign = true, foreignAutoRefresh = true)
    private BBInvitationBlock block;

    public BBInvitationBlockGroup() {
        super();
    }

    public BBGroup getGroup() {
        return group;
    }

    public void setGroup(BBGroup group) {
        this.group = group;
    }

    public BBInvitationBlock getBlock() {
        return block;
    }

    public void setBlock(BBInvitationBlock block) {
        this.block = block;
    }

    /**
     * Throws NullPointerException if group was never set.
     */
    public String getName() {
        return group.getName();
    }

    @Override
    public String toString() {
        // The base fields print first, then the group and the invitation block via their own
        // toString.
        return "BBInvitationBlockGroup{" +
                "guid='" + getGuid() + '\'' +
                ", bbDeleted=" + getBbDeleted() +
                ", createdAt=" + getCreatedAt() +
                ", updatedAt=" + getUpdatedAt() +
                ", latestFromServer=" + getLatestFromServer() +
                ", createdBy=" + getCreatedBy() +
                ", updatedBy=" + getUpdatedBy() +
                ", participant=" + group +
                ", block=" + block +
                '}';
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Callers must handle a null result: a link without a block produces no JSON at all.
        if (block == null) {
            return null;
        }
        JSONObject object = super.toJSON();

        // The invitation block guid goes under the same assignment_block_id key that the
        // assignment links use. group must be non-null here, or NullPointerException is thrown.
        object.put("assignment_block_id", block.getGuid());
        object.put("group_id", group.getGuid());

        return object;
    }
}
