/*
 * Adds lookups by note, by tag, or by both to BaseRepository for BBTagNote link rows.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.link.BBTagNote;

import java.sql.SQLException;
import java.util.List;

public interface TagNoteRepository extends BaseRepository<BBTagNote, String> {
    List<BBTagNote> getTagNoteFromNote(String noteId) throws SQLException;
    List<BBTagNote> getTagNoteFromTag(String tagId) throws SQLException;
    /**
     * Returns only the tag ID strings for a note instead of whole link entities.
     */
    List<String> getTagIdsFromNote(String noteId) throws SQLException;
    List<BBTagNote> getTagNoteFromNoteAndTag(String noteId, String tagId) throws SQLException;
}
