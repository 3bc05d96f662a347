/*
 * Acts as a suspendable step action that checks connectivity before the sync goes on. When the
 * device is online, it ends the given task successfully. When offline, it shows a toast and ends
 * syncAllTask as failed, leaving the given task itself unended. Any exception is reported to
 * ErrorManager, recorded on the start's first parent, and also fails syncAllTask.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.Connectivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Network/connectivity task action with Start's error reporting.
 */
internal class NetworkCheck(
    private val context: Context,
    private val syncAllTask: AbstractTask?,
    private val start: SyncTaskStart,
    private val increaseStepCount: (() -> Unit)?
) : suspend (AbstractTask) -> Unit {
    override suspend fun invoke(task: AbstractTask) {
        try {
            // The optional step counter runs on the main dispatcher before the check, so the step
            // is counted even when the check then fails.
            withContext(Dispatchers.Main) { increaseStepCount?.invoke() }
            if (Connectivity.isConnected(context)) {
                task.end(true, "Device is online, continuing")
            } else {
                withContext(Dispatchers.Main) {
                    context.toast(context.getString(R.string.error_no_connection), true)
                }
                // Offline: the whole sync is stopped, not only this step
                syncAllTask?.end(false, "No internet connection")
            }
        } catch (e: Exception) {
            ErrorManager.crash(SyncTaskStart.TAG, e)
            // The error is attached to start.firstParent, not to this step's task, so it is
            // recorded at the parent level.
            start.firstParent.addError(SyncException(e, "Failed to check network status"))
            syncAllTask?.end(false, "No internet connection")
        }
    }
}
