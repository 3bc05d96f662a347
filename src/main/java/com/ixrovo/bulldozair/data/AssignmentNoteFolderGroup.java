/*
 * ORMLite entity for the assignment_note_folder_group table that links one note folder to one
 * group. Only the folder reference is auto-refreshed on query, so the group object holds just its
 * id column until it is refreshed elsewhere. cascadeDelete removes only this row through a
 * repository built on the shared connection source. toJSON adds both linked guids to the base
 * entity JSON.
 */
package com.ixrovo.bulldozair.data;

import android.content.Context;

import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.db.repository.AssignmentNoteFolderGroupRepositoryImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "assignment_note_folder_group")
public class AssignmentNoteFolderGroup extends BBEntity {

    @DatabaseField(columnName = "note_folder_id", foreign = true, foreignAutoRefresh = true)
    private BBNoteFolder noteFolder;
    /**
     * Without foreignAutoRefresh, a queried row's group carries only its id column, and its other
     * fields stay unset.
     */
    @DatabaseField(columnName = "group_id", foreign = true)
    private BBGroup group;

    public BBNoteFolder getNoteFolder() {
        return noteFolder;
    }

    public void setNoteFolder(BBNoteFolder noteFolder) {
        this.noteFolder = noteFolder;
    }

    public BBGroup getGroup() {
        return group;
    }

    public void setGroup(BBGroup group) {
        this.group = group;
    }

    /**
     * Deletes only this assignment row; the folder and group it points to are untouched. A new
     * repository is built on each call from the DatabaseManager instance for the given context.
     */
    public void cascadeDelete(Context context) throws SQLException {
        ConnectionSource source = DatabaseManager.getInstance(context).getConnectionSource();

        AssignmentNoteFolderGroupRepositoryImpl assignmentNoteFolderGroupRepositoryImpl = new AssignmentNoteFolderGroupRepositoryImpl(source);
        assignmentNoteFolderGroupRepositoryImpl.delete(this);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();

        // Both links must be set: a null folder or group throws NullPointerException here instead
        // of writing a null id.
        object.put("note_folder_id", getNoteFolder().getGuid());
        object.put("group_id", getGroup().getGuid());

        return object;
    }
}
