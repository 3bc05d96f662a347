/*
 * Adds a list lookup by project ID to BaseRepository for BBGroup.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBGroup;

import java.sql.SQLException;
import java.util.List;

public interface GroupRepository extends BaseRepository<BBGroup, String> {
    List<BBGroup> findByProject(String projectId) throws SQLException;
}
