/*
 * Binds BaseRepository to BBTextBlock with String IDs and adds no methods.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBTextBlock;

public interface TextBlockRepository extends BaseRepository<BBTextBlock, String> {
}
