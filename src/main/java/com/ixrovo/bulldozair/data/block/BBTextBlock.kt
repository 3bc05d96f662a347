/*
 * Maps a text block of a note to an ORMLite table and to JSON through a single nullable text
 * column. deepCopy re-applies the inherited BBBlock fields after copy(), cascadeDelete lets the
 * base class act on the note before removing this row hard or soft, and equals and hashCode cover
 * the base fields plus the constructor properties.
 */
package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBUser
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.TextBlockRepository
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import org.json.JSONException
import org.json.JSONObject

@DatabaseTable
public data class BBTextBlock(
    override var note: BBNote,

    @DatabaseField
    public
    val text: String? = null,

    override val canEditOrDelete: Boolean = false
) : BBBlock(note) {
    /**
     * No-argument constructor required by ORMLite.
     */
    public constructor() : this(BBNote())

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
        text: String? = this.text,
        canEditOrDelete: Boolean = this.canEditOrDelete
    ): BBTextBlock {
        // The inherited BBBlock fields are not constructor properties, so copy() leaves them out
        // and they are set just below.
        val deepCopy = copy(
            note = note,
            text = text,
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

    @Throws(Exception::class)
    public fun cascadeDelete(
        noteRepository: NoteRepository,
        textBlockRepository: TextBlockRepository,
        softDelete: Boolean
    ) {
        // Base deletion runs first, and if it throws, this row is not removed.
        super.cascadeDelete(noteRepository, softDelete)
        if (!softDelete) {
            textBlockRepository.delete(this)
        } else {
            textBlockRepository.softRemove(this)
        }
    }

    override fun toString(): String {
        return "BBTextBlock{" +
                "text='$text'" +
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
        // A null text removes the key in org.json rather than writing a JSON null.
        json.put("text", text)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BBTextBlock) return false
        if (!super.equals(other)) return false

        if (note != other.note) return false
        if (text != other.text) return false
        if (canEditOrDelete != other.canEditOrDelete) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal blocks share a hash code, and a null text
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + canEditOrDelete.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }
}
