/*
 * Adds a getChildren lookup by ID and a list lookup by project ID to BaseRepository for BBZone
 * with String IDs.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBZone;

import java.sql.SQLException;
import java.util.List;

public interface ZoneRepository extends BaseRepository<BBZone, String> {
    List<BBZone> getChildren(String id) throws SQLException;
    List<BBZone> findByProject(String projectId) throws SQLException;
}
