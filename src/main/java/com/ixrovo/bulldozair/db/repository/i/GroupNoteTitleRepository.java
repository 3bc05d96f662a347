/*
 * Adds two list lookups by group ID to BaseRepository for GroupNoteTitle, the second also narrowed
 * by a title string.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.GroupNoteTitle;

import java.sql.SQLException;
import java.util.List;

public interface GroupNoteTitleRepository extends BaseRepository<GroupNoteTitle, String> {
    List<GroupNoteTitle> findByGroup(String groupId) throws SQLException;
    List<GroupNoteTitle> findByGroupAndTitle(String groupId, String title) throws SQLException;
}
