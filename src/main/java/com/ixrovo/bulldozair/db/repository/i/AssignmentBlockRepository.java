package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBAssignmentBlock;

import java.sql.SQLException;
import java.util.List;

/**
 * Stores BBAssignmentBlock entities with String IDs and adds only a lookup by note ID.
 */
public interface AssignmentBlockRepository extends BaseRepository<BBAssignmentBlock, String> {
    /**
     * @return A list of BBAssignmentBlock linked to a note
     * @throws SQLException
     */
    List<BBAssignmentBlock> findByNote(String noteId) throws SQLException;
}
