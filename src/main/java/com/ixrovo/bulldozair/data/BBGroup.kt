/*
 * Stores a group participant as an ORMLite row, linked to a project and to its users through
 * BBGroupUser rows. cascadeDelete removes the group, then its link rows, then its picture file
 * record and possibly the picture itself. toJSON adds the name and project id to the participant's
 * JSON.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.data.link.BBGroupUser
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.GroupRepository
import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository
import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

import java.sql.SQLException

import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
class BBGroup : BBParticipant {
    constructor() : super() {}

    constructor(guid: String) : super() {
        this.guid = guid
    }

    @DatabaseField(canBeNull = false, defaultValue = "")
    override lateinit var name: String

    @ForeignCollectionField
    lateinit var users: ForeignCollection<BBGroupUser>

    @DatabaseField(foreign = true, columnName = "project")
    var project: BBProject? = null

    /**
     * The setter is private, so code outside the class can only read this value. It is not
     * included in toJSON.
     */
    @DatabaseField(canBeNull = false, defaultValue = "false")
    var taskSharingByDefault = false
        private set

    /**
     * The steps run in order, so an SQLException from the group delete stops the rest. Link rows
     * are found by this group's guid, and each one runs its own cascadeDelete. The picture on disk
     * is removed only if it exists, has a server timestamp above zero and has an sas value.
     * deleteFile() reports failure as false and does not throw.
     */
    @Throws(SQLException::class)
    fun cascadeDelete(
        groupRepository: GroupRepository,
        fileRepository: FileRepository, groupUserRepository: GroupUserRepository
    ) {
        groupRepository.delete(this)
        // Delete pivot objects
        val pivots: List<BBGroupUser> = groupUserRepository.findByGroup(guid)
        for (p in pivots) {
            p.cascadeDelete(groupUserRepository)
        }
        val f: BBFile? = pictureFile
        if (f != null) {
            // Delete picture file
            fileRepository.delete(f)
            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                f.deleteFile()
            }
        }
    }

    /**
     * users is lateinit and is filled only when ORMLite loads the collection. The guard prints
     * null instead of throwing when it has not been loaded.
     */
    override fun toString(): String {
        return "BBGroup{" +
                "name='" + name + '\'' +
                ", users=" + (if (::users.isInitialized) users else null) +
                ", project=" + project +
                ", picturefile=" + pictureFile +
                ", guid='" + guid + '\'' +
                ", bbDeleted=" + bbDeleted +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", latestFromServer=" + latestFromServer +
                ", createdBy=" + createdBy +
                ", updatedBy=" + updatedBy +
                '}'
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        var ret = super.toJSON()
        ret.put("name", name)
        // project_id is null when the group has no project.
        ret.put("project_id", project?.guid)
        return ret
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BBGroup) return false
        if (!super.equals(other)) return false
        return pictureFile == other.pictureFile && name == other.name && project == other.project
                && taskSharingByDefault == other.taskSharingByDefault
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + taskSharingByDefault.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (pictureFile?.hashCode() ?: 0)
        result = 31 * result + (project?.hashCode() ?: 0)
        return result
    }
}
