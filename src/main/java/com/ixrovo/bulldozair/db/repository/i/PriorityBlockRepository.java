/*
 * Adds a list lookup by note ID to BaseRepository for BBPriorityBlock, throwing SQLException.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBPriorityBlock;

import java.sql.SQLException;
import java.util.List;

public interface PriorityBlockRepository extends BaseRepository<BBPriorityBlock, String> {
    List<BBPriorityBlock> getPriorityBlockByNote(String noteId) throws SQLException;
}
