/*
 * Defines an ORMLite entity that names a list by title and points at a stored file, adding its own
 * fields to the base entity's debug text and JSON.
 */
package com.ixrovo.bulldozair.data

import com.ixrovo.bulldozair.db.repository.i.DynamicListRepository
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.sql.SQLException
import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
class DynamicList : BBEntity() {

    /**
     * Stored as a foreign key in the jsonFile column; foreignAutoRefresh loads the referenced
     * BBFile whenever this row is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "jsonFile")
    var jsonFile: BBFile? = null

    @DatabaseField var title: String? = null

    /**
     * Passes only this row to the repository's delete; nothing here touches jsonFile.
     */
    @Throws(SQLException::class)
    fun cascadeDelete(dynamicListRepository: DynamicListRepository) {
        dynamicListRepository.delete(this)
    }

    override fun toString(): String {
        var infos = super.toString()
        infos += "\n"
        infos += "    id : $guid"
        infos += "\n"
        infos += "    title : $title"
        infos += "\n"
        infos += "    created_at : $createdAt"
        infos += "\n"
        infos += "    updated_at : $updatedAt"
        infos += "\n"
        infos += "    created_by : $createdBy"
        infos += "\n"
        infos += "    updated_by : $updatedBy"
        infos += "\n"
        infos += "    latest_from_server : $latestFromServer"
        infos += "\n"
        infos += "    is_deleted : $bbDeleted"
        infos += "\n"
        infos += "    jsonFile : $jsonFile"
        infos += "\n"
        return infos
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("title", title)
        // Sends the file's guid, not the file; with no file, put receives null, which removes
        // json_file_id from the object.
        json.put("json_file_id", jsonFile?.guid)
        return json
    }
}
