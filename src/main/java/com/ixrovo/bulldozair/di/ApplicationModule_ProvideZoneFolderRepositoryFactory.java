/*
 * Turns a ConnectionSource provider into ZoneFolderRepository instances by calling
 * ApplicationModule.INSTANCE.provideZoneFolderRepository. create() and the constructor only store
 * the provider. Nothing is resolved until get(), which reads the provider each time and routes
 * through the static method.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.ZoneFolderRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvideZoneFolderRepositoryFactory implements Factory<ZoneFolderRepository> {
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvideZoneFolderRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public ZoneFolderRepository get() {
    return provideZoneFolderRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvideZoneFolderRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvideZoneFolderRepositoryFactory(connectionSourceProvider);
  }

  public static ZoneFolderRepository provideZoneFolderRepository(
      ConnectionSource connectionSource) {
    // Wraps the module's result in a not-null check, so a null return raises an exception at
    // injection time rather than later, at first use.
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.provideZoneFolderRepository(connectionSource));
  }
}
