/*
 * Supplies a PriorityBlockRepository. get() asks the held provider for a ConnectionSource and
 * passes it to the static providePriorityBlockRepository, which calls ApplicationModule.INSTANCE
 * and rejects a null result. Because the static method carries the only module call, it also works
 * for callers that already hold a ConnectionSource.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.PriorityBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidePriorityBlockRepositoryFactory implements Factory<PriorityBlockRepository> {
  /**
   * Resolved only when get() runs, and again on every call, which lets the factory be wired before
   * the connection exists.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvidePriorityBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public PriorityBlockRepository get() {
    // No result is cached; each call goes through the provider and the module again.
    return providePriorityBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvidePriorityBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvidePriorityBlockRepositoryFactory(connectionSourceProvider);
  }

  public static PriorityBlockRepository providePriorityBlockRepository(
      ConnectionSource connectionSource) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.providePriorityBlockRepository(connectionSource));
  }
}
