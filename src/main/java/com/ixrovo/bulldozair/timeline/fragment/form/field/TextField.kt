/*
 * Models a text input in a form: it adds a placeholder and an entered value to the shared field
 * properties held by AbstractField. For JSON, toJson and fromJson first call the parent and then
 * handle their own two keys. For parcels, writeToParcel and CREATOR must use the same field order.
 * equals and hashCode also build on the parent's versions, and clone copies every property into a
 * new instance.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable

import com.ixrovo.bulldozair.error.ErrorManager

import org.json.JSONException
import org.json.JSONObject

class TextField(
    override var id : String = "",
    override var title: String = "",
    override var type : String = "",
    override var position : Int = 0,
    override var isRequired : Boolean = false,
    override var createdAt: Long = 0L,
    override var updatedAt: Long = 0L,
    override var latestFromServer: Long = 0L,
    override var isDeleted: Boolean = false,
    var placeholder: String = "",
    var value: String = ""
) : AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted), Cloneable {

    companion object {
        private val TAG by lazy {
            TextField::class.java.simpleName
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<TextField> {
            // Reads in exactly the order writeToParcel writes: three strings, an int, a flag,
            // three longs, a flag, then two strings. Changing one side without the other shifts
            // every later field. The !! holds because writeToParcel only writes non-null
            // properties.
            override fun createFromParcel(parcel: Parcel): TextField {
                return TextField(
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
                    parcel.readString()!!
                )
            }
            override fun newArray(size: Int): Array<TextField?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A key that is missing or holds JSON null leaves the current placeholder or value unchanged.
     * Any JSONException is passed to ErrorManager.crash under TAG.
     */
    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)
        try {
            if (!jsonObject.isNull("placeholder")) {
                this.placeholder = jsonObject.getString("placeholder")
            }
            if (!jsonObject.isNull("value")) {
                this.value = jsonObject.getString("value")
            }
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Blank means empty or whitespace only, so a required field holding "  " gets ERROR_REQUIRED.
     * A field that is not required always gets ERROR_NONE.
     */
    fun validate(): Int {
        return if (isRequired && value.isBlank()) {
            ERROR_REQUIRED
        } else {
            ERROR_NONE
        }
    }

    override fun toJson(): JSONObject {
        val jsonObject = super.toJson()
        try{
            jsonObject.put("placeholder", placeholder)
            // Only the output is trimmed: "  a " is written as "a", while the in-memory value
            // keeps its spaces.
            jsonObject.put("value", value.trim())
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
        return jsonObject
    }

    override fun equals(other: Any?): Boolean {
        // Needs parent equality plus the same placeholder and the untrimmed value.
        if (super.equals(other) && other is TextField) {
            return placeholder == other.placeholder && value == other.value
        }
        return false
    }

    override fun hashCode(): Int {
        // Mixes in the same two properties that equals compares, with the usual multiplier of 31,
        // so equal objects hash alike.
        var result = super.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    /**
     * Uses the constructor rather than super.clone(). Every property is a String or a primitive,
     * so the copy shares no mutable state.
     */
    public override fun clone(): TextField {
        return TextField(
            this.id,
            this.title,
            this.type,
            this.position,
            this.isRequired,
            this.createdAt,
            this.updatedAt,
            this.latestFromServer,
            this.isDeleted,
            this.placeholder,
            this.value
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(type)
        dest.writeInt(position)
        // Booleans are stored as 1 or 0 and read back as != 0.
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeLong(createdAt)
        dest.writeLong(updatedAt)
        dest.writeLong(latestFromServer)
        dest.writeInt(if (isDeleted) 1 else 0)
        dest.writeString(placeholder)
        dest.writeString(value)
    }
}
