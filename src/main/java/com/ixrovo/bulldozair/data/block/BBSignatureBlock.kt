/*
 * Maps a signature block of a note to an ORMLite table and to JSON, linking it to a signature
 * file, an optional description, a signer name and a signed-block list kept as JSON array text.
 * deepCopy, equals and hashCode combine the data-class constructor properties with the fields
 * inherited from BBBlock. cascadeDelete first lets the base class act on the note, then removes
 * the file record and possibly its local copy, then this row, using either hard or soft deletion.
 */
package com.ixrovo.bulldozair.data.block

import android.content.Context
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.SignatureBlockRepository
import com.ixrovo.bulldozair.timeline.enSignatureOptions
import com.ixrovo.bulldozair.timeline.otherSignatureOptions
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
public data class BBSignatureBlock(
    override var note: BBNote,

    @DatabaseField(canBeNull = false, columnName = "signatureFile", foreign = true, foreignAutoRefresh = true)
    public
    val signatureFile: BBFile,

    @DatabaseField
    public
    val description: String? = null,

    @DatabaseField
    public
    val signedBlocks: String? = null,

    @DatabaseField
    public
    val signerName: String? = null,

    val hasUnsyncedBlocks: Boolean = false,

    override val canEditOrDelete: Boolean = false
) : BBBlock(note) {
    /**
     * No-argument constructor required by ORMLite.
     */
    public constructor() : this(
        note = BBNote(),
        signatureFile = BBFile()
    )

    /** Create a deep copy of this database entity. */
    public fun deepCopy(
        guid: String = this.guid,
        bbDeleted: Boolean = this.bbDeleted,
        createdAt: Long = this.createdAt,
        updatedAt: Long = this.updatedAt,
        latestFromServer: Long = this.latestFromServer,
        createdBy: BBUser? = this.createdBy,
        updatedBy: BBUser? = this.updatedBy,
        note: BBNote = this.note,
        signatureFile: BBFile = this.signatureFile,
        description: String? = this.description,
        signedBlocks: String? = this.signedBlocks,
        signerName: String? = this.signerName,
        hasUnsyncedBlocks: Boolean = this.hasUnsyncedBlocks,
        canEditOrDelete: Boolean = this.canEditOrDelete
    ): BBSignatureBlock {
        // copy() carries only the constructor properties, so the inherited BBBlock fields must be
        // set on the result afterwards to keep its identity, timestamps and users.
        val deepCopy = copy(
            note = note,
            signatureFile = signatureFile,
            description = description,
            signedBlocks = signedBlocks,
            signerName = signerName,
            hasUnsyncedBlocks = hasUnsyncedBlocks,
            canEditOrDelete = canEditOrDelete
        )
        deepCopy.guid = guid
        deepCopy.bbDeleted = bbDeleted
        deepCopy.createdAt = createdAt
        deepCopy.updatedAt = updatedAt
        deepCopy.latestFromServer = latestFromServer
        deepCopy.createdBy = createdBy
        deepCopy.updatedBy = updatedBy
        return deepCopy
    }

    /**
     * Returns the index of the option whose localized text equals description. The English list is
     * used when the first configured locale's language is en, and the other list otherwise.
     * Example: with four options and an unmatched or null description the result is 3, while an
     * empty list gives -1.
     */
    public fun getSelectedSignatureOptionPosition(context: Context): Int {
        val locales = context.resources.configuration.locales
        val signatureOptions = when (locales[0].language) {
            "en" -> enSignatureOptions
            else -> otherSignatureOptions
        }
        var position = -1
        for (i in signatureOptions.indices){
            // Each entry is a string resource id, so it is resolved in the current locale before
            // comparing, and the first match wins.
            if (context.getString(signatureOptions[i]) == description) {
                position = i
                break
            }
        }
        // Fall back to the last option when the description matches none
        return if (position == -1) {
            signatureOptions.size - 1
        } else {
            position
        }
    }

    override fun toString(): String {
        return "BBSignatureBlock{" +
                "signatureFile=$signatureFile" +
                ", description='$description'" +
                ", signedBlocks='$signedBlocks'" +
                ", signerName='$signerName'" +
                ", note=$note" +
                ", guid='$guid'" +
                ", bbDeleted=$bbDeleted" +
                ", createdAt=$createdAt" +
                ", updatedAt=$updatedAt" +
                ", latestFromServer=$latestFromServer" +
                ", createdBy=$createdBy" +
                ", updatedBy=$updatedBy" +
                "}"
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("signature_file_id", signatureFile?.guid)
        // With org.json, putting a null value removes the key, so a null description, signer name
        // or signed-block list leaves that key out of the object.
        json.put("description", description)
        json.put("signer_name", signerName)
        if (signedBlocks != null) {
            // signedBlocks must hold JSON array text, and text that does not parse throws
            // JSONException out of toJSON.
            json.put("signed_blocks", JSONArray(signedBlocks))
        } else {
            json.put("signed_blocks", null)
        }
        return json
    }

    @Throws(Exception::class)
    public fun cascadeDelete(
        noteRepository: NoteRepository,
        signatureBlockRepository: SignatureBlockRepository,
        fileRepository: FileRepository,
        softDelete: Boolean
    ) {
        // The base class deletes its note-related data first. An exception from any step skips the
        // steps after it, leaving the file and this row in place.
        super.cascadeDelete(noteRepository, softDelete)
        val signatureFile = this.signatureFile
        if (signatureFile != null) {
            // softDelete picks softRemove over delete for both the file record and this row.
            if (!softDelete) {
                fileRepository.delete(signatureFile)
            } else {
                fileRepository.softRemove(signatureFile)
            }
            // Delete the local signature file
            if (signatureFile.fileExists()
                && signatureFile.latestFromServer > 0 // if already synced to server
                && signatureFile.sas != null
            ) {
                // The local file is removed only when it exists, the record has been synced
                // (latestFromServer above 0) and sas is set, so a file not yet on the server stays
                // on disk.
                signatureFile.deleteFile()
            }
        }
        if (!softDelete) {
            signatureBlockRepository.delete(this)
        } else {
            signatureBlockRepository.softRemove(this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BBSignatureBlock) return false
        if (!super.equals(other)) return false

        if (note != other.note) return false
        if (signatureFile != other.signatureFile) return false
        if (description != other.description) return false
        if (signedBlocks != other.signedBlocks) return false
        if (signerName != other.signerName) return false
        if (hasUnsyncedBlocks != other.hasUnsyncedBlocks) return false
        if (canEditOrDelete != other.canEditOrDelete) return false

        return true
    }

    /**
     * Mixes the same fields that equals compares, so equal blocks get equal hashes, and a null
     * string contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + hasUnsyncedBlocks.hashCode()
        result = 31 * result + canEditOrDelete.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + signatureFile.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (signedBlocks?.hashCode() ?: 0)
        result = 31 * result + (signerName?.hashCode() ?: 0)
        return result
    }
}
