/*
 * Suspend task that marks each given entity restored and saves the result through the view model
 * repository matching its type, then invokes the optional completion on the main thread. A failed
 * save is reported to ErrorManager and the loop moves on to the next entity.
 */
package com.ixrovo.bulldozair.home.fragment

import com.ixrovo.bulldozair.data.BBArchive
import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.error.ErrorManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RestoreEntitiesTask(val entities: List<BBEntity>, val viewModel: HomeFragmentViewModel, val completion: (() -> Unit)?):
  suspend (CoroutineScope?) -> Unit {
  override suspend operator fun invoke(it: CoroutineScope?) {
    for (entity in entities) {
      // Each entity must be a BBArchive; a failed cast throws outside the try, skipping later
      // entities and the completion.
      val archive: BBArchive = (entity as BBArchive).setRestored()

      try {
        // The first matching check wins, and an archive matching none of these types is not saved.
        if (archive is BBNoteFolder) {
          viewModel.noteFolderRepository.update(archive)
        } else if (archive is BBNote) {
          viewModel.noteRepository.update(archive)
        } else if (archive is BBDocFolder) {
          viewModel.documentFolderRepository.update(archive)
        } else if (archive is BBDoc) {
          viewModel.documentRepository.update(archive)
        } else if (archive is BBZone) {
          viewModel.zoneRepository.update(archive)
        } else if (archive is BBTag) {
          viewModel.tagRepository.update(archive)
        }
      } catch (crash: Exception) {
        ErrorManager.crash(HomeFragmentViewModel.TAG, crash)
      }

    }

    // The completion callback runs on the main thread
    withContext(Dispatchers.Main) { completion?.invoke() }
  }
}
