/*
 * Models a signature form field, adding a signer name, a mention and a signature file id to the
 * shared field values held by AbstractField. Data comes in from server JSON through fromJson or
 * from a Parcel through Creator, and goes out through toJson or writeToParcel. Each in/out pair
 * must keep the same key names or the same value order. validate checks only whether a required
 * field has a signature file. equals, hashCode and clone extend the parent's handling with the
 * three extra values.
 */
package com.ixrovo.bulldozair.timeline.fragment.form.field

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.error.ErrorManager
import org.json.JSONException
import org.json.JSONObject

/**
 * Field type 'Signature'
 */
class SignatureField(
    override var id: String = "",
    override var title: String = "",
    override var type: String = "",
    override var position: Int = 0,
    override var isRequired: Boolean = false,
    override var createdAt: Long = 0,
    override var updatedAt: Long = 0,
    override var latestFromServer: Long = 0,
    override var isDeleted: Boolean = false,

    var signerName: String = "",
    var mention: String = "",
    var signatureFileId: String = ""
) : AbstractField(id, title, type, position, isRequired, createdAt, updatedAt, latestFromServer, isDeleted), Cloneable {

    companion object {
        private val TAG = SignatureField::class.simpleName!!

        @JvmField
        val CREATOR: Parcelable.Creator<SignatureField> = Creator()
    }

    /**
     * The parent fills the base values first. Each extra value is then overwritten only when its
     * key is present and not JSON null, so a missing key keeps the current value, which is an
     * empty string on a fresh instance.
     */
    override fun fromJson(jsonObject: JSONObject, setCreationDate: Boolean) {
        super.fromJson(jsonObject, setCreationDate)

        try {
            if (!jsonObject.isNull("signer_name")) signerName = jsonObject.getString("signer_name")
            if (!jsonObject.isNull("mention")) mention = jsonObject.getString("mention")
            if (!jsonObject.isNull("signature_file_id")) signatureFileId = jsonObject.getString("signature_file_id")
        } catch (e: JSONException) {
            // A JSONException is passed to ErrorManager.crash instead of reaching the caller.
            ErrorManager.crash(TAG, e)
        }
    }

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val json = super.toJson()

        try {
            json.put("signer_name", signerName)
            // Only the sent copy is trimmed and the stored mention keeps its spaces, so " site A "
            // is sent as "site A".
            json.put("mention", mention.trim())
            // An empty id means no signature is attached yet, so the key is left out instead of
            // being sent as "".
            if (signatureFileId.isNotEmpty()) {
                json.put("signature_file_id", signatureFileId)
            }
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }

        return json
    }

    /**
     * Returns ERROR_REQUIRED only when the field is required and has no signature file id. Signer
     * name and mention are never checked, so a required field with a file but an empty name
     * returns ERROR_NONE.
     */
    fun validate(): Int {
        if (isRequired && signatureFileId == "") {
            return ERROR_REQUIRED
        }
        return ERROR_NONE
    }

    /**
     * The is-check also enables the smart cast that reads the other field's extra values, and it
     * fails for any non-SignatureField.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is SignatureField && signerName == other.signerName && mention == other.mention && signatureFileId == other.signatureFileId
    }

    /**
     * Folds the same three extra values that equals compares into the parent hash, so fields that
     * compare equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + signerName.hashCode()
        result = 31 * result + mention.hashCode()
        result = 31 * result + signatureFileId.hashCode()
        return result
    }

    /**
     * Builds a new instance from the current values. Every value is a primitive or a String, so
     * changing the copy's properties leaves this instance unchanged.
     */
    public override fun clone(): SignatureField {
        return SignatureField(
            id,
            title,
            type,
            position,
            isRequired,
            createdAt,
            updatedAt,
            latestFromServer,
            isDeleted,
            signerName,
            mention,
            signatureFileId
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel has no keys, so this order of nine base values followed by three extras must match
     * the reads in createFromParcel exactly. Booleans are written as 1 or 0.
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

        dest.writeString(this.signerName)
        dest.writeString(this.mention)
        dest.writeString(this.signatureFileId)
    }

    class Creator : Parcelable.Creator<SignatureField> {
        /**
         * Reads the values in the order they were written. The !! assumes each string was written
         * non-null, which holds for parcels produced by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): SignatureField {
            return SignatureField(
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

        override fun newArray(size: Int): Array<SignatureField?> {
            return arrayOfNulls(size)
        }

    }
}
