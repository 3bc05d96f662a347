/*
 * Models a form field whose answer is an attached file referenced by fileId, together with a
 * placeholder and a caption, and converts it to and from server JSON and Android parcels. fromJson
 * and toJson add the file keys on top of AbstractField's shared ones. writeToParcel and
 * Creator.createFromParcel must keep the same field order. An empty fileId means no file is
 * attached, and that decides both what validate returns and whether toJson sends file_id.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

class FileField(override var id: String = "",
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
                var fileId: String = ""
) : AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted), Cloneable {

    companion object {
        private val TAG by lazy { FileField::class.java.simpleName }
        @JvmField val CREATOR: Parcelable.Creator<FileField> = Creator()
    }

    class Creator : Parcelable.Creator<FileField> {
        override fun createFromParcel(parcel: Parcel): FileField {
            // Reads the nine base values, then placeholder, caption and fileId, in writeToParcel's
            // order. The !! calls hold because the writer only writes non-null strings.
            return FileField(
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
                    parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<FileField?> {
            return arrayOfNulls(size)
        }
    }

    override fun fromJson(jsonObject: JSONObject, setCreationDate : Boolean) {
        super.fromJson(jsonObject, setCreationDate)
        try {
            // Missing or JSON-null keys leave the current value in place, so partial JSON keeps
            // earlier data.
            if(!jsonObject.isNull("placeholder"))
                this.placeholder = jsonObject.getString("placeholder")
            if(!jsonObject.isNull("caption"))
                this.caption = jsonObject.getString("caption")
            if(!jsonObject.isNull("file_id"))
                this.fileId = jsonObject.getString("file_id")
        }catch (e : JSONException) { ErrorManager.crash(TAG, e) }
    }

    @Throws(JSONException::class)
    override fun toJson() : JSONObject {
        val jsonObject : JSONObject = super.toJson()
        try {
            jsonObject.put("placeholder", placeholder)
            // Only the outgoing copy is trimmed and the stored caption keeps its spaces, so a
            // round trip through toJson and fromJson can change the caption.
            jsonObject.put("caption", caption.trim())
            // When fileId is empty, the JSON has no file_id key at all.
            if(fileId.isNotEmpty())
                jsonObject.put("file_id", fileId)
        }catch (e : JSONException) {ErrorManager.crash(TAG, e)}
        return jsonObject
    }

    fun validate() : Int {
        // Only an empty fileId counts as missing. Unlike DateField, this check ignores whether the
        // field is editable.
        return if(this.isRequired && this.fileId == "")
            ERROR_REQUIRED
        else
            ERROR_NONE
    }

    /**
     * Equal only when the base comparison succeeds and other is also a FileField with the same
     * placeholder, caption and fileId.
     */
    override fun equals(other: Any?): Boolean {
        if(super.equals(other)) {
            if(other is FileField) {
                if(this.placeholder == other.placeholder &&
                   this.caption == other.caption &&
                   this.fileId == other.fileId)
                    return true
            }
        }
        return false
    }

    /**
     * Combines the same properties that equals compares, so equal fields hash equally.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + placeholder.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + fileId.hashCode()
        return result
    }

    /**
     * Builds a new instance from the constructor properties, so later assignments to either object
     * leave the other unchanged.
     */
    override public fun clone(): FileField {
        return FileField(id,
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
                         fileId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must stay identical to the reads in createFromParcel, or every later
     * value would be read into the wrong property.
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
        dest.writeString(fileId)
    }
}
