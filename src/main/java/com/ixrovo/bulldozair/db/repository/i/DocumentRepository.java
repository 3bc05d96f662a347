/*
 * Adds a getChildren query to BaseRepository for BBDoc, returning a list for one String ID.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBDoc;

import java.sql.SQLException;
import java.util.List;

public interface DocumentRepository extends BaseRepository<BBDoc, String> {
    List<BBDoc> getChildren(String id) throws SQLException;
}
