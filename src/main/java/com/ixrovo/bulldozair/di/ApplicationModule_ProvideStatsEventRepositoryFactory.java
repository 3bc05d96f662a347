/*
 * Supplies a StatsEventRepository made by the shared ApplicationModule instance from a
 * ConnectionSource. The ConnectionSource is fetched from the stored provider on each get(). The
 * static provide method can also be called with a source directly. A null module result becomes a
 * NullPointerException rather than an injected null.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.StatsEventRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideStatsEventRepositoryFactory implements Factory<StatsEventRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideStatsEventRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public StatsEventRepository get() {
    return provideStatsEventRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideStatsEventRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideStatsEventRepositoryFactory(connectionSourceProvider);
  }

  public static StatsEventRepository provideStatsEventRepository(
      ConnectionSource connectionSource) {
    // Throws NullPointerException when the module returns null; otherwise the repository is passed
    // through as is.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideStatsEventRepository(connectionSource));
  }
}
