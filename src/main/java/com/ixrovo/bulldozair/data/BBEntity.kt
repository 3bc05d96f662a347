/*
 * Base class for persisted entities, holding the guid primary key, the deletion flag, the
 * timestamps and the creating and updating users shared by every subclass. The constructor stamps
 * the creation time and the session user, setUpdated moves the update stamp forward, and toJSON
 * writes the common fields for subclasses to extend. Equality, hashing and ordering are all
 * defined over these same fields.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.session.Session
import com.j256.ormlite.field.DatabaseField
import java.io.Serializable
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Provides base functionality for all BlockBase data entities
 */
abstract class BBEntity : Comparable<BBEntity>, Serializable {

    @JvmOverloads constructor(
        guid: String = UUID.randomUUID().toString(),
        bbDeleted: Boolean = false,
        createdAt: Long = 0,
        updatedAt: Long = 0,
        latestFromServer: Long = 0,
        createdBy: BBUser? = null,
        updatedBy: BBUser? = null) {
        this.guid = guid
        this.bbDeleted = bbDeleted
        // Both timestamps always start at the current time
        this.createdAt = System.currentTimeMillis()
        this.updatedAt = this.createdAt
        this.latestFromServer = latestFromServer
        this.createdBy = createdBy
        this.updatedBy = updatedBy
        val curUser = Session.currentUser
        // When a session user exists it overrides both user arguments; an entity that is itself a
        // BBUser keeps the passed users instead.
        if(curUser != null && this !is BBUser) {
            this.createdBy = curUser
            this.updatedBy = curUser
        }
    }

    /**
     * The entity's globally unique identifier.
     */
    @DatabaseField(id=true, columnName="id", unique = true, canBeNull = false)
    open var guid = ""
    /**
     * Flag set when the entity is deleted.
     */
    @DatabaseField(defaultValue = "false", canBeNull = false)
    open var bbDeleted = false
    /**
     * Creation time, stored as number of milliseconds since
     * midnight Jan. 1, 1970
     */
    @DatabaseField(defaultValue = "0", canBeNull = false)
    open var createdAt: Long = 0
    /**
     * Time that entity data was last updated.
     */
    @DatabaseField(defaultValue = "0", canBeNull = false)
    open var updatedAt: Long = 0
    /**
     * Time corresponding to latest entity snapshot from the server
     */
    @DatabaseField(defaultValue = "0", canBeNull = false)
    open var latestFromServer: Long = 0
    /**
     * User who created the entity
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "createdBy")
    open var createdBy: BBUser? = null
    /**
     * User who last updated the entity
     */
    @DatabaseField(foreign = true, columnName = "updatedBy")
    open var updatedBy: BBUser? = null

    /**
     * Always moves updatedAt to now, but replaces updatedBy only when a session user exists;
     * otherwise the previous updater stays.
     */
    fun setUpdated() {
        updatedAt = System.currentTimeMillis()
        val curUser = Session.currentUser
        if(curUser != null) updatedBy = curUser
    }

    @Throws(JSONException::class)
    open fun toJSON(): JSONObject {
        // Keys use snake_case names, and both users are written as guids; under org.json's put, a
        // null user removes its key.
        var json = JSONObject()
        json.put("id", guid)
        json.put("is_deleted", bbDeleted)
        json.put("created_at", createdAt)
        json.put("updated_at", updatedAt)
        json.put("latest_from_server", latestFromServer)
        json.put("created_by", createdBy?.guid)
        json.put("updated_by", updatedBy?.guid)
        return json
    }

    /**
     * Compares all seven base fields, with users compared by their own equals; a subclass such as
     * BBDocFolder may override this with a narrower set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if(other !is BBEntity) {
            return false
        }
        return this.guid == other.guid
                && this.bbDeleted == other.bbDeleted
                && this.createdAt == other.createdAt
                && this.updatedAt == other.updatedAt
                && this.latestFromServer == other.latestFromServer
                && this.createdBy == other.createdBy
                && this.updatedBy == other.updatedBy
    }

    /**
     * Folds the same fields as equals with factor 31, counting a null user as 0, so equal entities
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = guid.hashCode()
        result = 31 * result + bbDeleted.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + latestFromServer.hashCode()
        result = 31 * result + (createdBy?.hashCode() ?: 0)
        result = 31 * result + (updatedBy?.hashCode() ?: 0)
        return result
    }

    open override fun compareTo(another: BBEntity): Int {
        // Orders by createdAt alone, so an entity created at 1000 ms sorts before one created at
        // 2000 ms. Two entities created in the same millisecond compare as 0 even when their guids
        // differ.
        return this.createdAt.compareTo(another.createdAt)
    }
}
