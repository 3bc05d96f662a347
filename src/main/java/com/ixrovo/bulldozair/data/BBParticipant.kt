/*
 * Adds an optional profile picture file, stored as a foreign row, to entities and exports its guid
 * as file_id.
 */
package com.ixrovo.bulldozair.data

import com.j256.ormlite.field.DatabaseField
import org.json.JSONException
import org.json.JSONObject

abstract class BBParticipant: BBEntity() {
    @Transient open val name: String = ""
    @Transient open val email: String? = null

    @DatabaseField(columnName = "pictureFile", foreign = true, foreignAutoRefresh = true) var pictureFile: BBFile? = null

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        // Without a picture, file_id is absent rather than null.
        json.put("file_id", pictureFile?.guid)
        return json
    }
}
