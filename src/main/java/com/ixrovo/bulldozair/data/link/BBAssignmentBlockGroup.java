/*
 * Maps a group's participation in an assignment block onto the shared
 * bbparticipantblockparticipant table. The participant column holds the group's id and the block
 * column holds the assignment block's id, and both are auto-refreshed on read. toJSON adds each
 * guid only when its reference is present.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBGroup;
import com.ixrovo.bulldozair.data.block.BBAssignmentBlock;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The other participant classes here use the same table name, BBAssignmentBlockUser and both
 * invitation variants. Each class reads the participant and block columns as its own entity type.
 */
@DatabaseTable(tableName = "bbparticipantblockparticipant")
public class BBAssignmentBlockGroup extends BBParticipantBlockParticipant {

    @DatabaseField(columnName = "participant", foreign = true, foreignAutoRefresh = true)
    private BBGroup group;

    @DatabaseField(columnName = "block", foreign = true, foreignAutoRefresh = true)
    private BBAssignmentBlock block;

    public BBAssignmentBlockGroup() {
        super();
    }

    public BBGroup getGroup() {
        return group;
    }

    public void setGroup(BBGroup group) {
        this.group = group;
    }

    public BBAssignmentBlock getBlock() {
        return block;
    }

    public void setBlock(BBAssignmentBlock block) {
        this.block = block;
    }

    /**
     * Requires group to be set; a null group throws NullPointerException.
     */
    public String getName() {
        return group.getName();
    }

    @Override
    public String toString() {
        // The inherited entity fields come first, then the nested group and block through their
        // own toString.
        return "BBAssignmentBlockGroup{" +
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
        JSONObject object = super.toJSON();

        // Each key is skipped when its reference is null, so a partial link serialises without
        // throwing.
        if (block != null) object.put("assignment_block_id", block.getGuid());
        if (group != null) object.put("group_id", group.getGuid());

        return object;
    }
}
