/*
 * Adds the periodic upload worker's assisted factory to Hilt's worker factory map under the
 * worker's fully qualified class name, the key looked up when WorkManager creates that worker.
 */
package com.ixrovo.bulldozair.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface BackgroundFilePeriodicUploadWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.ixrovo.bulldozair.workers.BackgroundFilePeriodicUploadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(BackgroundFilePeriodicUploadWorker_AssistedFactory factory);
}
