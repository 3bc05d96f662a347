/*
 * A form field that records a position: a zone id, optional x, y and z coordinates, a thumbnail
 * file id and an optional ifcObjectId, on top of the attributes AbstractField keeps. fromJson and
 * toJson call the superclass first and then add this class's own keys. validate reports whether a
 * required field has been filled in. equals, hashCode and clone all cover the same set of fields.
 * writeToParcel and Creator move the object through Android Parcels, so their write order and read
 * order must match field for field.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

class PositionField(
        override var id: String = "",
        override var title: String = "",
        override var type: String = "",
        override var position: Int = 0,
        override var isRequired: Boolean = false,
        override var createdAt: Long = 0,
        override var updatedAt: Long = 0,
        override var latestFromServer: Long = 0,
        override var isDeleted: Boolean = false,
        var placeholder: String = "",
        var caption: String = "",
        var zoneId: String = "",
        var x: Double? = null,
        var y: Double? = null,
        var z: Double? = null,
        var thumbnailFileId: String = "",
        var ifcObjectId: String? = null
) : AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted), Cloneable, Parcelable {


    /**
     * A key that is missing or holds JSON null leaves the current value unchanged, so a partial
     * object updates only the keys it carries. A JSONException from a mistyped value goes to
     * ErrorManager.crash and is not rethrown.
     */
    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)

        try {
            if (!jsonObject.isNull("placeholder")) placeholder = jsonObject.getString("placeholder")
            if (!jsonObject.isNull("caption")) caption = jsonObject.getString("caption")
            if (!jsonObject.isNull("x")) x = jsonObject.getDouble("x")
            if (!jsonObject.isNull("y")) y = jsonObject.getDouble("y")
            if (!jsonObject.isNull("z")) z = jsonObject.getDouble("z")
            if (!jsonObject.isNull("thumbnail_file_id")) thumbnailFileId = jsonObject.getString("thumbnail_file_id")
            if (!jsonObject.isNull("zone_id")) zoneId = jsonObject.getString("zone_id")
            if (!jsonObject.isNull("ifc_object_id")) ifcObjectId = jsonObject.getString("ifc_object_id")
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * The caption is trimmed before output, and zone_id and thumbnail_file_id are written only
     * when non-empty. x, y, z and ifc_object_id are always put, and org.json's put removes the key
     * when the value is null, so null coordinates leave no key.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val jsonObject = super.toJson()

        try {
            jsonObject.put("placeholder", placeholder)
            jsonObject.put("caption", caption.trim())
            if (zoneId.isNotEmpty()) jsonObject.put("zone_id", zoneId)
            jsonObject.put("x", x)
            jsonObject.put("y", y)
            jsonObject.put("z", z)
            jsonObject.put("ifc_object_id", ifcObjectId)
            if (thumbnailFileId.isNotEmpty()) jsonObject.put("thumbnail_file_id", thumbnailFileId)
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }

        return jsonObject
    }

    /**
     * Only zoneId, x and y are checked. A required field with an empty zone and null x and y
     * returns ERROR_REQUIRED even when z is set, while a zone alone or x alone returns ERROR_NONE.
     */
    fun validate(): Int {
        if (isRequired && zoneId == "" && x == null && y == null) {
            return ERROR_REQUIRED
        }
        return ERROR_NONE
    }

    /**
     * The superclass comparison runs first, and the fields compared here are the same ones
     * hashCode folds in, which keeps equal objects at equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        return (super.equals(other)
                && other is PositionField
                && placeholder == (other as? PositionField)?.placeholder
                && caption == (other as? PositionField)?.caption
                && zoneId == (other as? PositionField)?.zoneId
                && x == (other as? PositionField)?.x
                && y == (other as? PositionField)?.y
                && z == (other as? PositionField)?.z
                && thumbnailFileId == (other as? PositionField)?.thumbnailFileId
                && ifcObjectId == (other as? PositionField)?.ifcObjectId
                )
    }

    /**
     * Uses the usual multiply-by-31 fold over the superclass hash. A null x, y, z or ifcObjectId
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + zoneId.hashCode()
        result = 31 * result + (x?.hashCode() ?: 0)
        result = 31 * result + (y?.hashCode() ?: 0)
        result = 31 * result + (z?.hashCode() ?: 0)
        result = 31 * result + thumbnailFileId.hashCode()
        result = 31 * result + (ifcObjectId?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds a new instance through the constructor rather than super.clone(). The strings are
     * immutable, so sharing them between the copies is harmless.
     */
    public override fun clone(): PositionField {
        return PositionField(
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
                zoneId,
                x,
                y,
                z,
                thumbnailFileId,
                ifcObjectId
        )
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in Creator.createFromParcel exactly.
     * Inserting or reordering a field on one side only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeInt(position)
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeLong(latestFromServer)
        dest.writeInt(if (isDeleted) 1 else 0)
        dest.writeString(placeholder)
        dest.writeString(caption)
        dest.writeString(zoneId)
        // Each nullable coordinate is written as a presence flag followed by the value. For
        // example, x = 2.5 writes 1 then 2.5, and a null x writes just 0. The local copy allows a
        // smart cast from the mutable property.
        val x = this.x
        if (x == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(x)
        }
        val y = this.y
        if (y == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(y)
        }
        val z = this.z
        if (z == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(z)
        }
        dest.writeString(thumbnailFileId)
        // ifcObjectId may be null here, and the reader takes it without a non-null assertion.
        dest.writeString(ifcObjectId)
    }

    class Creator : Parcelable.Creator<PositionField> {
        /**
         * Kotlin evaluates the arguments left to right, so their positional order is the parcel
         * read order. For each coordinate, the flag is read first, and the double is read only
         * when the flag is non-zero.
         */
        override fun createFromParcel(parcel: Parcel): PositionField {
            return PositionField(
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
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()
            )
        }

        /**
         * Returns an array of nulls, which Parcel fills when it unparcels a list of these fields.
         */
        override fun newArray(size: Int): Array<PositionField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Tag passed to ErrorManager.crash to identify this class.
         */
        private val TAG by lazy { "PositionField" }

        @JvmField
        val CREATOR: Parcelable.Creator<PositionField> = Creator()
    }
}
