/*
 * Marks the start of a sync run with a banner in the debug log under the sync tag, then stops the
 * download service.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import android.util.Log
import com.ixrovo.bulldozair.services.download.DownloadService
import com.ixrovo.bulldozair.task.AbstractTask

internal class SyncStartBlock(private val context: Context) {
    suspend operator fun invoke(task: AbstractTask) {
        Log.d(SyncTaskStart.TAG, "***********")
        Log.d(SyncTaskStart.TAG, "** START **")
        Log.d(SyncTaskStart.TAG, "***********")
        DownloadService.stopDownloadService(context)
    }
}
