/*
 * Adds a single-entity lookup by original file ID to BaseRepository for BBPlanBlock.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBPlanBlock;

import java.sql.SQLException;

public interface PlanBlockRepository extends BaseRepository<BBPlanBlock, String> {
    BBPlanBlock findByOriginalFileId(String original_file_id) throws SQLException;
}
