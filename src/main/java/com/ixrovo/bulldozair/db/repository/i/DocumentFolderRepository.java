/*
 * Extends BaseRepository for BBDocFolder with String IDs, adding a list lookup by project ID.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBDocFolder;

import java.sql.SQLException;
import java.util.List;

public interface DocumentFolderRepository extends BaseRepository<BBDocFolder, String> {
    List<BBDocFolder> findByProject(String projectId) throws SQLException;
}
