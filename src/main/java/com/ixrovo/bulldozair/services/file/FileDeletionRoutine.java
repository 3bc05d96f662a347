/*
 * Finds the stored files of the given projects with a positive latestFromServer and a non-null
 * sas, calls deleteFile on each one that still exists, and reports through the callback. Progress
 * is reported once per file, then completion; a query failure reports FAIL and sends no progress.
 */
package com.ixrovo.bulldozair.services.file;

import com.ixrovo.bulldozair.data.BBFile;
import com.ixrovo.bulldozair.db.repository.i.FileRepository;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class FileDeletionRoutine {

    public static final String TAG = "FileDeletionRoutine";

    private final FileDeletionCallback listener;

    public FileDeletionRoutine(FileDeletionCallback listener) {
        this.listener = listener;
    }

    public void start(List<String> projectsIds, FileRepository fileRepository) {
        try {
            QueryBuilder<BBFile,String> qb = fileRepository.get().queryBuilder();
            // The query already applies these filters, and process repeats them while adding the
            // fileExists check, so deleteFile is only called for files that are present.
            qb.where().in("projectId", projectsIds).and().gt("latestFromServer", 0).and().isNotNull("sas");
            process(qb.query());
        } catch (SQLException e) {
            listener.onFileDeletionCompleted(FileDeletionRoutine.FileDeletionResult.FAIL);
        }
    }

    private void process(List<BBFile> filesList) {
        for (int i = 0; i < filesList.size(); i++) {
            BBFile bbFile = filesList.get(i);
            if (bbFile.getLatestFromServer() > 0 && bbFile.getSas() != null && bbFile.fileExists()) {
                bbFile.deleteFile();
            }
            // Progress uses the zero-based index, so three files give (3,0), (3,1), (3,2); an
            // empty list sends no progress and goes straight to SUCCESS.
            listener.onFileDeletionProgress(filesList.size(), i);
        }
        listener.onFileDeletionCompleted(FileDeletionResult.SUCCESS);
    }

    public enum FileDeletionResult {
        SUCCESS,
        FAIL
    }

    public interface FileDeletionCallback {
        void onFileDeletionCompleted(FileDeletionResult fileDeletionResult);
        void onFileDeletionProgress(int max, int progress);
    }
}
