/*
 * Builds PeriodicSendAnalyticsWorker from WorkManager's Context and WorkerParameters plus three
 * injected dependencies: a stats event repository and two network APIs. Providers are stored at
 * construction and read on each get, so dependencies are resolved per worker, not when the factory
 * is made.
 */
package com.ixrovo.bulldozair.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.ixrovo.bulldozair.db.repository.i.StatsEventRepository;
import com.ixrovo.bulldozair.network.BulldozairAPI;
import com.ixrovo.bulldozair.network.ConfigAPI;

import dagger.internal.Provider;

public final class PeriodicSendAnalyticsWorker_Factory {
  private final Provider<StatsEventRepository> statsEventRepositoryProvider;

  private final Provider<BulldozairAPI> bulldozairAPIProvider;

  private final Provider<ConfigAPI> configAPIProvider;

  public PeriodicSendAnalyticsWorker_Factory(
      Provider<StatsEventRepository> statsEventRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider, Provider<ConfigAPI> configAPIProvider) {
    this.statsEventRepositoryProvider = statsEventRepositoryProvider;
    this.bulldozairAPIProvider = bulldozairAPIProvider;
    this.configAPIProvider = configAPIProvider;
  }

  public PeriodicSendAnalyticsWorker get(Context ctx, WorkerParameters params) {
    // Calls get on all three providers on every invocation; sharing of instances between workers
    // depends on their bindings.
    return newInstance(ctx, params, statsEventRepositoryProvider.get(), bulldozairAPIProvider.get(), configAPIProvider.get());
  }

  public static PeriodicSendAnalyticsWorker_Factory create(
      Provider<StatsEventRepository> statsEventRepositoryProvider,
      Provider<BulldozairAPI> bulldozairAPIProvider,
      Provider<ConfigAPI> configAPIProvider) {
    return new PeriodicSendAnalyticsWorker_Factory(statsEventRepositoryProvider, bulldozairAPIProvider, configAPIProvider);
  }

  public static PeriodicSendAnalyticsWorker newInstance(Context ctx, WorkerParameters params,
      StatsEventRepository statsEventRepository, BulldozairAPI bulldozairAPI, ConfigAPI configAPI) {
    // Argument order must match the worker constructor: context, parameters, stats repository,
    // then the two APIs.
    return new PeriodicSendAnalyticsWorker(ctx, params, statsEventRepository, bulldozairAPI, configAPI);
  }
}
