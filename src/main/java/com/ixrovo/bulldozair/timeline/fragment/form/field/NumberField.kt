/*
 * Holds a numeric form field, with an optional BigDecimal value, optional Float bounds, a unit and
 * a placeholder added to AbstractField's shared properties. toJson and fromJson add these keys to
 * the parent's JSON, writeToParcel and Creator copy them in one fixed order, and clone copies them
 * into a new instance. validate checks the value against the required flag and both bounds,
 * comparing in decimal, and equals and hashCode cover the same added properties after the
 * parent's.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject
import java.math.BigDecimal

class NumberField(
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
    var unit: String = "",
    var min: Float? = null,
    var max: Float? = null,
    var value: BigDecimal? = null
): AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted),
    Cloneable, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NumberField> = Creator()
        private val TAG: String by lazy { NumberField::class.java.simpleName }
    }

    // Reads the fields in the order written by writeToParcel
    class Creator : Parcelable.Creator<NumberField> {
        /**
         * Each bound is a presence int followed by a float, while value comes back through
         * readSerializable, which also returns null when writeSerializable was given null.
         */
        override fun createFromParcel(parcel: Parcel): NumberField {
            return NumberField(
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
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readSerializable() as BigDecimal?
            )
        }

        override fun newArray(size: Int): Array<NumberField?> {
            return arrayOfNulls(size)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val jsonObject = super.toJson()
        try {
            jsonObject.put("placeholder", placeholder)
            jsonObject.put("unit", unit)
            jsonObject.put("min", min)
            jsonObject.put("max", max)
            // A null min, max or value removes its key under org.json instead of writing a JSON
            // null.
            jsonObject.put("value", value)
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
        return jsonObject
    }

    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)
        try {
            if (!jsonObject.isNull("placeholder"))
                placeholder = jsonObject.getString("placeholder")
            if (!jsonObject.isNull("unit"))
                unit = jsonObject.getString("unit")
            if (!jsonObject.isNull("min"))
                // Bounds are parsed as doubles and narrowed to Float, so a bound of 0.1 is held as
                // the nearest float value.
                min = jsonObject.getDouble("min").toFloat()
            if (!jsonObject.isNull("max"))
                max = jsonObject.getDouble("max").toFloat()
            if (!jsonObject.isNull("value"))
                // Double.toBigDecimal goes through the double's string form, so 0.1 becomes
                // BigDecimal("0.1") rather than its full binary expansion.
                value = jsonObject.getDouble("value").toBigDecimal()
        } catch (e: JSONException) {
            // Properties assigned before the failing key keep their new values.
            ErrorManager.crash(TAG, e)
        }
    }

    fun validate(): Int {
        // An empty optional field passes without any bound check.
        if (!isRequired && value == null) return ERROR_NONE

        val minValue: Float? = min
        val maxValue: Float? = max
        val fieldValue: BigDecimal? = value

        if (isRequired && fieldValue == null)
            return ERROR_REQUIRED

        // Bounds pass through Float.toString, so the comparison is decimal: min = 1.1f becomes
        // BigDecimal("1.1"), and a value of 1.1 is not below it, though the float's exact binary
        // value is slightly above 1.1. The min check runs first, so a value outside both bounds
        // reports only ERROR_MIN_VALUE.
        if (minValue != null && fieldValue != null && fieldValue < BigDecimal(minValue.toString()))
            return ERROR_MIN_VALUE

        if (maxValue != null && fieldValue != null && fieldValue > BigDecimal(maxValue.toString()))
            return ERROR_MAX_VALUE

        return ERROR_NONE
    }

    override fun equals(other: Any?): Boolean {
        // value uses BigDecimal equality, which counts scale, so 1.0 and 1.00 differ here even
        // though validate's comparisons treat them alike.
        return super.equals(other) &&
                other is NumberField &&
                placeholder == other.placeholder &&
                unit == other.unit &&
                min == other.min &&
                max == other.max &&
                value == other.value
    }

    override fun hashCode(): Int {
        // BigDecimal's hash also depends on scale, which keeps it consistent with the
        // scale-sensitive equality in equals.
        var result = super.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + (min?.hashCode() ?: 0)
        result = 31 * result + (max?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    public override fun clone(): NumberField {
        // Every property passed is a string, primitive, boxed number or BigDecimal, none of which
        // can change in place, so the clone shares no mutable state with the original.
        return NumberField(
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
            unit,
            min,
            max,
            value
        )
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order is the contract Creator reads back, so both must change together.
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
            writeString(unit)
            // A presence int before each bound lets Creator restore null; the float follows only
            // after a 1.
            if (min == null) writeInt(0)
            else {
                writeInt(1)
                writeFloat(min!!)
            }
            if (max == null) writeInt(0)
            else {
                writeInt(1)
                writeFloat(max!!)
            }
            // Written as a Serializable object, which keeps the value's exact digits and scale.
            writeSerializable(value)
        }
    }
}
