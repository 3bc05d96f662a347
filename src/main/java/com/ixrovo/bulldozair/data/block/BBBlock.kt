/*
 * Base for blocks that belong to a note. The note is a required foreign column that ORMLite
 * refreshes on load, and both it and canEditOrDelete are marked @Transient. cascadeDelete only
 * updates the note on a soft delete, and subclasses remove their own rows after calling it. The
 * JSON form adds the note's guid.
 */
package com.ixrovo.bulldozair.data.block

import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.db.repository.i.NoteRepository
import com.j256.ormlite.field.DatabaseField

import org.json.JSONException
import org.json.JSONObject

abstract class BBBlock
    (
    @DatabaseField(foreign = true, canBeNull = false, columnName = "note", foreignAutoRefresh = true)
    @Transient
    open var note: BBNote,
    @Transient
    open val canEditOrDelete: Boolean = false
) : BBEntity() {

    //region Constructors
    constructor() : this(BBNote())
    //endregion

    @Throws(Exception::class)
    fun cascadeDelete(noteRepository: NoteRepository, softDelete: Boolean) {
        // A hard delete does nothing at this level.
        if (softDelete)
            updateNote(noteRepository)
    }

    private fun updateNote(noteRepository: NoteRepository) {
            note.let {
                noteRepository.update(note)
            }
    }

    @Throws(JSONException::class)
    override fun toJSON(): JSONObject {
        val json = super.toJSON()
        // note cannot be null here, so note_id always holds the note's guid.
        json.put("note_id", note.guid)
        return json
    }
}
