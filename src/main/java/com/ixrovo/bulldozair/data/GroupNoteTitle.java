/*
 * ORMLite entity for the group_note_title table that pairs a title string with an auto-refreshed
 * group. cascadeDelete removes only this row through a repository on the DatabaseManager
 * connection source. toJSON writes the title and the group guid, and it tolerates a missing group.
 */
package com.ixrovo.bulldozair.data;

import android.content.Context;

import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.db.repository.GroupNoteTitleRepositoryImpl;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "group_note_title")
public class GroupNoteTitle extends BBEntity {

    @DatabaseField
    private String title;

    @DatabaseField(columnName = "group", foreign = true, foreignAutoRefresh = true)
    private BBGroup group;

    /**
     * No-argument constructor, which ORMLite needs to build instances when reading rows.
     */
    public GroupNoteTitle() {
        super();
    }

    /**
     * Leaves the group null. toJSON then drops group_id instead of failing.
     */
    public GroupNoteTitle(String title) {
        super();
        this.title = title;
    }

    public GroupNoteTitle(String title, BBGroup group) {
        super();
        this.title = title;
        this.group = group;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BBGroup getGroup() {
        return group;
    }

    public void setGroup(BBGroup group) {
        this.group = group;
    }

    /**
     * Deletes only this title row; the group is left as is. A fresh repository is built per call
     * from the context's DatabaseManager.
     */
    public void cascadeDelete(Context context) throws SQLException {
        ConnectionSource source = DatabaseManager.getInstance(context).getConnectionSource();

        GroupNoteTitleRepositoryImpl groupNoteTitleRepositoryImpl = new GroupNoteTitleRepositoryImpl(source);
        groupNoteTitleRepositoryImpl.delete(this);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();

        object.put("title", title);
        // With org.json, putting a null value removes the key. A title without a group therefore
        // has no group_id key at all, not a JSON null.
        object.put("group_id", group != null ? group.getGuid() : null);

        return object;
    }
}
