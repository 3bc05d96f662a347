package com.ixrovo.bulldozair.db.repository.i;

import android.util.Pair;

import com.ixrovo.bulldozair.data.BBFile;
import com.ixrovo.bulldozair.services.download.DownloadService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public interface FileRepository extends BaseRepository<BBFile, String> {
    List<String> getAllFilenamesFromBBFilesNotDeleted() throws SQLException;
    /**
     * This overload requires an ArrayList, not any List, of project IDs. The overload below takes
     * no filter.
     */
    List<DownloadService.SimplifiedFile> getAllFilesNotDeletedWithUrl(ArrayList<String> projectsNotToSync) throws Exception;
    List<DownloadService.SimplifiedFile> getAllFilesNotDeletedWithUrl() throws Exception;
    List<BBFile> getFilesToUploadDuringSync() throws SQLException;
    /**
     * batchSize is a boxed Integer, so null compiles. after and nonBlocking further narrow the
     * result.
     */
    List<BBFile> getUploadedFilesToPostDuringSync(Integer batchSize, String after, boolean nonBlocking) throws SQLException;
    List<BBFile> getAllFilesToDelete(ArrayList<String> projectsNotToSync) throws SQLException;
    List<BBFile> getRawFiles(String query) throws SQLException;
    /**
     * Returns an android.util.Pair of two Strings for the given file.
     */
    Pair<String, String> getFileAndOrigin(BBFile file) throws SQLException;
    List<BBFile> getOrphanFiles() throws SQLException;
}
