/*
 * Adds a single-entity lookup by user ID and project ID to BaseRepository for BBProjectUser link
 * rows.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.link.BBProjectUser;

import java.sql.SQLException;

public interface ProjectUserRepository extends BaseRepository<BBProjectUser, String> {
    BBProjectUser findByUserAndProject(String userId, String projectId) throws SQLException;
}
