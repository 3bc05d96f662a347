/*
 * Extends BaseRepository for AssignmentNoteFolderGroup with String IDs, adding two list lookups,
 * one by folder ID and one by group ID.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.AssignmentNoteFolderGroup;

import java.sql.SQLException;
import java.util.List;

public interface AssignmentNoteFolderGroupRepository extends BaseRepository<AssignmentNoteFolderGroup, String> {

    List<AssignmentNoteFolderGroup> getAssignmentNoteFolderGroupByNoteFolder(String folderId) throws SQLException;

    List<AssignmentNoteFolderGroup> getAssignmentNoteFolderGroupByGroup(String groupId) throws SQLException;

}
