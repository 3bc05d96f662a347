/*
 * Stores a note block that points to an optional file and an optional doc, and saves it as an
 * ORMLite table with foreign rows loaded on read. Copies are made with deepCopy, which keeps the
 * base fields that the data-class copy leaves out. Deletion is handed to cascadeDelete: the base
 * class handles the note first, then this block and its file row are deleted or soft-removed. The
 * local file may be removed too. Equality, hashing and JSON output all build on the base class
 * results.
 */
package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
data class BBFileBlock(

    override var note: BBNote,

    @DatabaseField(columnName = "file", foreign = true,
        foreignAutoRefresh = true)
    val file: BBFile? = null,

    @DatabaseField(columnName = "doc", foreign = true,
        foreignAutoRefresh = true)
    val doc: BBDoc? = null,

    @DatabaseField
    private val hasBeenUpdated: Boolean? = false,

    override val canEditOrDelete: Boolean = false
): BBBlock(note) {

    /**
     * ORMLite needs a no-argument constructor to build rows, so this one starts with an empty
     * BBNote.
     */
    constructor() : this(BBNote())

    /**
     * copy() only carries the constructor properties, so the inherited mutable fields such as
     * guid, timestamps and users are set on the copy in also. Without that step they would keep
     * the fresh-object defaults.
     */
    fun deepCopy(
        guid: String = this.guid,
        bbDeleted:  Boolean = this.bbDeleted,
        createdAt:  Long    = this.createdAt,
        updatedAt:  Long    = this.updatedAt,
        latestFromServer: Long = this.latestFromServer,
        createdBy: BBUser? = this.createdBy,
        updatedBy: BBUser? = this.updatedBy,
        note: BBNote = this.note,
        file: BBFile? = this.file,
        doc: BBDoc? = this.doc,
        hasBeenUpdated: Boolean? = this.hasBeenUpdated,
        canEditOrDelete: Boolean = this.canEditOrDelete,
    ): BBFileBlock = this.copy(
        note = note,
        file = file,
        doc = doc,
        hasBeenUpdated = hasBeenUpdated,
        canEditOrDelete = canEditOrDelete,
    ).also {
        it.guid = guid
        it.bbDeleted = bbDeleted
        it.createdAt = createdAt
        it.updatedAt = updatedAt
        it.latestFromServer = latestFromServer
        it.createdBy = createdBy
        it.updatedBy = updatedBy
    }

    @Throws(Exception::class)
    fun cascadeDelete(
        noteRepository: NoteRepository,
        fileBlockRepository: FileBlockRepository,
        fileRepository: FileRepository,
        softDelete: Boolean
    ) {
        // The base class handles the note first, using the same soft or hard mode.
        super.cascadeDelete(noteRepository, softDelete)

        if(!softDelete){
            fileBlockRepository.delete(this)
            file?.let { fileRepository.delete(it) }
        }
        else{
            fileBlockRepository.softRemove(this)
            file?.let { fileRepository.softRemove(it) }
        }
        // The local file is deleted in both modes, but only if it exists, latestFromServer is
        // above zero and sas is set.
        if(file!=null){
            if(file.fileExists()){
                if(file.latestFromServer>0 && (file.sas!=null)){
                    file.deleteFile()
                }
            }
        }
    }

    override fun toString(): String {
        return "BBFileBlock{" +
                "file=" + file +
                ", doc=" + doc +
                ", hasBeenUpdated=" + hasBeenUpdated +
                "} "
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        return super.toJSON().apply {
            // With no file, file_id is null, and org.json's put then drops the key instead of
            // storing a null.
            this.put("file_id", this@BBFileBlock.file?.guid)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BBFileBlock) return false
        // Equality needs the base class fields to match as well.
        if (!super.equals(other)) return false
        if (note != other.note) return false
        if (file != other.file) return false
        if (doc != other.doc) return false
        if (hasBeenUpdated != other.hasBeenUpdated) return false
        if (canEditOrDelete != other.canEditOrDelete) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Each field is mixed in with a factor of 31, and null fields add 0.
        result = 31 * result + (hasBeenUpdated?.hashCode() ?: 0)
        result = 31 * result + canEditOrDelete.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + (file?.hashCode() ?: 0)
        result = 31 * result + (doc?.hashCode() ?: 0)
        return result
    }


}
