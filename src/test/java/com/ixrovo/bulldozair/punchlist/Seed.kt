/*
 * Test fixture that signs a licensed user in through the stub server, then seeds a project with
 * one note status and that user as owner in the local database. It mirrors the project into the
 * stub server's store and makes it the session's current project. Calls must follow the order
 * signIn, then project, then tag, because each step reads the lateinit fields the previous one
 * set.
 */
package com.ixrovo.bulldozair.punchlist

import com.ixrovo.bulldozair.signInLicensed
import com.google.gson.JsonObject
import com.ixrovo.bulldozair.Bulldozair
import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.data.link.BBProjectUser
import com.ixrovo.bulldozair.db.repository.ProjectNoteStatusRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectRepositoryImpl
import com.ixrovo.bulldozair.db.repository.ProjectUserRepositoryImpl
import com.ixrovo.bulldozair.db.repository.TagRepositoryImpl
import com.ixrovo.bulldozair.permissions.Roles
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.stubs.server.StubServer
import org.json.JSONArray
import org.json.JSONObject

/** A signed-in session of a licensed user (licence written by the test itself) and a project they own. */
class Seed(val server: StubServer) {
    /**
     * A getter rather than a stored value, so the connection source is read from the database
     * helper on every access.
     */
    val cs get() = Bulldozair.databaseHelper.connectionSource
    /**
     * Reading any of these lateinit fields before the call that sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var user: BBUser
    lateinit var project: BBProject
    lateinit var status: BBProjectNoteStatus

    fun signIn(): Seed {
        user = server.signInLicensed(JSONObject().put("platform", "WEB"))
        return this
    }

    fun project(title: String = "Site A"): BBProject {
        val p = BBProject(title)
        ProjectRepositoryImpl(cs).create(p)
        status = BBProjectNoteStatus("To do", position = 0, project = p)
        ProjectNoteStatusRepositoryImpl(cs).create(status)
        // Inside apply, the bare name user is the link's own property, so the Seed's user has to
        // be reached through this@Seed.
        ProjectUserRepositoryImpl(cs).create(BBProjectUser().apply { this.project = p; this.user = this@Seed.user; role = Roles.OWNER.roleId })
        server.store().put("projects", JsonObject().apply {
            addProperty("id", p.guid); addProperty("title", title); addProperty("created_by", user.guid); addProperty("is_deleted", false)
            addProperty("default_task_sharing_type", p.defaultTaskSharingType)
        }, null)
        project = p
        // Session is global, so this project stays current beyond this Seed object.
        Session.currentProject = p
        return p
    }

    /** A tag of the current project, as a sync would store it. */
    fun tag(title: String): String {
        // The id comes from the lowercased title: "Kitchen" gives "tag-kitchen", so two titles
        // differing only in case share one id.
        val id = "tag-" + title.lowercase()
        // All three timestamps are fixed at 1000.
        TagRepositoryImpl(cs).insertOrUpdate(JSONArray().put(JSONObject()
            .put("id", id).put("title", title).put("project_id", project.guid).put("is_deleted", false)
            .put("created_at", 1000L).put("updated_at", 1000L).put("latest_from_server", 1000L)), true)
        return id
    }
}
