/*
 * Holds a form field for a plan image, its drawn-over version and its thumbnail, each referenced
 * by a file id, plus a placeholder and a caption. The shared field state comes from AbstractField.
 * fromJson and toJson add these five strings on top of the base JSON, and validate checks whether
 * the field is required. clone copies all fourteen constructor values, and equals and hashCode add
 * the five strings to the base result. writeToParcel and the Creator rely on the same value order,
 * so adding a property means changing both, plus clone.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

class PlanDrawingField(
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
    /**
     * The id of the original image of the field, as sent to the
     * server, or to be sent
     */
    var originalFileId: String = "",
    /**
     * The id of the drawn on image, as sent to the
     * server, or to be sent
     */
    var drawnFileId: String = "",
    /**
     * The id of the thumbnail for the image
     */
    var thumbnailFileId: String = "",

    ) : AbstractField(
    id,
    title,
    type,
    position,
    isRequired,
    createdAt,
    updatedAt,
    latestFromServer,
    isDeleted
), Cloneable , Parcelable {
    /**
     * A key that is absent or JSON null leaves the current value, so a partial object only updates
     * what it carries. For example, {"caption": null} keeps the existing caption. A JSONException
     * is passed to ErrorManager.crash instead of being thrown to the caller.
     */
    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)
        try {
            if (!jsonObject.isNull("placeholder")) placeholder = jsonObject.getString("placeholder")
            if (!jsonObject.isNull("caption")) caption = jsonObject.getString("caption")
            if (!jsonObject.isNull("original_file_id")) originalFileId = jsonObject.getString("original_file_id")
            if (!jsonObject.isNull("drawn_file_id")) drawnFileId = jsonObject.getString("drawn_file_id")
            if (!jsonObject.isNull("thumbnail_file_id")) thumbnailFileId = jsonObject.getString("thumbnail_file_id")
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Only super.toJson() is outside the try block, so failures from the puts below never reach
     * the caller.
     */
    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val jsonObject = super.toJson()
        try {
            jsonObject.put("placeholder", placeholder)
            // Only the caption is trimmed before sending, so "  roof " goes out as "roof", while
            // the placeholder is sent unchanged.
            jsonObject.put("caption", caption.trim())
            // Only send the id if it has been set
            if (originalFileId.isNotEmpty()) jsonObject.put("original_file_id", originalFileId)
            if (drawnFileId.isNotEmpty()) jsonObject.put("drawn_file_id", drawnFileId)
            if (thumbnailFileId.isNotEmpty()) jsonObject.put("thumbnail_file_id", thumbnailFileId)
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
        return jsonObject
    }

    /**
     * Only originalFileId is checked, so a required field with drawn and thumbnail ids but an
     * empty original id still returns ERROR_REQUIRED.
     */
    fun validate(): Int {
        if (isRequired && originalFileId == "") return ERROR_REQUIRED
        return ERROR_NONE
    }

    /**
     * The type check after super.equals smart-casts other, which allows the five property
     * comparisons that follow.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is PlanDrawingField && placeholder == other.placeholder && caption == other.caption && originalFileId == other.originalFileId && drawnFileId == other.drawnFileId && thumbnailFileId == other.thumbnailFileId
    }

    /**
     * Folds the same five strings that equals compares into the base hash with the multiplier 31,
     * so fields that are equal here also hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + originalFileId.hashCode()
        result = 31 * result + drawnFileId.hashCode()
        result = 31 * result + thumbnailFileId.hashCode()
        return result
    }

    /**
     * The arguments are positional in constructor order, so swapping two of the string arguments
     * would still compile but mix up values.
     */
    public override fun clone(): PlanDrawingField {
        return PlanDrawingField(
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
            originalFileId,
            drawnFileId,
            thumbnailFileId
        )
    }

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0. The parcel carries no names, so this sequence must match
     * createFromParcel exactly.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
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
        dest.writeString(originalFileId)
        dest.writeString(drawnFileId)
        dest.writeString(thumbnailFileId)
    }

    class Creator : Parcelable.Creator<PlanDrawingField> {
        /**
         * Reads values back in the order they were written, and readInt() != 0 restores the
         * booleans. The !! operators depend on writeToParcel only writing the non-null String
         * properties.
         */
        override fun createFromParcel(parcel: Parcel): PlanDrawingField {
            return PlanDrawingField(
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
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PlanDrawingField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Used as the tag for ErrorManager.crash reports from fromJson and toJson.
         */
        private val TAG by lazy { "PictureField" }

        @JvmField
        val CREATOR: Parcelable.Creator<PlanDrawingField> = Creator()
    }
}
