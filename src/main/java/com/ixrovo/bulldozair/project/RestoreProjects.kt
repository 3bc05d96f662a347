/*
 * Marks every given project as restored and saves them in one batch update. It then reports null
 * or the caught exception to the completion on the main thread.
 */
package com.ixrovo.bulldozair.project

import com.ixrovo.bulldozair.data.BBProject
import com.ixrovo.bulldozair.error.ErrorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProjectListViewModel.restoreProjects(
    projects: List<BBProject>,
    completion: (Exception?) -> Unit
) {
    // The mapping runs before the try, so an exception thrown by setRestored is not passed to the
    // completion.
    val updatedProjects = projects.map(BBProject::setRestored)
    try {
        projectRepository.batchUpdate(updatedProjects)
        withContext(Dispatchers.Main) { completion(null) }
    } catch (e: Exception) {
        ErrorManager.crash(ProjectListViewModel.TAG, e)
        withContext(Dispatchers.Main) { completion(e) }
    }
}
