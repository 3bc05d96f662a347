/*
 * Suspend task that marks one entity read and saves it through the view model repository chosen by
 * its concrete type, logging any save failure to ErrorManager instead of throwing it.
 */
package com.ixrovo.bulldozair.home.fragment

import com.ixrovo.bulldozair.data.BBDoc
import com.ixrovo.bulldozair.data.BBDocFolder
import com.ixrovo.bulldozair.data.BBEntity
import com.ixrovo.bulldozair.data.BBItem
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.BBNoteFolder
import com.ixrovo.bulldozair.data.BBTag
import com.ixrovo.bulldozair.data.BBZone
import com.ixrovo.bulldozair.error.ErrorManager

import kotlinx.coroutines.CoroutineScope

internal class SetReadTask(val entity: BBEntity, val viewModel: HomeFragmentViewModel):
  suspend (CoroutineScope?) -> Unit {
  override suspend operator fun invoke(it: CoroutineScope?) {
    (entity as BBItem).setRead()

    // The cast above sits before this try, so a non-BBItem entity throws to the caller; otherwise
    // the same entity object is saved, and one matching none of these types is not saved.
    try {
      if (entity is BBNoteFolder) {
        viewModel.noteFolderRepository.update(entity)
      } else if (entity is BBNote) {
        viewModel.noteRepository.update(entity)
      } else if (entity is BBDocFolder) {
        viewModel.documentFolderRepository.update(entity)
      } else if (entity is BBDoc) {
        viewModel.documentRepository.update(entity)
      } else if (entity is BBZone) {
        viewModel.zoneRepository.update(entity)
      } else if (entity is BBTag) {
        viewModel.tagRepository.update(entity)
      }
    } catch (crash: Exception) {
      ErrorManager.crash(HomeFragmentViewModel.TAG, crash)
    }

  }
}
