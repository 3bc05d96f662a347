/*
 * Models a form block attached to a note: ORMLite stores it, Android passes it through a Parcel,
 * and it is turned into JSON for export. `content` holds the form's fields as the text of a JSON
 * array of objects. Both `toJSON` and `cascadeDelete` parse that text again on each call.
 * `cascadeDelete` reads each field's type to find the file records the form points at, and removes
 * them together with the block. `writeToParcel` and `CREATOR` must read and write the same values
 * in the same order. `deepCopy` extends the data-class `copy` so that the base-class state comes
 * along too.
 */
package com.ixrovo.bulldozair.data.block

import android.os.Parcel
import android.os.Parcelable
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.FormBlockRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField.FormField
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
data class BBFormBlock(
    override var note: BBNote,

    @DatabaseField(canBeNull = false, defaultValue = "")
    val title: String = "",

    @DatabaseField(defaultValue = "")
    var content: String = "",

    @DatabaseField(canBeNull = false, columnName = "form_template_id")
    val formTemplateId: String,

    @DatabaseField
    val draft: Boolean = false,

    val previewFields: List<AbstractField>? = null,

    val previewFieldCount: Int = 0,

    override val canEditOrDelete: Boolean = false
) : BBBlock(note), Parcelable {
    companion object {
        /**
         * Tag passed to `ErrorManager.crash` when the JSON in `content` cannot be parsed during
         * `cascadeDelete`.
         */
        private const val TAG = "BBFormBlock"

        @JvmField
        val CREATOR: Parcelable.Creator<BBFormBlock> = object : Parcelable.Creator<BBFormBlock> {
            // Reads values in the exact order `writeToParcel` writes them: note, title, content,
            // template id, draft flag, preview list, preview count, edit flag. Any change to one
            // side must be mirrored on the other. The `!!` after each `readString` turns a null
            // string into a `NullPointerException`.
            override fun createFromParcel(parcel: Parcel) =
                BBFormBlock(
                    parcel.readSerializable() as BBNote,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    // A zero flag marks a null list, otherwise the size and the items follow
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // `size` is the count written just after the non-zero flag. For example, a
                        // list of 3 fields is written as 1, 3 and then three parcelables.
                        val size = parcel.readInt()
                        @Suppress("UNCHECKED_CAST")
                        ArrayList<AbstractField?>(size).apply {
                            // Each item is read with this class's class loader. `readParcelable`
                            // may return null, so the list is built as nullable and then cast
                            // without a check.
                            repeat(size) { add(parcel.readParcelable(BBFormBlock::class.java.classLoader)) }
                        } as List<AbstractField>
                    },
                    parcel.readInt(),
                    parcel.readInt() != 0
                )
            // Returns an array of the requested length with every slot null, as the Parcelable
            // contract expects.
            override fun newArray(size: Int) = arrayOfNulls<BBFormBlock>(size)
        }
    }

    // this is needed for ORMLite otherwise won't be able to create the object from DB
    constructor() : this(note = BBNote(), formTemplateId = "")

    /**
     * Shows only the note's guid instead of the whole note, and leaves out the preview fields and
     * the edit flag.
     */
    override fun toString(): String {
        return "BBFormBlock{" +
                "title='" + title + '\'' +
                ", form_template_id='" + formTemplateId + '\'' +
                ", draft=" + draft +
                ", note=" + note.guid +
                ", guid='" + guid + '\'' +
                ", createdAt=" + createdAt +
                ", content='" + content + '\'' +
                '}'
    }

    /**
     * Starts from the base block's JSON and adds the form-specific keys. `content` must parse as a
     * JSON array, otherwise the `JSONException` from the `JSONArray` constructor reaches the
     * caller.
     */
    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val obj = super.toJSON()
        obj.put("form_template_id", formTemplateId)
        obj.put("title", title)
        obj.put("is_draft", draft)
        obj.put("fields", JSONArray(content))
        return obj
    }

    /**
     * First runs the base cascade for the note, then removes this block's row, then removes every
     * file its fields reference. `softDelete` picks `softRemove` over `delete` for the row and for
     * each file alike. Repository failures propagate as exceptions; JSON failures do not.
     */
    @Throws(Exception::class)
    fun cascadeDelete(
        noteRepository: NoteRepository,
        formBlockRepository: FormBlockRepository,
        fileRepository: FileRepository,
        softDelete: Boolean
    ) {
        super.cascadeDelete(noteRepository, softDelete)
        // When `softDelete` is false the row is removed outright; when it is true, `softRemove` is
        // used instead.
        if (!softDelete) {
            formBlockRepository.delete(this)
        } else {
            formBlockRepository.softRemove(this)
        }

        val fields: JSONArray
        // A `JSONException` is reported through `ErrorManager.crash` and not thrown. By then the
        // block row is already removed, along with any files handled before the bad element.
        try {
            fields = JSONArray(content)
            var obj: JSONObject

            // `getJSONObject` throws on an element that is not an object. The scan ends there and
            // any later fields keep their files.
            for (i in 0 until fields.length()) {
                obj = fields.getJSONObject(i)
                // Each branch matches one field type and checks its own file keys. Signature uses
                // `signature_file_id`. Picture and plan drawing use `original_file_id`,
                // `thumbnail_file_id` and `drawn_file_id`. File and static image use `file_id`.
                // Geolocation and position use `thumbnail_file_id`. Objects with no `type`, or
                // with any other type, are skipped.
                if (obj.has("type") &&
                    obj.getString("type") == FormField.TYPE_SIGNATURE.value) {
                    if (obj.has("signature_file_id")) {
                        // An id with no matching record returns null and is skipped, so a form
                        // that points at a file already gone does not stop the cascade.
                        val f = fileRepository.findById(obj.getString("signature_file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                } else if (obj.has("type") &&
                    obj.getString("type") == FormField.TYPE_PICTURE.value) {
                    // A picture may carry up to three files. Each key is checked on its own, so a
                    // missing original does not stop the thumbnail or the drawn file from being
                    // removed.
                    if (obj.has("original_file_id")) {
                        val f = fileRepository.findById(obj.getString("original_file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                    if (obj.has("thumbnail_file_id")) {
                        val f = fileRepository.findById(obj.getString("thumbnail_file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                    if (obj.has("drawn_file_id")) {
                        val f = fileRepository.findById(obj.getString("drawn_file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                } else if (obj.has("type") &&
                    obj.getString("type") == FormField.TYPE_FILE.value) {
                    if (obj.has("file_id")) {
                        val f = fileRepository.findById(obj.getString("file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                } else if (obj.has("type") &&
                    obj.getString("type") == FormField.TYPE_GEOLOCATION.value) {
                    if (obj.has("thumbnail_file_id")) {
                        val f = fileRepository.findById(obj.getString("thumbnail_file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                } else if (obj.has("type") &&
                    obj.getString("type") == FormField.TYPE_PLAN_DRAWING.value) {
                    // Handles the same three file keys as the picture branch.
                    if (obj.has("original_file_id")) {
                        val f = fileRepository.findById(obj.getString("original_file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                    if (obj.has("thumbnail_file_id")) {
                        val f = fileRepository.findById(obj.getString("thumbnail_file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                    if (obj.has("drawn_file_id")) {
                        val f = fileRepository.findById(obj.getString("drawn_file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                } else if (obj.has("type") &&
                    obj.getString("type") == FormField.TYPE_POSITION.value) {
                    if (obj.has("thumbnail_file_id")) {
                        val f = fileRepository.findById(obj.getString("thumbnail_file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                } else if (obj.has("type") &&
                    obj.getString("type") == FormField.TYPE_STATIC_IMAGE.value) {
                    if (obj.has("file_id")) {
                        val f = fileRepository.findById(obj.getString("file_id"))
                        if (f != null) {
                            if (!softDelete) {
                                fileRepository.delete(f)
                            } else {
                                fileRepository.softRemove(f)
                            }
                            // delete file from cache
                            if (f.fileExists() && f.latestFromServer > 0 && f.sas != null) {
                                f.deleteFile()
                            }
                        }
                    }
                }
            }
        } catch (err: JSONException) {
            // The error is reported under this class's tag, and `cascadeDelete` then returns
            // normally.
            ErrorManager.crash(TAG, err)
        }
    }

    /**
     * Two blocks are equal only if `super.equals` agrees and every constructor property matches,
     * including the preview list and the flags that are not stored in the database.
     */
    override fun equals(other: Any?) =
        this === other || (other is BBFormBlock
                && super.equals(other)
                && note == other.note
                && title == other.title
                && content == other.content
                && formTemplateId == other.formTemplateId
                && draft == other.draft
                && previewFields == other.previewFields
                && previewFieldCount == other.previewFieldCount
                && canEditOrDelete == other.canEditOrDelete)

    /**
     * Folds the same properties that `equals` compares, using multiplier 31, so equal blocks hash
     * alike. A null `previewFields` contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode() // Call super.hashCode
        result = 31 * result + draft.hashCode()
        result = 31 * result + previewFieldCount
        result = 31 * result + canEditOrDelete.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + formTemplateId.hashCode()
        return 31 * result + (previewFields?.hashCode() ?: 0)
    }

    /**
     * Any argument left out keeps this block's value. The generated `copy` passes only the
     * constructor properties, so the base-class fields are assigned on the new instance
     * afterwards.
     */
    fun deepCopy(
        guid: String = this.guid,
        bbDeleted: Boolean = this.bbDeleted,
        createdAt: Long = this.createdAt,
        updatedAt: Long = this.updatedAt,
        latestFromServer: Long = this.latestFromServer,
        createdBy: BBUser? = this.createdBy,
        updatedBy: BBUser? = this.updatedBy,
        note: BBNote = this.note,
        title: String = this.title,
        content: String = this.content,
        formTemplateId: String = this.formTemplateId,
        draft: Boolean = this.draft,
        previewFields: List<AbstractField>? = this.previewFields,
        previewFieldCount: Int = this.previewFieldCount,
        canEditOrDelete: Boolean = this.canEditOrDelete
    ) = copy(
        note,
        title,
        content,
        formTemplateId,
        draft,
        previewFields,
        previewFieldCount,
        canEditOrDelete
    ).also {
        // These base-class properties are not constructor parameters of this class, so they are
        // set here after `copy` creates the instance.
        it.guid = guid
        it.bbDeleted = bbDeleted
        it.createdAt = createdAt
        it.updatedAt = updatedAt
        it.latestFromServer = latestFromServer
        it.createdBy = createdBy
        it.updatedBy = updatedBy
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors among the written values.
     */
    override fun describeContents() = 0

    /**
     * The note goes through Java serialization, and each string is written as is. A boolean is
     * written as an int, 1 or 0, because `CREATOR` reads ints and compares them with 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(note)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(formTemplateId)
        dest.writeInt(if (draft) 1 else 0)
        // A zero flag marks a null list, otherwise the size and the items follow
        if (previewFields == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(previewFields.size)
            // Each field is written with `writeParcelable`, which records its class so that
            // `readParcelable` can rebuild the right `AbstractField` subtype.
            for (field in previewFields) dest.writeParcelable(field, flags)
        }
        dest.writeInt(previewFieldCount)
        // The edit flag is written last, matching the final `readInt` in `createFromParcel`.
        dest.writeInt(if (canEditOrDelete) 1 else 0)
    }
}
