/*
 * Implements the analytics worker's assisted factory by forwarding Context and WorkerParameters to
 * PeriodicSendAnalyticsWorker_Factory, which adds the stats repository and APIs. The static create
 * methods wrap one such instance in a provider for the dependency graph.
 */
package com.ixrovo.bulldozair.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PeriodicSendAnalyticsWorker_AssistedFactory_Impl implements PeriodicSendAnalyticsWorker_AssistedFactory {
  private final PeriodicSendAnalyticsWorker_Factory delegateFactory;

  PeriodicSendAnalyticsWorker_AssistedFactory_Impl(
      PeriodicSendAnalyticsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PeriodicSendAnalyticsWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  /**
   * Both create methods wrap one new instance and differ only in returning a javax.inject or a
   * dagger.internal Provider.
   */
  public static Provider<PeriodicSendAnalyticsWorker_AssistedFactory> create(
      PeriodicSendAnalyticsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PeriodicSendAnalyticsWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PeriodicSendAnalyticsWorker_AssistedFactory> createFactoryProvider(
      PeriodicSendAnalyticsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PeriodicSendAnalyticsWorker_AssistedFactory_Impl(delegateFactory));
  }
}
