/*
 * Holds the shared ORMLite columns for nodes in a note tree: title, accent-free title, owning
 * project and optional parent folder. It also adds these fields to the JSON built by BBItem.
 */
package com.ixrovo.bulldozair.data

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
abstract class BBNoteNode(
        @DatabaseField @Transient override val title: String = "",
        @DatabaseField protected var titleNoAccent: String? = null,
        @DatabaseField(columnName = "project", foreign = true, foreignAutoRefresh = true) @Transient open var project: BBProject,
        @DatabaseField(columnName = "note_folder_parent_id", foreign = true, foreignAutoRefresh = true) var noteFolderParent: BBNoteFolder? = null
): BBItem() {

    override fun toString(): String {
        return "BBNoteNode{" +
                "title='" + title + '\''.toString() +
                ", titleNoAccent='" + this.titleNoAccent + '\''.toString() +
                ", project=" + project +
                ", isRead=" + isRead +
                ", readAt=" + readAt +
                ", updatedBy=" + updatedBy +
                ", isFavorite=" + isFavorite +
                '}'.toString()
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        // Extends the parent JSON. A null parent guid leaves no note_folder_parent_id key, because
        // org.json's put with null removes the mapping.
        val json = super.toJSON()
        json.put("title", title)
        json.put("project_id", project.guid)
        json.put("note_folder_parent_id", noteFolderParent?.guid)
        return json
    }
}
