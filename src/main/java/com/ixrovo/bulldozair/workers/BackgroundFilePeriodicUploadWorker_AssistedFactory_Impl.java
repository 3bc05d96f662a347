/*
 * Implements the periodic upload worker's assisted factory by passing Context and WorkerParameters
 * on to BackgroundFilePeriodicUploadWorker_Factory, which supplies the repositories and APIs. The
 * static create methods wrap one such instance in a provider for the dependency graph.
 */
package com.ixrovo.bulldozair.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BackgroundFilePeriodicUploadWorker_AssistedFactory_Impl implements BackgroundFilePeriodicUploadWorker_AssistedFactory {
  private final BackgroundFilePeriodicUploadWorker_Factory delegateFactory;

  BackgroundFilePeriodicUploadWorker_AssistedFactory_Impl(
      BackgroundFilePeriodicUploadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BackgroundFilePeriodicUploadWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both create and createFactoryProvider wrap one new instance; only the returned Provider type
   * differs, javax.inject or dagger.internal.
   */
  public static Provider<BackgroundFilePeriodicUploadWorker_AssistedFactory> create(
      BackgroundFilePeriodicUploadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BackgroundFilePeriodicUploadWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<BackgroundFilePeriodicUploadWorker_AssistedFactory> createFactoryProvider(
      BackgroundFilePeriodicUploadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BackgroundFilePeriodicUploadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
