/*
 * Factory type through which Hilt's WorkManager support builds BackgroundFileInstantUploadWorker
 * from a Context and WorkerParameters.
 */
package com.ixrovo.bulldozair.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface BackgroundFileInstantUploadWorker_AssistedFactory extends WorkerAssistedFactory<BackgroundFileInstantUploadWorker> {
}
