package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBLinkBlock;

/**
 * Adds nothing to BaseRepository; stores BBLinkBlock entities with String IDs.
 */
public interface LinkBlockRepository extends BaseRepository<BBLinkBlock, String> {
}
