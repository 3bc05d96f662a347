/*
 * ORMLite entity for a parent–child link in the note tree: a parent note folder and a child node
 * that may be a note or a folder. The parent is auto-refreshed on read, but the child is stored as
 * a bare foreign id. getChildNoteNode(Context) resolves the child by looking its guid up first in
 * the note table and then in the note folder table. toJSON writes the child and parent guids as
 * note_id and parent_id.
 */
package com.ixrovo.bulldozair.data.link;

import android.content.Context;

import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBNoteFolder;
import com.ixrovo.bulldozair.data.BBNoteNode;
import com.ixrovo.bulldozair.db.DatabaseHelper;
import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class BBNoteNodeDouble extends BBEntity {

    /**
     * Auto-refreshed, so the parent folder's fields are filled when the link is queried.
     */
    @DatabaseField(columnName = "parentNoteNode", foreign = true, foreignAutoRefresh = true)
    private BBNoteFolder parentNoteNode;

    public BBNoteFolder getParentNoteNode() {
        return parentNoteNode;
    }

    public void setParentNoteNode(BBNoteFolder parentNoteNode) {
        this.parentNoteNode = parentNoteNode;
    }

    /**
     * Typed as the BBNoteNode supertype and not auto-refreshed, so after a query this object holds
     * only the id column. The Context overload loads the actual row.
     */
    @DatabaseField(columnName = "childNoteNode", foreign = true)
    private BBNoteNode childNoteNode;

    public BBNoteNodeDouble() {
        super();
    }

    public BBNoteNodeDouble(BBNoteFolder parentNoteNode, BBNoteNode childNoteNode) {
        super();
        this.parentNoteNode = parentNoteNode;
        this.childNoteNode = childNoteNode;
    }

    /**
     * Returns the stored child as is; on a queried link it has only its id filled.
     */
    public BBNoteNode getChildNoteNode() {
        return childNoteNode;
    }

    /**
     * Loads the child node as a note, falling back to a note folder when no note has its guid.
     */
    public BBNoteNode getChildNoteNode(Context context) {
        // The DAOs come from the helper held by the DatabaseManager instance for this context.
        DatabaseHelper helper = DatabaseManager.getInstance(context).getHelper();

        try {
            // The child's guid is used as the primary key. It is tried against notes first, so a
            // guid present in both tables resolves to the note.
            BBNoteNode returnNote = helper.getNoteDao().queryForId(getChildNoteNode().getGuid());
            if (returnNote == null) {
                // Reached when no note has this guid. The result is null if no folder has it
                // either.
                return helper.getNoteFolderDao().queryForId(getChildNoteNode().getGuid());
            }
            return returnNote;
        } catch (SQLException exception) {
            // After ErrorManager.crash is called with the class name, the method falls through and
            // returns null if crash returns.
            ErrorManager.crash(getClass().getSimpleName(), exception);
        }

        return null;
    }

    public void setChildNoteNode(BBNoteNode childNoteNode) {
        this.childNoteNode = childNoteNode;
    }

    @Override
    public String toString() {
        return "BBNoteNodeDouble{" +
                "parentNoteNode=" + parentNoteNode +
                ", childNoteNode=" + childNoteNode +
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

        // A null child or parent makes org.json drop that key entirely rather than writing JSON
        // null.
        object.put("note_id", childNoteNode != null ? childNoteNode.getGuid() : null);
        object.put("parent_id", parentNoteNode != null ? parentNoteNode.getGuid() : null);

        return object;
    }
}
