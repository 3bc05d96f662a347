package com.ixrovo.bulldozair.services.download

/**
 * Both sizes pass through unchanged, in this order; no comparison happens here.
 */
internal suspend fun reportDataToDownloadInsufficientStorage(
    onDataToDownloadInsufficientStorage: (availableDiskSpace: Long, totalSizeToDownload: Long) -> Unit,
    availableDiskSpace: Long,
    totalSizeToDownload: Long
) {
    onDataToDownloadInsufficientStorage.invoke(
        // free space on disk
        availableDiskSpace,
        // aggregate size of files to be downloaded
        totalSizeToDownload
    )
}
