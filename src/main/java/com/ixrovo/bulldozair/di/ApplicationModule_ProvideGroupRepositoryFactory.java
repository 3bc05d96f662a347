/*
 * Supplies a GroupRepository by asking the held provider for a ConnectionSource on each get() and
 * passing it to ApplicationModule.INSTANCE.provideGroupRepository. The static
 * provideGroupRepository is the shared path, so code holding a ConnectionSource can call it
 * directly.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.GroupRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideGroupRepositoryFactory implements Factory<GroupRepository> {
  /**
   * Resolved lazily, once per get() call, so this factory can be built before any ConnectionSource
   * exists.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideGroupRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public GroupRepository get() {
    return provideGroupRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideGroupRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideGroupRepositoryFactory(connectionSourceProvider);
  }

  public static GroupRepository provideGroupRepository(ConnectionSource connectionSource) {
    // A null return from the module method becomes a NullPointerException here instead of a null
    // repository.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideGroupRepository(connectionSource));
  }
}
