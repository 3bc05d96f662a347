/*
 * Supplies a GroupUserRepository. get() asks the held provider for a ConnectionSource and passes
 * it to the static provideGroupUserRepository, which calls ApplicationModule.INSTANCE and rejects
 * a null result. create and the public constructor build equal factories around the same provider.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.GroupUserRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideGroupUserRepositoryFactory implements Factory<GroupUserRepository> {
  /**
   * Not called in the constructor; it is asked for a ConnectionSource only when get() runs, and
   * again on each later call.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideGroupUserRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public GroupUserRepository get() {
    // Each call goes through the module again, so whether callers share one repository depends on
    // the module method and on the provider passed in.
    return provideGroupUserRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideGroupUserRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideGroupUserRepositoryFactory(connectionSourceProvider);
  }

  public static GroupUserRepository provideGroupUserRepository(
      ConnectionSource connectionSource) {
    // Fails with a NullPointerException rather than returning null if the module method yields no
    // repository.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.provideGroupUserRepository(connectionSource));
  }
}
