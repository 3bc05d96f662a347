/*
 * ORMLite entity for a profile: four string columns plus three foreign collections. ORMLite fills
 * each collection from rows whose foreign profile field points at this profile. No accessors or
 * JSON method are declared here.
 */
package com.ixrovo.bulldozair.data;

import com.ixrovo.bulldozair.data.link.BBProfileNoteFolder;
import com.ixrovo.bulldozair.data.link.BBProfileTag;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BBProfile extends BBEntity {

    @DatabaseField
    private String code;
    @DatabaseField
    private String title;
    @DatabaseField
    private String detail;
    @DatabaseField
    private String rank;

    /**
     * BBProfileNoteFolder and BBProfileTag supply the back-reference through their profile column.
     */
    @ForeignCollectionField
    private ForeignCollection<BBProfileNoteFolder> defaultNoteFolders;
    @ForeignCollectionField
    private ForeignCollection<BBProfileTag> defaultTags;

    @ForeignCollectionField
    private ForeignCollection<BBUser> users;

}
