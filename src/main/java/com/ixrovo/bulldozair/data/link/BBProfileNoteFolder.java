/*
 * ORMLite join entity that pairs a profile with one of its default note folders. Its profile
 * column is what BBProfile's defaultNoteFolders collection queries on. Both references are stored
 * as foreign ids without auto-refresh, and no accessors are declared.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBNoteFolder;
import com.ixrovo.bulldozair.data.BBProfile;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BBProfileNoteFolder extends BBEntity {

    @DatabaseField(columnName = "profile", foreign = true)
    private BBProfile profile;

    @DatabaseField(columnName = "noteFolder", foreign = true)
    private BBNoteFolder noteFolder;

}
