/*
 * Supplies the FileRepository, the type the AccountUseCase and DocumentUseCase factories here take
 * as input, built by ApplicationModule.INSTANCE from a ConnectionSource.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.FileRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideFileRepositoryFactory implements Factory<FileRepository> {
  /**
   * Final and assigned once; the factory has no other state.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideFileRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public FileRepository get() {
    // The provider is consulted anew on each call; nothing is memoized here.
    return provideFileRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideFileRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideFileRepositoryFactory(connectionSourceProvider);
  }

  public static FileRepository provideFileRepository(ConnectionSource connectionSource) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideFileRepository(connectionSource));
  }
}
