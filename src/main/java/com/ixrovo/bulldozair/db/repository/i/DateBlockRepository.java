/*
 * Adds two note-scoped list queries to BaseRepository for BBDateBlock with String IDs.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBDateBlock;

import java.sql.SQLException;
import java.util.List;

public interface DateBlockRepository extends BaseRepository<BBDateBlock, String> {
    List<BBDateBlock> getDateBlocksByNote(String noteId) throws SQLException;

    /**
     * Besides the note ID and a date string, it takes two long bounds named gte and lte.
     */
    List<BBDateBlock> getDateBlocksByNoteAndDate(String noteId, String date, long gte, long lte) throws SQLException;
}
