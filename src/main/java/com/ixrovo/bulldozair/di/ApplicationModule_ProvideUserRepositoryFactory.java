/*
 * Builds a UserRepository for injection from a ConnectionSource and leaves the construction to
 * ApplicationModule.INSTANCE.provideUserRepository. The factory holds only the connection-source
 * provider, and each get() reads a value from it before delegating.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.UserRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideUserRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideUserRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideUserRepositoryFactory(connectionSourceProvider);
  }

  /**
   * Static entry point for callers that already hold a ConnectionSource; if the module returns
   * null, this throws instead of handing back a null repository.
   */
  public static UserRepository provideUserRepository(ConnectionSource connectionSource) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideUserRepository(connectionSource));
  }
}
