/*
 * Base for global-sync task groups: it fixes the sync type to GLOBAL_SYNC, runs non-blocking, and
 * clears SyncManager.Global.isRunning when the group ends.
 */
package com.ixrovo.bulldozair.task

import android.content.Context
import com.ixrovo.bulldozair.sync.SyncManager

/**
 * Sequence of group(s) of task(s)
 */
abstract class GlobalSyncTaskGroup(context: Context, name: String): TaskGroup(
    context,
    SyncManager.SyncType.GLOBAL_SYNC,
    name,
    nonBlocking = true,
    onEnd = {
        SyncManager.Global.isRunning = false
    }
) {
    abstract val syncType: SyncManager.SyncType
}
