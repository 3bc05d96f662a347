/*
 * Implements the worker's assisted factory by handing the Context and WorkerParameters to
 * BackgroundFileInstantUploadWorker_Factory, which adds the injected repositories and APIs. The
 * static create methods wrap one such instance in a provider for the dependency graph.
 */
package com.ixrovo.bulldozair.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BackgroundFileInstantUploadWorker_AssistedFactory_Impl implements BackgroundFileInstantUploadWorker_AssistedFactory {
  private final BackgroundFileInstantUploadWorker_Factory delegateFactory;

  BackgroundFileInstantUploadWorker_AssistedFactory_Impl(
      BackgroundFileInstantUploadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BackgroundFileInstantUploadWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both create and createFactoryProvider wrap one new instance; they differ only in the Provider
   * type returned, javax.inject or dagger.internal.
   */
  public static Provider<BackgroundFileInstantUploadWorker_AssistedFactory> create(
      BackgroundFileInstantUploadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BackgroundFileInstantUploadWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<BackgroundFileInstantUploadWorker_AssistedFactory> createFactoryProvider(
      BackgroundFileInstantUploadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BackgroundFileInstantUploadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
