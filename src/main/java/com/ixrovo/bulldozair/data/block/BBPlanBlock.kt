package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository
import com.j256.ormlite.table.DatabaseTable

/**
 * Representation of a block on a plan.
 * @param note A note that contains the contents of the block.
 * @param originalFile An image file containing the original plan.
 * @param drawnFile An image file containing the plan as drawn on.
 * @param thumbnailFile An image file containing the thumbnail version of the block.
 * @param description A simple string describing this block.
 * @param canEditOrDelete Whether this block can be edited or deleted.
 */
@DatabaseTable
data class BBPlanBlock(override var note: BBNote,
                       override val originalFile: BBFile? = null,
                       override val drawnFile: BBFile? = null,
                       override val thumbnailFile: BBFile? = null,
                       override val description: String? = null,
                       override val canEditOrDelete: Boolean = false)
    : BBDrawableBlock() {
    /**
     * ORMLite builds rows through a no-argument constructor by reflection, hence the empty BBNote
     * and the unused warning suppressed.
     */
    @Suppress("unused")
    constructor() : this(BBNote(), null, null, null, null)

    override fun toString(): String {
        return "BBPlanBlock{" +
                "description='" + description + '\''.toString() +
                ", drawnFile=" + drawnFile +
                ", originalFile=" + originalFile +
                ", thumbnailFile=" + thumbnailFile +
                ", thermalFile=" + thermalFile +
                ", note=" + note +
                ", guid='" + guid + '\''.toString() +
                ", bbDeleted=" + bbDeleted +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", latestFromServer=" + latestFromServer +
                ", createdBy=" + createdBy +
                ", updatedBy=" + updatedBy +
                '}'.toString()
    }

    /**
     * Includes super.equals so that two blocks with the same content but different BBData fields
     * are not equal, which the generated data class equals would ignore.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else other is BBPlanBlock
                && super.equals(other)
                && note == other.note
                && originalFile == other.originalFile
                && drawnFile == other.drawnFile
                && thumbnailFile == other.thumbnailFile
                && description == other.description
                && canEditOrDelete == other.canEditOrDelete
    }

    /**
     * Combines the base hash with the same fields equals compares, so equal blocks hash alike;
     * null files and description count as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + canEditOrDelete.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + (originalFile?.hashCode() ?: 0)
        result = 31 * result + (drawnFile?.hashCode() ?: 0)
        result = 31 * result + (thumbnailFile?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    /**
     * Creates a copy of the block with the requested changes. Referenced entities are handed to the
     * resulting entity as they are, not copied.
     * @param guid BBData's GUID.
     * @param bbDeleted BBData's deleted state.
     * @param createdAt BBData's creation at.
     * @param updatedAt BBData's latest update at.
     * @param latestFromServer BBData's latest fetch from the server.
     * @param createdBy BBData's createdBy.
     * @param updatedBy BBData's updatedBy.
     * @param note Entry's note.
     * @param originalFile A BBFile entity that references the original image.
     * @param drawnFile A BBFile entity that references the drawn image.
     * @param thumbnailFile A BBFile entity that references the thumbnail image.
     * @param description Block's description.
     * @param canEditOrDelete Flag indicating if this block can be edited or deleted.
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
        originalFile: BBFile? = this.originalFile,
        drawnFile: BBFile? = this.drawnFile,
        thumbnailFile: BBFile? = this.thumbnailFile,
        description: String? = this.description,
        canEditOrDelete: Boolean = this.canEditOrDelete
    ): BBPlanBlock {
        // A data class copy() only passes the constructor properties, so guid, bbDeleted,
        // timestamps and createdBy/updatedBy come back at the base class's initial values, not
        // this block's.
        val copy = this.copy(
            note = note,
            originalFile = originalFile,
            drawnFile = drawnFile,
            thumbnailFile = thumbnailFile,
            description = description,
            canEditOrDelete = canEditOrDelete
        )
        // Copies the BBData fields onto the new block, so that by default the copy keeps this
        // block's identity and audit fields rather than base-class initial values.
        with(copy) {
            this.guid = guid
            this.bbDeleted = bbDeleted
            this.createdAt = createdAt
            this.updatedAt = updatedAt
            this.latestFromServer = latestFromServer
            this.createdBy = createdBy
            this.updatedBy = updatedBy
        }
        return copy
    }

    /**
     * Deletes the block's note and files through super, then deletes or soft-removes the block itself.
     */
    fun cascadeDelete(noteRepository: NoteRepository, planBlockRepository: PlanBlockRepository, fileRepository: FileRepository, softDelete: Boolean) {
        // The note and files are handled first with the same softDelete flag, so the block and its
        // contents are either all hard-deleted or all soft-removed.
        super.cascadeDelete(noteRepository, fileRepository, softDelete)
        // false removes the row outright; true keeps it and only marks it through softRemove.
        if(!softDelete) planBlockRepository.delete(this)
        else planBlockRepository.softRemove(this)
    }
}
