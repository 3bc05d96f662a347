package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.block.BBFormBlock;

import java.sql.SQLException;
import java.util.List;

public interface FormBlockRepository extends BaseRepository<BBFormBlock, String> {
    /**
     * Drafts and non-drafts of one note come from two separate calls.
     */
    List<BBFormBlock> getDrafts(String noteId) throws SQLException;
    List<BBFormBlock> getNonDrafts(String noteId) throws SQLException;
    /**
     * Takes the IDs of projects to leave out and returns file IDs as Strings.
     */
    List<String> getFileIdsToDownload(List<String> exceptProjectsId) throws SQLException;
}
