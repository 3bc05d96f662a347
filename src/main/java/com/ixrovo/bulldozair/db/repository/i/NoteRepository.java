/*
 * Adds lookups by project and by BBProjectNoteStatus to BaseRepository for BBNote, plus a
 * per-project int query.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBNote;
import com.ixrovo.bulldozair.data.BBProjectNoteStatus;

import java.sql.SQLException;
import java.util.List;

public interface NoteRepository extends BaseRepository<BBNote, String> {
    List<BBNote> findByProject(String projectId) throws SQLException;
    List<BBNote> findByProjectNoteStatus(BBProjectNoteStatus noteStatus) throws SQLException;
    /**
     * Returns a plain int for one project ID rather than an entity.
     */
    int getLastNoteNumber(String projectId) throws SQLException;
}
