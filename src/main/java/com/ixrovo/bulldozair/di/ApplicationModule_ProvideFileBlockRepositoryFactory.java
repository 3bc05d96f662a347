/*
 * Feeds the ConnectionSource from its provider into
 * ApplicationModule.INSTANCE.provideFileBlockRepository and returns the non-null
 * FileBlockRepository that results.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.FileBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideFileBlockRepositoryFactory implements Factory<FileBlockRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  /**
   * Stores the provider without calling it.
   */
  public ApplicationModule_ProvideFileBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public FileBlockRepository get() {
    // Resolves the ConnectionSource on every call; whether it is the same object each time depends
    // on how that binding is scoped.
    return provideFileBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideFileBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideFileBlockRepositoryFactory(connectionSourceProvider);
  }

  public static FileBlockRepository provideFileBlockRepository(ConnectionSource connectionSource) {
    // Throws NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideFileBlockRepository(connectionSource));
  }
}
