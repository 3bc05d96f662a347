/*
 * Factory type through which Hilt's WorkManager support builds SyncWorker from a Context and
 * WorkerParameters.
 */
package com.ixrovo.bulldozair.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncWorker_AssistedFactory extends WorkerAssistedFactory<SyncWorker> {
}
