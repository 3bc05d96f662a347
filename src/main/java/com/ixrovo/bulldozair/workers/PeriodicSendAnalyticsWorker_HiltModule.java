/*
 * Adds the analytics worker's assisted factory to Hilt's worker factory map under the worker's
 * fully qualified class name, the key looked up at creation.
 */
package com.ixrovo.bulldozair.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PeriodicSendAnalyticsWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.ixrovo.bulldozair.workers.PeriodicSendAnalyticsWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(PeriodicSendAnalyticsWorker_AssistedFactory factory);
}
