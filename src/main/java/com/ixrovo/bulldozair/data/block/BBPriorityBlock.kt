/*
 * Stores a note's priority level as an ORMLite row. Levels 1 to 6 map to a color resource and a
 * localized label; any other level gives white and an empty string. cascadeDelete runs the base
 * block cascade before removing or soft-removing this row, and toJSON adds the level to the base
 * fields.
 */
package com.ixrovo.bulldozair.data.block

import android.content.Context

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import org.json.JSONObject

@DatabaseTable
class BBPriorityBlock: BBBlock {

    /**
     * Defaults to 0, which falls outside 1–6 and so maps to white and an empty label.
     */
    @DatabaseField
    var level = 0

    /**
     * No-argument constructor for ORMLite, which fills level from the stored column.
     */
    constructor(): super()

    constructor(note: BBNote, level: Int): super(note) {
        this.level = level
    }

    /**
     * Returns a color resource id, not a color value, so callers must resolve it. Level 3 gives
     * R.color.echelle3, and 0 gives R.color.white.
     */
    fun getColor(): Int {
        return when(level) {

            PRIORITY_LEVEL_1 -> R.color.echelle1
            PRIORITY_LEVEL_2 -> R.color.echelle2
            PRIORITY_LEVEL_3 -> R.color.echelle3
            PRIORITY_LEVEL_4 -> R.color.echelle4
            PRIORITY_LEVEL_5 -> R.color.echelle5
            PRIORITY_LEVEL_6 -> R.color.echelle6

            else -> R.color.white
        }
    }

    /**
     * Level 2 gives the localized R.string.priority_2 text, and any level outside 1–6 gives "".
     */
    fun getPriorityText(context: Context): String {
        val resources = context.resources

        return when(level) {

            PRIORITY_LEVEL_1 -> resources.getString(R.string.priority_1)
            PRIORITY_LEVEL_2 -> resources.getString(R.string.priority_2)
            PRIORITY_LEVEL_3 -> resources.getString(R.string.priority_3)
            PRIORITY_LEVEL_4 -> resources.getString(R.string.priority_4)
            PRIORITY_LEVEL_5 -> resources.getString(R.string.priority_5)
            PRIORITY_LEVEL_6 -> resources.getString(R.string.priority_6)

            else -> ""
        }
    }

    /**
     * softDelete marks this row deleted with softRemove(); otherwise it is removed with delete().
     */
    fun cascadeDelete(noteRepository: NoteRepository, priorityBlockRepository: PriorityBlockRepository, softDelete: Boolean) {
        // The base cascade runs before this row is removed.
        super.cascadeDelete(noteRepository, softDelete)
        if (!softDelete)
            priorityBlockRepository.delete(this)
        else
            priorityBlockRepository.softRemove(this)
    }

    override fun toString(): String {
        return "BBPriorityBlock{" + "level=" + level + ", note=" + note + ", guid='" + guid + '\''.toString() + ", bbDeleted=" + bbDeleted + ", createdAt=" + createdAt + ", updatedAt=" + updatedAt + ", latestFromServer=" + latestFromServer + ", createdBy=" + createdBy + ", updatedBy=" + updatedBy + '}'.toString()
    }

    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        json.put("level", level)
        return json
    }

    /**
     * Implement Equals function for this class
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is BBPriorityBlock)
            return false
        // Besides the base equality, note, canEditOrDelete and level must all match.
        return super.equals(other) &&
                note == other.note &&
                canEditOrDelete == other.canEditOrDelete &&
                level == other.level
    }

    /**
     * Adds only level to the base hash; since equal blocks share a level, this stays consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + level
        return result
    }

    /**
     * getColor and getPriorityText recognize only these six values.
     */
    companion object {
        const val PRIORITY_LEVEL_1 = 1
        const val PRIORITY_LEVEL_2 = 2
        const val PRIORITY_LEVEL_3 = 3
        const val PRIORITY_LEVEL_4 = 4
        const val PRIORITY_LEVEL_5 = 5
        const val PRIORITY_LEVEL_6 = 6
    }
}
