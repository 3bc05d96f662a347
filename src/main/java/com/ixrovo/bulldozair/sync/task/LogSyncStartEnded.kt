/*
 * Writes a three-line banner to the debug log under the sync start tag, marking the end of the
 * start phase.
 */
package com.ixrovo.bulldozair.sync.task

import android.util.Log

import com.ixrovo.bulldozair.task.AbstractTask

internal suspend fun AbstractTask.logSyncStartEnded() {
    Log.d(SyncTaskStart.TAG, "*****************")
    Log.d(SyncTaskStart.TAG, "** START ENDED **")
    Log.d(SyncTaskStart.TAG, "*****************")
}
