/*
 * Delegated property holding a BBProject: when a new value has a different guid than the old one,
 * it resets the view model's cached note status and, if non-null, loads that project's latest
 * status.
 */
package com.ixrovo.bulldozair.home.fragment

import androidx.lifecycle.viewModelScope

import com.ixrovo.bulldozair.data.BBProject

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectObservableProperty(initialValue: BBProject?, val viewModel: HomeFragmentViewModel):
  ObservableProperty<BBProject?>(initialValue) {
  private var loadJob: Job? = null

  override protected fun afterChange(property: KProperty<*>, oldValue: BBProject?, newValue: BBProject?) {
    if (oldValue?.guid != newValue?.guid) {
      // Cancelling the previous load keeps it from writing an earlier project's status after the
      // switch.
      loadJob?.cancel()
      viewModel._lastProjectNoteStatus = null
      if (newValue != null) {
        // The status loads on IO and is written back on the main thread.
        loadJob = viewModel.viewModelScope.launch {
          val status = withContext(Dispatchers.IO) { viewModel.getLatestProjectNoteStatus(newValue.guid) }
          viewModel._lastProjectNoteStatus = status
        }
      }
    }

  }
}
