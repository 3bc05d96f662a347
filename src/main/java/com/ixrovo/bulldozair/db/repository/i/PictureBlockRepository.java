/*
 * Adds a single-entity lookup by original file ID to BaseRepository for BBPictureBlock.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBPictureBlock;

import java.sql.SQLException;

public interface PictureBlockRepository extends BaseRepository<BBPictureBlock, String> {

    BBPictureBlock findByOriginalFileId(String original_file_id) throws SQLException;
}
