/*
 * Stores one value of a form field as an ORMLite row, linking its form block to files, a caption,
 * coordinates, a zone and GIS or IFC references. toJSON flattens each reference to its guid for
 * output, and the Positionable members let the value be placed by its coordinates and shown with
 * its block's note and status colour. formBlock, formFieldId and type are lateinit, so they must
 * be set before toJSON or the note and colour getters run.
 */
package com.ixrovo.bulldozair.data

import android.content.Context
import com.ixrovo.bulldozair.data.block.BBFormBlock
import com.ixrovo.bulldozair.db.DatabaseManager
import com.ixrovo.bulldozair.db.repository.FormValueIndexRepositoryImpl
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.sql.SQLException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
class FormValueIndex : BBEntity(), Positionable {
    /**
     * Each constant carries a string meant for type, but type is a plain String, so nothing here
     * checks it against these values.
     */
    enum class FormValueType(val value: String) {
        PICTURE_FIELD("PictureField"),
        POSITION_FIELD("PositionField"),
        GEOLOCATION_FIELD("GeolocationField");
    }

    /**
     * Limits the chain of automatic foreign refreshes started here to three levels, so the block
     * and the note reached through it load with this row.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "formBlock", maxForeignAutoRefreshLevel = 3)
    lateinit var formBlock: BBFormBlock
    @DatabaseField
    lateinit var formFieldId: String
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "originalFile")
    var originalFile: BBFile? = null
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "drawnFile")
    var drawnFile: BBFile? = null
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "thumbnailFile")
    var thumbnailFile: BBFile? = null
    @DatabaseField
    var caption: String? = null
    @DatabaseField
    var x: Double? = null
    @DatabaseField
    var y: Double? = null
    @DatabaseField
    var z: Double? = null
    @DatabaseField
    lateinit var type: String
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "zone")
    var zone: BBZone? = null
    /**
     * The column default matches the Kotlin initializer, so a row stored without a value reads
     * back as editable.
     */
    @DatabaseField(canBeNull = false, defaultValue = "true") var editable: Boolean = true
    @DatabaseField var gisZoneIds: String? = null
    @DatabaseField var ifcObjectId: String? = null

    /**
     * Builds a new repository from DatabaseManager's connection source and passes only this row to
     * its delete.
     */
    @Throws(SQLException::class)
    fun cascadeDelete(context: Context) {
        FormValueIndexRepositoryImpl(DatabaseManager.getInstance(context).connectionSource).delete(this)
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("form_block_id", formBlock.guid)
        json.put("form_field_id", formFieldId)
        json.put("original_file_id", originalFile?.guid)
        json.put("drawn_file_id", drawnFile?.guid)
        json.put("thumbnail_file_id", thumbnailFile?.guid)
        json.put("caption", caption)
        json.put("x", x)
        json.put("y", y)
        json.put("z", z)
        json.put("type", type)
        json.put("zone_id", zone?.guid)
        json.put("editable", editable)
        // gisZoneIds holds JSON array text; parsing it nests a real array in the output, and
        // invalid text throws JSONException from here.
        json.put("gis_zone_ids", gisZoneIds?.let { JSONArray(it) })
        json.put("ifc_object_id", ifcObjectId)
        return json
    }

    /**
     * A missing coordinate falls back to 0.0, so an unset x or y places the value at the origin.
     */
    override val xValue: Double get() {
        return x ?: 0.0
    }

    override val yValue: Double get() {
        return y ?: 0.0
    }

    override val note: BBNote get() {
        return formBlock.note
    }

    /**
     * Null when the block's note has no project status.
     */
    override val color: String? get() {
        return formBlock.note.projectNoteStatus?.color
    }
}
