/*
 * Adds a list lookup by note ID to BaseRepository for BBInvitationBlock, throwing SQLException on
 * failure.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBInvitationBlock;

import java.sql.SQLException;
import java.util.List;

public interface InvitationBlockRepository extends BaseRepository<BBInvitationBlock, String> {
    List<BBInvitationBlock> findByNote(String noteId) throws SQLException;
}
