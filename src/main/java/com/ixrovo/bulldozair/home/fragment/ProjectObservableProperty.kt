package com.ixrovo.bulldozair.home.fragment

import androidx.lifecycle.viewModelScope

import com.ixrovo.bulldozair.data.BBProject

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProjectObservableProperty(initialValue: BBProject?, val viewModel: HomeFragmentViewModel):
  ObservableProperty<BBProject?>(initialValue) {
  override protected fun afterChange(property: KProperty<*>, oldValue: BBProject?, newValue: BBProject?) {
    // Only a change of guid clears the cached note status. Reassigning the same project keeps it.
    if (oldValue?.guid != newValue?.guid) {
      viewModel._lastProjectNoteStatus = null
      if (newValue != null) {
        // The status loads on IO and is written back from that thread.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel._lastProjectNoteStatus = viewModel.getLatestProjectNoteStatus(newValue.guid) }
      }
    }

  }
}
