/*
 * Adds a single-entity lookup by block ID and participant ID to BaseRepository for
 * BBParticipantBlockParticipant link rows.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.link.BBParticipantBlockParticipant;

import java.sql.SQLException;

public interface ParticipantBlockRepository extends BaseRepository<BBParticipantBlockParticipant, String> {

    BBParticipantBlockParticipant findByBlockAndParticipant(String blockId, String participantId) throws SQLException;
}
