/*
 * Runs the version and maintenance check for a sync start as a suspendable action on an
 * AbstractTask. It counts a step on the main thread and queries VersionHelper using the first
 * parent's auto-sync mode. It then copies any returned auto-sync flag onto start and ends the task
 * successfully. Each of four handled failures is recorded on start.firstParent, sent to
 * crashToSentry, and ends syncAllTask as failed.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.error.APIOutdatedException
import com.ixrovo.bulldozair.error.AutoSyncNotActiveException
import com.ixrovo.bulldozair.error.BackendUrlNotFoundException
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.MaintenanceInProgressException
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.helpers.VersionHelper
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.task.AbstractTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Version/maintenance-check *task action* used by [SyncTaskStart].
 *
 * Errors are reported to the first parent of the [SyncTaskStart] and end the
 * whole sync task.
 */
internal class VersionMaintenanceCheck(
    private val context: Context,
    private val configAPI: ConfigAPI,
    private val start: SyncTaskStart,
    private val syncAllTask: AbstractTask?,
    private val increaseStepCount: (() -> Unit)?
) : suspend (AbstractTask) -> Unit {
    override suspend fun invoke(task: AbstractTask) {
        // This call sits outside the try block, so an exception from the callback is not handled
        // by the catches below.
        withContext(Dispatchers.Main) { increaseStepCount?.invoke() }
        // Only the four exception types below are caught; any other exception thrown here
        // propagates out of invoke.
        try {
            val inAutoSyncMode = start.firstParent.syncMode.inAutoSyncMode
            val configFile = VersionHelper.silentCheckMaintenance(
                context,
                configAPI,
                0,
                inAutoSyncMode = inAutoSyncMode
            )
            // A null config leaves start.autoSync at whatever value it already held.
            if (configFile != null) start.autoSync = configFile.autoSync
            task.end(true, "Version & maintenance check done")
        } catch (e: BackendUrlNotFoundException) {
            start.firstParent.addError(SyncException(e, "Version & maintenance check failed"))
            ErrorManager.crashToSentry(e)
            // Only this branch builds its reason from the exception's class name and passes no
            // cause; the other three use fixed codes and pass the exception.
            syncAllTask?.end(
                false,
                "Version & maintenance check failed " + e.javaClass.simpleName
            )
        } catch (e: MaintenanceInProgressException) {
            start.firstParent.addError(SyncException(e, "Version & maintenance check failed"))
            ErrorManager.crashToSentry(e)
            syncAllTask?.end(false, "MAINTENANCE_IN_PROGRESS", e)
        } catch (e: APIOutdatedException) {
            start.firstParent.addError(SyncException(e, "Version & maintenance check failed"))
            ErrorManager.crashToSentry(e)
            syncAllTask?.end(false, "API_OUTDATED", e)
        } catch (e: AutoSyncNotActiveException) {
            // An inactive auto sync fails the whole sync, not just this step, like the other
            // failures.
            start.firstParent.addError(SyncException(e, "Auto sync not active"))
            ErrorManager.crashToSentry(e)
            syncAllTask?.end(false, "Auto sync not active", e)
        }
    }
}
