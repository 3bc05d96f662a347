/*
 * Models an image form field, adding placeholder text and a file id to the shared field values
 * held by AbstractField. Values come in from JSON through fromJson or from a Parcel through
 * Creator, and go out through toJson or writeToParcel. Each in/out pair must keep the same keys or
 * the same order. Unlike the signature field, this class has no validate method, and toJson always
 * writes both extra keys.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Field type 'Static image'
 */
class StaticImageField(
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
    var fileId: String = ""
) : AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted), Cloneable {

    companion object {
        private val TAG = "FileField"

        @JvmField
        val CREATOR: Parcelable.Creator<StaticImageField> = Creator()
    }

    /**
     * The parent fills the base values first. placeholder and fileId change only when their key is
     * present and not JSON null, and otherwise keep their current value.
     */
    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)

        try {
            if (!jsonObject.isNull("placeholder")) placeholder = jsonObject.getString("placeholder")
            if (!jsonObject.isNull("file_id")) fileId = jsonObject.getString("file_id")
        } catch (e: JSONException) {
            // A JSONException is passed to ErrorManager.crash instead of reaching the caller.
            ErrorManager.crash(TAG, e)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = super.toJson()

        try {
            json.put("placeholder", placeholder)
            // The key is always sent, so an empty id goes out as "" rather than being omitted.
            json.put("file_id", fileId)
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }

        return json
    }

    /**
     * The parent comparison must hold and the other object must be a StaticImageField with the
     * same placeholder and file id. The is-check enables the smart cast used for those reads.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is StaticImageField && placeholder == other.placeholder && fileId == other.fileId
    }

    /**
     * Folds the two values that equals compares into the parent hash using the usual multiplier of
     * 31.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + fileId.hashCode()
        return result
    }

    /**
     * Returns a new instance built from all eleven current values. Because they are primitives or
     * Strings, the copy can change without affecting this instance.
     */
    override fun clone(): StaticImageField {
        return StaticImageField(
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
            fileId
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nine base values come first and the two extras last. createFromParcel reads them back in
     * this same order, and booleans are written as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.title)
        dest.writeString(this.type)
        dest.writeInt(this.position)
        dest.writeInt(if (this.isRequired) 1 else 0)
        dest.writeLong(this.createdAt)
        dest.writeLong(this.updatedAt)
        dest.writeLong(this.latestFromServer)
        dest.writeInt(if (this.isDeleted) 1 else 0)

        dest.writeString(this.placeholder)
        dest.writeString(this.fileId)
    }

    class Creator : Parcelable.Creator<StaticImageField> {
        /**
         * The !! assumes every string was written non-null, which holds for parcels written by
         * writeToParcel. Reads are positional, so any change to the write order must be made here
         * too.
         */
        override fun createFromParcel(parcel: Parcel): StaticImageField {
            return StaticImageField(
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

        override fun newArray(size: Int): Array<StaticImageField?> {
            return arrayOfNulls(size)
        }

    }
}
