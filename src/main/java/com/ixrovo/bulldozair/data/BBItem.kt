/*
 * Adds read and favourite flags to archived entities and writes both flags into their JSON. readAt
 * is not serialised.
 */
package com.ixrovo.bulldozair.data

import com.j256.ormlite.field.DatabaseField

import org.json.JSONException
import org.json.JSONObject

// This class is to be used for things that have a read receipt
abstract class BBItem(
    @DatabaseField
    @Transient
    open val isRead: Boolean = false,
    @DatabaseField
    var readAt: Long? = null,
    @DatabaseField
    var isFavorite: Boolean = false
) : BBArchive() {
    abstract fun setRead() : BBItem

    /**
     * Only the four listed subclasses are checked. Any other subclass that does not override title
     * gets an empty string.
     */
    open val title: String get() {
        if(this is BBNoteNode){
            return title
        } else if(this is BBDocNode){
            return title
        } else if(this is BBZone){
            return title
        } else if(this is BBTag){
            return title
        }
        return ""
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val ret = super.toJSON()
        ret.put("is_read", isRead)
        ret.put("is_favorite", isFavorite)
        return ret
    }
}
