/*
 * ORMLite entity for the assignment_note_folder_user table that links one note folder to one user.
 * Both references are auto-refreshed when a row is read. cascadeDelete removes just this row
 * through a repository built on the DatabaseManager connection source. toJSON extends the base
 * entity JSON with the folder and user guids.
 */
package com.ixrovo.bulldozair.data;

import android.content.Context;

import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.db.repository.AssignmentNoteFolderUserRepositoryImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "assignment_note_folder_user")
public class AssignmentNoteFolderUser extends BBEntity {

    @DatabaseField(columnName = "note_folder_id", foreign = true, foreignAutoRefresh = true)
    private BBNoteFolder noteFolder;

    @DatabaseField(columnName = "user_id", foreign = true, foreignAutoRefresh = true)
    protected BBUser user;

    public BBNoteFolder getNoteFolder() {
        return noteFolder;
    }

    public void setNoteFolder(BBNoteFolder noteFolder) {
        this.noteFolder = noteFolder;
    }

    public BBUser getUser() {
        return user;
    }

    public void setUser(BBUser user) {
        this.user = user;
    }

    /**
     * Removes this single row; no folder or user rows are deleted. Each call creates its own
     * repository on the connection source for the given context.
     */
    public void cascadeDelete(Context context) throws SQLException {
        ConnectionSource source = DatabaseManager.getInstance(context).getConnectionSource();

        AssignmentNoteFolderUserRepositoryImpl assignmentUserRepository = new AssignmentNoteFolderUserRepositoryImpl(source);
        assignmentUserRepository.delete(this);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();

        // No null checks: a row without a folder or a user throws NullPointerException while
        // serialising.
        object.put("note_folder_id", getNoteFolder().getGuid());
        object.put("user_id", getUser().getGuid());

        return object;
    }
}
