/*
 * Base for stored entities that can be archived, adding an archived flag and an archive time as
 * ORMLite columns that Java serialization skips. Subclasses provide the archived and restored
 * versions, and the JSON keeps the parent's fields, adds is_archived and leaves out archivedAt.
 */
package com.ixrovo.bulldozair.data

import com.j256.ormlite.field.DatabaseField
import org.json.JSONException
import org.json.JSONObject

abstract class BBArchive(

    @Transient
    @DatabaseField(defaultValue = "false", canBeNull = false)
    open val isArchived: Boolean = false,

    @Transient
    @DatabaseField
    open val archivedAt: Long? = null

) : BBEntity(){

    abstract fun setArchived(): BBArchive
    abstract fun setRestored(): BBArchive

    override fun toString(): String {
        return "BBArchive{" +
                "isArchived=" + isArchived +
                ", archivedAt=" + archivedAt +
                ", updatedBy=" + updatedBy +
                '}'.toString()
    }

    @Throws(JSONException::class )
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("is_archived", isArchived)
        return json
    }
}
