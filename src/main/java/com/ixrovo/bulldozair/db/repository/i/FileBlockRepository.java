/*
 * Binds BaseRepository to BBFileBlock with String IDs and adds no methods.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBFileBlock;

public interface FileBlockRepository extends BaseRepository<BBFileBlock, String> {
}
