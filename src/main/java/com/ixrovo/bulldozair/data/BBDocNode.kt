/*
 * Adds a title, a parent folder and a project to BBItem, so documents and folders share these
 * columns and their JSON form.
 */
package com.ixrovo.bulldozair.data

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONObject

@DatabaseTable
abstract class BBDocNode(title: String, parent: BBDocFolder? = null, project: BBProject? = null) : BBItem() {
    @DatabaseField
    open override val title: String = title

    /**
     * Parent folder of this node
     */
    @field:DatabaseField(columnName = "parent", foreign = true, foreignAutoRefresh = true)
    var parent: BBDocFolder? = parent

    @field:DatabaseField(canBeNull = false, columnName = "project", foreign = true)
    var project: BBProject? = project

    /**
     * Extends the base JSON with the node fields; with org.json, putting a null value removes the
     * key, so a node without a parent has no parent_id.
     */
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("title", title)
        json.put("parent_id", parent?.guid)
        json.put("project_id", project?.guid)
        return json
    }
}
