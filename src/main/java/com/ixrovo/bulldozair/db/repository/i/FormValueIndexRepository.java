/*
 * Adds a list lookup by form block ID to BaseRepository for FormValueIndex; it may throw
 * SQLException.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.FormValueIndex;

import java.sql.SQLException;
import java.util.List;

public interface FormValueIndexRepository extends BaseRepository<FormValueIndex, String> {
    List<FormValueIndex> getByFormBlockId(String formBlockId) throws SQLException;
}
