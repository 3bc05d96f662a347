/*
 * ORMLite join entity that pairs a profile with one of its default tags. BBProfile's defaultTags
 * collection is filled from rows whose profile column matches. Both links are plain foreign ids
 * without auto-refresh.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBProfile;
import com.ixrovo.bulldozair.data.BBTag;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BBProfileTag extends BBEntity {

    @DatabaseField(columnName = "profile", foreign = true)
    private BBProfile profile;

    @DatabaseField(columnName = "tag", foreign = true)
    private BBTag tag;

}
