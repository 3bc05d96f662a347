/*
 * Binds BaseRepository to BBPositionBlock with String IDs and adds no methods.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBPositionBlock;

public interface PositionBlockRepository extends BaseRepository<BBPositionBlock, String> {
}
