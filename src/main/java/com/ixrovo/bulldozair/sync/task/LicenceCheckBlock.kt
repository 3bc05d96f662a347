/*
 * Runs the licence check as one sync step. It first bumps the step counter, then compares licences
 * for the sync's user. A valid licence ends the given task as successful. Otherwise it fires the
 * licence-ended callback, records an error on the first parent, and ends the whole sync task as
 * failed.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.error.LicenceExpiredException
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.model.LicenceValidator
import com.ixrovo.bulldozair.task.AbstractTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LicenceCheckBlock(
    private val context: Context,
    private val syncTaskStart: SyncTaskStart,
    private val onLicenceEnded: (() -> Unit)?,
    private val syncAllTask: AbstractTask?,
    private val increaseStepCount: (() -> Unit)?
) {
    suspend operator fun invoke(task: AbstractTask) {
        // Only the counter update is switched to the main dispatcher; the licence comparison runs
        // in the caller's context.
        withContext(Dispatchers.Main) {
            increaseStepCount?.invoke()
        }
        val (isLicenceValid, licenceException) = LicenceValidator.compareLicences(
            context,
            this.syncTaskStart.user
        )
        if (isLicenceValid) {
            task.end(true, "User licence valid")
        } else {
            onLicenceEnded?.invoke()
            syncTaskStart.firstParent.addError(
                SyncException(
                    LicenceExpiredException("Stopping syncAllTask, licence not valid"),
                    "Stopping syncAllTask, licence not valid"
                )
            )
            syncAllTask?.end(false, "Stopping syncAllTask, licence not valid")
        }
    }
}
