package com.ixrovo.bulldozair.services.download

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Logs counts, flags downloading, resets counters, then downloads per downloadType; returns only
 * after started downloads end.
 */
internal suspend fun DownloadService.runDownloads(
    scope: CoroutineScope,
    bbfilesSize: Int,
    filesOnDisk: Int,
    files: MutableSet<DownloadService.SimplifiedFile>
) {

    DownloadService.logToFile(Log.INFO, "-------------------------------------------------------------------------")
    DownloadService.logToFile(Log.INFO, "--                    ComputeFileListToDownload                      ----")
    DownloadService.logToFile(Log.INFO, "-------------------------------------------------------------------------")
    DownloadService.logToFile(Log.INFO, "--  Files in DB ${bbfilesSize}")
    DownloadService.logToFile(Log.INFO, "--  Files on disk ${filesOnDisk}")
    DownloadService.logToFile(Log.INFO, "--  Files to download ${files.size}")
    DownloadService.logToFile(Log.INFO, "-------------------------------------------------------------------------")

    // set global value
    DownloadService.isDownloading = true

    // set number of total files to be downloaded
    downloadsFinishedCounter = AtomicInteger(0)
    // The total is files.size, but parallel mode starts one worker per downloadingFilesIndexes
    // slot.
    downloadsTotalCounter = AtomicInteger(files.size)

    // Notify the activities of the progress
    sendDownloadProgressIntentToActivity(files.size, 0)

    // Download the files
    when (downloadType) {
        DownloadService.DownloadType.PARALLEL -> {
            // awaitAll throws as soon as any worker fails, without waiting for the rest.
            val deferredFiles = mutableListOf<Deferred<Unit>>()
            // Create and immediately start downloads, save them to the list
            for (i in 0..downloadingFilesIndexes.length() - 1) {
                // Each worker gets its slot index twice; three slots start three workers sharing
                // one files set.
                val deferredFile = scope.async {
                    addFileToQueue(files, i, i)
                }
                deferredFiles.add(deferredFile)
            }
            // Wait for all downloads to finish
            deferredFiles.awaitAll()
        }
        DownloadService.DownloadType.SEQUENTIAL -> {
            // Downloads run one after another in set order, all using slot 0.
            files.forEach { file ->
                downloadFile(file, 0)
            }
        }
    }
}
