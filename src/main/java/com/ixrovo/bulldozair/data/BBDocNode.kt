package com.ixrovo.bulldozair.data

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONObject

@DatabaseTable
abstract class BBDocNode : BBItem {
    /**
     * The superclass constructor runs first and stamps guid, timestamps and users before these
     * fields are set.
     */
    constructor(title: String, parent: BBDocFolder? = null, project: BBProject? = null) : super() {
        this.title = title
        this.parent = parent
        this.project = project
    }

    @DatabaseField
    open override val title: String

    /**
     * Parent folder of this node
     */
    @field:DatabaseField(columnName = "parent", foreign = true, foreignAutoRefresh = true)
    var parent: BBDocFolder? = null

    /**
     * The column is non-null, so a project must be assigned before the node is stored.
     */
    @field:DatabaseField(canBeNull = false, columnName = "project", foreign = true)
    var project: BBProject? = null

    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("title", title)
        json.put("parent_id", parent?.guid)
        json.put("project_id", project?.guid)
        return json
    }
}
