/*
 * Adds a list lookup by project ID to BaseRepository for BBNoteFolder.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBNoteFolder;

import java.sql.SQLException;
import java.util.List;

public interface NoteFolderRepository extends BaseRepository<BBNoteFolder, String> {
    List<BBNoteFolder> findByProject(String projectId) throws SQLException;
}
