/*
 * Supplies a PlanBlockRepository by taking a ConnectionSource from the held provider on each get()
 * and passing it to ApplicationModule.INSTANCE.providePlanBlockRepository. The static provide
 * method is the single path to the module, used by get() and by callers that already hold a
 * ConnectionSource.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.PlanBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidePlanBlockRepositoryFactory implements Factory<PlanBlockRepository> {
  /**
   * Only asked for a ConnectionSource inside get(); the constructor just stores the provider.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvidePlanBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public PlanBlockRepository get() {
    // Each call does a fresh provider lookup and module call; sharing, if any, comes from the
    // module or the provider.
    return providePlanBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvidePlanBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvidePlanBlockRepositoryFactory(connectionSourceProvider);
  }

  public static PlanBlockRepository providePlanBlockRepository(
      ConnectionSource connectionSource) {
    // Rejects a null module result by throwing a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.providePlanBlockRepository(connectionSource));
  }
}
