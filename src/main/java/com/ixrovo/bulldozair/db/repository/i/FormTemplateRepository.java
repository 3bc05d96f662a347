/*
 * Adds a parameterless query to BaseRepository for BBFormTemplate that returns file IDs as a
 * String list.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBFormTemplate;

import java.sql.SQLException;
import java.util.List;

public interface FormTemplateRepository extends BaseRepository<BBFormTemplate, String> {

    List<String> getFileIdsToDownload() throws SQLException;
}
