/*
 * Represents a persisted status that project notes can carry, stored as an ORMLite table row with
 * a title, a hex color, an ordering position and three permission flags, and linked to its project
 * by a foreign key. Its own fields are read-only, so changes go through deepCopy, which also
 * carries over the fields inherited from BBEntity. toJSON builds on the base entity's JSON and
 * nests the permission flags under a restrictions object.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.ProjectNoteStatusRepository
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.sql.SQLException

import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
data class BBProjectNoteStatus @JvmOverloads constructor(
    @DatabaseField(defaultValue = "", canBeNull = false)
    val title: String = "",

    @DatabaseField(defaultValue = "#000000", canBeNull = false)
    val color: String = "#000000",

    @DatabaseField
    val position: Int = 0,

    @DatabaseField(defaultValue = "true")
    val isAlreadyAllowed: Boolean = false,

    @DatabaseField(defaultValue = "true")
    val allowNoteCreator: Boolean = false,

    @DatabaseField(defaultValue = "true")
    val allowNoteAssignees: Boolean = false,

    @DatabaseField(foreign = true, columnName = "project")
    val project: BBProject? = null
) : BBEntity() {

    fun deepCopy(
        guid: String = this.guid,
        bbDeleted: Boolean = this.bbDeleted,
        createdAt: Long = this.createdAt,
        updatedAt: Long = this.updatedAt,
        latestFromServer: Long = this.latestFromServer,
        createdBy: BBUser? = this.createdBy,
        updatedBy: BBUser? = this.updatedBy,

        title: String = this.title,
        color: String = this.color,
        position: Int = this.position,
        isAlreadyAllowed: Boolean = this.isAlreadyAllowed,
        allowNoteCreator: Boolean = this.allowNoteCreator,
        allowNoteAssignees: Boolean = this.allowNoteAssignees,
        project: BBProject? = this.project
    ): BBProjectNoteStatus {
        // A data class copy() passes only constructor properties to the new instance, so the
        // inherited guid, deletion flag, timestamps and authors are reassigned in apply, each
        // defaulting to this object's value.
        return this.copy(
            title = title,
            color = color,
            position = position,
            isAlreadyAllowed = isAlreadyAllowed,
            allowNoteCreator = allowNoteCreator,
            allowNoteAssignees = allowNoteAssignees,
            project = project
        ).apply {
            this.guid = guid
            this.bbDeleted = bbDeleted
            this.createdAt = createdAt
            this.updatedAt = updatedAt
            this.latestFromServer = latestFromServer
            this.createdBy = createdBy
            this.updatedBy = updatedBy
        }
    }

    @Throws(SQLException::class)
    fun cascadeDelete(projectNoteStatusRepository: ProjectNoteStatusRepository) {
        // Deletes only this row through the given repository, and any SQLException from it
        // propagates to the caller.
        projectNoteStatusRepository.delete(this)
    }

    /**
     * Prints the project by guid only, so a missing project shows as null and the project's own
     * fields are not expanded.
     */
    override fun toString(): String {
        return "BBProjectNoteStatus{" +
                "title='" + title + '\'' +
                ", guid='" + guid + '\'' +
                ", position=" + position +
                ", project=" + project?.guid +
                '}'
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        return super.toJSON().apply {
            put("title", title)
            put("color", color)
            put("position", position)
            put("project_id", project?.guid)

            // Only the creator and assignee flags come from this status; the other three
            // restriction flags are always sent as true.
            val restrictions = JSONObject().apply {
                put("allow_note_creator", allowNoteCreator)
                put("allow_note_assignees", allowNoteAssignees)
                put("allow_everyone", true)
                put("allow_project_owner", true)
                put("allow_project_admins", true)
            }

            put("restrictions", restrictions)
        }
    }

}
