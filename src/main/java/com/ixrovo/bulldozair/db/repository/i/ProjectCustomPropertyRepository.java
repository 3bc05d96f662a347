/*
 * Adds a list lookup by project ID to BaseRepository for ProjectCustomProperty, throwing
 * SQLException.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.ProjectCustomProperty;

import java.sql.SQLException;
import java.util.List;

public interface ProjectCustomPropertyRepository extends BaseRepository<ProjectCustomProperty, String> {
    List<ProjectCustomProperty> findByProject(String projectId) throws SQLException;
}
