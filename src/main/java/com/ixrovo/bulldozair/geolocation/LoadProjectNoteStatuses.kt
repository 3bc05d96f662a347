/*
 * Loads the note statuses of the session's current project through the view model's repository and
 * hands the list to the callback on the main dispatcher. With no current project, or when the
 * query throws SQLException, the callback gets null instead; other exceptions are not caught here.
 */
package com.ixrovo.bulldozair.geolocation

import com.ixrovo.bulldozair.data.BBProjectNoteStatus
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.session.Session
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GeolocationViewModel.loadProjectNoteStatuses(
    completion: (List<BBProjectNoteStatus>?) -> Unit
) {
    try {
        if (Session.currentProject == null) {
            withContext(Dispatchers.Main) {
                completion(null)
            }
            return
        }

        val projectNoteStatuses = projectNoteStatusRepository.getProjectNoteStatuses(Session.currentProject?.guid)

        withContext(Dispatchers.Main) {
            completion(projectNoteStatuses)
        }
    } catch (e: SQLException) {
        ErrorManager.crash(GeolocationViewModel.TAG, e)
        withContext(Dispatchers.Main) {
            completion(null)
        }
    }
}
