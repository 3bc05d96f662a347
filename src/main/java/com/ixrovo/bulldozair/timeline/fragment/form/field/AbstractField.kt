/*
 * Base form field that holds the metadata every field shares: id, title, type, position, required
 * flag, timestamps and deleted flag. It is carried in three ways: as JSON through toJson and
 * fromJson, as an Android Parcel through writeToParcel and Creator, and by value through equals
 * and hashCode. The Parcel write order and read order must match field for field. Fields sort by
 * position. fromJson sends malformed input to ErrorManager.crash instead of throwing.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

/**
 * This is the base class of all fields of a form.
 */
open class AbstractField(open var id: String = "",
                         open var title: String = "",
                         open var type: String = "",
                         open var position: Int = 0,
                         open var isRequired: Boolean = false,
                         open var createdAt: Long = 0,
                         open var updatedAt: Long = 0,
                         open var latestFromServer: Long = 0,
                         open var isDeleted : Boolean = false) : Comparable<AbstractField>, Parcelable{

    companion object {
        /**
         * The tag is built on first use from the class's simple name and is passed to crash
         * reports in fromJson.
         */
        private val TAG by lazy {
            AbstractField::class.java.simpleName
        }

        /**
         * Zero means valid, and each negative value names one failure kind.
         */
        const val ERROR_NONE = 0
        const val ERROR_REQUIRED = -1
        const val ERROR_MIN_VALUE = -2
        const val ERROR_MAX_VALUE = -3

        @JvmField
        val CREATOR: Parcelable.Creator<AbstractField> = Creator()
    }

    class Creator : Parcelable.Creator<AbstractField> {
        override fun createFromParcel(source: Parcel): AbstractField {
            // Reads in the same order that writeToParcel writes. Null strings become empty, and
            // any nonzero int becomes true. It always builds a plain AbstractField, even when a
            // subclass was written.
            return AbstractField(source.readString() ?: "",
                                 source.readString() ?: "",
                                 source.readString() ?: "",
                                 source.readInt(),
                                 source.readInt() != 0,
                                 source.readLong(),
                                 source.readLong(),
                                 source.readLong(),
                                 source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AbstractField?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * All the different types of fields.
     */
    enum class FormField(val value: String) {
        TYPE_CHECKBOX("CheckboxField"),
        TYPE_NUMBER("NumberField"),
        TYPE_RADIO("RadioField"),
        TYPE_TEXT("TextField"),
        TYPE_PICTURE("PictureField"),
        TYPE_SIGNATURE("SignatureField"),
        TYPE_SEPARATOR("SeparatorField"),
        TYPE_STATIC_IMAGE("StaticImageField"),
        TYPE_DATE("DateField"),
        TYPE_FILE("AttachmentField"),
        TYPE_GEOLOCATION("GeolocationField"),
        TYPE_PLAN_DRAWING("PlanDrawingField"),
        TYPE_POSITION("PositionField"),
        TYPE_DYNAMIC_LIST("DynamicListField");
    }

    /**
     * Returns the json corresponding to the object
     */
    @Throws(JSONException::class)
    open fun toJson(): JSONObject {
        // These keys, such as "required" for isRequired, are the same keys that fromJson reads
        // back.
        return JSONObject().apply {
            put("id", id)
            put("title", title)
            put("type", type)
            put("position", position)
            put("required", isRequired)
            put("created_at", createdAt)
            put("updated_at", updatedAt)
            put("latest_from_server", latestFromServer)
            put("is_deleted", isDeleted)
        }
    }

    /**
     * Fill the object from its json corresponding
     */
    open fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean = false) {
        // id, title, type, position and required are mandatory: a missing one throws
        // JSONException. Properties assigned before the failing key keep their new values.
        try {
            id = jsonObject.getString("id")
            title = jsonObject.getString("title")
            type = jsonObject.getString("type")
            position = jsonObject.getInt("position")
            isRequired = jsonObject.getBoolean("required")
            // Optional keys: when a key is absent, the current value is kept.
            if (jsonObject.has("created_at")) {
                createdAt = jsonObject.getLong("created_at")
            }
            if (jsonObject.has("updated_at")) {
                updatedAt = jsonObject.getLong("updated_at")
            }
            if (jsonObject.has("latest_from_server")) {
                latestFromServer = jsonObject.getLong("latest_from_server")
            }
            if (jsonObject.has("is_deleted")) {
                isDeleted = jsonObject.getBoolean("is_deleted")
            }

            // When set, this replaces any parsed timestamps with the current time. The two calls
            // may differ by a millisecond.
            if (setCreationDate) {
                createdAt = System.currentTimeMillis()
                updatedAt = System.currentTimeMillis()
            }
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * Return a string describing the field
     */
    override fun toString(): String {
        return "AbstractField : $id - $title - $type - $position - $isRequired - $createdAt - $updatedAt - $latestFromServer - $isDeleted"
    }

    /**
     * Orders fields by ascending position. For example, position 2 against 5 gives -3, so position
     * 2 sorts first.
     */
    override fun compareTo(other: AbstractField): Int = position - other.position

    /**
     * Stamps updatedAt with the wall-clock time and leaves createdAt unchanged.
     */
    fun setUpdated() {
        updatedAt = System.currentTimeMillis()
    }

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0. This order must stay in step with Creator.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(title)
        writeString(type)
        writeInt(position)
        writeInt((if (isRequired) 1 else 0))
        writeLong(createdAt)
        writeLong(updatedAt)
        writeLong(latestFromServer)
        writeInt((if (isDeleted) 1 else 0))
    }

    /**
     * Compares all nine properties, timestamps included, so the same field with a different
     * updatedAt is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AbstractField) {
            return this.id == other.id &&
                    title == other.title &&
                    this.type == other.type &&
                    this.position == other.position &&
                    this.isRequired == other.isRequired &&
                    this.createdAt == other.createdAt &&
                    this.updatedAt == other.updatedAt &&
                    this.latestFromServer == other.latestFromServer &&
                    this.isDeleted == other.isDeleted
        }
        return false
    }

    /**
     * Folds the same nine properties with multiplier 31, so equal fields get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + position
        result = 31 * result + isRequired.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + latestFromServer.hashCode()
        result = 31 * result + isDeleted.hashCode()

        return result
    }
}
