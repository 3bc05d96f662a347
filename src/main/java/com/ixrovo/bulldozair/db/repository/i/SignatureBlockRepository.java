/*
 * Binds BaseRepository to BBSignatureBlock with String IDs and adds no methods.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBSignatureBlock;

public interface SignatureBlockRepository extends BaseRepository<BBSignatureBlock, String> {
}
