/*
 * Stores a form template as an ORMLite row, with its field definitions kept as JSON array text. It
 * provides deletion through the template repository, a multi-line debug dump and JSON
 * serialisation that turns the stored text back into an array.
 */
package com.ixrovo.bulldozair.data

import android.content.Context

import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.FormTemplateRepositoryImpl
import com.ixrovo.bulldozair.db.repository.i.FormTemplateRepository
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.sql.SQLException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
class BBFormTemplate : BBEntity() {
    @DatabaseField
    var fields: String? = null
    @DatabaseField(canBeNull = false, defaultValue = "")
    lateinit var title: String

    /**
     * Marked not persisted and read-only, so ORMLite does not write this value when the template
     * is saved.
     */
    @DatabaseField(
        canBeNull = true,
        defaultValue = "null",
        persisted = false,
        columnName = "formBlockCreatedAt",
        readOnly = true
    )
    var lastUsed : Long? = null

    /**
     * Deletes only this template row, through a repository built on the DatabaseManager connection
     * source.
     */
    @Throws(SQLException::class)
    fun cascadeDelete(context : Context){
        val connectionSource = DatabaseManager.getInstance(context).connectionSource
        val repo: FormTemplateRepository = FormTemplateRepositoryImpl(connectionSource)
        repo.delete(this)
    }

    override fun toString(): String {
        var toString = super.toString()
        toString += '\n'
        toString += "    id : $guid"
        toString += '\n'
        toString += "    title : $title"
        toString += '\n'
        toString += "    created_at : $createdAt"
        toString += '\n'
        toString += "    updated_at : $updatedAt"
        toString += '\n'
        toString += "    created_by : $createdBy"
        toString += '\n'
        toString += "    updated_by : $updatedBy"
        toString += '\n'
        toString += "    latest_from_server : $latestFromServer"
        toString += '\n'
        toString += "    is_deleted : $bbDeleted"
        toString += '\n'
        toString += "    fields : $fields"
        toString += '\n'
        return toString
    }

    /**
     * A null fields value becomes an empty array. Text that is not a valid JSON array throws
     * JSONException, and an unset title throws UninitializedPropertyAccessException.
     */
    @Throws(JSONException::class)
    override fun toJSON() : JSONObject {
        val ret = super.toJSON()
        ret.put("title", title)
        ret.put("fields", fields?.let { JSONArray(it) } ?: JSONArray())
        return ret
    }
}
