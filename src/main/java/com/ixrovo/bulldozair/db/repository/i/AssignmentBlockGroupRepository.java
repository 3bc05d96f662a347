package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.link.BBAssignmentBlockGroup;

import java.sql.SQLException;
import java.util.List;

/**
 * Repository for BBAssignmentBlockGroup links, keyed by String IDs.
 */
public interface AssignmentBlockGroupRepository extends BaseRepository<BBAssignmentBlockGroup, String> {
    /**
     * @return A list of BBAssignmentBlockGroup linked to a participant
     * @throws SQLException
     */
    List<BBAssignmentBlockGroup> findByParticipant(String participantId) throws SQLException;

    /**
     * Block ID comes first, participant ID second; both are Strings, so swapped arguments still
     * compile.
     */
    BBAssignmentBlockGroup findFirstByBlockAndParticipant(String blockId, String participantId) throws SQLException;
}
