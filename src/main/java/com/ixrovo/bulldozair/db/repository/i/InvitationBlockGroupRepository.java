/*
 * Adds two lookups by participant ID to BaseRepository for BBInvitationBlockGroup link rows.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.link.BBInvitationBlockGroup;

import java.sql.SQLException;
import java.util.List;

public interface InvitationBlockGroupRepository extends BaseRepository<BBInvitationBlockGroup, String> {
    /**
     * Returns a single entity, not a list, for one pair of block and participant.
     */
    BBInvitationBlockGroup findByBlockAndParticipant(String blockId, String participantId) throws SQLException;

    List<BBInvitationBlockGroup> findByParticipant(String participantId) throws SQLException;
}
