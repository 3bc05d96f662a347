/*
 * Models a separator in a form: a section break or divider with placeholder text and an optional
 * colour. JSON and Parcel conversion both pass the shared fields through AbstractField and then
 * add the three extra values. createFromParcel must read in the same order that writeToParcel
 * writes. color is the one nullable value, and each path keeps null as null.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

class SeparatorField(
    override var id: String = "",
    override var title: String = "",
    override var type: String = "",
    override var position: Int = 0,
    override var isRequired: Boolean = false,
    override var createdAt: Long = 0,
    override var updatedAt: Long = 0,
    override var latestFromServer: Long = 0,
    override var isDeleted: Boolean = false,

    /** non-standard fields */
    var placeholder: String = "",
    var isSectionBreak: Boolean = false,
    var color: String? = null
) : AbstractField(
    id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted
), Cloneable {

    companion object {
        private val TAG: String by lazy { "SeparatorField" }
        @JvmField
        val CREATOR: Parcelable.Creator<SeparatorField> = object : Parcelable.Creator<SeparatorField> {
            // The read order must match writeToParcel; color is read without !! because a null
            // written there comes back as null.
            override fun createFromParcel(parcel: Parcel): SeparatorField {
                return SeparatorField(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    type = parcel.readString()!!,
                    position = parcel.readInt(),
                    isRequired = parcel.readInt() != 0,
                    createdAt = parcel.readLong(),
                    updatedAt = parcel.readLong(),
                    latestFromServer = parcel.readLong(),
                    isDeleted = parcel.readInt() != 0,
                    placeholder = parcel.readString()!!,
                    isSectionBreak = parcel.readInt() != 0,
                    color = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SeparatorField?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)
        try {
            // A missing or JSON-null key leaves the current value in place.
            if (!jsonObject.isNull("placeholder"))
                placeholder = jsonObject.getString("placeholder")
            // has is true even for JSON null, and then getBoolean throws; the catch handles that.
            if (jsonObject.has("is_section_break"))
                isSectionBreak = jsonObject.getBoolean("is_section_break")
            if (!jsonObject.isNull("color"))
                color = jsonObject.getString("color")
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val jsonObject = super.toJson()
        try {
            jsonObject.put("placeholder", placeholder)
            jsonObject.put("is_section_break", isSectionBreak)
            // org.json drops the key when given null, so a null colour is left out of the JSON and
            // not written as null.
            jsonObject.put("color", color)
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
        return jsonObject
    }

    override fun equals(other: Any?): Boolean {
        // The separator's own fields count only when the AbstractField comparison succeeds and the
        // other object is a SeparatorField.
        return (super.equals(other) && other is SeparatorField) && (
                placeholder == other.placeholder &&
                        isSectionBreak == other.isSectionBreak &&
                        color == other.color
                )
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + isSectionBreak.hashCode()
        // A null colour hashes to 0, so two fields with no colour, which equals treats as equal,
        // hash the same.
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    /**
     * Every value copied here is a primitive or an immutable String, so the clone shares no
     * mutable state with the original.
     */
    override fun clone(): SeparatorField {
        return SeparatorField(
            id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer,
            isDeleted, placeholder, isSectionBreak, color
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(id)
            it.writeString(title)
            it.writeString(type)
            it.writeInt(position)
            it.writeInt(if (isRequired) 1 else 0)
            it.writeLong(createdAt)
            it.writeLong(updatedAt)
            it.writeLong(latestFromServer)
            it.writeInt(if (isDeleted) 1 else 0)
            it.writeString(placeholder)
            it.writeInt(if (isSectionBreak) 1 else 0)
            // writeString accepts null, which lets the nullable colour round-trip through the
            // parcel.
            it.writeString(color)
        }
    }
}
