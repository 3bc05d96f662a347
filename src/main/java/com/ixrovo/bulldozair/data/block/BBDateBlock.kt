/*
 * Stores a block with four optional Long dates attached to a note and removes it through its own
 * repository. Each date takes part in equality, hashing and JSON output.
 */
package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import org.json.JSONObject

@DatabaseTable
class BBDateBlock : BBBlock
{
    //region Constructors
    constructor() : super()

    constructor(note: BBNote) : super(note)

    constructor(note: BBNote, spottedOn: Long?, toDo: Long?, done: Long?, start: Long?) : super(note)
    {
        if (spottedOn != null)
            dateObservation = spottedOn
        if (toDo != null)
            dateToDo = toDo
        if (done != null)
            dateDone = done
        if (start != null)
            dateStart = start
    }
    //endregion

    //region Fields
    @DatabaseField(dataType = DataType.LONG_OBJ)
    var dateObservation: Long? = null

    @DatabaseField(dataType = DataType.LONG_OBJ)
    var dateToDo: Long? = null

    @DatabaseField(dataType = DataType.LONG_OBJ)
    var dateDone: Long? = null
        get() = (field)

    @DatabaseField(dataType = DataType.LONG_OBJ)
    var dateStart: Long? = null
    //endregion

    override fun toString() : String
    {
        // dateStart is not shown in this text form.
        return "BBDateBlock [dateObservation=" + dateObservation + ", dateToDo=" + dateToDo + ", dateDone=" + dateDone + "]"
    }

    @Throws(Exception::class)
    fun cascadeDelete(noteRepository : NoteRepository, dateBlockRepository: DateBlockRepository, softDelete : Boolean) {
        // The parent step runs first; on a soft delete it updates the owning note before the block
        // is soft-removed.
        super.cascadeDelete(noteRepository, softDelete)
        if (!softDelete)
            dateBlockRepository.delete(this)
        else
            dateBlockRepository.softRemove(this)
    }

    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        // With org.json, putting a null value removes the key, so an unset date is left out rather
        // than written as null.
        json.put("observation", dateObservation)
        json.put("start", dateStart)
        json.put("todo", dateToDo)
        json.put("done", dateDone)
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BBDateBlock) return false

        // The block is equal only when the parent, note, canEditOrDelete and all four dates match.
        if (super.equals(other)) {
            if (note == other.note) {
                if (canEditOrDelete == other.canEditOrDelete) {
                    if (dateObservation == other.dateObservation) {
                        if (dateToDo == other.dateToDo) {
                            if (dateDone == other.dateDone) {
                                if (dateStart == other.dateStart) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }

        return false
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null date adds 0, so with a parent hash h and only dateToDo = t set, the result is
        // ((31·31·h + hash(t))·31)·31.
        result = 31 * result + (dateObservation?.hashCode() ?: 0)
        result = 31 * result + (dateToDo?.hashCode() ?: 0)
        result = 31 * result + (dateDone?.hashCode() ?: 0)
        result = 31 * result + (dateStart?.hashCode() ?: 0)
        return result
    }
}
