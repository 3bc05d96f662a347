package com.ixrovo.bulldozair.services.download

import java.nio.file.Path

/**
 * The two counts are collection sizes: filesCountDB from simplifiedFiles, filesCountDisk from filesOnDisk
 * paths, neither from fileList.
 */
internal suspend fun reportDataToDownloadReady(
    onDataToDownloadReady: (
        files: Set<DownloadService.SimplifiedFile>,
        aggregateSizeFilesToDownload: Long,
        filesCountDB: Int,
        filesCountDisk: Int
    ) -> Unit,
    fileList: Set<DownloadService.SimplifiedFile>,
    totalSizeToDownload: Long,
    simplifiedFiles: List<DownloadService.SimplifiedFile>,
    filesOnDisk: ArrayList<Path>
) {
    onDataToDownloadReady.invoke(
        fileList,
        totalSizeToDownload,
        // number of files in the DB
        simplifiedFiles.size,
        // number of files on disk that are already downloaded
        filesOnDisk.size
    )
}
