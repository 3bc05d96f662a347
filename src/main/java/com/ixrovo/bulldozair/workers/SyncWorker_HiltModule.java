/*
 * Registers SyncWorker_AssistedFactory in a Dagger map of WorkerAssistedFactory entries, keyed by
 * SyncWorker's fully qualified class name.
 */
package com.ixrovo.bulldozair.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SyncWorker_HiltModule {
  /**
   * The string key must equal SyncWorker's fully qualified name, because lookups use that exact
   * name.
   */
  @Binds
  @IntoMap
  @StringKey("com.ixrovo.bulldozair.workers.SyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SyncWorker_AssistedFactory factory);
}
