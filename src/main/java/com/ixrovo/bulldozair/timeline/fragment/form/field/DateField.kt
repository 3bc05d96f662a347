/*
 * Models a form field whose answer is an optional date stored as a Long, and moves it between
 * server JSON, Android parcels and in-memory copies. fromJson and toJson let AbstractField handle
 * the shared properties first, then handle the date-specific keys. writeToParcel and
 * Creator.createFromParcel must use the same fields in the same order. validate, equals, hashCode
 * and clone all cover the same five date-specific properties on top of the base ones.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

class DateField(override var id: String = "",
                override var title: String = "",
                override var type: String = "",
                override var position: Int = 0,
                override var isRequired: Boolean = false,
                override var createdAt: Long = 0L,
                override var updatedAt: Long = 0L,
                override var latestFromServer: Long = 0L,
                override var isDeleted: Boolean = false,
                var placeholder: String = "",
                var displayTime: Boolean = false,
                var timezone: String = "",
                var editable: Boolean = false,
                var value: Long? = null
) : AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted), Cloneable {

    companion object {
        /**
         * Computed on first use and passed as the tag whenever a JSON error is handed to
         * ErrorManager.crash.
         */
        private val TAG by lazy { DateField::class.java.simpleName }
        @JvmField val CREATOR: Parcelable.Creator<DateField> = Creator()
    }

    class Creator : Parcelable.Creator<DateField> {
        override fun createFromParcel(parcel: Parcel): DateField {
            // Reads in exactly the order writeToParcel writes. The last entry is a presence int,
            // followed by a long only when that int is non-zero, so a 0 yields a null value. The
            // !! calls hold because writeToParcel only writes strings from non-null properties.
            return DateField(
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
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    if(parcel.readInt() == 0) null else parcel.readLong()
            )
        }
        override fun newArray(size: Int): Array<DateField?> {
            return arrayOfNulls(size)
        }
    }

    override fun fromJson(jsonObject: JSONObject,
                          setCreationDate : Boolean) {
        super.fromJson(jsonObject, setCreationDate)
        try {
            if(!jsonObject.isNull("placeholder"))
                this.placeholder = jsonObject.getString("placeholder")
            // Absent keys leave the current values untouched. The string and value keys use
            // isNull, which also skips keys set to JSON null, while the boolean keys only check
            // that the key is present.
            if(jsonObject.has("display_time"))
                this.displayTime = jsonObject.getBoolean("display_time")
            if(!jsonObject.isNull("timezone"))
                this.timezone = jsonObject.getString("timezone")
            if(jsonObject.has("editable"))
                this.editable = jsonObject.getBoolean("editable")
            if(!jsonObject.isNull("value"))
                this.value = jsonObject.getLong("value")
        }catch (e : JSONException) {ErrorManager.crash(TAG, e)}
    }

    @Throws(JSONException::class)
    override fun toJson() : JSONObject {
        val jsonObject : JSONObject = super.toJson()
        try {
            jsonObject.put("placeholder", placeholder)
            jsonObject.put("display_time", displayTime)
            jsonObject.put("timezone", timezone)
            jsonObject.put("editable", editable)
            // With org.json, putting a null value removes the key, so a field with no date
            // produces JSON without a "value" entry.
            jsonObject.put("value", value)
        }catch (e : JSONException) {ErrorManager.crash(TAG, e)}
        return jsonObject
    }

    fun validate() : Int {
        // A value of 0 counts as empty, just like null. For example, isRequired true, editable
        // true and value 0 gives ERROR_REQUIRED, while the same field with editable false gives
        // ERROR_NONE.
        return if (this.isRequired && this.editable && (this.value != null && this.value == 0L || this.value == null)) {
            ERROR_REQUIRED
        } else
            ERROR_NONE
    }

    /**
     * Equal only when the base comparison succeeds and other is also a DateField whose
     * date-specific properties all match.
     */
    override fun equals(other: Any?): Boolean {
        if(super.equals(other)) {
            if(other is DateField) {
                if(this.placeholder == other.placeholder &&
                   this.displayTime == other.displayTime &&
                   this.timezone == other.timezone &&
                   this.editable == other.editable &&
                   this.value == other.value)
                    return true
            }
        }
        return false
    }

    /**
     * Mixes in the same properties that equals compares, so equal fields hash equally; a null
     * value contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + displayTime.hashCode()
        result = 31 * result + timezone.hashCode()
        result = 31 * result + editable.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds a new instance from the constructor properties, so later assignments to the copy's
     * vars do not touch this one.
     */
    override public fun clone(): DateField {
        return DateField(id,
                         title,
                         type,
                         position,
                         isRequired,
                         createdAt,
                         updatedAt,
                         latestFromServer,
                         isDeleted,
                         placeholder,
                         displayTime,
                         timezone,
                         editable,
                         value)
    }

    override fun describeContents(): Int {
        return 0
    }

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
        dest.writeInt(if (displayTime) 1 else 0)
        dest.writeString(timezone)
        dest.writeInt(if (editable) 1 else 0)
        // Writes a 1 followed by the long when a date is set, and a lone 0 otherwise, matching the
        // check in createFromParcel.
        value.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeLong(it)
            } else {
                dest.writeInt(0)
            }
        }
    }
}
