/*
 * Extends BaseRepository for AssignmentNoteFolderUser with String IDs, adding list lookups by
 * folder ID and by user ID, both throwing SQLException.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.AssignmentNoteFolderUser;

import java.sql.SQLException;
import java.util.List;

public interface AssignmentNoteFolderUserRepository extends BaseRepository<AssignmentNoteFolderUser, String> {

    List<AssignmentNoteFolderUser> getAssignmentNoteFolderUserByNoteFolder(String folderId) throws SQLException;

    List<AssignmentNoteFolderUser> getAssignmentNoteFolderUserByUser(String userId) throws SQLException;
}
