/*
 * Adds two participant lookups to BaseRepository for BBInvitationBlockUser link rows.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.link.BBInvitationBlockUser;

import java.sql.SQLException;
import java.util.List;

public interface InvitationBlockUserRepository extends BaseRepository<BBInvitationBlockUser, String> {

    /**
     * Returns one entity for a block and participant pair, while findByParticipant below returns a
     * list.
     */
    BBInvitationBlockUser findByBlockAndParticipant(String blockId, String participantId) throws SQLException;
    List<BBInvitationBlockUser> findByParticipant(String participantId) throws SQLException;
}
