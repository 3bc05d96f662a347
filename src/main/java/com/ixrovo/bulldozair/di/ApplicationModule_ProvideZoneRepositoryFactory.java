/*
 * Provides ZoneRepository instances for injection, built by
 * ApplicationModule.INSTANCE.provideZoneRepository from a ConnectionSource. The connection source
 * is looked up once per get() call, so the scoping of the ConnectionSource provider decides
 * whether repositories share a connection source.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.ZoneRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideZoneRepositoryFactory implements Factory<ZoneRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideZoneRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public ZoneRepository get() {
    return provideZoneRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideZoneRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideZoneRepositoryFactory(connectionSourceProvider);
  }

  public static ZoneRepository provideZoneRepository(ConnectionSource connectionSource) {
    // A null from the module method is rejected with an exception here, so a ZoneRepository
    // consumer can rely on getting a non-null value.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideZoneRepository(connectionSource));
  }
}
