/*
 * Marks every given project as archived and saves them all in one repository batch update. It then
 * reports the result to the completion on the main thread: null on success, or the caught
 * exception.
 */
package com.ixrovo.bulldozair.project

import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.error.ErrorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProjectListViewModel.archiveProjects(
    projects: List<BBProject>,
    completion: (Exception?) -> Unit
) {
    val updatedProjects = projects.map { it.setArchived() }
    try {
        projectRepository.batchUpdate(updatedProjects)
        withContext(Dispatchers.Main) { completion(null) }
    } catch (e: Exception) {
        // The failure is passed to ErrorManager.crash before the completion receives the same
        // exception.
        ErrorManager.crash(ProjectListViewModel.TAG, e)
        withContext(Dispatchers.Main) { completion(e) }
    }
}
