package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.link.BBAssignmentBlockUser;

import java.sql.SQLException;
import java.util.List;

/**
 * Repository for BBAssignmentBlockUser links, keyed by String IDs.
 */
public interface AssignmentBlockUserRepository extends BaseRepository<BBAssignmentBlockUser, String> {


    /**
     * @return A list of BBAssignmentBlockUser linked to a participant
     * @throws SQLException
     */
    List<BBAssignmentBlockUser> findByParticipant(String participantId) throws SQLException;

    /**
     * Block ID comes first, participant ID second; both are Strings, so swapped arguments still
     * compile.
     */
    BBAssignmentBlockUser findFirstByBlockAndParticipant(String blockId, String participantId) throws SQLException;
}
