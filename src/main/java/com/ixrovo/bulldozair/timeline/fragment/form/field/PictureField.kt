/*
 * Represents a picture entry in a form, with a description, a caption, file ids for the original,
 * drawn and thumbnail images, a form value id and optional x/y coordinates. It extends
 * AbstractField: JSON reading and writing, equality and hashing all call the base implementation
 * first and then add this class's own properties. Parcelable support writes and reads every
 * constructor property in one fixed order, and the two must stay in step. JSON errors raised while
 * handling this class's own keys are passed to ErrorManager.crash.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

class PictureField(
    override var id: String = "",
    override var title: String = "",
    override var type: String = "",
    override var position: Int = 0,
    override var isRequired: Boolean = false,
    override var createdAt: Long = 0,
    override var updatedAt: Long = 0,
    override var latestFromServer: Long = 0,
    override var isDeleted: Boolean = false,
    var description: String = "",
    var caption: String = "",
    var originalFileId: String = "",
    var drawnFileId: String = "",
    var thumbnailFileId: String = "",
    var formValueId: String = "",
    var x: Double? = null,
    var y: Double? = null)
    : AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted), Cloneable {

    /**
     * Transient flag. It is not part of the JSON, the parcel, equals, hashCode or clone, so clones
     * and unparcelled copies always start with false.
     */
    var processing: Boolean = false

    /**
     * Each key overwrites its property only when it is present and not JSON null. A missing or
     * null key keeps the current value, so x stays null when "x" is absent.
     */
    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)
        try {
            if (!jsonObject.isNull("description")) {
                description = jsonObject.getString("description")
            }
            if (!jsonObject.isNull("caption")) {
                caption = jsonObject.getString("caption")
            }
            if (!jsonObject.isNull("original_file_id")) {
                originalFileId = jsonObject.getString("original_file_id")
            }
            if (!jsonObject.isNull("drawn_file_id")) {
                drawnFileId = jsonObject.getString("drawn_file_id")
            }
            if (!jsonObject.isNull("thumbnail_file_id")) {
                thumbnailFileId = jsonObject.getString("thumbnail_file_id")
            }
            if (!jsonObject.isNull("form_value_id")) {
                formValueId = jsonObject.getString("form_value_id")
            }
            if (!jsonObject.isNull("x")) {
                x = jsonObject.getDouble("x")
            }
            if (!jsonObject.isNull("y")) {
                y = jsonObject.getDouble("y")
            }
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Writes description unchanged but trims the caption, so "  roof  " becomes "roof". Empty ids
     * and null coordinates are left out rather than written as empty or null, so fromJson on the
     * receiving side keeps its defaults for them.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val jsonObject = super.toJson()
        return try {
            jsonObject.put("description", description)
            jsonObject.put("caption", caption.trim())
            if (originalFileId.isNotEmpty()) {
                jsonObject.put("original_file_id", originalFileId)
            }
            if (drawnFileId.isNotEmpty()) {
                jsonObject.put("drawn_file_id", drawnFileId)
            }
            if (thumbnailFileId.isNotEmpty()) {
                jsonObject.put("thumbnail_file_id", thumbnailFileId)
            }
            if (formValueId.isNotEmpty()) {
                jsonObject.put("form_value_id", formValueId)
            }
            if(x != null) {
                jsonObject.put("x", x!!)
            }
            if(y != null) {
                jsonObject.put("y", y!!)
            }
            jsonObject
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
            jsonObject
        }
    }

    /**
     * Only originalFileId decides the result. A field with just a drawn or thumbnail file still
     * fails when it is required, and a field that is not required always returns ERROR_NONE.
     */
    fun validate(): Int {
        return if (isRequired && originalFileId == "") {
            ERROR_REQUIRED
        } else ERROR_NONE
    }

    /**
     * The base comparison runs first, then the type check smart-casts other. The == on the
     * nullable coordinates is null-safe, so two null x values compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
                && other is PictureField
                && description == other.description
                && caption == other.caption
                && originalFileId == other.originalFileId
                && drawnFileId == other.drawnFileId
                && thumbnailFileId == other.thumbnailFileId
                && formValueId == other.formValueId
                && x == other.x
                && y == other.y
    }

    /**
     * Mixes in the same properties that equals compares, so equal objects get equal hashes. A null
     * coordinate contributes 0, and each step multiplies the running value by 31 before adding.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + originalFileId.hashCode()
        result = 31 * result + drawnFileId.hashCode()
        result = 31 * result + thumbnailFileId.hashCode()
        result = 31 * result + formValueId.hashCode()
        result = 31 * result + (x?.hashCode() ?: 0)
        result = 31 * result + (y?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds a new instance from every constructor property. The processing flag is not passed, so
     * the clone has it set to false.
     */
    public override fun clone(): PictureField {
        return PictureField(
            id,
            title,
            type,
            position,
            isRequired,
            createdAt,
            updatedAt,
            latestFromServer,
            isDeleted,
            description,
            caption,
            originalFileId,
            drawnFileId,
            thumbnailFileId,
            formValueId,
            x,
            y
        )
    }

    /**
     * The write order must match createFromParcel exactly. Booleans are stored as 1 or 0 ints
     * because they are written with writeInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeInt(position)
        parcel.writeInt(if(isRequired) 1 else 0)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        parcel.writeLong(latestFromServer)
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeString(description)
        parcel.writeString(caption)
        parcel.writeString(originalFileId)
        parcel.writeString(drawnFileId)
        parcel.writeString(thumbnailFileId)
        parcel.writeString(formValueId)
        // Nullable doubles are written as a presence flag followed by the value
        if (x == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(x!!)
        }
        if (y == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(y!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private val TAG by lazy { "PictureField" }

        @JvmField
        val CREATOR: Parcelable.Creator<PictureField> = object : Parcelable.Creator<PictureField> {
            // Reads values in the same order writeToParcel wrote them. The !! holds because every
            // string property is non-nullable when written. For each coordinate, a flag of 0
            // yields null, and any other flag means a double follows and is read.
            override fun createFromParcel(parcel: Parcel): PictureField {
                return PictureField(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    type = parcel.readString()!!,
                    position = parcel.readInt(),
                    isRequired = parcel.readInt() != 0,
                    createdAt = parcel.readLong(),
                    updatedAt = parcel.readLong(),
                    latestFromServer = parcel.readLong(),
                    isDeleted = parcel.readInt() != 0,
                    description = parcel.readString()!!,
                    caption = parcel.readString()!!,
                    originalFileId = parcel.readString()!!,
                    drawnFileId = parcel.readString()!!,
                    thumbnailFileId = parcel.readString()!!,
                    formValueId = parcel.readString()!!,
                    x = when(parcel.readInt()) { 0 -> null else -> parcel.readDouble() },
                    y = when(parcel.readInt()) { 0 -> null else -> parcel.readDouble() }
                )
            }

            // Returns an array of nulls of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<PictureField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
