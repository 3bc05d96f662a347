package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBProjectNoteStatus;

import java.sql.SQLException;
import java.util.List;

public interface ProjectNoteStatusRepository extends BaseRepository<BBProjectNoteStatus, String> {
    List<BBProjectNoteStatus> findByProject(String projectId) throws SQLException;
    List<BBProjectNoteStatus> getProjectNoteStatuses(List<String> ids) throws SQLException;
    /**
     * Overloads the method above. A single String selects by project ID, while a List selects
     * by status IDs.
     */
    List<BBProjectNoteStatus> getProjectNoteStatuses(String projectId) throws SQLException;

    /**
     * The first and last lookups each return a single status for a project ID.
     */
    BBProjectNoteStatus getFirstProjectNoteStatus(String projectId) throws SQLException;
    BBProjectNoteStatus getLastProjectNoteStatus(String projectId) throws SQLException;
}
