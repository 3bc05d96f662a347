/*
 * Adds a list lookup by group ID to BaseRepository for BBGroupUser link rows.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.link.BBGroupUser;

import java.sql.SQLException;
import java.util.List;

public interface GroupUserRepository extends BaseRepository<BBGroupUser, String> {

    List<BBGroupUser> findByGroup(String groupId) throws SQLException;
}
