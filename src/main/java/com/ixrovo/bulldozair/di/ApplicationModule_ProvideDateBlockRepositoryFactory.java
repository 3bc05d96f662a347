/*
 * Creates a DateBlockRepository on demand: get() pulls a ConnectionSource from the provider and
 * forwards it through the static helper to ApplicationModule.INSTANCE.provideDateBlockRepository.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.DateBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideDateBlockRepositoryFactory implements Factory<DateBlockRepository> {
  /**
   * The only state the factory holds; since it is final and the class keeps nothing else, one
   * instance can serve any number of get() calls.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideDateBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public DateBlockRepository get() {
    return provideDateBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideDateBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideDateBlockRepositoryFactory(connectionSourceProvider);
  }

  public static DateBlockRepository provideDateBlockRepository(ConnectionSource connectionSource) {
    // A null return from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideDateBlockRepository(connectionSource));
  }
}
