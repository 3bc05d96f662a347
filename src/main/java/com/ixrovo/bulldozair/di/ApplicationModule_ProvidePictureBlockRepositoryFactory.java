/*
 * Supplies a PictureBlockRepository. get() resolves a ConnectionSource from the held provider and
 * hands it to the static providePictureBlockRepository, which calls ApplicationModule.INSTANCE and
 * checks the result for null. The static method also serves callers that already hold a
 * ConnectionSource.
 */
package com.ixrovo.bulldozair.di;

import com.ixrovo.bulldozair.db.repository.i.PictureBlockRepository;
import com.j256.ormlite.support.ConnectionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidePictureBlockRepositoryFactory implements Factory<PictureBlockRepository> {
  /**
   * Resolved on every get() call rather than once, so the factory can be built before the
   * connection is set up.
   */
  private final Provider<ConnectionSource> connectionSourceProvider;

  public ApplicationModule_ProvidePictureBlockRepositoryFactory(
      Provider<ConnectionSource> connectionSourceProvider) {
    this.connectionSourceProvider = connectionSourceProvider;
  }

  @Override
  public PictureBlockRepository get() {
    // No repository is cached here; each call runs the provider lookup and the module call again.
    return providePictureBlockRepository(connectionSourceProvider.get());
  }

  public static ApplicationModule_ProvidePictureBlockRepositoryFactory create(
      Provider<ConnectionSource> connectionSourceProvider) {
    return new ApplicationModule_ProvidePictureBlockRepositoryFactory(connectionSourceProvider);
  }

  public static PictureBlockRepository providePictureBlockRepository(
      ConnectionSource connectionSource) {
    // A null from the module method ends in a NullPointerException, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(
        ApplicationModule.INSTANCE.providePictureBlockRepository(connectionSource));
  }
}
