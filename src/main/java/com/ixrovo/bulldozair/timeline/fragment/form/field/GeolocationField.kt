/*
 * Holds a form field that records a point as nullable x and y coordinates, with a placeholder,
 * caption, thumbnail file id, editable flag and a list of GIS zone ids added to AbstractField's
 * shared properties. The same state travels three ways: toJson and fromJson extend the parent's
 * JSON with these keys, writeToParcel and Creator copy it property by property in one fixed order,
 * and clone rebuilds it as a new instance. validate reports whether a required, editable field
 * still lacks coordinates, and equals and hashCode cover every added property after the parent's.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.toArrayListOfStrings
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GeolocationField(
    override var id: String = "",
    override var title: String = "",
    override var type: String = "",
    override var position: Int = 0,
    override var isRequired: Boolean = false,
    override var createdAt: Long = 0L,
    override var updatedAt: Long = 0L,
    override var latestFromServer: Long = 0L,
    override var isDeleted: Boolean = false,
    var placeholder: String = "",
    var caption: String = "",
    var x: Double? = null,
    var y: Double? = null,
    var thumbnailFileId: String = "",
    var editable: Boolean = false,
    var gisZoneIds: ArrayList<String> = arrayListOf()
) : AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted),
    Cloneable, Parcelable {

    companion object {
        /**
         * The class's simple name, built on first use and passed to ErrorManager.crash when JSON
         * handling fails.
         */
        private val TAG: String by lazy { GeolocationField::class.java.simpleName }

        @JvmField
        val CREATOR: Parcelable.Creator<GeolocationField> = Creator()
    }

    // Reads the fields in the order written by writeToParcel
    class Creator : Parcelable.Creator<GeolocationField> {
        /**
         * Booleans come back from 1/0 ints, and each coordinate is a presence int, where 0 means
         * null, followed by a double only when that int was nonzero.
         */
        override fun createFromParcel(parcel: Parcel): GeolocationField {
            return GeolocationField(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<GeolocationField?> {
            return arrayOfNulls(size)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        // Starts from the parent's object, so this method only adds its own keys.
        val jsonObject = super.toJson()
        try {
            jsonObject.put("placeholder", placeholder)
            jsonObject.put("caption", caption)
            // In org.json, putting a null value removes the key, so a null x or y leaves no entry
            // rather than a JSON null.
            jsonObject.put("x", x)
            jsonObject.put("y", y)
            // An empty id is left out entirely instead of being written as an empty string.
            if (thumbnailFileId.isNotEmpty())
                jsonObject.put("thumbnail_file_id", thumbnailFileId)
            jsonObject.put("editable", editable)
            jsonObject.put("gis_zone_ids", JSONArray(gisZoneIds))
        } catch (e: JSONException) {
            // When a put fails, the keys added before it stay in the returned object.
            ErrorManager.crash(TAG, e)
        }
        return jsonObject
    }

    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        // Each key below overwrites its property only when present with a non-null value, and
        // isNull is also true for a missing key, so absent keys keep the current values, such as
        // constructor defaults.
        super.fromJson(jsonObject, setCreationDate)
        try {
            if (!jsonObject.isNull("placeholder"))
                placeholder = jsonObject.getString("placeholder")
            if (!jsonObject.isNull("caption"))
                caption = jsonObject.getString("caption")
            if (!jsonObject.isNull("x"))
                x = jsonObject.getDouble("x")
            if (!jsonObject.isNull("y"))
                y = jsonObject.getDouble("y")
            if (!jsonObject.isNull("thumbnail_file_id"))
                thumbnailFileId = jsonObject.getString("thumbnail_file_id")
            if (jsonObject.has("editable"))
                editable = jsonObject.getBoolean("editable")
            if (jsonObject.has("gis_zone_ids")) {
                val gisZoneIdsJson = jsonObject.getJSONArray("gis_zone_ids")
                // The parsed array replaces the list instance instead of being merged into the
                // existing one.
                gisZoneIds = gisZoneIdsJson.toArrayListOfStrings()
            }
        } catch (e: JSONException) {
            // Properties assigned before the failing key keep their new values.
            ErrorManager.crash(TAG, e)
        }
    }

    fun validate(): Int {
        // Both coordinates must be missing to fail: a required, editable field with x = 2.0 and y
        // = null returns ERROR_NONE, and a field that is not editable never returns
        // ERROR_REQUIRED.
        if (isRequired && editable && x == null && y == null) {
            return ERROR_REQUIRED
        }
        return ERROR_NONE
    }

    override fun equals(other: Any?): Boolean {
        // gisZoneIds compares element by element in order, so ["a", "b"] and ["b", "a"] make the
        // fields unequal.
        return super.equals(other) &&
                other is GeolocationField &&
                placeholder == other.placeholder &&
                caption == other.caption &&
                x == other.x &&
                y == other.y &&
                thumbnailFileId == other.thumbnailFileId &&
                editable == other.editable &&
                gisZoneIds == other.gisZoneIds
    }

    override fun hashCode(): Int {
        // Mixes in exactly the properties equals compares, so equal fields hash alike; a null
        // coordinate contributes 0.
        var result = super.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + (x?.hashCode() ?: 0)
        result = 31 * result + (y?.hashCode() ?: 0)
        result = 31 * result + thumbnailFileId.hashCode()
        result = 31 * result + editable.hashCode()
        result = 31 * result + gisZoneIds.hashCode()
        return result
    }

    public override fun clone(): GeolocationField {
        // gisZoneIds is passed by reference, so the clone and the original share one list, and
        // adding a zone id through either shows in both.
        return GeolocationField(
            id,
            title,
            type,
            position,
            isRequired,
            createdAt,
            updatedAt,
            latestFromServer,
            isDeleted,
            placeholder,
            caption,
            x,
            y,
            thumbnailFileId,
            editable,
            gisZoneIds
        )
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order is the contract Creator reads back, so adding or moving a property means
        // changing both in step.
        dest.apply {
            writeString(id)
            writeString(title)
            writeString(type)
            writeInt(position)
            writeInt(if (isRequired) 1 else 0)
            writeLong(createdAt)
            writeLong(updatedAt)
            writeLong(latestFromServer)
            writeInt(if (isDeleted) 1 else 0)
            writeString(placeholder)
            writeString(caption)
            // A presence int precedes each coordinate so Creator can restore null; the double
            // follows only after a 1.
            if (x == null) writeInt(0)
            else {
                writeInt(1)
                writeDouble(x!!.toDouble())
            }
            if (y == null) writeInt(0)
            else {
                writeInt(1)
                writeDouble(y!!.toDouble())
            }
            writeString(thumbnailFileId)
            writeInt(if (editable) 1 else 0)
            writeStringList(gisZoneIds)
        }
    }
}
