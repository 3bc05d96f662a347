/*
 * Adds a list lookup by project ID to BaseRepository for BBTag.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBTag;

import java.sql.SQLException;
import java.util.List;

public interface TagRepository extends BaseRepository<BBTag, String> {
    List<BBTag> findByProject(String projectId) throws SQLException;
}
